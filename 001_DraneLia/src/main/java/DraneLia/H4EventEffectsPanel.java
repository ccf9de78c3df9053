/*
 * Shows an effects event's text and seven resource amounts for editing and writes them back on
 * request. setEvent keeps the event and loads the text area and one spinner per resource, and
 * saveEffects later reads the same widgets and calls the event's setters. Three places share one
 * resource order: RESOURCES, the amounts array in setEvent and the indexes in saveEffects. A
 * change to that order must be made in all three.
 */
package DraneLia;

import Interfaces.H4EffectsEvent;

import Utility.Util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.SpinnerNumberModel;

/**
 * The "Effects" tab of the event editor: the effects text and the resources an effects event
 * gives. The event is the live one, so nothing is written to it before saveEffects.
 */
public class H4EventEffectsPanel extends H4BasePanel {
    /**
     * Labels of the resource rows; a name's position is also its spinner's index, so Gold is index
     * 0 and Gems is index 6.
     */
    private static final String[] RESOURCES = { "Gold", "Wood", "Ore", "Crystal", "Sulfur", "Mercury", "Gems" };

    private H4EffectsEvent    mEvent = null;
    private final JTextArea   mTextArea = new JTextArea(6, 30);
    private final JSpinner[]  mSpinners = new JSpinner[RESOURCES.length];

    public H4EventEffectsPanel() {
        setLayout(new GridBagLayout());
        Util.addToGridBag(this, new JLabel("Effects Text:"), 0, 0, 2, 1, 0.0, 0.0,
                          GridBagConstraints.NONE, GridBagConstraints.WEST);
        mTextArea.setLineWrap(true);
        mTextArea.setWrapStyleWord(true);
        Util.addToGridBag(this, new JScrollPane(mTextArea), 0, 1, 2, 1, 1.0, 1.0,
                          GridBagConstraints.BOTH, GridBagConstraints.CENTER);
        for (int i = 0; i < RESOURCES.length; i++) {
            // Amounts may be negative, down to -1,000,000, and go up to 1,000,000 in steps of one.
            mSpinners[i] = new JSpinner(new SpinnerNumberModel(0, -1000000, 1000000, 1));
            Util.addToGridBag(this, new JLabel(RESOURCES[i] + ":"), 0, i + 2, 1, 1, 0.0, 0.0,
                              GridBagConstraints.NONE, GridBagConstraints.WEST);
            Util.addToGridBag(this, mSpinners[i], 1, i + 2, 1, 1, 1.0, 0.0,
                              GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST);
        }
    }

    public void setEvent(H4EffectsEvent event) {
        // event must not be null, since its getters are read at once; it is kept so that
        // saveEffects writes to this same object.
        mEvent = event;
        mTextArea.setText(event.getEffectsText());
        int[] amounts = { event.getGold(), event.getWood(), event.getOre(), event.getCrystal(),
                          event.getSulfur(), event.getMercury(), event.getGems() };
        for (int i = 0; i < amounts.length; i++) {
            mSpinners[i].setValue(amounts[i]);
        }
    }

    /** Writes the shown values into the event; does nothing when no event was set. */
    public void saveEffects() {
        if (mEvent == null) {
            return;
        }
        mEvent.setEffectsText(mTextArea.getText());
        mEvent.setGold(amount(0));
        mEvent.setWood(amount(1));
        mEvent.setOre(amount(2));
        mEvent.setCrystal(amount(3));
        mEvent.setSulfur(amount(4));
        mEvent.setMercury(amount(5));
        mEvent.setGems(amount(6));
    }

    /**
     * getValue returns an Object, and the models here hold Integer values, so the value is read as
     * a Number and narrowed to int.
     */
    private int amount(int index) {
        return ((Number)mSpinners[index].getValue()).intValue();
    }
}
