package obdanor.co.kr.sherpa_x;

// 평가 슬롯 2의 이름, 내용은 RespirationData4
class RespirationData2 extends RespirationData4 {}
