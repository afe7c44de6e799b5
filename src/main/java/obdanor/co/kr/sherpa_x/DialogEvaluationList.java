/*
 * Lets the user pick one of seven evaluation criteria on a NumberPicker that shows text labels,
 * and returns the matching key to the calling activity. Scrolling maps the label to a key and
 * keeps it in temp. Pressing OK puts temp in the "EVALUATION_NAME" extra with RESULT_OK, and any
 * click then closes the screen.
 */
package obdanor.co.kr.sherpa_x;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class DialogEvaluationList extends Activity {
	NumberPicker npEvaluationList;
	ListView listEvaluationList;
	ListAdapter adapter;
	
	List<String> arrEvaluationList = new ArrayList<String>();
	/**
	 * The picker value is an index into this array, so the order fixes which key each position
	 * returns.
	 */
	String[] strEvaluationList = {"SCORE", "DEPTH", "SPEED", "POSITION", "RELAXATION", "VOLUME", "TIME"};
	
	/**
	 * Holds the key for index 0, because the change listener only fires on a scroll, and pressing
	 * OK without scrolling must still return a key.
	 */
	String temp = "score";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_dialog_evaluation_list);

		npEvaluationList = findViewById(R.id.npEvaluationList);
		NumberPicker.OnValueChangeListener valueChangeListener = new NumberPicker.OnValueChangeListener(){
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal){
				// For example, newVal 4 gives "RELAXATION", which maps to "atony". DEPTH and
				// RELAXATION are the labels whose keys differ from their lowercase names.
				temp = strEvaluationList[newVal];
				
				if(temp.equals("SCORE"))			temp = "score";
				else if(temp.equals("DEPTH"))		temp = "avr_depth";
				else if(temp.equals("SPEED"))		temp = "speed";
				else if(temp.equals("POSITION"))	temp = "position";
				else if(temp.equals("RELAXATION"))	temp = "atony";
				else if(temp.equals("VOLUME"))		temp = "volume";
				else if(temp.equals("TIME"))		temp = "time";
			}
		};
		
		npEvaluationList.setOnValueChangedListener(valueChangeListener);
		npEvaluationList.setMinValue(0);
		// Seven labels give a range of 0 to 6, so the displayed-values array exactly covers the
		// range.
		npEvaluationList.setMaxValue(strEvaluationList.length-1);
		npEvaluationList.setDisplayedValues(strEvaluationList);
		
		
		Button btnOk = findViewById(R.id.btnOk);
		btnOk.setOnClickListener(onClickListener);

		Button btnCancel = findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(onClickListener);
		
	}	
	
	private final View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only OK sets a result. Cancel falls through to finish() with none, so the caller
			// sees RESULT_CANCELED.
			switch (v.getId()){
				case R.id.btnOk:
					Intent intent = new Intent();

					intent.putExtra("EVALUATION_NAME", temp);
					setResult(Activity.RESULT_OK, intent);
			}
			finish();
		}
	};
	
	
}
