/*
 * Fills the result screen from Globals and from the compression and respiration objects that the
 * training screen leaves behind. It adds nothing of its own beyond formatting. Global.compression
 * and Global.respiration must be set before this starts, since onCreate dereferences them
 * directly. The screen registers with ActivityStacks, and Back only finishes it.
 */
package obdanor.co.kr.sherpa_x;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Locale;

/**
 * Training mode's Result. TrainingActivity starts it with no extras after copying its compression
 * and respiration into Global.compression / Global.respiration and setting Global.AvrBpm.
 */
public class ResultActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        ((Global) getApplication()).hideStatusBar(getWindow());

        ActivityStacks.getInstance().addActivity(this);

        // Both are read once here; later changes to the Globals do not refresh the screen.
        CompressionData cd = Global.compression.getCompressionData();
        RespirationData rd = Global.respiration.getRespirationData();

        setText(R.id.tvResultName, Global.UserName);
        // Good, total and target counts in that order, for example 25 / 30 / 30.
        setText(R.id.tvResultComp, String.format(Locale.KOREA, "%d / %d / %d",
                Global.TrainingGoodCompCount, Global.TotalCompCount, Global.guideLine.getCompCount()));

        // 평균 압박 깊이 (mm, or inch as ScoreActivity shows it)
        if (Global.System_Unit == 0)
            setText(R.id.tvResultDepth, String.format(Locale.KOREA, "%d %s", cd.getAverageDepth(), getString(R.string.unit_init_mm)));
        else
            setText(R.id.tvResultDepth, String.format(Locale.KOREA, "%.2f %s", cd.getAverageDepth() * 0.03937, getString(R.string.unit_init_inch)));

        // AvrBpm is shown as stored; nothing here recomputes it.
        setText(R.id.tvResultRate, String.format(Locale.KOREA, "%d bpm", Global.AvrBpm));
        setText(R.id.tvResultIncomplete, String.format(Locale.KOREA, "%d", cd.getIncompleteRelease()));
        setText(R.id.tvResultCompAccuracy, String.format(Locale.KOREA, "%d %%", Global.compression.getAccuracy()));
        // %s prints whatever string form the hands-off total has.
        setText(R.id.tvResultHandsOff, String.format(Locale.KOREA, "%s", cd.getTotalHandsOffTime()));
        // One decimal, so 85.27 shows as 85.3 %.
        setText(R.id.tvResultCCF, String.format(Locale.KOREA, "%.1f %%", Global.CompCCF_Fraction));

        setText(R.id.tvResultBreaths, String.format(Locale.KOREA, "%d / %d", Global.GoodRespCount, Global.TotalRespCount));
        setText(R.id.tvResultVolume, String.format(Locale.KOREA, "%d ml", rd.getAverageVolume()));
        setText(R.id.tvResultRespAccuracy, String.format(Locale.KOREA, "%d %%", Global.respiration.getAccuracy()));

        setText(R.id.tvResultRunTime, Global.mStrRuntime);

        Button btnBack = (Button) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Assumes every id passed here is a TextView; the cast fails otherwise.
     */
    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }
}
