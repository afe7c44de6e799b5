package obdanor.co.kr.sherpa_x;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Per-session compression tallies, kept like RespirationData4: depth by band with a running
 * integer mean, hand position, release, rate, accuracy and hands-off time. Hands-off times are in
 * received frames, 20 a second.
 */
class CompressionData {
    private int count, accurateCount;
    private int depth, sumDepth, averageDepth;
    private int velocity, averageVelocity;
    private int position;
    private int release, incompleteRelease;
    private long handsOffTime, totalHandsOffTime, averageHandsOffTime;
    // 깊이 테이블: 0 정상, 1 최소 미만, 2 최대 초과
    final int[] depthTable = new int[3];
    // 손 위치 코드별 횟수 (코드는 부호 없는 바이트로 본다)
    private final int[] positionTable = new int[256];

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    /**
     * Bounds are inclusive. The average divides by getCount(), so the count must be updated
     * first: 45, 55 and 62 mm give 162 / 3 = 54.
     */
    public void setDepthTable(int depth, GuideLine guideLine) {
        if(guideLine.getCompDepthMin() > depth)
            this.depthTable[1]++;
        else if(guideLine.getCompDepthMax() < depth)
            this.depthTable[2]++;
        else
            this.depthTable[0]++;

        sumDepth += depth;

        if(getCount() != 0)
            averageDepth = sumDepth / getCount();
    }

    public int getAverageDepth() {
        return averageDepth;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPositionTable(int position) {
        this.positionTable[position & 0xFF]++;
    }

    /**
     * 0 marks a rise over the valid line (the chest was released below it), 1 a counted peak. A
     * peak that follows another peak with no 0 in between had no full release.
     */
    public void setReleaseTable(int release) {
        if(release == 1 && this.release == 1)
            incompleteRelease++;

        this.release = release;
    }

    public int getIncompleteRelease() {
        return incompleteRelease;
    }

    public int getVelocity() {
        return velocity;
    }

    public void setVelocity(int velocity) {
        this.velocity = velocity;
    }

    public int getAverageVelocity() {
        return averageVelocity;
    }

    public void setAverageVelocity(int averageVelocity) {
        this.averageVelocity = averageVelocity;
    }

    /**
     * Reads the stored depth, so setDepth must run first. The range is inclusive; the caller
     * leaves out peaks without a full release.
     */
    public void setAccurateCount(GuideLine guideLine) {
        if(depth < guideLine.getCompDepthMin() || depth > guideLine.getCompDepthMax())
            return;

        accurateCount++;
    }

    /**
     * Percentage of accurate compressions, rounded: 7 of 9 gives 78.
     */
    public int getTotalAccuracy() {
        if(getCount() == 0)
            return 0;

        return Math.round( ((float)accurateCount / (float)getCount()) * 100.0f );
    }

    public void setHandsOffTime(long handsOffTime) {
        this.handsOffTime = handsOffTime;
    }

    public void setTotalHandsOffTime(long totalHandsOffTime) {
        this.totalHandsOffTime = totalHandsOffTime;
    }

    public void setAverageHandsOffTime(long averageHandsOffTime) {
        this.averageHandsOffTime = averageHandsOffTime;
    }

    /**
     * Time since the last start or end of compressions, as "HH:mm:ss".
     */
    public String getHandsOffTime() {
        return toText(handsOffTime);
    }

    public String getTotalHandsOffTime() {
        return toText(totalHandsOffTime);
    }

    /**
     * Whole seconds: 250 frames give 12.
     */
    public long getTotalHandsOffTime_Long() {
        return totalHandsOffTime / 20;
    }

    /**
     * Weighs the average pause against GuideLine.getHandsOffTime() (seconds), the way
     * RespirationData4.getCountRatio weighs its count: 100 up to the limit, then falling to 0 at
     * twice the limit. With a 10 s limit, pauses of 15 s on average give 50.
     */
    public int getHandsOffTimeAccuracy(GuideLine guideLine) {
        if(getCount() == 0)
            return 0;

        long limit = guideLine.getHandsOffTime() * 20L;

        if(averageHandsOffTime <= limit)
            return 100;
        else if(limit * 2 >= averageHandsOffTime)
            return Math.round( (1.0f - (float)(averageHandsOffTime - limit) / (float)limit) * 100.0f );

        return 0;
    }

    // 프레임 수(50 ms)를 시:분:초 문자열로
    private static String toText(long frames) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.KOREA);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
        return simpleDateFormat.format(new Date(frames * 50));
    }

    /**
     * Zeros the tables in place, as RespirationData4.clear does.
     */
    public void clear() {
        for(int i = 0; i < depthTable.length; i++)
            depthTable[i] = 0;

        for(int i = 0; i < positionTable.length; i++)
            positionTable[i] = 0;

        count = 0;
        accurateCount = 0;
        depth = 0;
        sumDepth = 0;
        averageDepth = 0;
        velocity = 0;
        averageVelocity = 0;
        position = 0;
        release = 0;
        incompleteRelease = 0;
        handsOffTime = 0;
        totalHandsOffTime = 0;
        averageHandsOffTime = 0;
    }
}
