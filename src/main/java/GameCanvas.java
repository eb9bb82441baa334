/*
 * Runs a double-buffered AWT canvas driven by its own timer thread. While play is true the thread
 * calls onTip about once every wait milliseconds; otherwise it checks once a second. It stops when
 * t is set to null or when sleep throws. paint allocates an offscreen image the size of the
 * canvas, and update renders drawOff into that image, copies it to the screen, then lets drawOn
 * paint on top. Key events are queued first in, first out by addKey and taken one at a time by
 * getKey.
 */
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.util.Vector;

public class GameCanvas extends Canvas{
        Image		imgOff				= null;
		Graphics	gOff				= null;
		Graphics	gScreen				= null;
		public GameThread t				= null;
		protected boolean play			= false;
		protected int wait				= 25;
		Dimension last					= null;
		protected GameListener gl       = null;
		protected Vector keys           = new Vector(10);

		protected class GameThread extends Thread{
			public void run(){
				long pause = 0;
				// The loop checks t on each pass, so stopThread ends it after the current sleep.
				while(t != null){
					if (play){
						long tickStart = System.currentTimeMillis();
						onTip();
						// Sleeps whatever is left of the tick: with wait 25 and an onTip that took
						// 8 ms, it sleeps 17 ms; an overrun still sleeps 10 ms.
						pause = wait - (System.currentTimeMillis() - tickStart);
						if (pause <= 0) pause = 10;
					} else {
						pause = 1000;
					}
					try{
						Thread.sleep(pause);
					}
					catch(Exception e){
						System.out.println("Game canvas :" + e);
						break;
					}
				}
			}
		}

		public GameCanvas() {
            play = false;
            last = null;
            t = new GameThread();
            }
            
        public void setGameListener(GameListener l) {
            gl = l;
        }
        public GameListener getGameListener() { return gl;}
            
		public void stopThread(){
			t = null;
		}

		public synchronized void setWait(int w){
			wait = w;
		}

        public synchronized void setPlay(boolean b){
			if (play == b) return;
			play = b;
			// The thread is started only on the first switch to play; setPlay(false) leaves it
			// running in its slow one-second poll.
			if (play && !t.isAlive()) t.start();
        }

		protected void onTip(){
		}

        public void paint(Graphics g) {

			if (gOff == null || last != getSize()) {
                last = getSize();
				imgOff = createImage(last.width, last.height);
				gOff = imgOff.getGraphics();
				gScreen = g;
			} 
			update(g);
		}

		public void update(Graphics g) {
        	// Before the first paint imgOff is still null, so nothing is drawn.
        	if (g == null || imgOff == null) return;
			drawOff();
			g.drawImage(imgOff, 0, 0, this);
			drawOn(g);
		}

		public void drawOff(){
		}

		public void drawOn(Graphics g){
		}
		
        protected void addKey(KeyEvent k) {
            keys.addElement(k);
        }
        /**
         * Returns the oldest queued event, or null when the queue is empty.
         */
        protected KeyEvent getKey() {
            try {
                KeyEvent r = null;
                if (!keys.isEmpty()) {
                    r = (KeyEvent)keys.elementAt(0);
                    keys.removeElementAt(0);
                }
                return r;
            }catch (Exception e) {return null;}
        }
        public void flushKeys() {
            keys.removeAllElements();
        }
}
