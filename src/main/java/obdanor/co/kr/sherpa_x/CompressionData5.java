package obdanor.co.kr.sherpa_x;

// 평가 슬롯 5의 이름, 내용은 CompressionData
class CompressionData5 extends CompressionData {}
