package obdanor.co.kr.sherpa_x;

// 평가 슬롯 3의 이름, 내용은 CompressionData
class CompressionData3 extends CompressionData {}
