/*
 * Stand-in for the browser's applet host (the applet plug-in or an applet viewer),
 * which no package served here provides. It does the host's part and no more: it hands
 * the applet its parameters, document base and context, calls init() and start(), shows
 * it in a window, and calls stop() and destroy() when the window closes.
 * Usage: java AppletViewer [name=value ...]   (Pacpac reads bg, ink and nosound)
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

public class AppletViewer extends Frame implements AppletStub, AppletContext
{
  // the size an applet tag gives the game: the maze and both bars
  static final int WIDTH=360, HEIGHT=450;
  Hashtable params=new Hashtable();
  Hashtable streams=new Hashtable();
  // the page's folder: the one Pacpac.class is loaded from, so its data loads from beside it
  URL base;
  Applet applet;

  public AppletViewer(String[] args) throws Exception
  {
    super("Pacpac");
    base=new URL(Pacpac.class.getResource("Pacpac.class"),".");
    for (int i=0;i<args.length;i++)
      {
	int j=args[i].indexOf('=');
	if (j>0) params.put(args[i].substring(0,j).toLowerCase(),args[i].substring(j+1));
      }
    addWindowListener(new WindowAdapter() {
	public void windowClosing(WindowEvent e)
	{
	  applet.stop();
	  applet.destroy();
	  System.exit(0);
	}
      });
  }

  public void load(Applet a)
  {
    applet=a;
    a.setStub(this);
    a.init();
  }

  public void open()
  {
    applet.setPreferredSize(new Dimension(WIDTH,HEIGHT));
    add("Center",applet);
    pack();
    setVisible(true);
    applet.start();
  }

  public static void main(String[] args) throws Exception
  {
    AppletViewer v=new AppletViewer(args);
    v.load(new Pacpac());
    v.open();
  }

  // AppletStub
  public boolean isActive() { return (isShowing()); }
  public URL getDocumentBase() { return (base); }
  public URL getCodeBase() { return (base); }
  public String getParameter(String name) { return ((String)params.get(name.toLowerCase())); }
  public AppletContext getAppletContext() { return (this); }
  public void appletResize(int width,int height) {}

  // AppletContext
  public AudioClip getAudioClip(URL url) { return (Applet.newAudioClip(url)); }
  public Image getImage(URL url) { return (Toolkit.getDefaultToolkit().getImage(url)); }
  public Applet getApplet(String name) { return (null); }
  public Enumeration getApplets() { return (Collections.enumeration(Collections.singleton(applet))); }
  public void showDocument(URL url) {}
  public void showDocument(URL url,String target) {}
  public void showStatus(String status) { System.out.println(status); }
  public void setStream(String key,InputStream stream) { streams.put(key,stream); }
  public InputStream getStream(String key) { return ((InputStream)streams.get(key)); }
  public Iterator getStreamKeys() { return (streams.keySet().iterator()); }
}
