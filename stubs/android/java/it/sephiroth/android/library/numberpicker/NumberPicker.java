/*
 * Stand-in for sephiroth's number-sliding-picker NumberPicker (not served here): a row of
 * "-", the value and "+"; the buttons step the value by stepSize within minValue..maxValue and
 * tell the change listener (fromUser = true); setProgress clamps and tells it with false.
 */
package it.sephiroth.android.library.numberpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NumberPicker extends LinearLayout {

    /** Hears value changes; every method does nothing unless overridden. */
    public interface OnNumberPickerChangeListener {
        default void onProgressChanged(NumberPicker numberPicker, int progress, boolean fromUser) {}
        default void onStartTrackingTouch(NumberPicker numberPicker) {}
        default void onStopTrackingTouch(NumberPicker numberPicker) {}
    }

    private int minValue = 0;
    private int maxValue = 100;
    private int stepSize = 1;
    private int progress = 0;
    private OnNumberPickerChangeListener listener;
    private final TextView valueView;
    private final Button minus;
    private final Button plus;

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        minus = new Button(context);
        minus.setText("-");
        valueView = new TextView(context);
        valueView.setGravity(Gravity.CENTER);
        valueView.setMinEms(3);
        plus = new Button(context);
        plus.setText("+");
        addView(minus);
        addView(valueView);
        addView(plus);
        minus.setOnClickListener(v -> step(-stepSize));
        plus.setOnClickListener(v -> step(stepSize));
        valueView.setText(String.valueOf(progress));
    }

    private void step(int delta) {
        if (listener != null) listener.onStartTrackingTouch(this);
        update(progress + delta, true);
        if (listener != null) listener.onStopTrackingTouch(this);
    }

    private void update(int value, boolean fromUser) {
        int clamped = Math.max(minValue, Math.min(maxValue, value));
        if (clamped == progress) return;
        progress = clamped;
        valueView.setText(String.valueOf(progress));
        if (listener != null) listener.onProgressChanged(this, progress, fromUser);
    }

    public int getProgress() { return progress; }

    public void setProgress(int value) { update(value, false); }

    public int getMinValue() { return minValue; }

    public int getMaxValue() { return maxValue; }

    public int getStepSize() { return stepSize; }

    public void setNumberPickerChangeListener(OnNumberPickerChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        minus.setEnabled(enabled);
        plus.setEnabled(enabled);
    }
}
