package obdanor.co.kr.sherpa_x;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Game mode's Result. TrainingActivity starts it with no extras; the session's numbers are the
 * Globals it leaves: the name, the good compressions counted by the game, and the target count.
 * Below them it ranks the finished games kept on the device, this one among them.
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

        // 순위: the games TrainingActivity.StopEvent kept, most good compressions first
        List<String[]> games = new ArrayList<>();
        for (String line : getSharedPreferences("SEEM2_GAME_RANK", Activity.MODE_PRIVATE).getString("GAME_RANK", "").split("\n")) {
            if (!line.isEmpty()) games.add(line.split("\t"));
        }
        Collections.sort(games, new Comparator<String[]>() {
            @Override
            public int compare(String[] a, String[] b) {
                return Integer.parseInt(b[1]) - Integer.parseInt(a[1]);
            }
        });
        StringBuilder rank = new StringBuilder();
        for (int i = 0; i < games.size(); i++) {
            int good = Integer.parseInt(games.get(i)[1]), count = Integer.parseInt(games.get(i)[2]);
            rank.append(String.format(Locale.KOREA, "%s%d. %s  %d / %d  %.1f %%", i > 0 ? "\n" : "", i + 1,
                    games.get(i)[0], good, count, ((float) good / (float) count) * 100));
        }
        ((TextView) findViewById(R.id.tvRankList)).setText(rank);

        Button btnBack = (Button) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
