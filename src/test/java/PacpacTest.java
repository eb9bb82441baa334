/*
 * Runs the game through its real start-up in an AppletViewer whose getAudioClip hands out counting
 * clips, then drives play by calling the canvas step directly. load builds and inits a Pacpac.
 * start also opens the window and waits for a new game's first tick, so with a frozen wait every
 * later step is the test's own. Tests place sprites in 18-pixel cells (x = column*18), press keys,
 * and read the score, lives, level and sprites back. The @After close disposes the window.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;

// The game as Pacpac joins it, in the stand-in host under a display (xvfb-run).
public class PacpacTest
{
  /**
   * Counts how often the game plays and stops each clip, so the death test can see death.au play
   * once per life lost.
   */
  static class Clip implements AudioClip
  {
    int plays,stops;
    public void play() { plays++; }
    public void loop() {}
    public void stop() { stops++; }
  }

  /**
   * Filled by the host's getAudioClip and keyed by file name; a size of 5 after start-up means
   * five sounds were requested.
   */
  Hashtable clips=new Hashtable();
  /**
   * An off-screen 10x10 context lets tests call paint directly to step start-up phases without
   * showing anything.
   */
  Graphics g=new BufferedImage(10,10,BufferedImage.TYPE_INT_RGB).getGraphics();
  AppletViewer host;
  Pacpac pac;
  PacCanvas c;

  // creates and inits a Pacpac in the host, its phase set behind the site check
  void load(String... params) throws Exception
  {
    // Each requested URL gets a fresh Clip stored under its file name, so ".../death.au" is kept
    // as "death.au".
    host=new AppletViewer(params) {
	public AudioClip getAudioClip(URL url)
	{
	  Clip a=new Clip();
	  clips.put(new File(url.getPath()).getName(),a);
	  return (a);
	}
      };
    pac=new Pacpac();
    host.load(pac);
    c=pac.canvas;
    // Phase 1 is past the site check, which the default file-based document base fails: phase 0
    // goes to -1.
    pac.phase=1;
  }

  // shows it and waits for a new game's first tick; frozen, the game thread then sleeps and the test ticks
  void start(boolean frozen,String... params) throws Exception
  {
    load(params);
    // Set before host.open() starts the applet.
    if (frozen) c.setWait(Integer.MAX_VALUE);
    host.open();
    // Phase 5 with idle above zero means a game is running and has ticked at least once.
    waitFor(() -> pac.phase==5 && c.idle>0);
    Thread.sleep(100);
  }

  static void waitFor(BooleanSupplier ok) throws Exception
  {
    // Polls every 50 ms up to 200 times, about ten seconds, then asserts once more, so a condition
    // that is never met fails the test.
    for (int i=0;i<200 && !ok.getAsBoolean();i++) Thread.sleep(50);
    assertTrue(ok.getAsBoolean());
  }

  void tick(int n)
  {
    // Each onTip call advances the game by one step on the test thread.
    for (int i=0;i<n;i++) c.onTip();
  }

  void press(int keyCode)
  {
    // The key event carries no modifiers and no character and goes straight to the canvas
    // listener, not through the event queue.
    c.keyPressed(new KeyEvent(c,KeyEvent.KEY_PRESSED,0,0,keyCode,KeyEvent.CHAR_UNDEFINED));
  }

  phantom ghost(int i)
  {
    // The ghosts are the sprites "f0" to "f3".
    return ((phantom)c.getSprite("f"+i));
  }

  @After
  public void close()
  {
    // host is still null if the test failed before any load.
    if (host!=null) host.dispose();
  }

  @Test
  public void siteCheckRefusesOtherHostsAndPassesTheStudiosSite() throws Exception
  {
    load();
    // Phase 0 runs the site check at the next paint; the file base fails it, and phase -1 stays -1
    // on later paints.
    pac.phase=0;
    pac.paint(g);
    assertEquals(-1,pac.phase);
    pac.paint(g);
    assertEquals(-1,pac.phase);
    load();
    host.base=new URL("http://www.examplestudio.example/games/");
    pac.phase=0;
    pac.paint(g);
    assertEquals(1,pac.phase);
  }

  @Test
  public void startUpCutsTheSheetLoadsLevelsAndSoundsAndStartsANewGame() throws Exception
  {
    start(true);
    assertNotNull(pac.imgdico.getImage("pg0"));
    assertNotNull(pac.imgdico.getImage("fo1"));
    assertEquals(5,clips.size());
    assertTrue(c.isShowing());
    assertEquals(10,pac.statusBar.score);   // the start pellet, eaten at the first tick
    assertEquals("3",pac.statusBar.llife.getText());
    assertEquals("1",pac.statusBar.llevel.getText());
    assertNotNull(c.getSprite("p"));
    assertNotNull(ghost(3));
  }

  @Test
  public void startUpStopsWithoutSoundsItsImageOrItsLevels() throws Exception
  {
    // With nosound=1, two paints reach phase 3 and no clip is ever requested.
    load("nosound=1");
    pac.paint(g);
    pac.paint(g);
    assertEquals(3,pac.phase);
    assertTrue(clips.isEmpty());

    load();
    // An empty temporary folder holds no image, so start-up stops at phase 1 with the error in the
    // bottom bar.
    host.base=Files.createTempDirectory("page").toUri().toURL();
    pac.paint(g);
    assertEquals("Error loading imgfile..",pac.bottomBar.text.getText());
    assertEquals(1,pac.phase);

    // The levels file is renamed so that its load fails; the finally block renames it back so
    // later tests still find it.
    File levels=new File(Pacpac.class.getResource("pacpac.txt").toURI());
    File aside=new File(levels.getPath()+".aside");
    assertTrue(levels.renameTo(aside));
    try
      {
	load();
	pac.paint(g);
	assertEquals("Error loading pacpac.txt",pac.bottomBar.text.getText());
	assertEquals(1,pac.phase);
      }
    finally { aside.renameTo(levels); }
  }

  @Test
  public void anArrowMovesPacManEatingPelletsUntilAWallStopsHim() throws Exception
  {
    start(true);
    int score=pac.statusBar.score,left=pac.decors.amanger;
    press(KeyEvent.VK_LEFT);
    tick(100);
    assertEquals(new Point(18,15*18),c.p.pos);   // column 0 is a wall
    // A pasx of zero means he has stopped; the eight pellets on his way scored 10 each, and the
    // cell at column 5, row 15 is left blank.
    assertEquals(0f,c.p.pasx,0f);
    assertEquals(score+8*10,pac.statusBar.score);
    assertEquals(left-8,pac.decors.amanger);
    assertEquals(' ',pac.decors.getActualCharAt(5,15));
  }

  @Test
  public void aPowerPillFrightensTheGhostsOutsideWhichBlinkTurnBackAndAreEaten() throws Exception
  {
    start(true);
    phantom out=ghost(0),home=ghost(1);
    // Put in the maze at column 5, row 7 and hunting, ghost 0 is outside; ghost 1 stays in the
    // house and keeps its normal look.
    out.setPosition(5*18,7*18);
    out.phase=phantom.CHASSE_PACMAN;
    // Pac-Man placed on cell (1,1) eats the pill there, p1, at the next step.
    c.p.setPosition(18,18);
    tick(1);
    assertNull(c.getSprite("p1"));
    assertEquals(phantom.PEUR,out.id);
    assertEquals(phantom.FUIT,out.phase);
    assertEquals(phantom.NORMAL,home.id);
    // ipeur counts down: one above iclignote, two steps bring the ghost into blinking, and from 1
    // two more steps end the fright.
    out.ipeur=c.iclignote+1;
    tick(2);
    assertEquals(phantom.CLIGNOTE,out.id);
    out.ipeur=1;
    tick(2);
    assertEquals(phantom.NORMAL,out.id);
    assertEquals(phantom.CHASSE_PACMAN,out.phase);

    home.phase=phantom.CHASSE_PACMAN;
    // The pill at column 17, row 1 frightens the ghosts again, so that both can be eaten in a row.
    c.p.setPosition(17*18,18);
    tick(1);
    int score=pac.statusBar.score;
    out.setPosition(c.p.pos.x,c.p.pos.y);
    tick(1);
    // The first ghost eaten under a pill scores 200 and the second 400; each turns into eyes
    // heading home.
    assertEquals(score+200,pac.statusBar.score);
    assertEquals(phantom.REJOINT_GROTTE,out.phase);
    assertEquals(phantom.OEIL,out.id);
    home.setPosition(c.p.pos.x,c.p.pos.y);
    tick(1);
    assertEquals(score+200+400,pac.statusBar.score);
    assertEquals(phantom.REJOINT_GROTTE,home.phase);
  }

  @Test
  public void theGhostsLeaveTheHouseAndHuntFromTheirPillsCorner() throws Exception
  {
    start(true);
    c.removeCollisions();   // no deaths: the ghosts alone
    boolean hunting[]=new boolean[4];
    for (int t=0;t<1500;t++)
      {
	tick(1);
	for (int i=0;i<4;i++)
	  if (!hunting[i] && ghost(i).phase==phantom.CHASSE_PACMAN)
	    {
	      hunting[i]=true;
	      // Each ghost starts hunting from the position of its own pill, c.pills[i].
	      assertEquals(c.pills[i].pos,ghost(i).pos);
	    }
      }
    for (int i=0;i<4;i++) assertTrue("f"+i,hunting[i]);

    // the aggressive chase keeps its way when going straight gets closer
    phantom red=ghost(1);
    red.setPosition(5*18,7*18);
    red.dir=PacCanvas.GAUCHE;
    c.p.setPosition(18,7*18);
    // With Pac-Man straight ahead to the left, the call returns false and keeps GAUCHE; with
    // Pac-Man straight above, it returns true and turns to HAUT.
    assertFalse(red.chasseAgressive(true));
    assertEquals(PacCanvas.GAUCHE,red.dir);
    c.p.setPosition(5*18,18);
    assertTrue(red.chasseAgressive(true));
    assertEquals(PacCanvas.HAUT,red.dir);
  }

  @Test
  public void aBonusComesOnPacMansStartScoresTheLevelsValueAndLeavesInTime() throws Exception
  {
    start(true);
    // With idle at 2499, the next step brings the bonus onto Pac-Man's start cell, and the step
    // after that he eats it for 100 points.
    c.idle=2499;
    tick(1);
    assertEquals(new Point(pac.decors.pacx,pac.decors.pacy),c.getSprite("b").pos);
    int score=pac.statusBar.score;
    tick(1);
    assertNull(c.getSprite("b"));
    assertEquals(score+100,pac.statusBar.score);

    c.p.setPosition(5*18,19*18);
    tick(1);
    score=pac.statusBar.score;
    // With bdv set to 1 and idle at 4999, the bonus shows again away from Pac-Man, and 40 steps
    // later it has gone with no points scored.
    c.bdv=1;
    c.idle=4999;
    tick(1);
    assertNotNull(c.getSprite("b"));
    tick(40);
    assertNull(c.getSprite("b"));
    assertEquals(score,pac.statusBar.score);
  }

  @Test
  public void aGhostKillsPacManTheLevelRestartsAndTheLastLifeEndsTheGame() throws Exception
  {
    start(true);
    int left=pac.decors.amanger;
    for (int life=2;life>=0;life--)
      {
	// Each round puts ghost 0 on Pac-Man: he dies, ghost 1 freezes and death.au plays once more;
	// 60 steps later one life is gone and he is back on his start cell.
	ghost(0).setPosition(c.p.pos.x,c.p.pos.y);
	tick(1);
	assertTrue(c.p.mort);
	assertEquals(phantom.IMMOBILE,ghost(1).phase);
	assertEquals(3-life,((Clip)clips.get("death.au")).plays);
	tick(60);
	assertEquals(life,pac.statusBar.life);
	assertEquals(new Point(pac.decors.pacx,pac.decors.pacy),c.p.pos);
	assertEquals(left,pac.decors.amanger);   // the eaten pellets stay gone
      }
    assertEquals("Game over.",pac.bottomBar.text.getText());
    // After the third death the game ends, and its score of 10 becomes the best, stored in the
    // cookie "bst".
    assertEquals("10",pac.cookies.getProperty("bst"));
    assertEquals(10,pac.statusBar.bst);
  }

  @Test
  public void eatingTheLastPelletStartsTheNextLevel() throws Exception
  {
    start(true);
    // amanger is the count of pellets left, so forcing it to 1 makes the next pellet eaten the
    // last; the refill should hold the original count plus the start pellet.
    int pellets=pac.decors.amanger+1;
    pac.decors.amanger=1;
    press(KeyEvent.VK_LEFT);
    // statusBar.level starts at 0 while the label shows "1".
    for (int t=0;t<20 && pac.statusBar.level==0;t++) tick(1);
    assertEquals("2",pac.statusBar.llevel.getText());
    assertEquals(pellets,pac.decors.amanger);
    assertEquals('.',pac.decors.getActualCharAt(8,15));
  }

  @Test
  public void passing10000PointsAddsALifeOnceInEachGame() throws Exception
  {
    start(true);
    for (int game=0;game<2;game++)
      {
	// 9995 plus two pellets makes 10015, which crosses 10000 and takes the lives from 3 to 4; the
	// second round checks that a new game grants the extra life again.
	pac.statusBar.setScore(9995);
	press(KeyEvent.VK_LEFT);
	tick(20);
	assertEquals(10015,pac.statusBar.score);
	assertEquals(4,pac.statusBar.life);
	pac.onNewGame();
	tick(1);   // the new game's start pellet
      }
  }

  @Test
  public void theBestScoreIsKeptForTheNextVisit() throws Exception
  {
    load();
    // With one life left, playerDies ends the game, and a new Pacpac loaded in the same host reads
    // 1234 back as its best.
    pac.statusBar.setScore(1234);
    pac.statusBar.setLife(1);
    pac.playerDies();
    Pacpac next=new Pacpac();
    host.load(next);
    assertEquals(1234,next.statusBar.bst);
  }

  @Test
  public void theNewGameButtonStartsAFreshGame() throws Exception
  {
    start(true);
    assertTrue(pac.bottomBar.button.isEnabled());
    // Even after a finished level and with one life left, the button resets the game to 0 points,
    // 3 lives and level 1.
    pac.levelFinished();
    pac.statusBar.setLife(1);
    pac.bottomBar.button.dispatchEvent(new ActionEvent(pac.bottomBar.button,ActionEvent.ACTION_PERFORMED,pac.bottomBar.button.getActionCommand()));
    assertEquals(0,pac.statusBar.score);
    assertEquals(3,pac.statusBar.life);
    assertEquals("1",pac.statusBar.llevel.getText());
  }

  @Test
  public void bgAndInkSetTheColoursAndAMalformedOneLeavesTheDefault() throws Exception
  {
    load("bg=000000","ink=ff0000");
    assertEquals(Color.black,pac.getBackground());
    assertEquals(Color.red,pac.getForeground());
    // "navy" and an empty ink are not six hex digits, so the defaults of blue and yellow stay.
    load("bg=navy","ink=");
    assertEquals(Color.blue,pac.getBackground());
    assertEquals(Color.yellow,pac.getForeground());
  }

  @Test
  public void stopEndsTheGameThreadAndTheSounds() throws Exception
  {
    // Not frozen, so the game thread runs on its own; stop must end it within two seconds and stop
    // every clip at least once.
    start(false);
    Thread game=c.t;
    pac.stop();
    game.join(2000);
    assertFalse(game.isAlive());
    for (Object clip : clips.values()) assertTrue(((Clip)clip).stops>0);
  }
}
