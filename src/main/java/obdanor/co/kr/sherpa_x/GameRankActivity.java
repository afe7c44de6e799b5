package obdanor.co.kr.sherpa_x;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Locale;

/**
 * Game mode's Result. TrainingActivity starts it with no extras; the session's numbers are the
 * Globals it leaves: the name, the good compressions counted by the game, and the target count.
 */
public class GameRankActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_rank);

        ((Global) getApplication()).hideStatusBar(getWindow());

        ActivityStacks.getInstance().addActivity(this);

        int target = Global.guideLine.getCompCount();

        ((TextView) findViewById(R.id.tvRankName)).setText(Global.UserName);
        ((TextView) findViewById(R.id.tvRankGood)).setText(String.format(Locale.KOREA, "%d", Global.GoodCompCount));
        ((TextView) findViewById(R.id.tvRankTarget)).setText(String.format(Locale.KOREA, "%d", target));

        // 달성율: the same expression as the game screen's percentage
        float mfloat = ((float) Global.GoodCompCount / (float) target) * 100;
        ((TextView) findViewById(R.id.tvRankAchievement)).setText(String.format(Locale.KOREA, "%.1f %%", mfloat));

        Button btnBack = (Button) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
