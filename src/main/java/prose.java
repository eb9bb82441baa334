/**
 * Ghost variant that returns false when b is true and otherwise uses copieDirection.
 */
public class prose extends phantom
{
  public prose (String name,PacCanvas c,int x,int y,int xp,int b)
  {
    super(name,c,x,y,xp,b);
  }

  public boolean chassePacman(boolean b)
  {
    if (b==true) return (false);
    return (copieDirection(b));
  }
}
