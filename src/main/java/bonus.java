/*
 * Moves a bonus sprite through the maze for a limited number of think steps, then removes it from
 * the canvas. It turns at random only at grid-aligned points where it is blocked.
 */
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;

public class bonus extends Sprite
{
  public Image img;
  PacCanvas c;
  int dir;
  int m;
  int dv=500;
  Point np=new Point(0,0);

  public bonus (Image img_,int x,int y,PacCanvas c_,int dv_)
  {
    super("b");
    img=img_;
    setDimension(new Dimension(c_.d.base_x,c_.d.base_y));
    setPosition(x,y);
    c=c_;
    // Half the cell width, passed as the step size to applyDirection and nextDirection.
    m=c.d.base_x/2;
    dir=PacCanvas.DROITE;
    idle=40;
    c.applyDirection(this,dir,m);
    dv=dv_;
  }

  public void think()
  {
    dv--;
    // dv counts the remaining steps; when it reaches zero the bonus removes itself by name.
    if (dv==0)
      {
	c.removeSprite(getName());
	return;
      }

    c.sp.play("saut");

    if ((pos.x%c.d.base_x!=0) || (pos.y%c.d.base_y!=0))
      return;

    // The probe is the leading edge of the next position, adding the size when moving right or
    // down; if that point is free the bonus keeps its direction.
    if (c.d.isMovePossible(next.x+(pasx>0?dim.width:0),next.y+(pasy>0?dim.height:0))==true) return;

    // blocked: turn to a random perpendicular direction
    if (dir==PacCanvas.HAUT || dir==PacCanvas.BAS)
      dir=Math.random()>0.5?PacCanvas.DROITE:PacCanvas.GAUCHE;
    else
      dir=Math.random()>0.5?PacCanvas.BAS:PacCanvas.HAUT;
    c.nextDirection(this,dir,m,np);
    // A blocked random perpendicular is replaced by the opposite one.
    if (c.d.isMovePossible(np.x,np.y)==false)
      dir=c.d_inverse[dir];
    c.applyDirection(this,dir,m);
    prepareMove(0);
  }

  public void draw(Graphics g)
  {
    g.drawImage(img,pos.x,pos.y,c);
  }
}
