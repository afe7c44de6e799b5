/*
 * Shows five metronome choices and, on OK, returns the selected one as a code string under
 * METRONOME_SELECT. The cancel button only finishes, so the caller gets RESULT_CANCELED, and both
 * buttons close the dialog through the same listener.
 */
package obdanor.co.kr.sherpa_x;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class DialogMetronomeSetting extends Activity{

    RadioGroup metronomeGroup;
    RadioButton RadBtnMetronome100bpm;
    RadioButton RadBtnMetronome110bpm;
    RadioButton RadBtnMetronome120bpm;
    RadioButton RadBtnMetronome_GOOD;
    RadioButton RadBtnMetronome_OFF;

    /**
     * Result code, empty until OK maps a checked button to a value from "1" to "5".
     */
    String mStrMetronome = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_metronome_select);

        metronomeGroup = (RadioGroup)findViewById(R.id.metronomeGroup);

        RadBtnMetronome100bpm = (RadioButton)findViewById(R.id.RadBtnMetronome100bpm);
        RadBtnMetronome110bpm = (RadioButton)findViewById(R.id.RadBtnMetronome110bpm);
        RadBtnMetronome120bpm = (RadioButton)findViewById(R.id.RadBtnMetronome120bpm);
        RadBtnMetronome_GOOD = (RadioButton)findViewById(R.id.RadBtnMetronome_GOOD);
        RadBtnMetronome_OFF = (RadioButton)findViewById(R.id.RadBtnMetronome_OFF);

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

                    // The checks run in the order 100, 110, 120 bpm, GOOD, OFF, each overwriting
                    // the code, so if several were checked the last one wins; with none checked
                    // the extra is the empty string.
                    if(RadBtnMetronome100bpm.isChecked()) {
                        mStrMetronome ="1";
                    }

                    if(RadBtnMetronome110bpm.isChecked()) {
                        mStrMetronome ="2";
                    }

                    if(RadBtnMetronome120bpm.isChecked()) {
                        mStrMetronome ="3";
                    }

                    if(RadBtnMetronome_GOOD.isChecked()) {
                        mStrMetronome ="4";
                    }

                    if(RadBtnMetronome_OFF.isChecked()) {
                        mStrMetronome ="5";
                    }

                    Intent intent = new Intent();
                    intent.putExtra("METRONOME_SELECT", mStrMetronome);
                    setResult(RESULT_OK, intent);

                    break;

            }
            // Runs for both buttons; only the OK path has set a result before it.
            finish();
        }
    };
}
