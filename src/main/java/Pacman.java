/*
 * Moves and animates the player sprite. think runs each tick: it eats dots, turns and stops only
 * when the position lines up with a cell, and drives the death sequence. draw loads frames lazily
 * into is at dir*3+ii, named p plus the cd letter for dir plus ii.
 */
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;

public class Pacman extends Sprite {
	   PacCanvas c;
      /**
       * One letter per direction index 0 to 5; index 5 gives the death frames that meurt selects.
       */
      String  cd = "ggdbhm";
      int ii = 0;
      int iw = 0;
	   Image is[] = new Image[19];
	   int dir = PacCanvas.IMMOBILE;
      int nextdir = PacCanvas.IMMOBILE;
      int ip = 1;
      public int im = 0;
      public boolean mort = false;
      public int idles = 10;
      Point np = new Point(0,0);
      Point psa = new Point();
      char ch;
	   
	   public Pacman(String name, PacCanvas c, int px, int py){
         super(name);
         this.c = c;
         setDimension(c.d.base_x, c.d.base_y);
         setPosition(px,py);
         border = 3;
	   }
      
      public void meurt() {
         iw = 0;
         ii = 0;
         dir = 5;
         mort = true;
         idle = 20;
         c.setFantPhase(phantom.IMMOBILE);
         c.sp.play("death");
      }

	   public void think(){
         iw++;
         if (mort) {
            ii++;
            // Once dead, ii rises each tick and the listener is told after it passes 2; ii 3 with
            // dir 5 uses is[18], the last slot.
            if (ii > 2) c.getGameListener().playerDies();
            bmove = false;
            return;
         }
         // Every fourth tick ii steps by ip and reverses at 0 and 2, giving frames 0,1,2,1,0.
         if (iw > 3) {
            iw = 0;
            ii += ip;
            if ( ii == 0 || ii == 2) ip = -ip;
         }
         if (pos.x % c.d.base_x == 0 && pos.y % c.d.base_y == 0) {
                c.d.screenToArray(pos.x,pos.y,psa);
                ch = c.d.getActualCharAt(psa.x,psa.y);
                if (ch == '.')  c.suppPomme(psa.x,psa.y);
                // Every idles-th game tick the player skips its move, which keeps it slower than
                // the full tick rate.
                if (c.idle % idles == 0){
                       bmove = false;
                       return;
                }
			    // A pending turn is tried first with a probe 2 pixels ahead; if that cell is free,
			    // the player turns and keeps moving.
			    if (nextdir != PacCanvas.IMMOBILE && nextdir != dir) 
                {
                      c.nextDirection(this, nextdir, 2, np);
                      if (c.d.isMovePossible(np.x, np.y)) {
                        c.applyDirection(this, nextdir, 2);
                        dir = nextdir;
                        return;
                    }
                }
                // Otherwise it probes the next position's leading edge, adding the size on the
                // side it moves toward, and stops if that cell is blocked.
                if (! c.d.isMovePossible(next.x + (pasx > 0? dim.width : 0),next.y + (pasy > 0? dim.height : 0)) ) {
                    pasx = 0;
                    pasy = 0;
                    bmove = false;
                }
                return;
	    	}
	   }

	  public void	setDirection(int dir) {	
		 	nextdir = dir;
	   }	

	   public void draw(Graphics g){
			if (is[dir*3+ii] == null) { 
                  is[dir*3+ii] = c.ip.getImage("p"+cd.charAt(dir)+ii);
         }
			g.drawImage(is[dir*3+ii],pos.x,pos.y,c);
	   }
}
