/*
 * Edits a random creature's minimum and maximum strength. setRandomCreature keeps the creature and
 * loads both spinners, and saveRandomCreatureProperties writes the spinner values back to that
 * same object. Before any creature is set, saving writes nothing.
 */
package DraneLia;

import Interfaces.H4ObjectParser;

import Utility.Util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * The "Strength" tab of the random creature editor: the minimum and maximum strength of the
 * working copy it gets, written on save.
 */
public class H4RandomCreatureStrengthPanel extends H4BasePanel {
    private H4ObjectParser.H4RandomCreature mCreature = null;
    /**
     * Both spinners start at 0, step by one and refuse values below 0 or above Integer.MAX_VALUE.
     */
    private final JSpinner mMinSpinner = new JSpinner(new SpinnerNumberModel(0, 0, Integer.MAX_VALUE, 1));
    private final JSpinner mMaxSpinner = new JSpinner(new SpinnerNumberModel(0, 0, Integer.MAX_VALUE, 1));

    public H4RandomCreatureStrengthPanel() {
        setLayout(new GridBagLayout());
        Util.addToGridBag(this, new JLabel("Minimum Strength:"), 0, 0, 1, 1, 0.0, 0.0,
                          GridBagConstraints.NONE, GridBagConstraints.WEST);
        Util.addToGridBag(this, mMinSpinner, 1, 0, 1, 1, 1.0, 0.0,
                          GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST);
        Util.addToGridBag(this, new JLabel("Maximum Strength:"), 0, 1, 1, 1, 0.0, 0.0,
                          GridBagConstraints.NONE, GridBagConstraints.WEST);
        Util.addToGridBag(this, mMaxSpinner, 1, 1, 1, 1, 1.0, 0.0,
                          GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST);
        // An empty label with both weights at 1.0 soaks up the spare space, so the two rows stay
        // at the top.
        Util.addToGridBag(this, new JLabel(), 0, 2, 2, 1, 1.0, 1.0,
                          GridBagConstraints.BOTH, GridBagConstraints.CENTER);
    }

    public void setRandomCreature(H4ObjectParser.H4RandomCreature creature) {
        // creature must not be null, since its getters are read right away; it is kept so saving
        // writes to the same object.
        mCreature = creature;
        mMinSpinner.setValue(creature.getMinStrength());
        mMaxSpinner.setValue(creature.getMaxStrength());
    }

    public void saveRandomCreatureProperties() {
        if (mCreature != null) {
            mCreature.setMinStrength(((Number)mMinSpinner.getValue()).intValue());
            mCreature.setMaxStrength(((Number)mMaxSpinner.getValue()).intValue());
        }
    }
}
