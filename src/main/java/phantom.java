/*
 * Drives a ghost through a state machine of phases: it circles its home area, finds the exit,
 * leaves, heads for an assigned pill and then chases the player; it can also flee, or go home as
 * eyes. think runs on each step and updates the animation and fear timers. At grid-aligned
 * positions it calls changeDirection, which picks a direction for the current phase through the
 * steering helpers and applies it through the canvas.
 */
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;

public class phantom extends Sprite
{
  PacCanvas c;
  int ii=0,iw=0,id=0;
  /**
   * Frames come in pairs, indexed by id plus ii: 0-1 normal, 2-3 frightened, 4-5 eyes. 6 and 7
   * alias the first normal and first frightened frame, so blinking alternates between them.
   */
  Image is[]=new Image[8];
  int dir=0,nextdir=0,ip=1;
  Point ppill;
  Point np=new Point(0,0);
  Point pm=new Point(0,0);

  public static final int TOURNE=0;
  public static final int CHERCHE_SORTIE=1;
  public static final int SORT=2;
  public static final int REJOINT_PILLULE=3;
  public static final int CHASSE_PACMAN=4;
  public static final int FUIT=5;
  public static final int REJOINT_GROTTE=6;
  public static final int IMMOBILE=7;

  int phase=0;
  /**
   * Circuit walked in TOURNE, one entry per blocked turn; the IMMOBILE marker ends it and starts
   * the exit search.
   */
  int dir_tourne[]={PacCanvas.BAS,PacCanvas.GAUCHE,PacCanvas.HAUT,PacCanvas.DROITE,PacCanvas.BAS,PacCanvas.GAUCHE,PacCanvas.HAUT,PacCanvas.IMMOBILE};
  int idt=0;
  /**
   * Per-phase value passed to isMovePossible, indexed by phase 0 to 6; IMMOBILE (7) has no entry,
   * and think returns before using it.
   */
  int ips[]={1,2,1,0,0,0,1};

  public static final int NORMAL=0;
  public static final int PEUR=2;
  public static final int CLIGNOTE=6;
  public static final int OEIL=4;

  public int debx=0,deby=0;
  public int mult=2;
  /**
   * ipeur counts down frightened time; idles sets how often the ghost skips a move.
   */
  int ipeur;
  int idles;

  public phantom (String name,PacCanvas c_,int xx,int yy,int xp,int idle_)
  {
    super(name);
    c=c_;
    setDimension(c.d.base_x,c.d.base_y);
    setPosition(xx,yy);
    border=4;
    dir=dir_tourne[0];
    c.applyDirection(this,dir,mult);
    ppill=new Point(c.pills[xp].pos);
    for (int i=0;i<2;i++)
      {
	is[i]=c.ip.getImage(getName()+i);
	is[PEUR+i]=c.ip.getImage("fp"+i);
	is[OEIL+i]=c.ip.getImage("fo"+i);
      }
    is[CLIGNOTE]=is[NORMAL];
    is[CLIGNOTE+1]=is[PEUR];
    debx=xx; deby=yy;
    idles=idle_;
  }

  public void think()
  {
    iw++;
    if (iw>10) { iw=0; ii=(ii+1)%2; }
    // idles must be nonzero; with idles 5 the ghost stands still whenever the canvas idle counter
    // is a multiple of 5.
    if (c.idle%idles==0) { bmove=false; return; }

    if (id==PEUR || id==CLIGNOTE) ipeur--;
    // Fear ends in two stages: blinking starts when ipeur equals c.iclignote, and at 0 the ghost
    // turns normal and resumes the chase.
    if (id==PEUR && ipeur==c.iclignote) id=CLIGNOTE;
    if (id==CLIGNOTE && ipeur==0) { id=NORMAL; phase=CHASSE_PACMAN; }

    if (phase==IMMOBILE) { bmove=false; return; }

    // only decide on a new direction when aligned on the grid
    if ((pos.x%c.d.base_x)!=0 || (pos.y%c.d.base_y)!=0) return;
    int x=next.x+(pasx>0?dim.width:0);
    int y=next.y+(pasy>0?dim.height:0);
    changeDirection(c.d.isMovePossible(x,y,ips[phase]));
  }

  public void changeDirection(boolean bl)
  {
    boolean bdir=true;
    switch (phase)
    {
      // These phases return while the way ahead is free; only a blocked path moves them on.
      case TOURNE: if (bl) return;
                   idt++;
		   if (dir_tourne[idt]==PacCanvas.IMMOBILE) { phase=CHERCHE_SORTIE; dir=PacCanvas.DROITE; }
                   else dir=dir_tourne[idt];
		   break;
      case CHERCHE_SORTIE: if (bl) return;
      			   phase=SORT;
      			   dir=PacCanvas.HAUT;
      			   break;
      // No break, so once outside the pill check runs in the same step.
      case SORT: if (bl) return;
		 phase=REJOINT_PILLULE;
      case REJOINT_PILLULE: if (bl) return;
	    		// Within Manhattan distance 8 of the pill, the ghost switches to chasing and
	    		// stands still for this step.
	    		if (Math.abs(x-ppill.x)+Math.abs(y-ppill.y)<8)
			  {
	    		    phase=CHASSE_PACMAN;
	    		    bdir=false;
	    		    bmove=false;
	    		  }
			else rejointPillule();
			break;
      // Within Manhattan distance 100 it steers toward the player; farther away chassePacman
      // decides.
      case CHASSE_PACMAN: if (Math.abs(x-c.p.x)+Math.abs(y-c.p.y)<100)
      			    bdir=chasseAgressive(bl);
			  else bdir=chassePacman(bl);
			break;
      case FUIT: bdir=fuit(bl); break;
      // Back within 4 of its start, the ghost restarts the home circuit as a normal ghost.
      case REJOINT_GROTTE: if (Math.abs(x-debx)+Math.abs(y-deby)<4) { dir=dir_tourne[0]; idt=0; id=NORMAL; phase=TOURNE; bmove=false; }
      			   else bdir=rentre(bl);
      			   break;
    }
    // When bdir is false, no new direction is applied and no move is prepared.
    if (bdir)
      {
	c.applyDirection(this,dir,mult);
	prepareMove(c.idle);
      }
  }

  public boolean chassePacman(boolean bl)
  {
    return (bl==false);
  }

  public void rejointPillule()
  {
    if (dir==PacCanvas.HAUT || dir==PacCanvas.BAS)
      dir=x<ppill.x?PacCanvas.DROITE:PacCanvas.GAUCHE;
    else
      dir=y<ppill.y?PacCanvas.BAS:PacCanvas.HAUT;
    c.nextDirection(this,dir,mult,np);
    if (c.d.isMovePossible(np.x,np.y)==false)
      dir=c.d_inverse[dir];
  }

  /**
   * Turns toward the player on the perpendicular axis if that is free. If the turn and the way
   * ahead are both blocked, it takes the opposite perpendicular; otherwise it keeps going.
   */
  public boolean rattrape(boolean bl)
  {
    int newdir;
    if (dir==PacCanvas.HAUT || dir==PacCanvas.BAS)
      newdir=x<c.p.x?PacCanvas.DROITE:PacCanvas.GAUCHE;
    else
      newdir=y<c.p.y?PacCanvas.BAS:PacCanvas.HAUT;
    c.nextDirection(this,newdir,mult,np);
    if (c.d.isMovePossible(np.x,np.y)==true)
      { dir=newdir; return (true); }
    if (bl==false)
      { dir=c.d_inverse[newdir]; return (true); }
    return (false);
  }

  /**
   * Same as rattrape with the comparisons reversed, choosing the perpendicular that leads away
   * from the player.
   */
  public boolean fuit(boolean bl)
  {
    int newdir;
    if (dir==PacCanvas.HAUT || dir==PacCanvas.BAS)
      newdir=x>c.p.x?PacCanvas.DROITE:PacCanvas.GAUCHE;
    else
      newdir=y>c.p.y?PacCanvas.BAS:PacCanvas.HAUT;
    c.nextDirection(this,newdir,mult,np);
    if (c.d.isMovePossible(np.x,np.y)==true)
      { dir=newdir; return (true); }
    if (bl==false)
      { dir=c.d_inverse[newdir]; return (true); }
    return (false);
  }

  public boolean chasseAgressive(boolean bl)
  {
    // pm is the next position if the ghost goes straight, np the position after turning toward the
    // player.
    c.nextDirection(this,dir,mult,pm);
    int newdir=0;
    if (dir==PacCanvas.HAUT || dir==PacCanvas.BAS)
      newdir=x<c.p.x?PacCanvas.DROITE:PacCanvas.GAUCHE;
    else
      newdir=y<c.p.y?PacCanvas.BAS:PacCanvas.HAUT;
    c.nextDirection(this,newdir,mult,np);
    if (c.d.isMovePossible(np.x,np.y)==false) 
      {
	if (bl==false) { dir=c.d_inverse[newdir]; return (true); }
        return (false); 
      }
    // When both ways are open it goes straight if that ends nearer the player, e.g. distance 30
    // straight on against 50 after turning.
    if (bl==true && Math.abs(pm.x-c.p.x)+Math.abs(pm.y-c.p.y)<Math.abs(np.x-c.p.x)+Math.abs(np.y-c.p.y))
      return (false);
    dir=newdir; return (true);
  }

  /**
   * Takes the perpendicular that matches the player's direction, and falls back to the opposite
   * one only when the way ahead is blocked.
   */
  public boolean copieDirection(boolean bl)
  {
    int newdir=0;
    if (dir==PacCanvas.HAUT || dir==PacCanvas.BAS)
      newdir=c.p.dir==PacCanvas.DROITE?PacCanvas.DROITE:PacCanvas.GAUCHE;
    else
      newdir=c.p.dir==PacCanvas.BAS?PacCanvas.BAS:PacCanvas.HAUT;
    c.nextDirection(this,newdir,mult,np);
    if (c.d.isMovePossible(np.x,np.y,ips[phase])==true) { dir=newdir; return (true); }
    if (bl==false) { dir=c.d_inverse[newdir]; return (true); }
    return (false);
  }

  /**
   * Eyes head home; changeDirection then steers with rentre until the start point is reached.
   */
  public void retourneGrotte()
  {
    id=OEIL;
    phase=REJOINT_GROTTE;
  }

  /**
   * Like rattrape, but steers toward debx, deby, checking moves with the phase's ips value.
   */
  public boolean rentre(boolean bl)
  {
    int newdir=0;
    if (dir==PacCanvas.HAUT || dir==PacCanvas.BAS)
      newdir=x<debx?PacCanvas.DROITE:PacCanvas.GAUCHE;
    else
      newdir=y<deby?PacCanvas.BAS:PacCanvas.HAUT;
    c.nextDirection(this,newdir,mult,np);
    if (c.d.isMovePossible(np.x,np.y,ips[phase])==true) { dir=newdir; return (true); }
    if (bl==false) { dir=c.d_inverse[newdir]; return (true); }
    return (false);
  }

  public void draw(Graphics g)
  {
    g.drawImage(is[id+ii],pos.x,pos.y,c);
  }

}
