/*
 * AWT panel that shows score, level, life and best score as caption and value label pairs in a
 * one-row grid. Each setter stores its int and refreshes the matching label, and the add methods
 * go through those setters.
 */
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;

public class StatusBar extends Panel
{
  public int score=0, level=0, bst=0, life=0;
  Label lscore=new Label("",Label.CENTER);
  Label llevel=new Label("0",Label.CENTER);
  Label lbst=new Label("",Label.CENTER);
  Label llife=new Label("",Label.CENTER);

  public StatusBar()
  {
    setLayout(new GridLayout(1,8));
    add(new Label("Score"));
    add(lscore);
    add(new Label("Level"));
    add(llevel);
    add(new Label("life"));
    add(llife);
    add(new Label("Best"));
    add(lbst);
  }
  
  public void setScore(int score)
  {
    this.score=score;
    lscore.setText(String.valueOf(this.score));
  }
  public void setLevel(int level)
  {
    this.level=level;
    // Level is stored zero-based but shown one higher, so level 0 displays as 1.
    llevel.setText(String.valueOf(this.level+1));
  }
  public void setLife(int life)
  {
    this.life=life;
    llife.setText(String.valueOf(this.life));
  }
  public void setBest(int best)
  {
    bst=best;
    lbst.setText(String.valueOf(bst));
  }

  public void addScore(int delta)
  {
    setScore(score+delta);
  }
  public void addLife(int delta)
  {
    setLife(life+delta);
  }

  /**
   * Raises best only when the score is strictly greater, and returns true in that case so the
   * caller can detect a new record.
   */
  public boolean updateBest()
  {
    if (bst<score)
      {
	bst=score;
	lbst.setText(String.valueOf(bst));
	return (true);
      }
    return (false);
  }
}
