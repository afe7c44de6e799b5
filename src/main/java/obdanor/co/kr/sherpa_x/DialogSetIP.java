/*
 * Shows the current Global.IPAddr for editing and hands back the edited text. Both buttons share
 * one listener that switches on the clicked view's id. Only OK sets a result. Checking the address
 * is left to the caller.
 */
package obdanor.co.kr.sherpa_x;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * Dialog that returns the typed server address under "IP_ADDR". The caller checks it.
 */
public class DialogSetIP extends Activity {

    /**
     * Read by the listener at click time, so it holds whatever the user typed last.
     */
    EditText editIPAddr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_setip);

        editIPAddr = (EditText) findViewById(R.id.editIPAddr);
        // Prefilled, so pressing OK without edits returns the current address, trimmed.
        editIPAddr.setText(Global.IPAddr);

        Button btnOk = (Button) findViewById(R.id.btnOk);
        btnOk.setOnClickListener(onClickListener);

        Button btnCancel = (Button) findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(onClickListener);
    }

    /**
     * One listener for both buttons; any id other than btnOk only finishes.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnOk:
                    Intent intent = new Intent();
                    // Trimmed, so surrounding spaces are dropped; empty input comes back as an
                    // empty string.
                    intent.putExtra(Global.IP_ADDR, editIPAddr.getText().toString().trim());
                    setResult(RESULT_OK, intent);
                    break;
            }
            // Cancel finishes without setResult, so the caller gets RESULT_CANCELED.
            finish();
        }
    };
}
