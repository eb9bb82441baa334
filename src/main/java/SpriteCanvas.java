/*
 * Runs sprites on a GameCanvas. On each tick the sprites that are due move, then each registered
 * pair of named sprites that touch has its collision action run, and then the canvas repaints.
 * Drawing calls the background hook and then draws every sprite in list order.
 */
import java.util.Enumeration;
import java.util.Vector;

public class SpriteCanvas extends GameCanvas
{
  protected Vector sprites=new Vector(20);
  protected Vector collisions=new Vector(20);
  /**
   * Counts ticks for all sprites; a sprite whose idle is 3 moves on ticks 3, 6, 9 and so on.
   */
  public int idle=0;

  public void addSprite(Sprite s)
  {
    sprites.addElement(s);
  }

  public void removeSprite(String name)
  {
    Sprite s=getSprite(name);
    if (s!=null) sprites.removeElement(s);
  }

  public void removeSprites()
  {
    sprites.removeAllElements();
  }

  public Sprite getSprite(String name)
  {
    // Looping over a clone means that changing the list while searching it does not upset the
    // loop.
    Enumeration e=((Vector)sprites.clone()).elements();
    while (e.hasMoreElements())
      {
	Sprite s=(Sprite)e.nextElement();
	// If two sprites share a name, the one added first is returned.
	if (s.getName().equals(name)) return (s);
      }
    return (null);
  }

  public void addCollision(SpriteCollision sc)
  {
    collisions.addElement(sc);
  }

  public void removeCollisions()
  {
    collisions.removeAllElements();
  }

  // one game tick: the sprites whose idle divides the tick count move, then the collisions act
  protected void onTip()
  {
    idle++;
    onBeforeSprites();
    Enumeration e=((Vector)sprites.clone()).elements();
    while (e.hasMoreElements())
      {
	Sprite s=(Sprite)e.nextElement();
	// Sprites that are not due this tick are skipped, so a larger idle makes a sprite move less
	// often.
	if (idle%s.idle!=0) continue;
	s.prepareMove(idle);
	s.think();
	s.move();
      }
    e=((Vector)collisions.clone()).elements();
    while (e.hasMoreElements())
      {
	SpriteCollision sc=(SpriteCollision)e.nextElement();
	Sprite s1=getSprite(sc.name1);
	Sprite s2=getSprite(sc.name2);
	// A pair is skipped if either name no longer matches a sprite, for example after removeSprite.
	if (s1!=null && s2!=null && s1.touch(s2)) sc.action(s1,s2);
      }
    repaint();
  }

  public void onBeforeSprites()
  {
  }

  public void drawBackOff()
  {
  }

  public void drawOff()
  {
    drawBackOff();
    Enumeration e=((Vector)sprites.clone()).elements();
    while (e.hasMoreElements()) ((Sprite)e.nextElement()).draw(gOff);
  }
}
