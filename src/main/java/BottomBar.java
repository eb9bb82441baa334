/*
 * A status strip with a centred message label and a New game button on the right. Clicking the
 * button sends its action command "new" to the GameListener passed to the constructor.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class BottomBar extends Panel implements ActionListener
{
  GameListener gl;
  Label text=new Label("",Label.CENTER);
  Button button=new Button("New game");

  public BottomBar(GameListener gl_)
  {
    gl=gl_;
    setLayout(new BorderLayout());
    add("Center",text);
    add("East",button);
    button.setActionCommand("new");
    button.addActionListener(this);
    // The button starts disabled, so it does nothing until enableButton(true) is called.
    button.setEnabled(false);
  }

  public void setText(String s)
  {
    text.setText(s);
  }

  public void enableButton(boolean b)
  {
    button.setEnabled(b);
  }

  public void actionPerformed(ActionEvent e)
  {
    gl.actionHappened(e.getActionCommand());
  }
}
