package obdanor.co.kr.sherpa_x;

// 평가 슬롯 4의 이름, 내용은 CompressionData
class CompressionData4 extends CompressionData {}
