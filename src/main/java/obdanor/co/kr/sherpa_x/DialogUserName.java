package obdanor.co.kr.sherpa_x;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Dialog that returns the typed user name as "USER_NAME" with RESULT_OK. Training, game and both
 * evaluation screens start it with request 6 and no extras. Cancel just closes.
 */
public class DialogUserName extends Activity {

    private EditText editText = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_username);

        editText = (EditText) findViewById(R.id.editText);
        // 이름 길이 제한
        editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(Global.MAX_LENGTH_USER_NAME) });

        Button btnOk = (Button) findViewById(R.id.btnOk);
        btnOk.setOnClickListener(onClickListener);

        Button btnCancel = (Button) findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(onClickListener);
    }

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.btnOk:
                    // An empty name keeps the dialog open, as in DialogGroupName.
                    if (editText.getText().toString().trim().isEmpty()) {
                        CustomToast customToast = new CustomToast(DialogUserName.this);
                        customToast.show(getString(R.string.user_name_empty), 18f, new int[] {0, 0}, Toast.LENGTH_SHORT);
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra(Global.USER_NAME, editText.getText().toString().trim());
                    setResult(RESULT_OK, intent);

                    break;
            }
            // Cancel finishes without setResult, so the caller gets RESULT_CANCELED.
            finish();
        }
    };
}
