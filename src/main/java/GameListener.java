/**
 * Callbacks for score changes, a finished level, the player's death and button actions.
 */
public interface GameListener
{
  public void modifyScore(int delta);
  public void levelFinished();
  public void playerDies();
  public void actionHappened(String actionCommand);
}
