package obdanor.co.kr.sherpa_x;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toast that shows its text at the given size (sp) and offset. The gravity set before show()
 * stays; show() sets only the offset.
 */
public class CustomToast extends Toast {

    private final Context mContext;

    public CustomToast(Context context) {
        super(context);
        mContext = context;
    }

    public void show(String text, float textSize, int[] offsetXY, int duration) {
        TextView tvMessage = new TextView(mContext);
        tvMessage.setText(text);
        tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        tvMessage.setTextColor(Color.WHITE);
        tvMessage.setBackgroundColor(0xCC333333);
        tvMessage.setPadding(24, 12, 24, 12);
        setView(tvMessage);
        setGravity(getGravity(), offsetXY[0], offsetXY[1]);
        setDuration(duration);
        show();
    }
}
