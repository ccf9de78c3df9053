/*
 * Hosts a hero editing panel in a fixed-size window and keeps the window in step with it. init
 * builds the panel to fill the content pane, shows the frame, then registers two listeners on the
 * panel: a "close" event disposes the window and a "heroName" event retitles it with the new name.
 */
package DraneLia;

import Utility.MyPropertyChangeListener;
import Utility.MyPropertyChangeListenerInterface;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.beans.PropertyChangeEvent;

import javax.swing.JFrame;

public class H4HeroEditFrame extends JFrame
{
  private H4HeroEditPanel mHeroEditPanel;

  public H4HeroEditFrame()
  {
    // Shown and decorated by default.
    this(true, true);
  }


  public H4HeroEditFrame(boolean show, boolean decorated)
  {
    init(show, decorated);
  }


  public H4HeroEditPanel getHeroEditPanel()
  {
    return mHeroEditPanel;
  }


  public void setHeroName(String heroName)
  {
    setTitle("Hero Properties: " + heroName);
  }


  private void init(boolean show, boolean decorated)
  {
    initComponents();
    setResizable(false);
    setTitle("Hero Properties");
    setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    // Must come before pack(), because Swing rejects a change of decoration once the frame is
    // displayable.
    setUndecorated(!decorated);
    pack();
    setVisible(show);
    String property = "close";
    mHeroEditPanel.addPropertyChangeListener(property, new MyPropertyChangeListener(property, new MyPropertyChangeListenerInterface()
    {
      public void action(PropertyChangeEvent e)
      {
        closeFrame();
      }
    }));

    // Matches the panel's HERO_NAME constant; the event's new value is the name string placed
    // after the title prefix.
    property = "heroName";

    mHeroEditPanel.addPropertyChangeListener(property, new MyPropertyChangeListener(property, new MyPropertyChangeListenerInterface()
    {
      public void action(PropertyChangeEvent e)
      {
        setHeroName((String)e.getNewValue());
      }
    }));
  }


  private void closeFrame()
  {
    dispose();
  }


  private void initComponents() {
    mHeroEditPanel = new H4HeroEditPanel();

    // Keeps the packed window at least 500 by 500 even if the panel prefers less.
    setMinimumSize(new Dimension(500, 500));
    getContentPane().setLayout(new GridBagLayout());

    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    getContentPane().add(mHeroEditPanel, gridBagConstraints);
  }
}
