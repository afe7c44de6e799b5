/*
 * Abstract base sharing a GuideLine reference with fixed five-slot value and four-slot average
 * arrays, whose subclasses implement update from raw bytes and TrainingActivity timing, lists,
 * accuracy and clear.
 */
package obdanor.co.kr.sherpa_x;

import java.util.ArrayList;

abstract class Resuscitation {
    GuideLine guideLine = null;
    final int[] value = new int[5];
    final int[] average = new int[4];

    public abstract void update(byte[] data, TrainingActivity.TimeInfo timeInfo, String[] isDivided, final TrainingActivity activity);
    public abstract ArrayList<Byte> getList();
    public abstract ArrayList<MaxPoint> getMaxList();
    public abstract int getAccuracy();
    public abstract void clear();
}
