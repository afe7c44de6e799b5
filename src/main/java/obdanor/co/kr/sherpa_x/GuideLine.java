/*
 * Immutable bundle of compression and ventilation thresholds and allotment values. The constructor
 * stores all 28 values once into final fields, and each field has a plain getter, so a GuideLine
 * never changes after creation. To change any setting, a new instance must be built, for example
 * to replace the shared Global.guideLine.
 */
package obdanor.co.kr.sherpa_x;

// 가이드 라인 관리 클래스
class GuideLine {

    // 압박 최소 속도
    private final int compVelocityMin;

    // 압박 최대 속도
    private final int compVelocityMax;

    // 압박 깊이 최소값
    private final int compDepthMin;

    // 압박 깊이 최대값
    private final int compDepthMax;

    // 압박 유효 라인
    private final int compValidLine;

    // 핸즈 오프 타임
    private final int handsOffTime;

    // 압박 속도 배분
    private final int allotComp_Velocity;

    // 압박 깊이 배분
    private final int allotComp_Depth;

    // 압박 이완 배분
    private final int allotComp_Atony;

    // 압박 시간 배분
    private final int allotComp_HandsOffTime;

    // 압박 위치 배분
    private final int allotComp_Position;

    // 압박 횟수 배분
    private final int allotComp_Count;

    // 호흡 시간 최소값
    private final float respTimeMin;

    // 호흡 시간 최대값
    private final float respTimeMax;

    // 호흡 용량 최소값
    private final int respVolumeMin;

    // 호흡 용량 최대값
    private final int respVolumeMax;

    // 호흡 시간 배분
    private final int allotResp_Time;

    // 호흡 용량 배분
    private final int allotResp_Val;

    // 호흡 횟수 배분
    private final int allotResp_Count;

    // 압박 최대 허용 속도
    private final int limitVelocity;

    // 호흡 유효 라인
    private final int respValidLine;

    // 압박 목표 횟수
    private final int compCount;

    // 호흡 목표 횟수
    private final int respCount;

    // 압박 최소 비율
    private final int allotCompResp_Min;

    // 압박 최대 비율
    private final int allotCompResp_Max;

    // 압박 깊이 최소값 inch
    private final float compDepthMin_inch;

    // 압박 깊이 최대값 inch
    private final float compDepthMax_inch;

    // 제한 실행 시간
    private final int Limit_Runtime;


    // 생성자
    public GuideLine(int compVelocityMin, int compVelocityMax, int compDepthMin, int compDepthMax, int compValidLine,
                     int handsOffTime, int allotComp_Velocity, int allotComp_Depth, int allotComp_Atony,
                     int allotComp_HandsOffTime, int allotComp_Position, int allotComp_Count, float respTimeMin,
                     float respTimeMax, int respVolumeMin, int respVolumeMax, int allotResp_Time, int allotResp_Val,
                     int allotResp_Count, int limitVelocity, int respValidLine, int compCount,
                     int respCount, int allotCompResp_Min, int allotCompResp_Max, int Limit_Runtime, float compDepthMin_inch, float compDepthMax_inch
                     ) {

        // Copies every argument straight into its field with no checks, so values such as a min
        // above its max, or negative numbers, are kept as given.
        this.compVelocityMin = compVelocityMin;
        this.compVelocityMax = compVelocityMax;
        this.compDepthMin = compDepthMin;
        this.compDepthMax = compDepthMax;
        this.compValidLine = compValidLine;
        this.handsOffTime = handsOffTime;
        this.allotComp_Velocity = allotComp_Velocity;
        this.allotComp_Depth = allotComp_Depth;
        this.allotComp_Atony = allotComp_Atony;
        this.allotComp_HandsOffTime = allotComp_HandsOffTime;
        this.allotComp_Position = allotComp_Position;
        this.allotComp_Count = allotComp_Count;
        this.respTimeMin = respTimeMin;
        this.respTimeMax = respTimeMax;
        this.respVolumeMin = respVolumeMin;
        this.respVolumeMax = respVolumeMax;
        this.allotResp_Time = allotResp_Time;
        this.allotResp_Val = allotResp_Val;
        this.allotResp_Count = allotResp_Count;
        this.limitVelocity = limitVelocity;
        this.respValidLine = respValidLine;
        this.compCount = compCount;
        this.respCount = respCount;
        this.allotCompResp_Min = allotCompResp_Min;
        this.allotCompResp_Max = allotCompResp_Max;
        // Parameter order differs from the field order here: Limit_Runtime comes before the two
        // inch depths in the signature, so callers passing arguments by position must follow the
        // signature, not this list.
        this.compDepthMin_inch = compDepthMin_inch;
        this.compDepthMax_inch = compDepthMax_inch;
        this.Limit_Runtime = Limit_Runtime;
    }

    // Getter
    public int getCompVelocityMin() {
        // Each getter returns the stored primitive directly, so callers receive a copy and cannot
        // change the guideline through it.
        return compVelocityMin;
    }

    public int getCompVelocityMax() {
        return compVelocityMax;
    }

    public int getCompDepthMin() {
        return compDepthMin;
    }

    public int getCompDepthMax() {
        return compDepthMax;
    }

    public int getCompValidLine() {
        return compValidLine;
    }

    public int getHandsOffTime() {
        return handsOffTime;
    }

    /**
     * The respiration time bounds are floats, unlike the int compression bounds, so they can hold
     * fractional values.
     */
    public float getRespTimeMin() {
        return respTimeMin;
    }

    public float getRespTimeMax() {
        return respTimeMax;
    }

    public int getRespVolumeMin() {
        return respVolumeMin;
    }

    public int getRespVolumeMax() {
        return respVolumeMax;
    }

    public int getLimitVelocity() {
        return limitVelocity;
    }

    public int getRespValidLine() {
        return respValidLine;
    }

    public int getCompCount() {
        return compCount;
    }

    public int getRespCount() {
        return respCount;
    }


    /**
     * The allot getters return each item's stored allotment value; nothing here checks that the
     * values add up to any total.
     */
    public int getAllotComp_Velocity() {
        return allotComp_Velocity;
    }

    public int getAllotComp_Depth() {
        return allotComp_Depth;
    }

    public int getAllotComp_Atony() {
        return allotComp_Atony;
    }

    public int getAllotComp_HandsOffTime() {
        return allotComp_HandsOffTime;
    }

    public int getAllotComp_Position() {
        return allotComp_Position;
    }

    public int getAllotComp_Count() {
        return allotComp_Count;
    }

    public int getAllotResp_Time() {
        return allotResp_Time;
    }

    public int getAllotResp_Val() {
        return allotResp_Val;
    }

    public int getAllotResp_Count() {
        return allotResp_Count;
    }

    /**
     * The lower and upper allotment bounds come back as two separate values, with no order
     * enforced between them.
     */
    public int getAllotCompResp_Min() {
        return allotCompResp_Min;
    }

    public int getAllotCompResp_Max() {
        return allotCompResp_Max;
    }

    public int getLimit_Runtime() {
        return Limit_Runtime;
    }

    /**
     * The inch depths are separate float fields beside the int compDepthMin and compDepthMax;
     * nothing here converts between the two, so the caller must supply both pairs consistently.
     */
    public float getCompDepthMin_inch () {
        return compDepthMin_inch;
    }

    public float getCompDepthMax_inch () {
        return compDepthMax_inch;
    }

}
