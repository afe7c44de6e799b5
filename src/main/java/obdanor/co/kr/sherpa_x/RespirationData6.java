/*
 * Accumulates per-breath statistics for one session: each breath's volume, duration and velocity
 * is sorted against GuideLine bounds into tally arrays, summed for running averages and turned
 * into percentage scores. The caller owns the breath counter through setCount, and every average
 * and ratio divides by it, so it should be updated before the table calls of a breath. setVolume
 * and setTime store the sample that setAccurateCount checks, so they must run before it. clear
 * zeroes all tallies, sums and counters in place for reuse.
 */
package obdanor.co.kr.sherpa_x;

class RespirationData6 {
    /**
     * Latest sample, running total and truncated integer average for volume; the average is
     * recomputed only inside setVolTable.
     */
    private int volume, sumVolume, averageVolume;
    private int time, sumTime, averageTime;
    private int velocity, sumVelocity, averageVelocity;
    private int count, accurateCount;
    /**
     * Volume tally: slot 0 within the guideline range, slot 1 below the minimum, slot 2 above the
     * maximum.
     */
    private int[] volTable = null;
    private int[] timeTable = null;
    /**
     * Velocity tally: slot 0 at or under the limit, slot 1 over it.
     */
    private int[] velTable = null;

    public RespirationData6 ( ) {
        this.volTable = new int[3];
        this.timeTable = new int[3];
        this.velTable = new int[2];
    }

    public int[] getVolTable() {
        return volTable;
    }

    /**
     * Bounds are inclusive, so a volume equal to min or max lands in slot 0. The average uses the
     * count as it stands: sums of 400, 500 and 600 with count 3 give 500, but with count still 2
     * they give 750.
     */
    public void setVolTable(int volume, GuideLine guideLine) {
        if(guideLine.getRespVolumeMin() > volume)
            this.volTable[1]++;
        else if(guideLine.getRespVolumeMax() < volume)
            this.volTable[2]++;
        else
            this.volTable[0]++;

        sumVolume += volume;

        // Skipped while count is zero so the integer division cannot throw; the average then keeps
        // its old value.
        if(getCount() != 0)
            averageVolume = sumVolume / getCount();
    }

    public int getInsufficientVolume() {
        return volTable[1];
    }

    public int getNormalVolume() {
        return volTable[0];
    }

    public int getExcessiveVolume() {
        return volTable[2];
    }

    /**
     * The parameter is a table slot from 0 to 2, not a count; 7 normal breaths with count 10 gives
     * 0.7.
     */
    public float getVolumeRatio(int count) {
        if(getCount() == 0)
            return 0.0f;

        return ( (float)volTable[count] / (float)(getCount()) );
    }

    public int getVolumeAccuracy() {
        // Slot 0 ratio as a rounded percent, so 0.666 becomes 67.
        return Math.round( getVolumeRatio(0) * 100.0f );
    }

    public int getVolume() {
        return this.volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getAverageVolume() {
        return averageVolume;
    }

    public int[] getTimeTable() {
        return timeTable;
    }

    /**
     * Returns true only when time lies in the inclusive min to max range; the sum and average come
     * from the argument, not the stored time field.
     */
    public boolean setTimeTable(int time, GuideLine guideLine) {
        sumTime += time;

        if(getCount() != 0)
            averageTime = sumTime / getCount();

        if(guideLine.getRespTimeMin() > time) {
            this.timeTable[1]++;
            return false;
        }
        else if(guideLine.getRespTimeMax() < time) {
            this.timeTable[2]++;
            return false;
        }
        else {
            this.timeTable[0]++;
            return true;
        }
    }

    public int getInsufficientTime() {
        return timeTable[1];
    }

    public int getNormalTime() {
        return timeTable[0];
    }

    public int getExcessiveTime() {
        return timeTable[2];
    }

    public int getTime() {
        return this.time;
    }

    /**
     * Caps the stored time at 3000, so setAccurateCount sees longer samples as 3000; there is no
     * lower bound.
     */
    public void setTime(int time) {
        this.time = time;
        if(this.time > 3000)
            this.time = 3000;
    }

    public float getTimeRatio(int count) {
        if(getCount() == 0)
            return 0.0f;

        return ( (float)timeTable[count] / (float)(getCount()) );
    }

    public int getTimeAccuracy() {
        return Math.round( getTimeRatio(0) * 100.0f );
    }

    public int getAverageTime() {
        return averageTime;
    }

    public int[] getVelTable() {
        return velTable;
    }

    /**
     * A velocity equal to the limit still counts as proper and returns true.
     */
    public boolean setVelTable(int velocity, GuideLine guideLine) {
        sumVelocity += velocity;

        if(getCount() != 0)
            averageVelocity = sumVelocity / getCount();

        if(velocity <= guideLine.getLimitVelocity()) {
            this.velTable[0]++;
            return true;
        }
        else {
            this.velTable[1]++;
            return false;
        }
    }

    public int getProper() {
        return velTable[0];
    }

    public int getFast() {
        return velTable[1];
    }

    public float getVelocityRatio(int count) {
        if(getCount() == 0)
            return 0.0f;

        return ( (float)velTable[count] / (float)(getCount()) );
    }

    public int getVelocityAccuracy() {
        return Math.round( getVelocityRatio(0) * 100.0f );
    }

    public int getVelocity() {
        return this.velocity;
    }

    /**
     * Values of 2200 or more are stored as 2200.
     */
    public void setVelocity(int velocity) {
        if(velocity < 2200)
            this.velocity = velocity;
        else
            this.velocity = 2200;
    }

    public int getAverageVelocity() {
        return averageVelocity;
    }

    public int getCount() {
        return this.count;
    }

    /**
     * Nothing here increments the count; every average and ratio divides by whatever the caller
     * sets.
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Peaks at 1.0 when count equals the target and falls linearly on both sides to 0 at twice the
     * target; with target 30, count 15 gives 0.5, count 36 gives 1 - 6/30 = 0.8 and count 61 gives
     * 0.
     */
    public float getCountRatio(GuideLine guideLine) {
        if(getCount() == 0)
            return 0.0f;
        else if(guideLine.getRespCount() >= getCount())
            return (float)getCount() / (float)guideLine.getRespCount();
        else if(guideLine.getRespCount() * 2 >= getCount())
            return 1.0f - (float)(getCount() - guideLine.getRespCount()) / (float)guideLine.getRespCount();

        return 0.0f;
    }

    public int getCountAccuracy(GuideLine guideLine) {
        return Math.round( getCountRatio(guideLine) * 100.0f );
    }

    /**
     * Integer percent of the target reached, so 15 of 30 gives 50; it is not capped at 100, and a
     * respCount of zero makes the division throw.
     */
    public int getCompleteProgress(GuideLine guideLine) {
        return (getCount() * 100) / guideLine.getRespCount();
    }

    public int getAccurateCount() {
        return accurateCount;
    }

    /**
     * Checks the stored volume and time fields, not the tables, and ignores velocity; it
     * increments only when both lie inside their inclusive ranges.
     */
    public void setAccurateCount(GuideLine guideLine) {
        if(volume < guideLine.getRespVolumeMin() || volume > guideLine.getRespVolumeMax())
            return;
        else if(time < guideLine.getRespTimeMin() || time > guideLine.getRespTimeMax())
            return;

        accurateCount++;
    }

    public int getTotalAccuracy() {
        if(getCount() == 0)
            return 0;

        // Accurate breaths over counted breaths, so 8 of 10 gives 80.
        return Math.round( ((float)getAccurateCount() / (float)getCount()) * 100.0f );
    }

    /**
     * Arrays are zeroed in place, so references from the table getters stay valid and read zeros
     * afterwards.
     */
    public void clear() {
        for(int i = 0; i < volTable.length; i++)
            volTable[i] = 0;

        for(int i = 0; i < timeTable.length; i++)
            timeTable[i] = 0;

        for(int i = 0; i < velTable.length; i++)
            velTable[i] = 0;

        volume = 0;
        sumVolume = 0;
        averageVolume = 0;

        time = 0;
        sumTime = 0;
        averageTime = 0;

        velocity = 0;
        sumVelocity = 0;
        averageVelocity = 0;

        count = 0;
        accurateCount = 0;
    }
}
