package obdanor.co.kr.sherpa_x;

// 평가 슬롯 2의 이름, 내용은 CompressionData
class CompressionData2 extends CompressionData {}
