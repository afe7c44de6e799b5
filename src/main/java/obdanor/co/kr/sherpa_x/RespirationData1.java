package obdanor.co.kr.sherpa_x;

// 평가 슬롯 1의 이름, 내용은 RespirationData4
class RespirationData1 extends RespirationData4 {}
