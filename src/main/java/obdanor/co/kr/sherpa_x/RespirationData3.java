package obdanor.co.kr.sherpa_x;

// 평가 슬롯 3의 이름, 내용은 RespirationData4
class RespirationData3 extends RespirationData4 {}
