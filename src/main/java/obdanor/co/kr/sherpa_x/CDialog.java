package obdanor.co.kr.sherpa_x;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

/**
 * Modal loading indicator. The timers call showLoading on every tick, so a second call while it
 * shows does nothing; hideLoading is safe when nothing shows.
 */
public class CDialog {

    private static Dialog mLoadingDialog = null;

    public static void showLoading(Activity activity) {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) return;
        mLoadingDialog = new Dialog(activity);
        mLoadingDialog.setContentView(new ProgressBar(activity));
        mLoadingDialog.setCancelable(false);
        if (mLoadingDialog.getWindow() != null) {
            mLoadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        mLoadingDialog.show();
    }

    public static void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
    }
}
