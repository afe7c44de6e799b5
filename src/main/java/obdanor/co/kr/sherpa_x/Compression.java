package obdanor.co.kr.sherpa_x;

import java.util.ArrayList;

/**
 * Training-mode counterpart of Compression1: counts compressions, peak depth, rate, release,
 * accuracy and hands-off time from each frame. TrainingActivity runs its own hands-off timer, so
 * this class only shows each counted depth and rate and sets Global.UserMotion.
 */
class Compression extends Resuscitation {
    private int flag1 = 0;
    private int flag2 = 0;
    private int tempDepth = 0;
    private int tempIncompleteRelease = 0;
    private boolean isEnter; //압박 진입 플래그
    private long beginTime, endTime, totalEndTime; //시작, 끝, 전체 끝 시간
    private final ArrayList<Long> velocityList = new ArrayList<>(); //압박 속도 계산용 리스트
    private int delay = 0; //압박 종료 판단 기준이 되는 데이터 인덱스

    private final ArrayList<Long> beginTimeList = new ArrayList<>(); // 압박 시작/끝 시간을 저장하는 리스트

    private final ArrayList<Byte> depthList = new ArrayList<>(); //압박 깊이 저장 리스트
    private final ArrayList<MaxPoint> maxDepthList = new ArrayList<>(); //최대 깊이 저장 리스트
    private final CompressionData compressionData = new CompressionData();
    public CompressionData getCompressionData(){
        return compressionData;
    }

    /**
     * data[0] is the raw depth reading and data[1] the position. As in Compression1, any
     * exception ends processing of this frame.
     */
    @Override
    public void update(byte[] data, TrainingActivity.TimeInfo timeInfo, String[] isDivided, final TrainingActivity activity) {
        try{
            depthList.add(data[0]);

            int depth = 100 - data[0];

            /**압박 위치 데이터 처리**/
            int position  = data[1];

            /**기록한 기준부터 압박을 시작(압박 유의미값 사용)**/
            if(depth >= guideLine.getCompValidLine() && flag1 == 0){
                compressionData.setReleaseTable(0);
                if(!isEnter){ //진입시 한번
                    beginTime = timeInfo.getCount(); //압박 시작점 기록
                    beginTimeList.add(beginTime - 1); //시작 시간 리스트에 저장
                    isEnter = true;
                }
                flag1 = 1;
            }

            /**기준보다 작으면 delay 기록**/
            else if(depth < guideLine.getCompValidLine() && flag1 == 1){
                flag1 = 0;
                delay = depthList.size();
            }

            /**기록한 기준보다 압박깊이가 더 크고 최대 압박 깊이가 압박 깊이보다 작을때 **/
            if(depth >= guideLine.getCompValidLine() && tempDepth < depth) {
                tempDepth = depth;
                flag2 = 0;
            }
            /**최대 압박점(최대 최저점)**/
            else if (tempDepth > depth) {
                if(flag2 == 0) {
                    delay = depthList.size();
                    compressionData.setCount(compressionData.getCount() + 1);
                    /**압박 깊이 세팅 및 깊이 계산**/
                    compressionData.setDepth(tempDepth);
                    compressionData.setDepthTable(compressionData.getDepth(), guideLine);

                    compressionData.setPosition(position);
                    compressionData.setPositionTable(position);
                    compressionData.setReleaseTable(1);

                    /**정확도 처리**/
                    if(tempIncompleteRelease == compressionData.getIncompleteRelease()) {
                        compressionData.setAccurateCount(guideLine);
                        maxDepthList.add(new MaxPoint(depthList.size(), compressionData.getDepth(), position, -1, true));
                    }
                    else {
                        maxDepthList.add(new MaxPoint(depthList.size(), compressionData.getDepth(), position, -1, false));
                    }
                    tempIncompleteRelease = compressionData.getIncompleteRelease();

                    /**분당 압박속도 계산**/
                    calcVelocity(timeInfo.getCount());
                    flag2 = 1;

                    /**훈련 화면에 압박 깊이와 속도 표기**/
                    activity.graph_mode.CHEST_COMP_DEPTH(compressionData.getDepth());
                    activity.Compression_Velocity_Action();
                }
                tempDepth = depth;
            }

            /**압박을 종료하고 delay 만큼 0 데이터값이 들어오면? 종료과정 처리 **/
            if(depthList.size() > delay + 20 && flag1 == 0){
                compressionData.setDepth(0);
                compressionData.setVelocity(0);
                velocityList.clear();
                delay = 0;

                /**1회 Count 종료 후 나온 결과를 가지고 평균 속도 계산**/
                if (isEnter) {
                    endTime = timeInfo.getCount() - beginTime - 20;
                    beginTimeList.add(timeInfo.getCount() - 20); // 압박 종료 시간 리스트에 저장
                    totalEndTime += endTime;
                    compressionData.setAverageVelocity((int) (compressionData.getCount() * 1200 / totalEndTime)); //60초 기준 평균 압박속도
                    isEnter = false;
                }
            }

            /**hands-off time 계산**/
            calcHandsOffTime(timeInfo);

            realData();

        }catch(Exception ignored){

        }
    }

    /**
     * 분당 압박속도계산, Compression1과 같다.
     */
    private void calcVelocity(long count){
        velocityList.add(count);
        final int maxCount = 5;
        if (velocityList.size() == maxCount) {
            compressionData.setVelocity(Math.round((maxCount - 1) * 1200 / (velocityList.get(maxCount - 1) - velocityList.get(0))));
            velocityList.remove(0);
        }
    }

    /**
     * hands-off time 계산, Compression1과 같다.
     */
    private void calcHandsOffTime(TrainingActivity.TimeInfo timeInfo) {
        if (beginTimeList.size() > 1) {
            long tempTotalHandsOffTime = 0;
            for (int i = 0; i < beginTimeList.size() - 1; i++) {
                if (i % 2 != 0) {
                    tempTotalHandsOffTime += beginTimeList.get(i + 1) - beginTimeList.get(i);
                }
            }
            compressionData.setTotalHandsOffTime(tempTotalHandsOffTime);

            if (beginTimeList.size() % 2 != 0) {
                compressionData.setAverageHandsOffTime(tempTotalHandsOffTime / (beginTimeList.size() / 2));
            }
            compressionData.setHandsOffTime(timeInfo.getCount() - beginTimeList.get(beginTimeList.size() - 1));
        }
    }

    /**
     * 실시간 처리 데이터를 value, average 배열에 반영
     */
    private void realData() {
        value[0] = compressionData.getDepth();
        if(value[0] > 0){
            // 화면이 압박 동작으로 바뀐다 (Respiration이 다시 false로)
            Global.UserMotion = true;
        }
        value[1] = compressionData.getVelocity();
        value[2] = -1;
        value[3] = compressionData.getCount();
        value[4] = compressionData.getIncompleteRelease();
        average[0] = compressionData.getAverageDepth();
        average[1] = compressionData.getAverageVelocity();
        average[2] = -1;
        average[3] = -1;
    }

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

        compressionData.clear();

        beginTimeList.clear();

        for (int i = 0; i < this.value.length; i++) {
            this.value[i] = 0;
        }

        for (int i = 0; i < this.average.length; i++) {
            this.average[i] = 0;
        }
    }

    @Override
    public ArrayList<Byte> getList() { return depthList; }

    @Override
    public ArrayList<MaxPoint> getMaxList() { return maxDepthList; }

    @Override
    public int getAccuracy() { return compressionData.getTotalAccuracy(); }
}
