package obdanor.co.kr.sherpa_x;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Body shared by CustomNumberPicker and CustomNumberPicker_Inch: a "-" button, the value and a
 * "+" button. A press moves the value by one step and is refused when the result would leave
 * [min, max]; only a press calls the listener. Setting the value or the range never moves the
 * value, so a stored value is shown as it is.
 */
abstract class CustomNumberPickerBase extends LinearLayout {

    protected float value, min, max, step = 1;
    protected Integer index;
    private final TextView tvValue;

    CustomNumberPickerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        inflate(context, R.layout.layout_custom_number_picker, this);
        tvValue = (TextView) findViewById(R.id.tvPickerValue);

        findViewById(R.id.btnPickerDown).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stepBy(-1);
            }
        });
        findViewById(R.id.btnPickerUp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stepBy(1);
            }
        });
        show(0);
    }

    private void stepBy(int sign) {
        float next = round(value + sign * step);
        // 0.001 of slack, so a float step such as 0.01 still reaches the bound it aims at.
        if (next < min - 0.001f || next > max + 0.001f) {
            return;
        }
        show(next);
        changedByUser(next);
    }

    void show(float v) {
        value = v;
        tvValue.setText(format(v));
    }

    abstract float round(float v);

    abstract String format(float v);

    abstract void changedByUser(float v);

    public void setIndex(int index) {
        this.index = index;
    }

    public void setMin(float min) {
        this.min = min;
    }

    public void setMax(float max) {
        this.max = max;
    }

    public float getValue() {
        return value;
    }
}
