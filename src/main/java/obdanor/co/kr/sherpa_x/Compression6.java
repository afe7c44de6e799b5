/*
 * Converts two-byte sensor samples into chest-compression results held in a CompressionData6 and
 * in slot 5 of the shared Global arrays. For each sample, update saves the depth, tracks crossings
 * of the guide line's valid level and counts a compression on the first falling sample after a
 * rise. After more than 20 samples without a peak while depth stays below the level, it closes the
 * run and logs a pause start. calcHandsOffTime reads the alternating starts in beginTimeList,
 * realData fills the inherited value and average arrays, and clear resets the instance.
 */
package obdanor.co.kr.sherpa_x;

import android.view.View;

import java.util.ArrayList;

class Compression6 extends Resuscitation6 {
    /**
     * flag1 is 1 while depth is at or above the valid line, and flag2 is 1 once this peak is
     * counted. delay is the depthList size at the last peak or downward crossing, the base of the
     * idle countdown.
     */
    private int flag1 = 0, flag2 = 0, tempDepth = 0, tempIncompleteRelease = 0, delay = 0;
    /**
     * In ticks: beginTime is the open run's start, endTime is the last closed run's length, and
     * totalEndTime is the total of closed runs.
     */
    private long beginTime, endTime, totalEndTime;
    private boolean isEnter;
    /**
     * Recent peak ticks, never more than five, for calcVelocity.
     */
    private final ArrayList<Long> velocityList = new ArrayList<>();
    /**
     * Even indices hold run starts (beginTime - 1) and odd indices hold pause starts (the tick
     * minus 20).
     */
    private final ArrayList<Long> beginTimeList = new ArrayList<>();
    private final ArrayList<Long> beginTimeCount = new ArrayList<>();
    private final ArrayList<Byte> depthList = new ArrayList<>();
    /**
     * A MaxPoint for each counted peak; MaxDepthList below stores only the depth values.
     */
    private final ArrayList<MaxPoint> maxDepthList = new ArrayList<>();
    private final CompressionData6 compressionData6 = new CompressionData6();
    ArrayList<Integer> MaxDepthList = new ArrayList<>();

    public CompressionData6 getCompressionData6() {
        return compressionData6;
    }

    /**
     * Each call handles one sample and depends on the state the previous call left, so samples
     * must arrive in order.
     */
    @Override
    public void update(byte[] data, Evaluation_Mode_BluetoothDevice6.TimeInfo6 timeInfo, String[] msg, Evaluation_Mode_BluetoothDevice6 theMain) {
            // An exception here is silently caught, so the rest of this sample's steps, including
            // calcHandsOffTime and realData, are skipped.
            try {
                depthList.add(data[0]);
                // 100 on the wire means no depth, e.g. data[0] = 55 gives a depth of 45.
                int newData = 100 - data[0]; // 압박 깊이
                // Since each counted peak resets INIT_TEXT_FLAG to 1, the timer starts at most
                // once per peak, on the first zero-depth sample.
                if (newData == 0 && theMain.INIT_TEXT_FLAG == 1) { // 이완시
                    theMain.INIT_TEXT_TIMER.start();
                    theMain.INIT_TEXT_FLAG = 0;
                }
                int newPosition = data[1]; // 압박 위치
                // Entered on a rise past the valid line, but a start is recorded only for the
                // first rise of a run, while isEnter is false.
                if (newData >= guideLine.getCompValidLine() && flag1 == 0) {
                    compressionData6.setReleaseTable(0);
                    if (!isEnter) {
                        beginTime = timeInfo.getCount();
                        beginTimeList.add(beginTime - 1);
                        beginTimeCount.add((long) compressionData6.getCount());
                        isEnter = true;
                        Global.first[5] = true;
                    }
                    flag1 = 1;
                } else if (newData < guideLine.getCompValidLine() && flag1 == 1) {
                    // The downward crossing restarts the 20-sample idle countdown.
                    flag1 = 0;
                    delay = depthList.size();
                }

                // With a valid line of 20, depths 5, 22, 48, 41 leave tempDepth at 0, then set it
                // to 22 and 48, and at 41 count one compression of depth 48.
                if (newData >= guideLine.getCompValidLine() && tempDepth < newData) {
                    tempDepth = newData;
                    flag2 = 0;
                } else if (tempDepth > newData) {
                    // flag2 ensures a single count per peak; further falling samples only lower
                    // tempDepth.
                    if (flag2 == 0) {
                        delay = depthList.size();
                        compressionData6.setCount(compressionData6.getCount() + 1);
                        compressionData6.setDepth(tempDepth);
                        compressionData6.setDepthTable(compressionData6.getDepth(), guideLine);
                        Global.Max_Value[5] = compressionData6.getDepth();
                        MaxDepthList.add(compressionData6.getDepth());
                        Global.MaxCompressionDepthList[5].add(compressionData6.getDepth());
                        compressionData6.setPosition(newPosition);
                        compressionData6.setPositionTable(newPosition);
                        compressionData6.setReleaseTable(1);
                        // Re-arms the timer start, hides the hands-off text and resets slot 5's
                        // hands-off counter.
                        theMain.INIT_TEXT_FLAG = 1;
                        theMain.INIT_TEXT_TIMER.cancel();
                        theMain.tvHandsOffTimeEval6.setVisibility(View.INVISIBLE);
                        theMain.HANDS_OFF_TIME_HANDLER.removeMessages(0);
                        Global.mHandsOffTime[5] = 0;

                        Global.CPR_COUNT[5] += 1;
                        theMain.CompressionList.add(Global.CPR_COUNT[5]);

                        theMain.TimeLabels.add(timeInfo.getTime(timeInfo.getCount()));
                        // If the incomplete-release count changed since the previous peak, the
                        // point is flagged false and the accurate count is not raised.
                        if (tempIncompleteRelease == compressionData6.getIncompleteRelease()) {
                            compressionData6.setAccurateCount(guideLine);
                            // The index stored is the sample count at detection, one past the peak
                            // sample.
                            maxDepthList.add(new MaxPoint(depthList.size(), compressionData6.getDepth(), newPosition, -1, true));
                        } else {
                            maxDepthList.add(new MaxPoint(depthList.size(), compressionData6.getDepth(), newPosition, -1, false));
                        }
                        tempIncompleteRelease = compressionData6.getIncompleteRelease();

                        // Passes the detection sample's tick.
                        calcVelocity(timeInfo.getCount());
                        flag2 = 1;
                    }
                    // Tracking the falling depth lets a later rise above the valid line start a
                    // new peak.
                    tempDepth = newData;
                }

                // Idle timeout; with delay reset to 0, it fires again on each later sample until a
                // peak or crossing sets delay.
                if (depthList.size() > delay + 20 && flag1 == 0) {
                    compressionData6.setDepth(0);
                    compressionData6.setVelocity(0);
                    velocityList.clear();
                    delay = 0;
                    if (isEnter) {
                        // Taking off the 20 idle samples ends the run where the quiet stretch
                        // began, and the same tick starts the pause.
                        endTime = timeInfo.getCount() - beginTime - 20;
                        beginTimeList.add(timeInfo.getCount() - 20);
                        beginTimeCount.add((long) compressionData6.getCount());
                        totalEndTime += endTime;
                        // e.g. 20 compressions over 400 closed-run ticks give 20 * 1200 / 400 =
                        // 60.
                        compressionData6.setAverageVelocity((int) (compressionData6.getCount() * 1200 / totalEndTime));
                        isEnter = false;
                    }
                }

                // 해드래스타임/누적시간 수식
                calcHandsOffTime(timeInfo);
                realData();
            } catch (Exception e) {
            }

    }

    /**
     * Ticks 50, 62, 74, 86, 98 give 4 * 1200 / 48 = 100. Removing the first tick slides the window
     * one peak at a time, and velocity stays 0 after an idle reset until five new peaks arrive.
     */
    private void calcVelocity(long count) {
        velocityList.add(count);
        if (velocityList.size() == 5) {
            compressionData6.setVelocity(Math.round((5 - 1) * 1200 / (velocityList.get(5 - 1) - velocityList.get(0))));
            velocityList.remove(0);
        }
    }

    /**
     * Adds each pause that a later run closed, entry i+1 minus entry i for odd i, so [2, 30, 55]
     * gives 25. Nothing happens before one run has closed.
     */
    private void calcHandsOffTime(Evaluation_Mode_BluetoothDevice6.TimeInfo6 timeInfo) {
        if (beginTimeList.size() > 1) {
            long compressionTime = 0;
            for (int i = 0; i < beginTimeList.size() - 1; i++) {
                if (i % 2 != 0) {
                    compressionTime += beginTimeList.get(i + 1) - beginTimeList.get(i);
                }
            }
            compressionData6.setTotalHandsOffTime(compressionTime);
            // 홀수로 나오면 무조건 압박 중
            if (beginTimeList.size() % 2 != 0) {
                // An odd size ends on a run start, so size / 2 is the closed-pause count, at least
                // 1.
                compressionData6.setAverageHandsOffTime(compressionTime / (beginTimeList.size() / 2));
            }
            // Ticks since the last recorded boundary of either kind.
            compressionData6.setHandsOffTime(timeInfo.getCount() - beginTimeList.get(beginTimeList.size() - 1));
        }
    }

    /**
     * Depth is the last peak until the idle timeout clears it, and a positive depth marks
     * Global.UserAct[5]. Slots not computed here hold -1.
     */
    private void realData() {
        value[0] = compressionData6.getDepth();
        if(value[0] > 0){
            Global.UserAct[5] = true;
        }
        value[1] = compressionData6.getVelocity();
        value[2] = -1;
        value[3] = compressionData6.getCount();
        value[4] = compressionData6.getIncompleteRelease();
        average[0] = compressionData6.getAverageDepth();
        average[1] = compressionData6.getAverageVelocity();
        average[2] = -1;
        average[3] = -1;
    }

    /**
     * Resets this instance and zeroes value and average; Global slots and theMain's lists stay
     * unchanged.
     */
    @Override
    public void clear() {
        flag1 = 0;
        flag2 = 0;
        isEnter = false;
        tempDepth = 0;
        tempIncompleteRelease = 0;
        velocityList.clear();
        beginTime = 0;
        endTime = 0;
        totalEndTime = 0;
        delay = 0;
        depthList.clear();
        maxDepthList.clear();
        compressionData6.clear();
        beginTimeList.clear();
        beginTimeCount.clear();
        MaxDepthList.clear();
        for (int i = 0; i < value.length; i++) {
            value[i] = 0;
        }
        for (int i = 0; i < average.length; i++) {
            average[i] = 0;
        }
    }

    /**
     * Returns the live list that update appends to.
     */
    @Override
    public ArrayList<Byte> getList() {
        return depthList;
    }

    @Override
    public ArrayList<MaxPoint> getMaxList() {
        return maxDepthList;
    }

    @Override
    public int getAccuracy() {
        return compressionData6.getTotalAccuracy();
    }
}
