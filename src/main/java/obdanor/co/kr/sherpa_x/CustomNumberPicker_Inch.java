package obdanor.co.kr.sherpa_x;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Locale;

/**
 * Picker for values with two decimals (inch depths, seconds), stepped by 0.1 or 0.01.
 */
public class CustomNumberPicker_Inch extends CustomNumberPickerBase {

    /**
     * Called after each press that changed the value. index is the one given to setIndex.
     */
    public interface OnValueChangedListener {
        void onValueChanged(float value, Integer index);
    }

    private OnValueChangedListener listener;

    public CustomNumberPicker_Inch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStep(float step) {
        this.step = step;
    }

    public float getStep() {
        return step;
    }

    public void setValueInch(float value) {
        show(value);
    }

    public void setValueChangedListener(OnValueChangedListener listener) {
        this.listener = listener;
    }

    @Override
    float round(float v) {
        return Math.round(v * 100) / 100f;
    }

    @Override
    String format(float v) {
        return String.format(Locale.US, "%.2f", v);
    }

    @Override
    void changedByUser(float v) {
        if (listener != null) {
            listener.onValueChanged(v, index);
        }
    }
}
