package obdanor.co.kr.sherpa_x;

/**
 * One counted compression peak or breath, as kept in the getMaxList() lists: the sample index it
 * ended at, its value, the hand position (-1 for a breath), the breath time (-1 for a
 * compression) and whether it was graded good.
 */
class MaxPoint {
    final int index;
    final int value;
    final int position;
    final int time;
    final boolean ok;

    MaxPoint(int index, int value, int position, int time, boolean ok) {
        this.index = index;
        this.value = value;
        this.position = position;
        this.time = time;
        this.ok = ok;
    }
}
