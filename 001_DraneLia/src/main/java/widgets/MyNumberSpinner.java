package widgets;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeListener;

/**
 * Spinner over a SpinnerNumberModel that keeps its own min, max and step, clamps or wraps values,
 * and can change values without notifying the listeners recorded in mListenerList.
 */
public class MyNumberSpinner<T extends Number> extends JSpinner
{
    private final String className = getClass().getName();

    private final List<ChangeListener> mListenerList = new ArrayList<>();

    private T mMinValue = null;

    private T mMaxValue = null;

    private T mStepSize = null;

    private boolean mWheelEnabled = true;

    private boolean mWrapEnabled = false;

    public MyNumberSpinner()
    {
        initComponents();
        this.mStepSize = (T) ((SpinnerNumberModel)getModel()).getStepSize();
    }  


    @Override
    public void addChangeListener(final ChangeListener listener)
    {
        // Listeners added while the JSpinner constructor runs arrive before this field is
        // initialized, hence the null check. Editors are never recorded, so they stay attached
        // during the silent setters and the display still follows the value.
        if (this.mListenerList != null)
        {
            if (!(listener instanceof JSpinner.NumberEditor))
            {
                this.mListenerList.add(listener);
            }
        }

        super.addChangeListener(listener);
    }


    @Override
    public void removeChangeListener(final ChangeListener listener)
    {
        if (this.mListenerList.contains(listener))
        {
            this.mListenerList.remove(listener);
        }

        super.removeChangeListener(listener);
    } 


    /**
     * Turn on/off the ability to change values using the mouse wheel.
     */
    public void setWheelEnabled(final boolean enabled)
    {
        mWheelEnabled = enabled;
    }

    /**
     * Turn on/off wrapping of values ie minimum - 1 = maximum
     */
    public void setWrapEnabled(final boolean enabled)
    {
        // Wrapping needs both bounds; otherwise the request is reported and ignored.
        if ((mMaxValue == null) || (mMinValue == null))
        {
            System.err.println(this.className + "::setWrapEnabled. The minimum and maximum values must be set to use this feature.");
        }
        else
        {
            if (mWrapEnabled != enabled)
            {
                mWrapEnabled = enabled;
                final SpinnerNumberModel mdl = (SpinnerNumberModel)getModel();
                if (mWrapEnabled)
                {
                    // The model bounds are widened by one step so the arrows can move one step
                    // past an end; setValue then folds that value round. Example: min 0, max 10,
                    // step 1 gives model bounds -1 to 11.
                    mdl.setMinimum(toValueType(mMinValue.doubleValue() - mdl.getStepSize().doubleValue()));
                    mdl.setMaximum(toValueType(mMaxValue.doubleValue() + mdl.getStepSize().doubleValue()));
                }
                else
                {
                    mdl.setMinimum(toValueType(mMinValue.doubleValue()));
                    mdl.setMaximum(toValueType(mMaxValue.doubleValue()));
                }
            }
        }
    }


    @Override
    public void setModel(final SpinnerModel mdl)
    {
        if (mdl instanceof SpinnerNumberModel)
        {
            final SpinnerNumberModel spinMdl = (SpinnerNumberModel)mdl;
            // The model's bounds and step are recorded for the other setters. A null bound means
            // no limit on that side.
            this.mMaxValue = (T) spinMdl.getMaximum();
            this.mMinValue = (T) spinMdl.getMinimum();
            this.mStepSize = (T) spinMdl.getStepSize();
        }
        super.setModel(mdl);
    }


    public final void setMinValue(final T minValue)
    {
        this.mMinValue = minValue;
        final SpinnerNumberModel mdl = (SpinnerNumberModel)getModel();

        // Check if current value of spinner (as set by the user) is less than the new minimum value
        final T currentValue = (T) mdl.getValue();
        // mdl.setValue below goes straight to the model, skipping this class's clamp and wrap
        // rules, and notifies all listeners.
        mdl.setMinimum(modelBound(minValue, -1));

        if (currentValue.doubleValue() < minValue.doubleValue())
        {
            // Set value to new minimum 
            mdl.setValue(minValue);
        }
    }

    /**
     * Will set the minimum value without calling the listeners
     * @param minValue the new minimum value
     */
    public final void setMinValueWithoutListener(final T minValue)
    {
        // Remove all listeners
        for (int i = 0; i < this.mListenerList.size(); i++)
        {
            // Only recorded listeners are detached; they are re-added after the change.
            super.removeChangeListener(this.mListenerList.get(i));
        }

        this.mMinValue = minValue;
        final SpinnerNumberModel mdl = (SpinnerNumberModel)getModel();

        // Check if current value of spinner (as set by the user) is less than the new minimum value
        final T currentValue = (T) mdl.getValue();
        mdl.setMinimum(modelBound(minValue, -1));

        // this.setValue applies the clamp or wrap rules here, unlike setMinValue.
        if (currentValue.doubleValue() < minValue.doubleValue())
        {
            // Set value to new minimum 
            this.setValue(minValue);
        }

        // Re add the listeners
        for (int i = 0; i < this.mListenerList.size(); i++)
        {
            super.addChangeListener(this.mListenerList.get(i));
        }
    }



    public final void setMaxValue(final T maxValue)
    {
        this.mMaxValue = maxValue;
        final SpinnerNumberModel mdl = (SpinnerNumberModel)getModel();

        // Check if current value of spinner (as set by the user) is greater than the new maximum value
        final T currentValue = (T) mdl.getValue();
        mdl.setMaximum(modelBound(maxValue, 1));

        if (currentValue.doubleValue() > maxValue.doubleValue())
        {
            // Set value to new maximum 
            mdl.setValue(maxValue);
        }
    }

    public final void setMaxValueWithoutListener(final T maxValue)
    {
        // Remove all listeners
        for (int i = 0; i < this.mListenerList.size(); i++)
        {
            super.removeChangeListener(this.mListenerList.get(i));
        }

        this.mMaxValue = maxValue;
        final SpinnerNumberModel mdl = (SpinnerNumberModel)getModel();

        // Check if current value of spinner (as set by the user) is greater than the new maximum value
        final T currentValue = (T) mdl.getValue();
        mdl.setMaximum(modelBound(maxValue, 1));

        if (currentValue.doubleValue() > maxValue.doubleValue())
        {
            // Set value to new maximum 
            this.setValue(maxValue);
        }


        // ReAdd all listeners
        for (int i = 0; i < this.mListenerList.size(); i++)
        {
            super.addChangeListener(this.mListenerList.get(i));
        }
    }


    public final void setStepSize(final T stepSize)
    {
        final SpinnerNumberModel mdl = (SpinnerNumberModel)getModel();

        this.mStepSize = stepSize;
        mdl.setStepSize(stepSize);

        if (this.mWrapEnabled)
        {
            // The wrap margin ends up equal to the new step. Example: min 0, max 10, step 2 gives
            // model bounds -2 to 12.
            mdl.setMinimum(toValueType(this.mMinValue.doubleValue()));
            mdl.setMaximum(toValueType(this.mMaxValue.doubleValue()));
            mdl.setMinimum(toValueType(this.mMinValue.doubleValue() - stepSize.doubleValue()));
            mdl.setMaximum(toValueType(this.mMaxValue.doubleValue() + stepSize.doubleValue()));
        }
    }


    /**
     * Utility function to set values without listeners notified.
     */
    public void setValueWithoutListener(final Object newValue)
    {
        // Remove all listeners
        for (int i = 0; i < this.mListenerList.size(); i++)
        {
            super.removeChangeListener(this.mListenerList.get(i));
        }

        this.setValue(newValue);

        // ReAdd all listeners
        for (int i = 0; i < this.mListenerList.size(); i++)
        {
            super.addChangeListener(this.mListenerList.get(i));
        }
    }


    @Override
    public void setValue(final Object newValue)
    {
        // newValue must be a Number. A null value throws as soon as a bound or wrapping is in use.
        T val = (T)newValue;

        if (this.mWrapEnabled)
        {
            if ((this.mMaxValue == null) || (this.mMinValue == null))
            {
                System.err.println(this.className + "::setValue. The max and min values must be set to use the wrap feature.");
            }
            else
            {
                double d = val.doubleValue();
                final double diff = this.mMaxValue.doubleValue() - this.mMinValue.doubleValue() + ((SpinnerNumberModel)getModel()).getStepSize().doubleValue();

                // Folds by the span max - min plus one step. Example with min 0, max 10, step 1: 11
                // becomes 0, -1 becomes 10, and 10 itself stays. The result keeps the value's class.
                if (val.doubleValue() > this.mMaxValue.doubleValue())
                {
                    d = val.doubleValue() - diff;
                }
                else
                {
                    if (val.doubleValue() < this.mMinValue.doubleValue())
                    {
                        d = val.doubleValue() + diff;
                    }
                }

                super.setValue(toValueType(d));
            }
        }
        else
        {
            // Without wrapping, an out-of-range value is dropped silently: the value stays as it
            // was and no listener is told.
            if ((this.mMinValue != null) && (this.mMaxValue != null))
            {
                if ((val.doubleValue() >= this.mMinValue.doubleValue()) && (val.doubleValue() <= this.mMaxValue.doubleValue()))
                {
                    super.setValue(val);
                }
            }
            else if (this.mMinValue != null)
            {
                if (val.doubleValue() >= this.mMinValue.doubleValue())
                {
                    super.setValue(val);
                }
            }
            else if (this.mMaxValue != null)
            {
                if (val.doubleValue() <= this.mMaxValue.doubleValue())
                {
                    super.setValue(val);
                }
            }
            else
            {
                super.setValue(val);
            }
        }
    }


    @Override
    public T getValue()
    {
        // The object keeps the class of the model's value; the wheel and wrap paths convert their
        // double results to it.
        return (T) super.getValue();
    }


    public T getMinValue()
    {
        return this.mMinValue;
    }


    public T getMaxValue()
    {
        return this.mMaxValue;
    }


    public T getStepSize()
    {
        return this.mStepSize;
    }


    /**
     * The model's bound for a minimum (side -1) or maximum (side 1). While wrapping, it lies one
     * step beyond, so the arrows can step past the end and setValue folds the value round.
     */
    private Comparable<?> modelBound(final T bound, final int side)
    {
        final double step = ((SpinnerNumberModel)getModel()).getStepSize().doubleValue();
        return this.mWrapEnabled ? toValueType(bound.doubleValue() + side * step) : (Comparable<?>)bound;
    }


    private Comparable<?> toValueType(final double d)
    {
        final Object current = getModel().getValue();
        if (current instanceof Integer)
        {
            return Integer.valueOf((int) Math.round(d));
        }
        if (current instanceof Long)
        {
            return Long.valueOf(Math.round(d));
        }
        if (current instanceof Short)
        {
            return Short.valueOf((short) Math.round(d));
        }
        if (current instanceof Byte)
        {
            return Byte.valueOf((byte) Math.round(d));
        }
        if (current instanceof Float)
        {
            return Float.valueOf((float) d);
        }
        return Double.valueOf(d);
    }


    private void initComponents()
    {

        addMouseWheelListener(new MouseWheelListener() {

            @Override
            public void mouseWheelMoved(final MouseWheelEvent evt)
            {
                formMouseWheelMoved(evt);
            }
        });
    }


    private void formMouseWheelMoved(final MouseWheelEvent evt)
    {
        if (this.isEnabled())
        {
            if (this.mWheelEnabled)
            {
                final int numRotations = evt.getWheelRotation();
                final T value = this.getValue();

                // Set the new value to be the current value -/+ the number of steps rotated multiplied by the step size
                final double newValue = value.doubleValue() - (numRotations * this.mStepSize.doubleValue());
                this.setValue(toValueType(newValue));
            }
        }
    }
}
