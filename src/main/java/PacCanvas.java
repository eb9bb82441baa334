/*
 * Plays a maze game on top of SpriteCanvas with one player, four ghosts, four pills and a timed
 * bonus. setLevel builds the sprites and collision rules for a level and restarts the timer
 * thread. Each tick onTip may spawn a bonus, and onBeforeSprites repaints the background cell
 * under the player, applies one queued arrow key and advances the sound wait. Arrow presses are
 * queued on the event thread and applied later on the game thread. Score and level changes are
 * reported through the game listener.
 */
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Enumeration;

public class PacCanvas extends SpriteCanvas implements KeyListener{
        public PacDecors d              = null;
        Pacman 	        p;
		public static final int	IMMOBILE               	= 0;
		public static final int	GAUCHE               	= 1;
        public static final int	DROITE 					= 2;
        public static final int	BAS						= 3;
        public static final int	HAUT					= 4;
        pill[]          pills           = new pill[4];
		/**
		 * Indexed by a direction constant, it gives the opposite one, e.g. d_inverse[GAUCHE] is
		 * DROITE.
		 */
		public int[]      d_inverse       = { IMMOBILE, DROITE, GAUCHE, HAUT, BAS };
		public int	        igp             ;
        int             level, iclignote, bonus, bdv, ib, lb;
        int[]           vbs             = { 100, 200, 500, 1000, 2000, 5000, 10000};
        SoundProvider   sp;
        Point           pas             = new Point();
        OneImgProvider  ip;

        public PacCanvas() {
            addKeyListener(this);
            setWait(20);
            setPlay(false);
        }

		public void onBeforeSprites() {
            // Converts the player's cell psa to pixels and redraws that cell onto the background
            // image, which is how an eaten dot disappears.
            d.arrayToScreen(p.psa.x,p.psa.y,pas);
            d.drawCharAt(null, d.iChar(p.psa.x,p.psa.y), pas.x,pas.y);
			keyProcess();
            sp.decSoundWait();
		}

        /**
         * Ticks are paused while sprites are rebuilt. With create true a new maze, pills and
         * collision rules are built; with create false the pills and rules stay, and the player,
         * ghosts and bonus are removed and made again.
         */
        public void setLevel(int level, boolean create) {
            setPlay(false);
            last = getSize();
            this.level = level;
            if (create) {
                d.setActualLevel(level);
                removeSprites();
                // Pills sit one cell inside each corner: with a maze 20 cells wide and base_x 18,
                // the right-hand ones are at x 18*18 = 324.
                pills[0] = new pill("p1", this, d.base_x, d.base_y);
                addSprite(pills[0]);
                pills[1] = new pill("p2", this, (d.act_dim.width - 2) * d.base_x, d.base_y);
                addSprite(pills[1]);
                pills[2] = new pill("p3", this, d.base_x, (d.act_dim.height - 2) * d.base_y);
                addSprite(pills[2]);
                pills[3] = new pill("p4", this, (d.act_dim.width - 2) * d.base_x, (d.act_dim.height - 2) * d.base_y);
                addSprite(pills[3]);
            }else {
                removeSprite("p");
                removeSprite("f0");
                removeSprite("f1");
                removeSprite("f2");
                removeSprite("f3");
                removeSprite("b");
            }
            d.draw(gOff);
            p = new Pacman("p", this, d.pacx, d.pacy);
            addSprite(p);
            int f = level + 2;
            // Each ghost gets level+2 plus an offset of 0 to 3 as its last argument, so these
            // values rise with the level.
            addSprite(new pbleu ("f0", this, d.fantx, d.fanty, 0, f + 2));
            addSprite(new prouge("f1", this, d.fantx, d.fanty, 1, f + 3));
            addSprite(new pvert ("f2", this, d.fantx, d.fanty, 2, f + 1));
            addSprite(new prose ("f3", this, d.fantx, d.fanty, 3, f));
            igp = - 1;
            if (create) { 
                removeCollisions();
                for(int i = 0; i < 4; i++) {
                    addCollision(new pacPill("p", pills[i].getName()));
                    addCollision(new PacFan("p","f"+i));
                }
                addCollision(new pacBonus("p", "b"));
                // ib counts bonuses spawned and lb is the idle interval between them, so at most
                // two bonuses appear per new maze, at multiples of 2500 and then 5000.
                ib = 0;
                lb = 2500;
            }
            // Bonus value argument: 500 - 20*level, at least 50; level 10 gives 300, level 23
            // gives 50.
            bdv = 500 - (level*20);
            if (bdv < 50) bdv = 50;
            requestFocus();
            repaint();
            setPlay(true);
        }

        /**
         * Each dot clears its cell, adds 10 points and lowers amanger; the last dot ends the
         * level.
         */
        public void suppPomme(int posx, int posy) {
            d.setActualCharAt(posx, posy,' ');
            gl.modifyScore(10);
            d.amanger--;
            sp.playExclusive("chomp", 10, false);
            if (d.amanger == 0) {
               gl.levelFinished();
            }            
        }
        public void addBonus() {
           sp.playExclusive("eat", 10, false);
           // Levels above 6 all get vbs[6]; level 3 gets 1000.
           gl.modifyScore(level > 6 ? vbs[6] : vbs[level]);
        }
        public void gobePill() {
          	// Fright time is 1000 - 100*level, at least 300: level 2 gives 800, level 8 gives 300.
          	igp = 1000 - (level * 100);
            if (igp < 300) igp = 300;
            iclignote = igp / 10;
            // getBonus doubles before returning, so ghosts eaten in turn score 200, 400, 800,
            // 1600.
            bonus = 100;
            Enumeration e = sprites.elements();
            sp.playExclusive("eat", 12, true);
            while(e.hasMoreElements()) { 
                try {
                    // Casting a sprite that is not a phantom throws, and the catch skips it, so
                    // only ghosts are changed.
                    phantom f = (phantom) e.nextElement();
                    // Only ghosts in NORMAL state whose phase is past SORT become frightened.
                    if (f.id == phantom.NORMAL && f.phase > phantom.SORT) {
                        f.id = phantom.PEUR;
                        f.phase = phantom.FUIT;
                        f.ipeur = igp;
                    }
                }catch(Exception et) {}
            }
        }
        public void setFantPhase(int p) {
            Enumeration e = sprites.elements();
            while(e.hasMoreElements()) { 
                try {
                    phantom f = (phantom) e.nextElement();
                    f.phase = p;
                }catch(Exception et) {}
            }
        }
        
        public int getBonus() {
            bonus *= 2;
            return bonus;
        }
        
	  	/**
	  	 * Puts a probe point just beyond the sprite's leading edge. For right or down the size is
	  	 * added: at x 36, width 18 and step 2, moving right probes x 56. IMMOBILE leaves the
	  	 * position unchanged.
	  	 */
	  	public void nextDirection(Sprite s, int dir, int step, Point p) {
            int x = s.pos.x;
            int y = s.pos.y;
		 	switch (dir) {
            case PacCanvas.GAUCHE: {
                x -= step;
                break;
            }
            case PacCanvas.DROITE: {				
                x += step + s.dim.width;
                break;
            }
            case PacCanvas.BAS: {
                y += step + s.dim.height;
                break;
            }
            case PacCanvas.HAUT: {
                y -= step;
                break;
            }
		 	}
            p.setLocation(x,y);
		}
      
      /**
       * Sets the per-tick velocity; IMMOBILE or any other value leaves pasx and pasy as they were.
       */
      public void applyDirection(Sprite s, int dir, int step) {
         switch (dir) {
            case PacCanvas.GAUCHE: {
               s.pasy = 0;
               s.pasx = -step;
               break;
            }
            case PacCanvas.DROITE: {
               s.pasy = 0;
               s.pasx = step;
               break;
            }
            case PacCanvas.BAS: {
               s.pasy = step;
               s.pasx = 0;
               break;
            }
            case PacCanvas.HAUT: {
               s.pasy = -step;
               s.pasx = 0;
               break;
            }
         }
      }

      public void onTip() {
         super.onTip();
         // Spawns a bonus when idle is a multiple of lb and no sprite named b exists; the image is
         // b0 to b4 by level mod 5.
         if (ib < 2 && idle % lb == 0 && getSprite("b")==null) {
            ib++;
            lb *=2;
            addSprite(new bonus(ip.getImage("b"+(level % 5)), d.pacx, d.pacy, this, bdv));
         } 
      }  
      
      public Dimension getPreferredSize() {
         return d.getDimensionInPixel(); 
      }

		public void drawBackOff() {
				d.draw(gOff);
		}

        public void keyProcess(){
            KeyEvent ke = getKey();
            if (ke==null) return;
            switch (ke.getKeyCode()) {
            case KeyEvent.VK_UP: {
                p.setDirection(PacCanvas.HAUT);
                break;
            }
            case KeyEvent.VK_DOWN: {
                p.setDirection(PacCanvas.BAS);
                break;
            }
            case KeyEvent.VK_LEFT: {
                p.setDirection(PacCanvas.GAUCHE);
                break;
            }
            case KeyEvent.VK_RIGHT: {
                p.setDirection(PacCanvas.DROITE);
                break;
            }
            }
        }

        /**
         * Only arrow keys are queued; all other keys are ignored.
         */
        public void keyPressed(KeyEvent ke) {
            switch (ke.getKeyCode()) {
            case KeyEvent.VK_UP: 
            case KeyEvent.VK_DOWN: 
            case KeyEvent.VK_LEFT: 
            case KeyEvent.VK_RIGHT: {
               addKey(ke);
            }
            }
        }
        
        /**
         * Sets nextdir to IMMOBILE, which Pacman.think ignores, so a release cancels a pending
         * turn but not the current motion.
         */
        public void keyReleased(KeyEvent ke) {
            switch (ke.getKeyCode()) {
            case KeyEvent.VK_UP: 
            case KeyEvent.VK_DOWN: 
            case KeyEvent.VK_LEFT: 
            case KeyEvent.VK_RIGHT: {
                p.setDirection(PacCanvas.IMMOBILE);
            }
            }
        }

        public void keyTyped(KeyEvent ke) {
        }
}
