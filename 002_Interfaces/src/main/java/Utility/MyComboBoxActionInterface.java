/*
 * Callback that MyComboBoxListener invokes with each action event it receives.
 */
package Utility;

import java.awt.event.ActionEvent;

public interface MyComboBoxActionInterface {
    void action(ActionEvent e);
}
