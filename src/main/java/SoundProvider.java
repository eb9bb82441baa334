/*
 * Keeps audio clips loaded from the applet's code base, keyed by name, and plays them either
 * freely or as one exclusive sound at a time. play remembers the last clip so stopBack can stop
 * it. playExclusive stops the previous exclusive clip, and it refuses unforced calls until
 * decSoundWait, called once per tick, has counted the wait down to zero.
 */
import java.applet.Applet;
import java.applet.AudioClip;
import java.util.Enumeration;
import java.util.Hashtable;

public class SoundProvider
{
  Applet applet;
  Hashtable sounds=new Hashtable(10);
  AudioClip back=null;
  AudioClip exclusive=null;
  // ticks left before another exclusive sound may play unforced
  int soundWait=0;

  public SoundProvider(Applet applet_)
  {
    applet=applet_;
  }

  public void addSound(String name)
  {
    AudioClip a=applet.getAudioClip(applet.getCodeBase(),name+".au");
    // A clip the applet can't load is left out, so play on that name does nothing.
    if (a!=null) sounds.put(name,a);
  }

  public void play(String name)
  {
    AudioClip a=(AudioClip)sounds.get(name);
    if (a==null) return;
    a.play();
    back=a;
  }

  public void playExclusive(String name,int wait,boolean force)
  {
    if (soundWait>0 && force==false) return;
    AudioClip a=(AudioClip)sounds.get(name);
    if (a==null) return;
    if (exclusive!=null) exclusive.stop();
    exclusive=a;
    soundWait=wait;
    a.play();
  }

  public void decSoundWait()
  {
    if (soundWait>0) soundWait--;
  }

  public void stopBack()
  {
    if (back!=null) back.stop();
  }

  public void stop()
  {
    Enumeration e=sounds.elements();
    while (e.hasMoreElements()) ((AudioClip)e.nextElement()).stop();
  }
}
