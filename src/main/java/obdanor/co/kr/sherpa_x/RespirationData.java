package obdanor.co.kr.sherpa_x;

// 훈련 모드의 이름, 내용은 RespirationData4
class RespirationData extends RespirationData4 {}
