/**
 * Ghost variant that uses copieDirection three times in four on average and chasseAgressive
 * otherwise.
 */
public class pvert extends phantom
{
  public pvert (String name,PacCanvas c,int x,int y,int xp,int b)
  {
    super(name,c,x,y,xp,b);
  }

  public boolean chassePacman(boolean b)
  {
    if (Math.random()<0.75f) return (copieDirection(b));
    return (chasseAgressive(b));
  }
}
