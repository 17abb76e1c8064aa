/*
 * Shows a list of any objects as a NumberPicker column. setData turns each item into its
 * String.valueOf text and sets the value range to the item indexes, so a position is simply the
 * picker's integer value. The change listener maps a new value back to the item kept in data.
 */
package com.galvovex.houdaoshangang.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

/**
 * 滚轮选择器：一列文字上下滚动选择。指示线、渐隐和幕布只是样式，这里不画。
 */
public class WheelPicker extends NumberPicker {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    /**
     * Items last passed to setData, kept so the listener can turn a position back into an item;
     * null until setData runs.
     */
    private List<?> data;

    public WheelPicker(Context context) {
        super(context);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<?> data) {
        this.data = data;
        String[] values = new String[data.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.valueOf(data.get(i));
        }
        // The old texts are cleared before the range changes, so they are not read with indexes of
        // the new range, e.g. going from 3 items to 10 (max 9 against a 3-entry array).
        setDisplayedValues(null);
        setMinValue(0);
        // An empty list still gets the range 0..0 (max is never below 0), and no texts are set, so
        // the picker shows the number 0.
        setMaxValue(Math.max(0, values.length - 1));
        if (values.length > 0) {
            setDisplayedValues(values);
        }
    }

    public void setCyclic(boolean cyclic) {
        setWrapSelectorWheel(cyclic);
    }

    public void setIndicator(boolean indicator) {
    }

    public void setAtmospheric(boolean atmospheric) {
    }

    public void setCurtain(boolean curtain) {
    }

    /** NumberPicker 固定显示三项 */
    public void setVisibleItemCount(int count) {
    }

    public void setSelectedItemPosition(int position) {
        setValue(position);
    }

    public void setSelectedItemPosition(int position, boolean animated) {
        setValue(position);
    }

    public int getCurrentItemPosition() {
        return getValue();
    }

    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Before any setData, or for a position past the end, the item is null; the
                // position itself is passed as is.
                listener.onItemSelected(WheelPicker.this, data != null && newVal < data.size() ? data.get(newVal) : null, newVal);
            }
        });
    }
}
