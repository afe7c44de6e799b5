/*
 * Runs a two-state machine over the volume stream, one sample per update. A breath opens on the
 * first sample at or above the valid line and closes on the first sample below it. While it is
 * open, the peak and its sample index are tracked. Closing the breath fixes its time and velocity,
 * grades it through RespirationData and appends a MaxPoint. realData then copies the current
 * figures into the inherited value and average arrays.
 */
package obdanor.co.kr.sherpa_x;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Training-mode counterpart of Respiration2: counts breaths, peak volume and breath time from
 * each frame, shows each ended breath's volume on the training screen, and sets Global.UserMotion
 * to false while a breath is shown.
 */
class Respiration extends Resuscitation {
    /**
     * 0 between breaths, 1 while a breath is above the line.
     */
    private int flag;
    /**
     * Sample index where the current breath began.
     */
    private int beginTime;
    /**
     * Sample index of the current breath's peak.
     */
    private int endTime;
    /**
     * Counts updates spent between breaths.
     */
    private int delay;

    private final ArrayList<Byte> volumeList = new ArrayList<>();
    private final ArrayList<MaxPoint> maxVolumeList = new ArrayList<>();

    private final RespirationData respirationData = new RespirationData();

    public RespirationData getRespirationData() {
        return respirationData;
    }

    /**
     * value[0] is the volume byte (x10 ml). As in Respiration2, any exception ends processing of
     * this frame.
     */
    @Override
    public void update(final byte[] value, final TrainingActivity.TimeInfo ti, final String[] mode, final TrainingActivity theMain) {
        try {
            volumeList.add(value[0]);

            if (value[0]*10 >= guideLine.getRespValidLine()) {
                // The count rises as soon as a breath opens, so it includes a breath still in
                // progress.
                if (flag == 0) {
                    respirationData.setCount(respirationData.getCount() + 1);
                    endTime = 0;
                    respirationData.setVolume(0);
                    respirationData.setTime(0);
                    respirationData.setVelocity(0);
                    delay = 0;
                    flag = 1;
                }

                // Compared in ml, as the byte times ten; on a tie, the later sample becomes
                // endTime.
                if (respirationData.getVolume() <= value[0]*10) {
                    respirationData.setVolume(value[0]*10);
                    endTime = volumeList.size() - 1;
                }
                // Recomputed on every sample above the line, so the shown time grows while the
                // breath lasts: beginTime 20 and endTime 26 give 300.
                respirationData.setTime((endTime - beginTime) * 50);
            }
            else if (flag == 1) {
                // The first sample below the line closes the breath, using the endTime fixed by
                // its peak.
                respirationData.setTime((endTime - beginTime) * 50);
                respirationData.setVolTable(respirationData.getVolume(), guideLine);
                if (respirationData.getTime() != 0) {
                    // Integer division: volume 600 over time 300 gives 2000.
                    respirationData.setVelocity(respirationData.getVolume()*1000 / respirationData.getTime());
                }
                else {
                    respirationData.setVelocity(0);
                }
                respirationData.setVelTable(respirationData.getVelocity(), guideLine);
                respirationData.setAccurateCount(guideLine);
                theMain.graph_mode.tvRespVolume.setText(String.format(Locale.KOREA, "%d ml", respirationData.getVolume()));
                // Volume 600 stores (1000 - 600) / 10 = 40; the boolean setTimeTable returns
                // becomes the ok flag.
                maxVolumeList.add(new MaxPoint(endTime, (1000 - respirationData.getVolume()) / 10, -1, respirationData.getTime(), respirationData.setTimeTable(respirationData.getTime(), guideLine)));
                // The next sample's index, so a following breath starts where it crosses the line.
                beginTime = volumeList.size();
                flag = 0;
            }
            else {
                // Below the line with no open breath, the start keeps moving forward with each
                // sample.
                beginTime = volumeList.size();
            }

            if (flag == 0) {
                delay++;
                // After 60 updates between breaths, the shown volume, time and velocity go to 0;
                // the count is untouched.
                if (delay >= 60) {
                    respirationData.setVolume(0);
                    respirationData.setTime(0);
                    respirationData.setVelocity(0);
                    delay = 0;
                }
            }

            // Skipped for a frame that threw earlier in the try.
            realData();
        }
        catch (Exception e) {
        }
    }

    /**
     * Writes the inherited value and average fields; update's parameter named value shadows the
     * field only inside update.
     */
    private void realData() {
        value[0] = respirationData.getVolume();
        // Any positive volume triggers this, whether a breath is open or still shown before the
        // 60-update reset.
        if (value[0] > 0) {
            // 화면이 호흡 동작으로 바뀐다 (Compression이 다시 true로)
            Global.UserMotion = false;
        }

        value[1] = respirationData.getVelocity();
        value[2] = respirationData.getTime();
        value[3] = respirationData.getCount();
        value[4] = respirationData.getCount() - respirationData.getNormalTime();

        average[0] = respirationData.getAverageVolume();
        average[1] = respirationData.getAverageVelocity();
        average[2] = -1;
        average[3] = -1;
    }

    @Override
    public void clear() {
        // Returns the machine to between breaths with empty lists and all outputs at 0.
        flag = 0;
        beginTime = 0;
        endTime = 0;
        delay = 0;

        volumeList.clear();
        maxVolumeList.clear();

        respirationData.clear();

        for (int i = 0; i < value.length; i++) value[i] = 0;
        for (int i = 0; i < average.length; i++) average[i] = 0;
    }

    @Override
    public ArrayList<Byte> getList() {
        // The live list this class appends to, so holders see later samples too.
        return volumeList;
    }

    @Override
    public ArrayList<MaxPoint> getMaxList() {
        return maxVolumeList;
    }

    @Override
    public int getAccuracy() {
        return respirationData.getTotalAccuracy();
    }
}
