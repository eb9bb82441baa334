/*
 * Loads maze levels from a text resource and renders the current one. Lines form levels split by
 * lines starting with '*', and each line gets an '@' end-of-row marker. setActualLevel picks a
 * level, measures its grid and draws the whole background once with prepareBack. That pass also
 * records the player and ghost start pixels and counts dots into amanger. Cells are base_x by
 * base_y pixels, and iChar maps a column and row to an index in the char array, counting each
 * row's '@'.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Vector;

public class PacDecors {

    Vector decs         = new Vector(20);
	int gbase_x   		= 20;
	int gbase_y   		= 20;
	int 	base_x        	= 18;
	int   base_y 			= 18;
	char[] act_dec      = null;
	Dimension act_dim       = null;
	int    act_size;
	public ImgProvider ip;
	Canvas c;
	public int amanger;
   public int difficulte = 2;
   Image id;
   int pacx, pacy, fantx, fanty;
	Point pw = new Point();
    Image img = null;
	
	public PacDecors(){
	}

   public void setCanvas(Canvas c) {this.c = c;}
   public Canvas getCanvas() {return c;}
    
	public boolean load(String mapname) {
		decs.removeAllElements();
		try {
			BufferedReader d = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream(mapname)));
			String line;
			String decor = "";
			String l;

			while ((line = d.readLine()) != null) {
					// The '@' marks the end of a row and also makes charAt(0) valid on an empty
					// line.
					l = line + '@';
					if(l.charAt(0) == '*') {
							decs.addElement(decor);
							decor = "";
					}else {
							decor += l;
					}
			}
			decs.addElement(decor);
		}
		catch (Exception e){
			System.out.println("decors.load : " + e);
			return false;
		}
		return true;
	}
	
	public boolean setActualLevel(int idecor){
		// The index is taken mod size-1, so the last entry is never used; with 3 entries, level 5
		// maps to 5 % 2 = 1.
		idecor = idecor % (decs.size()-1);
		String s = getDecors(idecor);
		act_dec = s.toCharArray();
		act_size = s.length();
		act_dim = getDimension(s);
      id = ip.getImage("m"+(idecor % 5));
		prepareBack();
		return true;
	}

	public String getDecors(int dec_index) {
		return (String)decs.elementAt(dec_index);
	}

  	/**
  	 * Counts '@' marks as rows and takes the longest gap between them as the width. For "ab@cd@"
  	 * the gaps are 2 and 3, so the result is 2 by 2, because later gaps include the previous '@'.
  	 */
  	public Dimension getDimension(String decors)	{
			int x, y, i, l;
			x = y = i = 0;
			l = decors.length();
			int j = decors.indexOf('@');
			while(j != -1) {
					y++;
					if ((j - i) > x) {
							x = (j - i);
					}
					i = j;
					if (j < (l-1)){
							j = decors.indexOf("@", j + 1);
					} else {
							j = -1;
					}
			}
		return new Dimension(x - 1, y);
	}

   public Dimension getDimensionInPixel() {
      return new Dimension(act_dim.width * base_x, act_dim.height * base_y);
   }

	public void arrayToScreen(int X, int Y, Point result){
		result.setLocation(X * base_x, Y * base_y);
	}

	public void screenToArray(int X, int Y, Point result){
		result.setLocation(X / base_x, Y / base_y);
	}

	public boolean isMovePossible(int X, int Y, int etat){
      screenToArray(X, Y, pw);
		char c = getActualCharAt(pw.x, pw.y);
		// Characters outside '1' to '9' are always passable; etat 1 also passes anything but '1',
		// and etat 2 anything but '3'.
		return (etat == 0 && c < '1') || c > '9' ||
                (etat == 1 && c != '1') ||
                (etat == 2 && c != '3');
	}
    
    public boolean isMovePossible(int X, int Y) {
        return isMovePossible(X, Y, 0);
    }

	public char getActualCharAt(int i, int j){
        try {
		    // An index outside the array reads as ' ', so positions off the grid count as open
		    // floor.
		    return act_dec[iChar(i, j)];
        }catch(Exception e) {
            return ' ';
        }
    }

	public void setActualCharAt(int i, int j, char c){
    	act_dec[iChar(i, j)] = c;
	}

	public int iChar(int i, int j) {
		// Rows are width+1 chars long because of the '@'; with width 19, cell (3,2) is at 3 + 2*20
		// = 43.
		return i + (j * (act_dim.width + 1));
	}

	public void draw(Graphics g){
		if (act_dec == null || g == null) return;
		g.drawImage(img, 0, 0, c);
	}

	public void prepareBack() {
		int j, if_x, if_y;
		// amanger is reset here and recounted as drawCharAt paints each dot.
		if_x = if_y = amanger = 0;
		img = c.createImage(act_dim.width * base_x, act_dim.height * base_y);
      Graphics g = img.getGraphics();

		for (j= 0; j < act_size; j++) {

			if (act_dec[j] == '@') {
					if_x = 0;
					if_y += base_y;
			} else {
            drawCharAt(g,j,if_x,if_y);
					if_x += base_x;
			}
		}
	}
	
	public void draw(Graphics g, int i, int j, int nx, int ny) {
	
	}
	
	public void drawCharAt(Graphics g, int i, int if_x, int if_y) {
		// A null g draws straight onto the background image; PacCanvas uses this to repaint one
		// cell.
		if (g == null) g = img.getGraphics();
		switch (act_dec[i]) {
			// '=' falls through to '.', recording the player start and turning the cell into a
			// dot; '3' falls through to default after recording the ghost start.
			case '=': {
				pacx = if_x;
				pacy = if_y;
				act_dec[i] = '.';
			}
			case '.': {
					g.setColor(Color.black);
					g.fillRect(if_x,if_y, base_x, base_y);
					g.setColor(Color.yellow);
					g.fillOval(if_x + ((base_x-4) / 2), if_y + ((base_y-4) / 2), 4 ,4);
					amanger++;
					break;
			}
			case '1': {
					g.drawImage(id, if_x, if_y, c);
					break;
			}
			case '3': {
               fantx = if_x;
               fanty = if_y;
			}
			default: {
                g.setColor(Color.black);
					 g.fillRect(if_x,if_y, base_x, base_y);
			}
		}
	}
}
