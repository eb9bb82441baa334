/*
 * Pill sprite that pulses: think steps a frame index through the eight sizes in ts, and draw fills
 * a red circle of that size centred in its cell.
 */
import java.awt.Color;
import java.awt.Graphics;

public class pill extends Sprite
{
  PacCanvas c;
  int ii=0,iw=0;
  int ts[]={6,7,8,9,10,9,8,7};

  public pill (String name,PacCanvas c_,int x,int y)
  {
    super(name);
    c=c_;
    setDimension(c.d.base_x,c.d.base_y);
    setPosition(x,y);
    idle=3;
    border=10;
  }

  public void think()
  {
    ii=(ii+1)%8;
  }

  public void draw(Graphics g)
  {
    g.setColor(Color.red);
    g.fillOval(pos.x+(c.d.base_x-ts[ii])/2,pos.y+(c.d.base_y-ts[ii])/2,ts[ii],ts[ii]);
  }
}
