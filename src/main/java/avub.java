import java.applet.Applet;
import java.net.URL;

// the site check: the game plays only from a page of the studio's site
public class avub
{
  static final String SITE="examplestudio.example";
  Applet a;

  public avub(Applet a_)
  {
    a=a_;
  }

  public boolean verif()
  {
    String host=a.getDocumentBase().getHost();
    return (host.equalsIgnoreCase(SITE) || host.equalsIgnoreCase("www.".concat(SITE)));
  }

  public void updateBest(int best)
  {
    // Any failure of the score request is ignored.
    try { new URL(a.getDocumentBase(),"best?score="+best).openStream().close(); }
    catch (Exception e) {}
  }
}
