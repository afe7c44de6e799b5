/*
 * Turns single-byte readings into per-breath results. update appends each reading and treats
 * consecutive readings whose value times ten reaches guideLine's valid line as one breath,
 * tracking its peak and the peak's sample index. The first lower reading closes the breath,
 * grading it in respirationData5 and adding a MaxPoint. realData then copies the results into the
 * inherited value and average arrays.
 */
package obdanor.co.kr.sherpa_x;

import java.util.ArrayList;

class Respiration5 extends Resuscitation5 {
    private int flag;
    /**
     * Sample indexes into volumeList: the start of the current breath and its latest peak.
     */
    private int beginTime;
    private int endTime;
    /**
     * Counts idle samples; at 60 the shown volume, time and velocity are zeroed.
     */
    private int delay;

    private final ArrayList<Byte> volumeList = new ArrayList<>();
    private final ArrayList<MaxPoint> maxVolumeList = new ArrayList<>();

    private final RespirationData5 respirationData5 = new RespirationData5();

    public RespirationData5 getRespirationData5() {
        return respirationData5;
    }

	@Override
	public void update(final byte value[], final Evaluation_Mode_BluetoothDevice5.TimeInfo5 ti, final String mode[], final Evaluation_Mode_BluetoothDevice5 theMain) {

		// Any exception in this block is caught and dropped, so realData is skipped for that
		// sample.
		try {
            volumeList.add(value[0]);

            // A zero reading empties VolumeList only; volumeList keeps every sample.
            if (value[0] == 0)
            	VolumeList.clear();

            if (value[0]*10 >= guideLine.getRespValidLine()) {
                if (flag == 0) {
                    respirationData5.setCount(respirationData5.getCount() + 1);
                    endTime = 0;
                    respirationData5.setVolume(0);
                    respirationData5.setTime(0);
                    respirationData5.setVelocity(0);
                    delay = 0;
                    flag = 1;
                }

                // With <=, an equal reading moves endTime to the later sample.
                if (respirationData5.getVolume() <= value[0]*10) {
                	respirationData5.setVolume(value[0]*10);
                	VolumeList.add(value[0]*10);
                	Global.first[4] = true;
                	endTime = volumeList.size() - 1;
                }
                // E.g. beginTime 3 and a peak at index 7 give (7 - 3) * 50 = 200.
                respirationData5.setTime((endTime - beginTime) * 50);
            }
            else if (flag == 1) {
            	respirationData5.setTime((endTime - beginTime) * 50);
            	respirationData5.setVolTable(respirationData5.getVolume(), guideLine);
            	if (respirationData5.getTime() != 0) {
                    // Integer division, e.g. volume 500 over time 200 gives 2500; the branch
                    // avoids dividing by zero.
                    respirationData5.setVelocity(respirationData5.getVolume()*1000 / respirationData5.getTime());
            	}
            	else
            	{
            		respirationData5.setVelocity(0);
            	}
            	respirationData5.setVelTable(respirationData5.getVelocity(), guideLine);
            	respirationData5.setAccurateCount(guideLine);
            	// The second argument is (1000 - volume) / 10, e.g. a volume of 600 gives 40.
            	maxVolumeList.add(new MaxPoint(endTime, (1000 - respirationData5.getVolume()) / 10, -1, respirationData5.getTime(), respirationData5.setTimeTable(respirationData5.getTime(), guideLine)));
                beginTime = volumeList.size();
                flag = 0;
            }
            else {
                // While idle, beginTime follows the list end, so a breath starts at the reading
                // that crosses the line.
                beginTime = volumeList.size();
            }

            if (flag == 0) {
                delay++;
                if (delay >= 60) {
                	respirationData5.setVolume(0);
                	respirationData5.setTime(0);
                	respirationData5.setVelocity(0);
                    delay = 0;
                }
            }

            realData();

		}
		catch (Exception e) {
		}

    }

    private void realData() {

        // value here is the inherited array, not update's byte parameter.
        value[0] = respirationData5.getVolume();
        if (value[0] > 0) {
            Global.UserAct[4] = false;
        }

        value[1] = respirationData5.getVelocity();
        value[2] = respirationData5.getTime();
        value[3] = respirationData5.getCount();
        value[4] = respirationData5.getCount() - respirationData5.getNormalTime();

        average[0] = respirationData5.getAverageVolume();
        average[1] = respirationData5.getAverageVelocity();
        average[2] = -1;
        average[3] = -1;

    }

	@Override
	public void clear() {
    	flag = 0;
    	beginTime = 0;
    	endTime = 0;
    	delay = 0;

    	volumeList.clear();
    	maxVolumeList.clear();

    	// VolumeList is not emptied here; only a zero reading in update clears it.
    	respirationData5.clear();

        for (int i = 0; i < value.length; i++) value[i] = 0;
        for (int i = 0; i < average.length; i++) average[i] = 0;
    }

	@Override
	public ArrayList<Byte> getList() {
        return volumeList;
    }

	@Override
	public ArrayList<MaxPoint> getMaxList() {
        return maxVolumeList;
    }

    @Override
    public int getAccuracy() {
        return respirationData5.getTotalAccuracy();
    }
    
    ArrayList<Integer> VolumeList = new ArrayList<Integer>();

}
