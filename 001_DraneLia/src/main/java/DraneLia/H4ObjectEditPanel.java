/*
 * Edits a map object through a working copy, and the original object changes in one step.
 * setObject loads the widgets from the object and makes the copy, and OK runs saveObjectProperties
 * before firing "close". Saving writes the widget values into the copy, turns the copy into bytes
 * with getBytes and has the original read those bytes back through copyFrom. Objects that are not
 * H4NamedObject get only the position rows enabled. setObject must run before OK; until it does,
 * saving does nothing.
 */
package DraneLia;

import Interfaces.H4ObjectParser;

import Utility.Util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

/**
 * Edits what any map object lets a user set: its row, column and level, and for a named object its
 * name and major, minor and sub type. Edits go to a working copy that OK copies into the map's
 * object; Cancel leaves the object unchanged. Both fire "close".
 */
public class H4ObjectEditPanel extends H4BasePanel {
    private H4ObjectParser.H4Object      mObject = null;
    /**
     * Made by createCopy in setObject; it collects the edits, so mObject is touched only by the
     * final copyFrom.
     */
    private H4ObjectParser.H4Object      mTempObject = null;

    private final JSpinner   mRowSpinner = new JSpinner(new SpinnerNumberModel(0, 0, Integer.MAX_VALUE, 1));
    private final JSpinner   mColSpinner = new JSpinner(new SpinnerNumberModel(0, 0, Integer.MAX_VALUE, 1));
    private final JSpinner   mLevelSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 1, 1));
    private final JTextField mNameField = new JTextField(25);
    private final JTextField[] mTypeFields = { new JTextField(20), new JTextField(20), new JTextField(20) };
    private final JSpinner[] mTypeValueSpinners = new JSpinner[3];

    public H4ObjectEditPanel() {
        setLayout(new GridBagLayout());
        // Rows 0 to 3 take row, column, level and name; the type rows follow at 4 to 6 and the
        // buttons at row 7.
        String[] labels = { "Row:", "Column:", "Level:", "Name:" };
        java.awt.Component[] fields = { mRowSpinner, mColSpinner, mLevelSpinner, mNameField };
        for (int i = 0; i < labels.length; i++) {
            addRow(i, labels[i], fields[i], null);
        }
        String[] typeLabels = { "Major Type:", "Minor Type:", "Sub Type:" };
        for (int i = 0; i < typeLabels.length; i++) {
            // Bounds of Short.MIN_VALUE and Short.MAX_VALUE let shortValue in saveObjectProperties
            // narrow the value without wrapping.
            mTypeValueSpinners[i] = new JSpinner(new SpinnerNumberModel(0, Short.MIN_VALUE, Short.MAX_VALUE, 1));
            addRow(4 + i, typeLabels[i], mTypeValueSpinners[i], mTypeFields[i]);
        }
        JButton okButton = new JButton("OK");
        JButton cancelButton = new JButton("Cancel");
        Util.addToGridBag(this, okButton, 1, 7, 1, 1, 0.0, 0.0, GridBagConstraints.NONE, GridBagConstraints.EAST);
        Util.addToGridBag(this, cancelButton, 2, 7, 1, 1, 0.0, 0.0, GridBagConstraints.NONE, GridBagConstraints.WEST);
        okButton.addActionListener(e -> {
            saveObjectProperties();
            ps.firePropertyChange("close", null, null);
        });
        cancelButton.addActionListener(e -> ps.firePropertyChange("close", null, null));
    }

    /**
     * Without an extra component the field spans both right-hand columns. The type rows pass one,
     * so their value spinner and type text field split those columns.
     */
    private void addRow(int y, String label, java.awt.Component field, java.awt.Component extra) {
        Util.addToGridBag(this, new JLabel(label), 0, y, 1, 1, 0.0, 0.0, GridBagConstraints.NONE, GridBagConstraints.WEST);
        Util.addToGridBag(this, field, 1, y, extra == null ? 2 : 1, 1, 1.0, 0.0,
                          GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST);
        if (extra != null) {
            Util.addToGridBag(this, extra, 2, y, 1, 1, 1.0, 0.0, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST);
        }
    }

    /**
     * obj is the map's own object; libraries, the object libraries loaded from data/objects, is not
     * read.
     */
    public void setObject(H4ObjectParser.H4Object obj, Map<String, H4ObjectParser> libraries) {
        mObject = obj;
        mTempObject = obj.createCopy();
        // The x part of getRowAndCol feeds the Row spinner and the y part the Column spinner;
        // saving writes them back through setRow and setColumn.
        mRowSpinner.setValue(obj.getRowAndCol().x);
        mColSpinner.setValue(obj.getRowAndCol().y);
        mLevelSpinner.setValue(obj.getLevel());

        // The name and type widgets are disabled, not hidden, for objects that are not
        // H4NamedObject, and only named objects get them filled.
        boolean named = obj instanceof H4ObjectParser.H4NamedObject;
        mNameField.setEnabled(named);
        for (int i = 0; i < 3; i++) {
            mTypeFields[i].setEnabled(named);
            mTypeValueSpinners[i].setEnabled(named);
        }
        if (named) {
            showNamedFields((H4ObjectParser.H4NamedObject)obj);
        }
    }

    private void showNamedFields(H4ObjectParser.H4NamedObject named) {
        mNameField.setText(named.getObjectName());
        mTypeFields[0].setText(named.getMajorType());
        mTypeFields[1].setText(named.getMinorType());
        mTypeFields[2].setText(named.getSubType());
        // The model's short values are widened to int, so each spinner keeps holding an Integer
        // like its SpinnerNumberModel.
        mTypeValueSpinners[0].setValue((int)named.getMajorTypeValue());
        mTypeValueSpinners[1].setValue((int)named.getMinorTypeValue());
        mTypeValueSpinners[2].setValue((int)named.getSubTypeValue());
    }

    private void saveObjectProperties() {
        if (mObject == null) {
            return;
        }
        mTempObject.setRow(((Number)mRowSpinner.getValue()).intValue());
        mTempObject.setColumn(((Number)mColSpinner.getValue()).intValue());
        mTempObject.setLevel(((Number)mLevelSpinner.getValue()).intValue());
        if (mTempObject instanceof H4ObjectParser.H4NamedObject) {
            H4ObjectParser.H4NamedObject named = (H4ObjectParser.H4NamedObject)mTempObject;
            named.setObjectName(mNameField.getText());
            named.setMajorType(mTypeFields[0].getText());
            named.setMinorType(mTypeFields[1].getText());
            named.setSubType(mTypeFields[2].getText());
            named.setMajorTypeValue(((Number)mTypeValueSpinners[0].getValue()).shortValue());
            named.setMinorTypeValue(((Number)mTypeValueSpinners[1].getValue()).shortValue());
            named.setSubTypeValue(((Number)mTypeValueSpinners[2].getValue()).shortValue());
        }
        // The edited copy's bytes become the source that the original object reads from.
        ByteBuffer buffer = ByteBuffer.wrap(mTempObject.getBytes());
        // ByteBuffer.wrap starts in big-endian order, so the order is switched to little-endian
        // before copyFrom reads anything.
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        mObject.copyFrom(buffer);
    }
}
