package obdanor.co.kr.sherpa_x;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Asks the question given in the "MESSAGE" extra. Yes returns Global.YES, No returns Global.NO
 * (and Back RESULT_CANCELED). Its theme is a dialog, so the caller is only paused under it: the
 * caller's onStart does not run again before its onActivityResult.
 */
public class DialogQuestion extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_question);

        ((TextView) findViewById(R.id.tvQuestion)).setText(getIntent().getStringExtra("MESSAGE"));

        findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Global.YES);
                finish();
            }
        });
        findViewById(R.id.btnNo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Global.NO);
                finish();
            }
        });
    }
}
