/*
 * Loads one sheet image and cuts named rectangles out of it as separate images. load blocks on a
 * MediaTracker until the sheet is ready and records its size in is. It must succeed first, because
 * addDefinition needs source, parent and is. Cut images are stored under lower-cased names for
 * getImage.
 */
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.image.ColorModel;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.util.Hashtable;

public class OneImgProvider implements ImgProvider{

		private Hashtable images = new Hashtable(50);
		private Image source = null;
		public Dimension is;
		private Component parent;

		public boolean load(Component c, Image image){
			try{
				parent = c;
				MediaTracker mediaTracker = new MediaTracker(c); 
				source = image;
				mediaTracker.addImage(source,0);
				mediaTracker.waitForAll();
				if (mediaTracker.isErrorAny()){
					return false;
				}
				is = new Dimension(source.getWidth(null),source.getHeight(null));
				return true;
			}
			catch(Exception e){
				System.out.println("OneImgProvider.load : " + e);
			}
			return false;
		}

      public boolean addDefinition(String name, Rectangle r) {
         if (source == null) return false;
         // Rejects rectangles that run past the sheet, e.g. x 90 plus width 18 on a sheet 100
         // wide.
         if (r.x+r.width > is.width || r.y+r.height > is.height) return false;
         
         // Pixels are packed row after row with scan size r.width, so row k of the rectangle
         // starts at offset k*r.width.
         int pixels[] = new int[r.width * r.height];
         PixelGrabber pg = new PixelGrabber(source, r.x, r.y, r.width, r.height, pixels, 0, r.width);
         
         try{
            pg.grabPixels();
         }
         catch (InterruptedException e){
            System.err.println("Pixel grabber "+e);
            return false;
         }
         Image i = parent.createImage(new MemoryImageSource(r.width, r.height, ColorModel.getRGBdefault(), pixels, 0, r.width));
         // Keys are lower-cased, so lookups ignore case; defining the same name twice replaces the
         // earlier image.
         images.put(name.toLowerCase(),i);
         return true;
      }

		public Image getImage(String name){
         // Returns null for a name that was never defined.
         return (Image)images.get(name.toLowerCase());
      }
}
