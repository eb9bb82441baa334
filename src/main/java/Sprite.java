/*
 * Base class for on-screen game objects that hold a float position, an integer drawing position
 * and a collision rectangle. Movement runs in two steps: prepareMove computes the next point from
 * pasx and pasy and sets bmove, then move commits that step. touch compares collision rectangles,
 * and subclasses supply think and draw.
 */
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public abstract class Sprite
{
  private String name;
  public boolean opaque=true;
  public float x=0.0f, y=0.0f, basex=0.0f, basey=0.0f, pasx=0.0f, pasy=0.0f;
  public Point pos=new Point(0,0);
  public Point next=new Point(0,0);
  public int idle=1;
  public Rectangle p=new Rectangle();
  /**
   * Set by prepareMove when a step is pending; move does nothing while it is false.
   */
  boolean bmove;
  public int poids;
  public Dimension dim=null;
  public int border=0;

  public Sprite (String name_)
  {
    name=name_;
  }

  public void setPosition(int xx,int yy)
  {
    setPosition((float)xx,(float)yy);
  }
  public void setPosition(float xx,float yy)
  {
    x=xx; y=yy;
    pos.setLocation((int)xx,(int)yy);
    next.setLocation((int)xx,(int)yy);
    // Until a dimension is set, the collision rectangle stays empty.
    if (dim!=null) updateRectangle(pos,dim);
  }
  public void setDimension(Dimension d)
  {
    dim=new Dimension(d);
  }
  public void setDimension(int w,int h)
  {
    dim=new Dimension(w,h);
    updateRectangle(pos,dim);
  }
  public Dimension getDimension()
  {
    return (dim);
  }

  public void init()
  {
  }

  public String getName()
  {
    return (name);
  }

  public boolean touch(Sprite s)
  {
    return (p.intersects(s.p));
  }

  public void prepareMove(int nbTicks)
  {
    bmove=false;
    // A sprite with no step leaves bmove false, so the following move is skipped.
    if (pasx==0 && pasy==0) return;
    next.setLocation((int)(x+pasx),(int)(y+pasy));
    updateRectangle(next,dim);
    bmove=true;
  }
  public void move()
  {
    if (bmove==false) return;
    x+=pasx;
    y+=pasy;
    pos.setLocation(next);
    updateRectangle(pos,dim);
  }

  public void updateRectangle(Point p,Dimension d)
  {
    // The collision box is shrunk by border on every side, so a 30 by 30 sprite with border 10
    // gets a 10 by 10 box.
    this.p.setBounds(p.x+border,next.y+border,d.width-border*2,d.height-border*2);
  }

  public abstract void think();
  public abstract void draw(Graphics g);

  public String toString()
  {
    return (name+", "+pos+", "+dim);
  }
}
