/**
 * On collision, the Pacman removes the pill sprite from its canvas, then calls gobePill.
 */
public class pacPill extends SpriteCollision
{
  public pacPill(String name1,String name2)
  {
    super(name1,name2,false);
  }

  public String action(Sprite s1,Sprite s2)
  {
    Pacman p=(Pacman)s1;
    p.c.removeSprite(s2.getName());
    p.c.gobePill();
    return ("");
  }
}
