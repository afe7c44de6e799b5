package obdanor.co.kr.sherpa_x;

// 평가 슬롯 6의 이름, 내용은 CompressionData
class CompressionData6 extends CompressionData {}
