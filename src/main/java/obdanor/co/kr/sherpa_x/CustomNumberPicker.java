package obdanor.co.kr.sherpa_x;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Whole-number picker (settings guideline pages, number of Bluetooth devices).
 */
public class CustomNumberPicker extends CustomNumberPickerBase {

    /**
     * Called after each press that changed the value. index is the one given to setIndex.
     */
    public interface OnValueChangedListener {
        void onValueChanged(float value, Integer index);
    }

    private OnValueChangedListener listener;

    public CustomNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getStep() {
        return (int) step;
    }

    public void setValue(int value) {
        show(value);
    }

    public void setValueChangedListener(OnValueChangedListener listener) {
        this.listener = listener;
    }

    @Override
    float round(float v) {
        return Math.round(v);
    }

    @Override
    String format(float v) {
        return String.valueOf((int) v);
    }

    @Override
    void changedByUser(float v) {
        if (listener != null) {
            listener.onValueChanged(v, index);
        }
    }
}
