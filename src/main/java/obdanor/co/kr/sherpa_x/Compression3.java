package obdanor.co.kr.sherpa_x;

import android.view.View;

import java.util.ArrayList;

/**
 * Same processing as Compression1 but writes slot 2 of the shared Global arrays.
 */
class Compression3 extends Resuscitation3 {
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
    private final CompressionData3 compressionData3 = new CompressionData3();
    public CompressionData3 getCompressionData3(){
        return compressionData3;
    }

    ArrayList<Integer> MaxDepthList = new ArrayList<>();

    /**
     * Any exception silently ends processing of this sample, skipping realData for it. data[1] is
     * the position.
     */
    @Override
    public void update(byte[] data, Evaluation_Mode_BluetoothDevice3.TimeInfo3 timeInfo2, String[] msg, Evaluation_Mode_BluetoothDevice3 theMain) {
        /**EXCEPTION 처리**/
        try{
            // The raw byte is kept. The size of this list is the sample index for delay and
            // MaxPoint.
            depthList.add(data[0]);

            /**측정 현황판에 압박 깊이 표기를 정상적으로 하기 위함이다.**/
            int depth = 100 - data[0];
            // A reading of 100 gives depth 0, and negative signed bytes give a depth above 100.
            // The timer starts once per counted peak, since only a counted peak sets the flag back
            // to 1.
            if (depth == 0 && theMain.INIT_TEXT_FLAG == 1) {
                theMain.INIT_TEXT_TIMER.start();
                theMain.INIT_TEXT_FLAG = 0;
            }

            int position  = data[1];

            /**기록한 기준부터 압박을 시작(압박 유의미값 사용)**/
            if(depth >= guideLine.getCompValidLine() && flag1 == 0){
                compressionData3.setReleaseTable(0);
                if(!isEnter){ //진입시 한번
                    beginTime = timeInfo2.getCount(); //압박 시작점 기록
                    // Starts are stored one count early. Entries alternate start, end, start,
                    // which calcHandsOffTime relies on.
                    beginTimeList.add(beginTime - 1); //시작 시간 리스트에 저장
                    beginTimeCount.add((long) compressionData3.getCount()); // 압박 횟수 리스트에 저장
                    isEnter = true;
                    Global.first[2] = true;
                }
                flag1 = 1;
            }
            else if(depth < guideLine.getCompValidLine() && flag1 == 1){
                flag1 = 0;
                // The run closes 20 samples after this crossing unless depth rises again.
                delay = depthList.size();
            }

            if(depth >= guideLine.getCompValidLine() && tempDepth < depth) {
                tempDepth = depth;
                flag2 = 0;
            }
            else if (tempDepth > depth) { //최대 압박점, 정상적으로 압박이 이루어졌을때만 실행
                // The first drop below the highest depth counts the stroke at that depth. flag2
                // blocks recounting until depth rises above the valid line again.
                if(flag2 == 0) {
                    // A counted peak also pushes the end-of-run check back by 20 samples.
                    delay = depthList.size();
                    compressionData3.setCount(compressionData3.getCount() + 1);

                    /**압박 깊이 및 계산**/
                    compressionData3.setDepth(tempDepth);
                    compressionData3.setDepthTable(compressionData3.getDepth(), guideLine);
                    /**
                     *
                     * 다른 모드에서 데이터 사용
                     */
                    Global.Max_Value[2] = compressionData3.getDepth();
                    /***
                     * 결과 화면 출력
                     */
                    MaxDepthList.add(compressionData3.getDepth());
                    /***
                     * 캠페인 리스트
                     */
                    Global.MaxCompressionDepthList[2].add(compressionData3.getDepth());

                    /**압박 위치 설정 및 계산**/
                    compressionData3.setPosition(position);
                    compressionData3.setPositionTable(position);
                    compressionData3.setReleaseTable(1);

                    theMain. INIT_TEXT_FLAG = 1;
                    theMain.INIT_TEXT_TIMER.cancel();
                    theMain.tvHandsOffTimeEval3.setVisibility(View.INVISIBLE);
                    theMain.HANDS_OFF_TIME_HANDLER.removeMessages(0);
                    Global. mHandsOffTime[2] = 0;

                    /***
                     * 압박 횟수 리스트
                     */
                    Global.CPR_COUNT[2]++;
                    theMain.CompressionList.add(Global.CPR_COUNT[2]);



                    /**실제 압박 횟수와 시간을 표현한 리스트**/
                    theMain.TimeLabels.add(timeInfo2.getTime(timeInfo2.getCount()));

                    /**정확도 계산**/
                    if(tempIncompleteRelease == compressionData3.getIncompleteRelease()) {
                        compressionData3.setAccurateCount(guideLine);
                        maxDepthList.add(new MaxPoint(depthList.size(), compressionData3.getDepth(), position, -1, true));
                    }
                    else {
                        maxDepthList.add(new MaxPoint(depthList.size(), compressionData3.getDepth(), position, -1, false));
                    }
                    // Lets the next peak detect an incomplete release recorded in between.
                    tempIncompleteRelease = compressionData3.getIncompleteRelease();

                    /**압박 속도 계산**/
                    calcVelocity(timeInfo2.getCount());
                    flag2 = 1;
                }
                // tempDepth follows the fall so the next rise starts a fresh peak search.
                tempDepth = depth;
            }
            if(depthList.size() > delay + 20 && flag1 == 0){ //압박 종료 delay 받고 난후,

                /**깊이 초기화**/
                compressionData3.setDepth(0);

                /**속도 초기화**/
                compressionData3.setVelocity(0);
                // Reached after 20 low samples. With delay now 0, this repeats on later low
                // samples; isEnter keeps the bookkeeping to once per run.
                velocityList.clear();
                delay = 0;

                /**1회 Count 종료 후 나온 결과를 가지고 평균 속도 계산**/
                if (isEnter) {
                    // The 20-sample wait is subtracted, and the end entry is backdated alike.
                    endTime = timeInfo2.getCount() - beginTime - 20;
                    beginTimeList.add(timeInfo2.getCount() - 20); // 압박 종료 시간 리스트에 저장
                    beginTimeCount.add((long) compressionData3.getCount()); // 압박 횟수 종료 시간 리스트에 저장
                    totalEndTime += endTime;
                    // Pauses are excluded. At 1200 counts per minute, 30 compressions over 600
                    // counts gives 60.
                    compressionData3.setAverageVelocity((int) (compressionData3.getCount() * 1200 / totalEndTime));
                    isEnter = false;
                }
            }

            /**hands-off time 계산**/
            calcHandsOffTime(timeInfo2);

            /**실시간 처리 데이터를 value, average 배열에 반영**/
            realData();

        }catch(Exception ignored){

        }


    }

    private void calcVelocity(long count){
        // The rate needs five peak counts, so it is 0 for the first four peaks of each run.
        velocityList.add(count); //속도 계산 리스트에 지금까지 전달받은 데이터 갯수 추가
        final int maxCount = 5; //속도 계산을 위해 갯수
        if (velocityList.size() == maxCount) {
            // Peaks at 0, 12, 24, 36 and 48 give 4*1200/48 = 100, truncated before rounding.
            compressionData3.setVelocity(Math.round((maxCount - 1) * 1200 / (velocityList.get(maxCount - 1) - velocityList.get(0))));
            velocityList.remove(0);
        }
    }

    private void calcHandsOffTime(Evaluation_Mode_BluetoothDevice3.TimeInfo3 timeInfo2) {
        if (beginTimeList.size() > 1) { //시작과 끝 시간 리스트에 원소가 2개 이상 존재할 때
            long tempTotalHandsOffTime = 0;
            // Odd indexes are ends followed by the next start; those gaps are hands-off periods.
            for (int i = 0; i < beginTimeList.size() - 1; i++) {
                if (i % 2 != 0) { //홀, 짝에 따라 hands-off time이 달라짐
                    tempTotalHandsOffTime += beginTimeList.get(i + 1) - beginTimeList.get(i);
                }
            }
            compressionData3.setTotalHandsOffTime(tempTotalHandsOffTime);

            if (beginTimeList.size() % 2 != 0) { //전체 리스트 원소 갯수가 홀수 개일 때
                // Only when the list ends with a start; 5 entries give 2 pauses.
                compressionData3.setAverageHandsOffTime(tempTotalHandsOffTime / (beginTimeList.size() / 2));
            }
            // Measured from the latest start or end entry.
            compressionData3.setHandsOffTime(timeInfo2.getCount() - beginTimeList.get(beginTimeList.size() - 1));
        }
    }

    private void realData() {

        value[0] = compressionData3.getDepth();
        if(value[0] > 0){
            Global.UserAct[2] = true;
        }
        // 압박 속도
        value[1] = compressionData3.getVelocity();
        // Odd - 압박 횟수
        value[2] = -1;

        // Even - 압박 횟수
        value[3] = compressionData3.getCount();
        // 불안전한 이완 횟수
        value[4] = compressionData3.getIncompleteRelease();
        // 평균 압박 깊이
        average[0] = compressionData3.getAverageDepth();
        // 평균 압박 속도
        average[1] = compressionData3.getAverageVelocity();
        // Odd - 평균 압박 횟수
        average[2] = -1;
        // Even - 평균 압박 횟수
        average[3] = -1;
    }

    @Override
    public void clear() {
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

        compressionData3.clear();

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
    public ArrayList<Byte> getList() {
        return depthList;
    }
    @Override
    public ArrayList<MaxPoint> getMaxList() {
        return maxDepthList;
    }
    @Override
    public int getAccuracy() {  return compressionData3.getTotalAccuracy(); }

}
