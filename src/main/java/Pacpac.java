/*
 * Runs the game as an applet. init builds the shared image provider, level decors, play canvas,
 * sounds and the status and bottom bars, and links them together. paint then moves through a
 * startup sequence, one step per repaint, until a game starts. After that the canvas calls back
 * into the listener methods here to change the score, advance or replay levels and end the game.
 * The best score is kept in a cookie.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

public class Pacpac extends Applet implements GameListener
{
  avub verifier;
  PacCanvas canvas=null;
  PacDecors decors=null;
  OneImgProvider imgdico=null;

  public int phase=0;
  StatusBar statusBar;
  Color bgColor=Color.blue;
  Color ink=Color.yellow;

  Cookies cookies;
  int scoreIndex;
  // score thresholds granting an extra life, -1 ends the list
  int scoreLimits[] = {10000,50000,-1};

  BottomBar bottomBar;
  /**
   * Sprite names in the order their cells sit in pacimg.gif; loadData walks the list left to
   * right, and the trailing null stops that walk.
   */
  String spriteIds[] = {
    "b0", "b1", "b2", "b3", "b4",
    "f00", "f01", "f10", "f11", "f20", "f21", "f30", "f31", "fp0", "fp1",
    "m0", "m1", "m2", "m3", "m4",
    "pg0", "pg1", "pg2", "pd0", "pd1", "pd2", "pb0", "pb1", "pb2", "ph0", "ph1", "ph2", "pm0", "pm1", "pm2", "pm3",
    "fo0", "fo1",
    null};


  public void init()
  {
    cookies=new Cookies();
    cookies.load(this);
    verifier=new avub(this);
    imgdico=new OneImgProvider();
    decors=new PacDecors();
    decors.ip=imgdico;

    String ps=getParameter("bg");
    // Colours come from hex RGB parameters; a value that fails to parse leaves the default blue
    // background or yellow ink.
    if (ps!=null) try { bgColor=new Color(Integer.parseInt(ps,16)); } catch (Exception exc){};
    ps=getParameter("ink");
    if (ps!=null) try { ink=new Color(Integer.parseInt(ps,16)); } catch (Exception exc){};

    setBackground(bgColor);
    setForeground(ink);
    canvas=new PacCanvas();
    canvas.ip=imgdico;
    canvas.setBackground(bgColor);
    // Canvas and decors refer to each other and share one image provider, so definitions added
    // later in loadData reach both.
    canvas.d=decors;
    decors.setCanvas(canvas);
    canvas.sp=new SoundProvider(this);
    statusBar=new StatusBar();
    statusBar.setBest(0);
    ps=cookies.getProperty("bst");
    if (ps!=null) try { statusBar.setBest(Integer.parseInt(ps)); } catch (Exception exc){};

    addKeyListener(canvas);
    canvas.setGameListener(this);

    phase=0;
    bottomBar=new BottomBar(this);
    bottomBar.setBackground(bgColor);
    bottomBar.setForeground(ink);

    setLayout(new BorderLayout());
    add("North",statusBar);
    add("South",bottomBar);
    repaint();
  }

  public void stop()
  {
    canvas.stopThread();
    canvas.sp.stopBack();
    canvas.sp.stop();
  }

  // startup runs as a sequence of phases, one step per repaint
  public void paint(Graphics g)
  {
    // Each case ends with repaint, so the next paint runs the next step. Phase 1 repaints only on
    // success, and phases above 4 draw nothing here.
    switch (phase)
      {
	case -1: g.drawString("Invalid host. Please go to http://www.examplestudio.example",10,getSize().height/2); break;
	case 0: if (verifier.verif()==true) phase++; else phase=-1; repaint(); break;
	case 1: if (loadData()) { phase++; repaint(); } break;
	// Sounds load unless a nosound parameter is present, whatever its value.
	case 2: if (getParameter("nosound")==null)
		  {
		    bottomBar.setText("Loading sounds...");
		    canvas.sp.addSound("chomp");
		    canvas.sp.addSound("death");
		    canvas.sp.addSound("eatghost");
		    canvas.sp.addSound("eat");
		    canvas.sp.addSound("saut");
		  }
		phase++; repaint(); break;
	case 3: phase++;
		bottomBar.enableButton(true);
		add("Center",canvas);
		doLayout();
		repaint(); break;
	case 4: phase++;
		onNewGame();
		repaint(); break;
      }
  }

  public boolean loadData()
  {
    try
      {
	bottomBar.setText("Loading images...");
	if (imgdico.load(this,getImage(getDocumentBase(),"pacimg.gif"))==false)
	  {
	    bottomBar.setText("Error loading imgfile..");
	    return (false);
	  }
	int i=0,x=0,y=0;
	// Each id gets a base_x by base_y cell. Cells are gbase_x apart and wrap to a new row, gbase_y
	// lower, once x reaches 400.
	while (spriteIds[i]!=null)
	  {
	    imgdico.addDefinition(spriteIds[i++],new Rectangle(x,y,decors.base_x,decors.base_y));
	    x+=decors.gbase_x;
	    if (x>=400) { x=0; y+=decors.gbase_y; }
	  }

	bottomBar.setText("Loading levels...");
	if (decors.load("pacpac.txt")==false)
	  {
	    bottomBar.setText("Error loading pacpac.txt");
	    return (false);
	  }
	bottomBar.setText("");
	return (true);
      }
    catch (Exception exc) { System.out.println("loadData : "+exc); }
    return (false);
  }

  public void onNewGame()
  {
    statusBar.setScore(0);
    statusBar.setLife(3);
    scoreIndex=0;
    setLevel(0,true);
    repaint();
  }

  public void setLevel(int level,boolean create)
  {
    bottomBar.setText("(c)Example Studio");
    // Play stops and pending keys are dropped before the level changes, so input queued during the
    // switch is lost; focus lets keys reach the canvas.
    canvas.setPlay(false);
    canvas.flushKeys();
    statusBar.setLevel(level);
    canvas.setLevel(level,create);
    canvas.requestFocus();
    canvas.setPlay(true);
    repaint();
  }

  public void modifyScore(int delta)
  {
    statusBar.addScore(delta);
    // Only one threshold is passed per call: from 9990, a delta of 20 gives 10010 > 10000, so
    // scoreIndex becomes 1 and one life is added. The -1 entry ends the checks.
    if (scoreLimits[scoreIndex]!=-1)
      if (statusBar.score>scoreLimits[scoreIndex]) { scoreIndex++; statusBar.addLife(1); }
  }

  public void modifyLife(int delta)
  {
  }

  public void levelFinished()
  {
    setLevel(statusBar.level+1,true);
  }

  public void playerDies()
  {
    statusBar.addLife(-1);
    // With lives left the same level is reloaded with create false; otherwise the game ends.
    if (statusBar.life>0) setLevel(statusBar.level,false);
    else
      {
	bottomBar.setText("Game over.");
	canvas.setPlay(false);
	if (statusBar.updateBest()==true)
	  {
	    // Cookie failures are ignored so the verifier still receives the new best.
	    try
	      {
		cookies.setProperty("bst",String.valueOf(statusBar.bst));
		cookies.save(this);
	      }
	    catch (Exception exc) {}
	    verifier.updateBest(statusBar.bst);
	  }
      }
  }

  public void actionHappened(String actionCommand)
  {
    if (actionCommand==null || actionCommand.length()==0) return;
    switch (actionCommand.charAt(0))
      {
	case 'n': onNewGame(); break;
      }
  }
}
