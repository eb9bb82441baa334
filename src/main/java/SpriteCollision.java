/**
 * Names two sprites and the action SpriteCanvas runs when they touch.
 */
public abstract class SpriteCollision
{
  String name1,name2;

  public SpriteCollision (String name1_,String name2_,boolean b)
  {
    name1=name1_;
    name2=name2_;
  }

  public abstract String action(Sprite s1,Sprite s2);
}
