package obdanor.co.kr.sherpa_x;

import android.view.View;

import java.util.ArrayList;

/**
 * Turns each incoming sample into compression count, peak depth, rate, hands-off time and
 * accuracy, and writes them to slot 0 of the shared Global arrays.
 */
class Compression1 extends Resuscitation1 {
    private int flag1 = 0;
    private int flag2 = 0;
    private int tempDepth = 0;
    private int tempIncompleteRelease = 0;
    private boolean isEnter; //압박 진입 플래그
    private long beginTime, endTime, totalEndTime; //시작, 끝, 전체 끝 시간
    private final ArrayList<Long> velocityList = new ArrayList<>(); //압박 속도 계산용 리스트
    private int delay = 0; //압박 종료 판단 기준이 되는 데이터 인덱스

    private final ArrayList<Long> beginTimeList = new ArrayList<>(); // 압박 시작/끝 시간을 저장하는 리스트
    private final ArrayList<Long> beginTimeCount = new ArrayList<>(); // 압박 횟수를 저장하는 리스트

    private final ArrayList<Byte> depthList = new ArrayList<>(); //압박 깊이 저장 리스트
    private final ArrayList<MaxPoint> maxDepthList = new ArrayList<>(); //최대 깊이 저장 리스트
    private final CompressionData1 compressionData1 = new CompressionData1();
    public CompressionData1 getCompressionData1(){
        return compressionData1;
    }
    ArrayList<Integer> MaxDepthList = new ArrayList<>();

    /**
     * data[0] is the raw depth reading and data[1] the position. Any exception silently ends
     * processing of this sample, so later steps such as realData are skipped for it.
     */
    @Override
    public void update(byte[] data, Evaluation_Mode_BluetoothDevice1.TimeInfo1 timeInfo, String[] msg, Evaluation_Mode_BluetoothDevice1 theMain) {
        /**EXCEPTION 처리**/
        try{
            // The raw byte is stored, not the converted depth. The size of this list is the sample
            // index used by delay and MaxPoint.
            depthList.add(data[0]);

            /**측정 현황판에 압박 깊이 표기를 정상적으로 하기 위함이다.**/
            int depth = 100 - data[0];
            // A reading of 100 gives depth 0. Because data[0] is signed, readings above 127 arrive
            // negative and give a depth above 100. The timer starts once per counted peak, since
            // only a counted peak sets the flag back to 1.
            if (depth == 0 && theMain.INIT_TEXT_FLAG == 1) {
                theMain.INIT_TEXT_TIMER.start();
                theMain.INIT_TEXT_FLAG = 0;
            }

            /**압박 위치 데이터 처리**/
            int position  = data[1];

            /**기록한 기준부터 압박을 시작(압박 유의미값 사용)**/
            if(depth >= guideLine.getCompValidLine() && flag1 == 0){
                compressionData1.setReleaseTable(0);
                if(!isEnter){ //진입시 한번
                    beginTime = timeInfo.getCount(); //압박 시작점 기록
                    // Starts are stored one count before the crossing. Entries alternate start,
                    // end, start, which calcHandsOffTime relies on.
                    beginTimeList.add(beginTime - 1); //시작 시간 리스트에 저장
                    beginTimeCount.add((long) compressionData1.getCount()); // 압박 횟수 리스트에 저장
                    isEnter = true;
                    Global.first[0] = true;
                }
                flag1 = 1;
            }

            /**기준보다 작으면 delay 기록**/
            else if(depth < guideLine.getCompValidLine() && flag1 == 1){
                flag1 = 0;
                // The run closes 20 samples after this downward crossing unless depth rises again.
                delay = depthList.size();
            }

            /**기록한 기준보다 압박깊이가 더 크고 최대 압박 깊이가 압박 깊이보다 작을때 **/
            if(depth >= guideLine.getCompValidLine() && tempDepth < depth) {
                tempDepth = depth;
                flag2 = 0;
            }
            /**최대 압박점(최대 최저점)**/
            else if (tempDepth > depth) { //최대 압박점, 정상적으로 압박이 이루어졌을때만 실행
                // The first drop below the highest depth counts the stroke at that depth. flag2
                // stops further drops on the same stroke from counting until depth climbs above
                // the valid line again.
                if(flag2 == 0) {
                    // A counted peak also pushes the end-of-run check back by 20 samples.
                    delay = depthList.size();
                    compressionData1.setCount(compressionData1.getCount() + 1);
                    /**압박 깊이 세팅 및 깊이 계산**/
                    /**깊이 테이블 계산도 추가**/
                    compressionData1.setDepth(tempDepth);
                    compressionData1.setDepthTable(compressionData1.getDepth(), guideLine);

                    /**최댓값 저장 캠페인 Blend 과정에서 변동************/
                    Global.Max_Value[0] = compressionData1.getDepth();
                    /**최종결과 출력용 MAX VALUE ******/
                    MaxDepthList.add(compressionData1.getDepth());
                    /**캠페인 참고용 MaxValue    **/
                    Global.MaxCompressionDepthList[0].add(compressionData1.getDepth());
                    compressionData1.setPosition(position);
                    compressionData1.setPositionTable(position);
                    compressionData1.setReleaseTable(1);

                    /**흉부 완전이완 깊이 텍스트 관련 처리**/
                    theMain. INIT_TEXT_FLAG = 1;
                    theMain.INIT_TEXT_TIMER.cancel();
                    theMain.tvHandsOffTimeEval1.setVisibility(View.INVISIBLE);
                    theMain.HANDS_OFF_TIME_HANDLER.removeMessages(0);
                    Global.mHandsOffTime[0] = 0;

                    /***
                     * 압박횟수 저장용 list
                     */
                    Global.CPR_COUNT[0]++;
                    theMain.CompressionList.add(Global.CPR_COUNT[0]);

                    /**실제 압박 횟수와 시간을 표현한 리스트**/
                    theMain.TimeLabels.add(timeInfo.getTime(timeInfo.getCount()));

                    /**정확도 처리**/
                    if(tempIncompleteRelease == compressionData1.getIncompleteRelease()) {
                        compressionData1.setAccurateCount(guideLine);
                        maxDepthList.add(new MaxPoint(depthList.size(), compressionData1.getDepth(), position, -1, true));
                    }
                    else {
                        maxDepthList.add(new MaxPoint(depthList.size(), compressionData1.getDepth(), position, -1, false));
                    }
                    // Lets the next peak tell whether an incomplete release was recorded in
                    // between.
                    tempIncompleteRelease = compressionData1.getIncompleteRelease();

                    /**분당 압박속도 계산**/
                    calcVelocity(timeInfo.getCount());
                    flag2 = 1;
                }
                // tempDepth follows the fall, so the next rise above the valid line starts a new
                // peak search.
                tempDepth = depth;
            }

            /**압박을 종료하고 delay 만큼 0 데이터값이 들어오면? 종료과정 처리 **/
            if(depthList.size() > delay + 20 && flag1 == 0){ //압박 종료 delay 받고 난후,

                /**깊이 초기화**/
                compressionData1.setDepth(0);

                /**속도 초기화**/
                compressionData1.setVelocity(0);
                // Reached once 20 samples pass below the line. With delay now 0, this repeats on
                // every later low sample; isEnter limits the run bookkeeping to once.
                velocityList.clear();
                delay = 0;

                /**1회 Count 종료 후 나온 결과를 가지고 평균 속도 계산**/
                if (isEnter) {
                    // The 20-sample wait is subtracted, and the end entry is backdated the same
                    // way.
                    endTime = timeInfo.getCount() - beginTime - 20;
                    beginTimeList.add(timeInfo.getCount() - 20); // 압박 종료 시간 리스트에 저장
                    beginTimeCount.add((long) compressionData1.getCount()); // 압박 횟수 종료 시간 리스트에 저장
                    totalEndTime += endTime;
                    // Only run durations are summed, so pauses do not lower the average. With 1200
                    // counts per minute, 30 compressions over 600 counts gives 60.
                    compressionData1.setAverageVelocity((int) (compressionData1.getCount() * 1200 / totalEndTime)); //60초 기준 평균 압박속도
                    isEnter = false;
                }
            }

            /**hands-off time 계산**/
            calcHandsOffTime(timeInfo);

            /**실시간 처리 데이터를 value, average 배열에 반영**/
            realData();

        }catch(Exception ignored){

        }


    }

    /**
     * 분당 압박속도계산
     * @param count 지금까지 전달 받은 데이터 총 갯수
     */
    private void calcVelocity(long count){
        // The window is emptied when a run ends, so the rate stays 0 for the first four peaks of
        // each run.
        velocityList.add(count); //속도 계산 리스트에 지금까지 전달받은 데이터 갯수 추가
        final int maxCount = 5; //속도 계산을 위해 갯수
        if (velocityList.size() == maxCount) {
            // Four intervals over the span: peaks at 0, 12, 24, 36 and 48 give 4*1200/48 = 100.
            // The division truncates before rounding.
            compressionData1.setVelocity(Math.round((maxCount - 1) * 1200 / (velocityList.get(maxCount - 1) - velocityList.get(0))));
            velocityList.remove(0);
        }
    }

    /**
     * hands-off time 계산
     * @param timeInfo 시간 데이터
     */
    private void calcHandsOffTime(Evaluation_Mode_BluetoothDevice1.TimeInfo1 timeInfo) {
        if (beginTimeList.size() > 1) { //시작과 끝 시간 리스트에 원소가 2개 이상 존재할 때
            long tempTotalHandsOffTime = 0;
            // Each odd index is an end and the next entry a start; those gaps are the hands-off
            // periods.
            for (int i = 0; i < beginTimeList.size() - 1; i++) {
                if (i % 2 != 0) { //홀, 짝에 따라 hands-off time이 달라짐
                    tempTotalHandsOffTime += beginTimeList.get(i + 1) - beginTimeList.get(i);
                }
            }
            compressionData1.setTotalHandsOffTime(tempTotalHandsOffTime);

            if (beginTimeList.size() % 2 != 0) { //전체 리스트 원소 갯수가 홀수 개일 때
                // Averaged only when the list ends with a start, so every pause is closed; 5
                // entries give 2 pauses.
                compressionData1.setAverageHandsOffTime(tempTotalHandsOffTime / (beginTimeList.size() / 2));
            }
            // Time since the latest start or end entry.
            compressionData1.setHandsOffTime(timeInfo.getCount() - beginTimeList.get(beginTimeList.size() - 1));
        }
    }

    /**
     * 실시간 처리 데이터를 value, average 배열에 반영
     */
    private void realData() {

        value[0] = compressionData1.getDepth();
        if(value[0] > 0){
            // Only ever set to true by this class.
            Global.UserAct[0] = true;
        }
        // 압박 속도
        value[1] = compressionData1.getVelocity();
        // Odd - 압박 횟수
        value[2] = -1;

        // Even - 압박 횟수
        value[3] = compressionData1.getCount();
        // 불안전한 이완 횟수
        value[4] = compressionData1.getIncompleteRelease();
        // 평균 압박 깊이
        average[0] = compressionData1.getAverageDepth();
        // 평균 압박 속도
        average[1] = compressionData1.getAverageVelocity();
        // Odd - 평균 압박 횟수
        average[2] = -1;
        // Even - 평균 압박 횟수
        average[3] = -1;
    }

    @Override
    public void clear() {
        // 플래그 초기화
        flag1 = 0;
        flag2 = 0;
        isEnter = false;
        tempDepth = 0;
        tempIncompleteRelease = 0;

        // 리스트 초기화
        velocityList.clear();
        // 압박 시간 초기화
        beginTime = 0;
        endTime = 0;
        totalEndTime = 0;
        // Delay 초기화
        delay = 0;

        // 맥시멈 및 데이터 리스트 초기화
        depthList.clear();
        maxDepthList.clear();

        compressionData1.clear();

        // 압박 리스트 초기화
        beginTimeList.clear();
        beginTimeCount.clear();

        // Global counters, lists and flags written by update are not reset here.
        MaxDepthList.clear();

        for (int i = 0; i < this.value.length; i++) {
            this.value[i] = 0;
        }

        for (int i = 0; i < this.average.length; i++) {
            this.average[i] = 0;
        }

    }

    /**
     * These return the live lists, so clear empties what callers hold.
     */
    @Override
    public ArrayList<Byte> getList() { return depthList; }

    @Override
    public ArrayList<MaxPoint> getMaxList() { return maxDepthList; }

    @Override
    public int getAccuracy() { return compressionData1.getTotalAccuracy(); }
}
