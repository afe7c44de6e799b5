/*
 * Turns single-byte readings into per-breath results. update appends each reading and treats
 * consecutive readings whose value times ten reaches guideLine's valid line as one breath,
 * tracking its peak and the peak's sample index. The first lower reading closes the breath,
 * grading it in respirationData3 and adding a MaxPoint. realData then copies the results into the
 * inherited value and average arrays.
 */
package obdanor.co.kr.sherpa_x;

import java.util.ArrayList;

class Respiration3 extends Resuscitation3 {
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

    private final RespirationData3 respirationData3 = new RespirationData3();

    public RespirationData3 getRespirationData3() {
        return respirationData3;
    }

	@Override
	public void update(final byte value[], final Evaluation_Mode_BluetoothDevice3.TimeInfo3 ti, final String mode[], final Evaluation_Mode_BluetoothDevice3 theMain) {

		// Any exception in this block is caught and dropped, so realData is skipped for that
		// sample.
		try {
            volumeList.add(value[0]);

            // A zero reading empties VolumeList only; volumeList keeps every sample.
            if (value[0] == 0)
            	VolumeList.clear();

            if (value[0]*10 >= guideLine.getRespValidLine()) {
                if (flag == 0) {
                    respirationData3.setCount(respirationData3.getCount() + 1);
                    endTime = 0;
                    respirationData3.setVolume(0);
                    respirationData3.setTime(0);
                    respirationData3.setVelocity(0);
                    delay = 0;
                    flag = 1;
                }

                // With <=, an equal reading moves endTime to the later sample.
                if (respirationData3.getVolume() <= value[0]*10) {
                	respirationData3.setVolume(value[0]*10);
                	VolumeList.add(value[0]*10);
                	Global.first[2] = true;
                	endTime = volumeList.size() - 1;
                }
                // E.g. beginTime 3 and a peak at index 7 give (7 - 3) * 50 = 200.
                respirationData3.setTime((endTime - beginTime) * 50);
            }
            else if (flag == 1) {
            	respirationData3.setTime((endTime - beginTime) * 50);
            	respirationData3.setVolTable(respirationData3.getVolume(), guideLine);
            	if (respirationData3.getTime() != 0) {
                    // Integer division, e.g. volume 500 over time 200 gives 2500; the branch
                    // avoids dividing by zero.
                    respirationData3.setVelocity(respirationData3.getVolume()*1000 / respirationData3.getTime());
            	}
            	else
            	{
            		respirationData3.setVelocity(0);
            	}
            	respirationData3.setVelTable(respirationData3.getVelocity(), guideLine);
            	respirationData3.setAccurateCount(guideLine);
            	// The second argument is (1000 - volume) / 10, e.g. a volume of 600 gives 40.
            	maxVolumeList.add(new MaxPoint(endTime, (1000 - respirationData3.getVolume()) / 10, -1, respirationData3.getTime(), respirationData3.setTimeTable(respirationData3.getTime(), guideLine)));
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
                	respirationData3.setVolume(0);
                	respirationData3.setTime(0);
                	respirationData3.setVelocity(0);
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
        value[0] = respirationData3.getVolume();
        if (value[0] > 0) {
            Global.UserAct[2] = false;
        }

        value[1] = respirationData3.getVelocity();
        value[2] = respirationData3.getTime();
        value[3] = respirationData3.getCount();
        value[4] = respirationData3.getCount() - respirationData3.getNormalTime();

        average[0] = respirationData3.getAverageVolume();
        average[1] = respirationData3.getAverageVelocity();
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
    	respirationData3.clear();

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
        return respirationData3.getTotalAccuracy();
    }
    
    ArrayList<Integer> VolumeList = new ArrayList<Integer>();

}
