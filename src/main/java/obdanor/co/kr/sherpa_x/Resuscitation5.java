/*
 * Abstract base sharing a GuideLine reference with fixed five-slot value and four-slot average
 * arrays, whose subclasses implement update from raw bytes and Evaluation_Mode_BluetoothDevice5
 * timing, lists, accuracy and clear.
 */
package obdanor.co.kr.sherpa_x;

import java.util.ArrayList;

abstract class Resuscitation5 {
    GuideLine guideLine = null;
    final int[] value = new int[5];
    final int[] average = new int[4];

    public abstract void update(byte[] data, Evaluation_Mode_BluetoothDevice5.TimeInfo5 timeInfo, String[] isDivided, final Evaluation_Mode_BluetoothDevice5 activity);
    public abstract ArrayList<Byte> getList();
    public abstract ArrayList<MaxPoint> getMaxList();
    public abstract int getAccuracy();
    public abstract void clear();
}
