/*
 * Supplies the image that goes with a given name.
 */
import java.awt.Image;

public interface ImgProvider
{
  public Image getImage(String name);
}
