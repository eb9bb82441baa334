/*
 * Keeps these properties in the applet context under one fixed key. load reads them back if a
 * stream is stored there, and save writes them to a byte array and stores that as a new stream.
 */
import java.applet.Applet;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

// the properties this page keeps between visits, in the applet context's streams
public class Cookies extends Properties
{
  static final String KEY="pacpac";

  public void load(Applet a)
  {
    try
      {
	InputStream in=a.getAppletContext().getStream(KEY);
	// If no stream has been saved yet, the properties stay as they are.
	if (in!=null) load(in);
      }
    catch (Exception e) { System.out.println("Cookies.load : "+e); }
  }

  public void save(Applet a) throws IOException
  {
    ByteArrayOutputStream out=new ByteArrayOutputStream();
    store(out,null);
    a.getAppletContext().setStream(KEY,new ByteArrayInputStream(out.toByteArray()));
  }
}
