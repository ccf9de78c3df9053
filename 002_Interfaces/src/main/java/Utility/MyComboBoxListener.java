/*
 * Lets code supply an action as a MyComboBoxActionInterface instead of writing an ActionListener;
 * the interface is held for the listener's whole lifetime.
 */
package Utility;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
 * Forwards every action event to the given action interface.
 */

public class MyComboBoxListener implements ActionListener {
    private MyComboBoxActionInterface actionInterface = null;

    public MyComboBoxListener(MyComboBoxActionInterface actionInterface) {
        this.actionInterface = actionInterface;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        actionInterface.action(e);
    }
}
