/**
 * On collision, calls addBonus on the bonus's canvas and removes the bonus sprite.
 */
public class pacBonus extends SpriteCollision
{
  public pacBonus(String name1,String name2)
  {
    super(name1,name2,false);
  }

  public String action(Sprite s1,Sprite s2)
  {
    bonus b=(bonus)s2;
    b.c.addBonus();
    b.c.removeSprite(s2.getName());
    return ("");
  }
}
