public class pacPill extends SpriteCollision
{
  public pacPill(String name1,String name2)
  {
    super(name1,name2,false);
  }

  public String action(Sprite s1,Sprite s2)
  {
    Pacman tmp=(Pacman)s1;
    tmp.c.removeSprite(s2.getName());
    tmp.c.gobePill();
    return ("");
  }
}
