/**
 * Ghost variant whose chase step always delegates to the inherited rattrape.
 */
public class pbleu extends phantom
{
  public pbleu (String name,PacCanvas c,int x,int y,int xp,int b)
  {
    super(name,c,x,y,xp,b);
  }

  public boolean chassePacman(boolean b)
  {
    return (rattrape(b));
  }
}
