/*
 * Shows a fixed-size window holding one H4CastlePanel that fills the content pane, and disposes
 * the window when the panel reports a "close" property change. The no-argument constructor shows
 * the window decorated at once. The other constructor lets the caller keep it hidden or drop the
 * title bar. getCastlePanel gives callers the panel so they can load data into it.
 */
package DraneLia;

import Utility.MyPropertyChangeListener;
import Utility.MyPropertyChangeListenerInterface;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.beans.PropertyChangeEvent;

import javax.swing.JFrame;

public class H4CastleFrame extends JFrame {
  private H4CastlePanel mCastlePanel;
  
  public H4CastleFrame() {
    init(true, true);
  }
  
  public H4CastleFrame(boolean show, boolean decorated) {
    init(show, decorated);
  }
  
  public H4CastlePanel getCastlePanel() {
    return mCastlePanel;
  }
  
  private void init(boolean show, boolean decorated) {
    initComponents();
    setResizable(false);
    setTitle("Castle Properties");
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    // Must run before pack(), which makes the frame displayable; changing decoration on a
    // displayable frame throws IllegalComponentStateException.
    setUndecorated(!decorated);
    pack();
    setVisible(show);
    //listeners
    String custom = "close";
    // Attached only after initComponents has created mCastlePanel; registering earlier would hit a
    // null panel.
    MyPropertyChangeListenerInterface closeListener = new MyPropertyChangeListenerInterface() {
      @Override
      public void action(PropertyChangeEvent evt) {
        closeFrame();
      }
    };
    mCastlePanel.addPropertyChangeListener(custom, new MyPropertyChangeListener(custom, closeListener));
  }
  
  private void closeFrame() {
    dispose();
  }
  
  private void initComponents() {
    mCastlePanel = new H4CastlePanel();

    getContentPane().setLayout(new GridBagLayout());

    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    getContentPane().add(mCastlePanel, gridBagConstraints);
  }
}
