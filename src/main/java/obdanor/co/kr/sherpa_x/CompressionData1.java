package obdanor.co.kr.sherpa_x;

// 평가 슬롯 1의 이름, 내용은 CompressionData
class CompressionData1 extends CompressionData {}
