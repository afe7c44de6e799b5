package obdanor.co.kr.sherpa_x;

import android.app.Activity;

/**
 * Holds per-device scoring state for up to six devices, indexed by DeviceID 0..5.
 * Evaluation_Mode_BluetoothDeviceN serves DeviceID N-1.
 */
@SuppressWarnings("deprecation")
public class Evaluation_Mode_WiFi_Activity extends Activity{
	
	/* data field for received data */
	/* compression received data, respiration received data */
	private int[] TotalCompCount;
	/**
	 * TotalCompCount and TotalRespCount hold the decoded totals per DeviceID. Each TotalScore call
	 * overwrites only the slot of its own device, so slots 0..5 must exist before scoring.
	 */
	private int[] TotalRespCount;

	/* compression position UP, DOWN, LEFT, RIGHT, Center count */
	private int[] CompPositionUpCnt;
	/**
	 * The four edge counts are read from the packet. The center count is never received; it is
	 * derived from the total and these four.
	 */
	private int[] CompPositionDownCnt;
	private int[] CompPositionLeftCnt;
	private int[] CompPositionRightCnt;
	private int[] CompPositionCenterCnt;	
	
	/** GuiedLine Data Field **/
	public GuideLine guideLine;
	
	/**
	 * Only the hands-off-time accuracy is read from these device objects here. The one for the
	 * scored device must be non-null with its compression data set, or scoring throws.
	 */
	private Evaluation_Mode_BluetoothDevice1 evaluation_mode_bluetoothDevice1;
	private Evaluation_Mode_BluetoothDevice2 evaluation_mode_bluetoothDevice2;
	private Evaluation_Mode_BluetoothDevice3 evaluation_mode_bluetoothDevice3;
	private Evaluation_Mode_BluetoothDevice4 evaluation_mode_bluetoothDevice4;
	private Evaluation_Mode_BluetoothDevice5 evaluation_mode_bluetoothDevice5;
	private Evaluation_Mode_BluetoothDevice6 evaluation_mode_bluetoothDevice6;
	
	/**
	 * Computes the weighted total score of one device from the packet data currently in Global.pf.
	 * It stores the unrounded value in Global.TotalScore[DeviceID] and returns it formatted to two
	 * decimals. It returns "0" and leaves Global.TotalScore untouched when multi mode is off or
	 * DeviceID is outside 0..5.
	 */
	public String TotalScore(int DeviceID) {
		// Scores are computed only in multi mode.
		if(Global.MultiEnable) {
			if(DeviceID == 0) { 
				/* total compression count */
				TotalCompCount[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_total_count_upper[DeviceID] * 100 + Global.pf.packet_bluetooth_recv_data.comp_total_count_lower[DeviceID];
				
				/* compression UP,DOWN,LEFT,RIGHT position count */
				CompPositionUpCnt[DeviceID] 		= (int)(Global.pf.packet_bluetooth_recv_data.comp_up_position_count	 [DeviceID] & 0xff);
				// & 0xff keeps the low 8 bits, so each edge count is taken as 0..255 whatever the
				// sign of the stored element.
				CompPositionDownCnt[DeviceID] 	= (int)(Global.pf.packet_bluetooth_recv_data.comp_down_position_count [DeviceID] & 0xff);
				CompPositionLeftCnt[DeviceID] 	= (int)(Global.pf.packet_bluetooth_recv_data.comp_left_position_count [DeviceID] & 0xff);
				CompPositionRightCnt[DeviceID] 	= (int)(Global.pf.packet_bluetooth_recv_data.comp_right_position_count[DeviceID] & 0xff);
				// Center is the total minus the four edge counts. A total of 30 with up 2, down 1,
				// left 0 and right 3 gives 24. Nothing clamps it, so edge counts summing above the
				// total make it negative. It must run after TotalCompCount and the four masks are
				// set.
				CompPositionCenterCnt[DeviceID] = TotalCompCount[DeviceID] -(CompPositionUpCnt[DeviceID] + CompPositionDownCnt[DeviceID] + CompPositionLeftCnt[DeviceID] + CompPositionRightCnt[DeviceID]);		
				/* compression 5 parameters */
				double comp_depth_sufficient = (double)((Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_lower[DeviceID]);				
				// Each compression accuracy is a percentage of TotalCompCount: 24 sufficient out
				// of 30 gives 80.0. With a total of 0 and a numerator of 0, the result is NaN,
				// which the checks further down turn into 0.
				double CompDepthAccuracy = (comp_depth_sufficient/(double)TotalCompCount[DeviceID])*100; // depth accuracy 구하기 
				// Depends on the center count derived above, so it cannot be computed before the
				// edge counts are read.
				double CompPositionAccuracy = ((double)CompPositionCenterCnt[DeviceID]/(double)TotalCompCount[DeviceID])*100;
				// The relaxation-complete count is decoded from its upper/lower pair inside the
				// expression, then taken as a percentage of the total like the other accuracies.
				double CompAtonyAccuracy = (double)((Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_lower[DeviceID])/(double)TotalCompCount[DeviceID]*100;
				
				double comp_velocity_sufficient = (double)((Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_lower[DeviceID]);				
				double CompVelocityAccuracy = (comp_velocity_sufficient/(double)TotalCompCount[DeviceID])*100;
				
				// Count accuracy punishes overshoot as much as shortfall. With a target of 30, a
				// total of 24 gives 24/30*100 = 80.0. A total of 36 gives (30 - 6)/30*100 = 80.0
				// as well. Exactly on target gives 100.0. Above twice the target the value turns
				// negative.
				double CompCountAccuracy = 0;				
				// Branch 0 reads the count target from Global.guideLine, while its allotments
				// below come from the guideLine field. The other branches use the field for both,
				// so the two objects must agree for device 0 to be scored like the rest.
				if(TotalCompCount[DeviceID] > Global.guideLine.getCompCount()) {		
					CompCountAccuracy = ((double)(Global.guideLine.getCompCount() - (TotalCompCount[DeviceID] - Global.guideLine.getCompCount()))/(double)Global.guideLine.getCompCount())*100;
				} else {
					CompCountAccuracy = ((double)TotalCompCount[DeviceID]/(double)Global.guideLine.getCompCount()) * 100;
				}
				
				/* respiration total count */
				TotalRespCount[DeviceID] = Global.pf.packet_bluetooth_recv_data.resp_total_count_upper[DeviceID] * 100 + Global.pf.packet_bluetooth_recv_data.resp_total_count_lower[DeviceID];
	
				/* respiration 3 parameters */
				double resp_volume_sufficient = (double)((Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_lower[DeviceID]);				
				double RespVolumeAccuracy = (resp_volume_sufficient/(double)TotalRespCount[DeviceID])*100;
				
				double resp_velocity_sufficient = (double)((Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_upper[DeviceID]  * 100) + Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_lower[DeviceID]);
				double RespVelocityAccuracy = (resp_velocity_sufficient/(double)TotalRespCount[DeviceID])*100;
				
				// Unlike compressions, breaths have no overshoot branch, so exceeding the target
				// raises the accuracy past 100: 12 breaths against a target of 10 gives 120.0.
				double RespCountAccuracy = ((double)TotalRespCount[DeviceID]/(double)Global.guideLine.getRespCount())*100;
				
				// Only NaN is replaced. NaN comes from 0/0 when a device reported no compressions
				// or no breaths. A non-zero numerator over a zero total gives infinity, which
				// these checks let through.
				if (Double.isNaN(CompDepthAccuracy  ))   CompDepthAccuracy   = 0.0;
				if (Double.isNaN(CompPositionAccuracy  ))   CompPositionAccuracy   = 0.0;
				if (Double.isNaN(CompAtonyAccuracy  ))   CompAtonyAccuracy   = 0.0;
				if (Double.isNaN(CompVelocityAccuracy  ))   CompVelocityAccuracy   = 0.0;
				if (Double.isNaN(CompCountAccuracy  ))   CompCountAccuracy   = 0.0;
				if (Double.isNaN(RespVolumeAccuracy  ))   RespVolumeAccuracy   = 0.0;				
				if (Double.isNaN(RespVelocityAccuracy  ))   RespVelocityAccuracy   = 0.0;
				if (Double.isNaN(RespCountAccuracy  ))   RespCountAccuracy   = 0.0;
				
				/* 세부항목별 점수 계산 */
				/* compression 6 parameters*/
				double CompDepthScore 					 =  (double)(guideLine.getAllotComp_Depth() 					* CompDepthAccuracy / 100);
				// Each item score is its allotment scaled by its accuracy as a percentage: an
				// allotment of 20 at 80.0 accuracy gives 16.0. An accuracy above 100 or below 0
				// carries straight through to the score.
				double CompPositionScore 				 =  (double)(guideLine.getAllotComp_Position() 					* CompPositionAccuracy/ 100);
				double CompAtonyScore 					 =  (double)(guideLine.getAllotComp_Atony() 					* CompAtonyAccuracy / 100);
				double CompVelocityScore 				 =  (double)(guideLine.getAllotComp_Velocity() 					* CompVelocityAccuracy / 100);
				double CompCountScore 					 =  (double)(guideLine.getAllotComp_Count() 					* CompCountAccuracy / 100);
				// For DeviceID 0 the hands-off-time accuracy comes from
				// evaluation_mode_bluetoothDevice1. It is scaled by its allotment the same way as
				// the other items.
				double CompHandOffTimeScore = (double)evaluation_mode_bluetoothDevice1.compression1.getCompressionData1().getHandsOffTimeAccuracy(guideLine) * guideLine.getAllotComp_HandsOffTime() 	/ 100.0;
				
				/* respiration 3 parameters */
				double RespVolumeScore  				 =  (double)(guideLine.getAllotResp_Val() 						* RespVolumeAccuracy / 100);
				double RespVelocityScore  				 =  (double)(guideLine.getAllotResp_Time() 						* RespVelocityAccuracy / 100);
				double RespCountScore 					 =  (double)(guideLine.getAllotResp_Count() 					* RespCountAccuracy / 100);
				
				/* 항목별 TotalScore */
				double CompTotalScore  = ((CompDepthScore + CompPositionScore + CompAtonyScore + CompVelocityScore + CompCountScore +CompHandOffTimeScore) * guideLine.getAllotCompResp_Min()/100);
				// The compression sum is weighted by getAllotCompResp_Min and the respiration sum
				// by getAllotCompResp_Max, both as percentages. A compression sum of 80 at 70
				// gives 56.0, and a respiration sum of 90 at 30 gives 27.0.
				double RespTotalScore  = ((RespVolumeScore + RespVelocityScore + RespCountScore) * guideLine.getAllotCompResp_Max() /100);
				
				// With the numbers above the total is 56.0 + 27.0 = 83.0.
				double TScore 			 			 =  CompTotalScore + RespTotalScore;		
							
				// "%.2f" rounds half-up to two decimals, so 83.456 becomes "83.46". It uses the
				// default locale, so the decimal separator can be a comma.
				String TotalScore_fraction2 = String.format("%.2f", TScore);
				
				// Global.TotalScore keeps the unrounded value; only the returned string is
				// rounded.
				Global.TotalScore[DeviceID] = TScore;				
				return String.valueOf(TotalScore_fraction2);				
			}
			else if(DeviceID == 1) {      
				/* total compression count */
				TotalCompCount[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_total_count_upper[DeviceID] * 100 + Global.pf.packet_bluetooth_recv_data.comp_total_count_lower[DeviceID];
	            
				/* compression UP,DOWN,LEFT,RIGHT position count */
				CompPositionUpCnt[DeviceID] 		= (int)(Global.pf.packet_bluetooth_recv_data.comp_up_position_count	 [DeviceID] & 0xff);
				CompPositionDownCnt[DeviceID] 	= (int)(Global.pf.packet_bluetooth_recv_data.comp_down_position_count [DeviceID] & 0xff);
				CompPositionLeftCnt[DeviceID] 	= (int)(Global.pf.packet_bluetooth_recv_data.comp_left_position_count [DeviceID] & 0xff);
				CompPositionRightCnt[DeviceID] 	= (int)(Global.pf.packet_bluetooth_recv_data.comp_right_position_count[DeviceID] & 0xff);
				CompPositionCenterCnt[DeviceID] = TotalCompCount[DeviceID] -(CompPositionUpCnt[DeviceID] + CompPositionDownCnt[DeviceID] + CompPositionLeftCnt[DeviceID] + CompPositionRightCnt[DeviceID]);		
	            
				/* compression 5 parameters */
				double comp_depth_sufficient = (double)((Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_lower[DeviceID]);				
				double CompDepthAccuracy = (comp_depth_sufficient/(double)TotalCompCount[DeviceID])*100; // depth accuracy 구하기 
				double CompPositionAccuracy = ((double)CompPositionCenterCnt[DeviceID]/(double)TotalCompCount[DeviceID])*100;
					 
				double CompAtonyAccuracy = (double)((Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_lower[DeviceID])/(double)TotalCompCount[DeviceID]*100;
					 
				double comp_velocity_sufficient = (double)((Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_lower[DeviceID]);				
				double CompVelocityAccuracy = (comp_velocity_sufficient/(double)TotalCompCount[DeviceID])*100;
				
				double CompCountAccuracy = 0;				
				// Here the target comes from the guideLine field, where branch 0 reads it from
				// Global.guideLine.
				if(TotalCompCount[DeviceID] > guideLine.getCompCount()) {		
					CompCountAccuracy = ((double)(guideLine.getCompCount() - (TotalCompCount[DeviceID] - guideLine.getCompCount()))/(double)guideLine.getCompCount())*100;
				}
				else {
					CompCountAccuracy = ((double)TotalCompCount[DeviceID]/(double)guideLine.getCompCount()) * 100;
				}
				
				/* respiration total count */
				TotalRespCount[DeviceID] = Global.pf.packet_bluetooth_recv_data.resp_total_count_upper[DeviceID] * 100 + Global.pf.packet_bluetooth_recv_data.resp_total_count_lower[DeviceID];
				
				/* respiration 3 parameters */
				double resp_volume_sufficient = (double)((Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_lower[DeviceID]);				
				double RespVolumeAccuracy = (resp_volume_sufficient/(double)TotalRespCount[DeviceID])*100;
				
				double resp_velocity_sufficient = (double)((Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_upper[DeviceID]  * 100) + Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_lower[DeviceID]);
				double RespVelocityAccuracy = (resp_velocity_sufficient/(double)TotalRespCount[DeviceID])*100;
				
				double RespCountAccuracy = ((double)TotalRespCount[DeviceID]/(double)guideLine.getRespCount())*100;
						
				if (Double.isNaN(CompDepthAccuracy  ))   CompDepthAccuracy   = 0.0;
				if (Double.isNaN(CompPositionAccuracy  ))   CompPositionAccuracy   = 0.0;
				if (Double.isNaN(CompAtonyAccuracy  ))   CompAtonyAccuracy   = 0.0;
				if (Double.isNaN(CompVelocityAccuracy  ))   CompVelocityAccuracy   = 0.0;
				if (Double.isNaN(CompCountAccuracy  ))   CompCountAccuracy   = 0.0;
				if (Double.isNaN(RespVolumeAccuracy  ))   RespVolumeAccuracy   = 0.0;				
				if (Double.isNaN(RespVelocityAccuracy  ))   RespVelocityAccuracy   = 0.0;
				if (Double.isNaN(RespCountAccuracy  ))   RespCountAccuracy   = 0.0;		
				
				/* 세부항목별 점수 계산 */
				/* compression 6 parameters*/
				double CompDepthScore 					 =  (double)(guideLine.getAllotComp_Depth() 					* CompDepthAccuracy / 100);
				double CompPositionScore 				 =  (double)(guideLine.getAllotComp_Position() 					* CompPositionAccuracy/ 100);
				double CompAtonyScore 					 =  (double)(guideLine.getAllotComp_Atony() 					* CompAtonyAccuracy / 100);
				double CompVelocityScore 				 =  (double)(guideLine.getAllotComp_Velocity() 					* CompVelocityAccuracy / 100);
				double CompCountScore 					 =  (double)(guideLine.getAllotComp_Count() 					* CompCountAccuracy / 100);
				// DeviceID 1 takes its hands-off time from evaluation_mode_bluetoothDevice2.
				double CompHandOffTimeScore = (double)evaluation_mode_bluetoothDevice2.compression2.getCompressionData2().getHandsOffTimeAccuracy(guideLine) * guideLine.getAllotComp_HandsOffTime() 	/ 100.0;
				
				/* respiration 3 parameters */
				double RespVolumeScore  				 =  (double)(guideLine.getAllotResp_Val() 						* RespVolumeAccuracy / 100);
				double RespVelocityScore  				 =  (double)(guideLine.getAllotResp_Time() 						* RespVelocityAccuracy / 100);
				double RespCountScore 					 =  (double)(guideLine.getAllotResp_Count() 					* RespCountAccuracy / 100);
				
				/* 항목별 TotalScore */
				double CompTotalScore  = ((CompDepthScore + CompPositionScore + CompAtonyScore + CompVelocityScore + CompCountScore +CompHandOffTimeScore) * guideLine.getAllotCompResp_Min()/100);
				double RespTotalScore  = ((RespVolumeScore + RespVelocityScore + RespCountScore) * guideLine.getAllotCompResp_Max() /100);
				
				double TScore 			 			 =  CompTotalScore + RespTotalScore;		
						
				String TotalScore_fraction2 = String.format("%.2f", TScore);
				
				// Writes only slot 1; other devices' stored scores are left as they were.
				Global.TotalScore[DeviceID] = TScore;				
				return String.valueOf(TotalScore_fraction2);	
			}
			else if(DeviceID == 2) {      
				/* total compression count */
				TotalCompCount[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_total_count_upper[DeviceID] * 100 + Global.pf.packet_bluetooth_recv_data.comp_total_count_lower[DeviceID];
	            
				/* compression UP,DOWN,LEFT,RIGHT position count */
				CompPositionUpCnt[DeviceID] 		= (int)(Global.pf.packet_bluetooth_recv_data.comp_up_position_count	 [DeviceID] & 0xff);
				CompPositionDownCnt[DeviceID] 	= (int)(Global.pf.packet_bluetooth_recv_data.comp_down_position_count [DeviceID] & 0xff);
				CompPositionLeftCnt[DeviceID] 	= (int)(Global.pf.packet_bluetooth_recv_data.comp_left_position_count [DeviceID] & 0xff);
				CompPositionRightCnt[DeviceID] 	= (int)(Global.pf.packet_bluetooth_recv_data.comp_right_position_count[DeviceID] & 0xff);
				CompPositionCenterCnt[DeviceID] = TotalCompCount[DeviceID] -(CompPositionUpCnt[DeviceID] + CompPositionDownCnt[DeviceID] + CompPositionLeftCnt[DeviceID] + CompPositionRightCnt[DeviceID]);		
	            
				/* compression 5 parameters */
				double comp_depth_sufficient = (double)((Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_lower[DeviceID]);				
				double CompDepthAccuracy = (comp_depth_sufficient/(double)TotalCompCount[DeviceID])*100; // depth accuracy 구하기 
				double CompPositionAccuracy = ((double)CompPositionCenterCnt[DeviceID]/(double)TotalCompCount[DeviceID])*100;
					 
				double CompAtonyAccuracy = (double)((Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_lower[DeviceID])/(double)TotalCompCount[DeviceID]*100;
					 
				double comp_velocity_sufficient = (double)((Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_lower[DeviceID]);				
				double CompVelocityAccuracy = (comp_velocity_sufficient/(double)TotalCompCount[DeviceID])*100;
				
				double CompCountAccuracy = 0;				
				// Same overshoot rule as above: a total above the target loses one point of count
				// per extra compression.
				if(TotalCompCount[DeviceID] > guideLine.getCompCount()) {		
					CompCountAccuracy = ((double)(guideLine.getCompCount() - (TotalCompCount[DeviceID] - guideLine.getCompCount()))/(double)guideLine.getCompCount())*100;
				}
				else {
					CompCountAccuracy = ((double)TotalCompCount[DeviceID]/(double)guideLine.getCompCount()) * 100;
				}
				
				/* respiration total count */
				TotalRespCount[DeviceID] = Global.pf.packet_bluetooth_recv_data.resp_total_count_upper[DeviceID] * 100 + Global.pf.packet_bluetooth_recv_data.resp_total_count_lower[DeviceID];
				
				/* respiration 3 parameters */
				double resp_volume_sufficient = (double)((Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_lower[DeviceID]);				
				double RespVolumeAccuracy = (resp_volume_sufficient/(double)TotalRespCount[DeviceID])*100;
				
				double resp_velocity_sufficient = (double)((Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_upper[DeviceID]  * 100) + Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_lower[DeviceID]);
				double RespVelocityAccuracy = (resp_velocity_sufficient/(double)TotalRespCount[DeviceID])*100;
				
				double RespCountAccuracy = ((double)TotalRespCount[DeviceID]/(double)guideLine.getRespCount())*100;
						
				if (Double.isNaN(CompDepthAccuracy  ))   CompDepthAccuracy   = 0.0;
				if (Double.isNaN(CompPositionAccuracy  ))   CompPositionAccuracy   = 0.0;
				if (Double.isNaN(CompAtonyAccuracy  ))   CompAtonyAccuracy   = 0.0;
				if (Double.isNaN(CompVelocityAccuracy  ))   CompVelocityAccuracy   = 0.0;
				if (Double.isNaN(CompCountAccuracy  ))   CompCountAccuracy   = 0.0;
				if (Double.isNaN(RespVolumeAccuracy  ))   RespVolumeAccuracy   = 0.0;				
				if (Double.isNaN(RespVelocityAccuracy  ))   RespVelocityAccuracy   = 0.0;
				if (Double.isNaN(RespCountAccuracy  ))   RespCountAccuracy   = 0.0;		
				
				/* 세부항목별 점수 계산 */
				/* compression 6 parameters*/
				double CompDepthScore 					 =  (double)(guideLine.getAllotComp_Depth() 					* CompDepthAccuracy / 100);
				double CompPositionScore 				 =  (double)(guideLine.getAllotComp_Position() 					* CompPositionAccuracy/ 100);
				double CompAtonyScore 					 =  (double)(guideLine.getAllotComp_Atony() 					* CompAtonyAccuracy / 100);
				double CompVelocityScore 				 =  (double)(guideLine.getAllotComp_Velocity() 					* CompVelocityAccuracy / 100);
				double CompCountScore 					 =  (double)(guideLine.getAllotComp_Count() 					* CompCountAccuracy / 100);
				// DeviceID 2 takes its hands-off time from evaluation_mode_bluetoothDevice3.
				double CompHandOffTimeScore = (double)evaluation_mode_bluetoothDevice3.compression3.getCompressionData3().getHandsOffTimeAccuracy(guideLine) * guideLine.getAllotComp_HandsOffTime() 	/ 100.0;
				
				/* respiration 3 parameters */
				double RespVolumeScore  				 =  (double)(guideLine.getAllotResp_Val() 						* RespVolumeAccuracy / 100);
				double RespVelocityScore  				 =  (double)(guideLine.getAllotResp_Time() 						* RespVelocityAccuracy / 100);
				double RespCountScore 					 =  (double)(guideLine.getAllotResp_Count() 					* RespCountAccuracy / 100);
				
				/* 항목별 TotalScore */
				double CompTotalScore  = ((CompDepthScore + CompPositionScore + CompAtonyScore + CompVelocityScore + CompCountScore +CompHandOffTimeScore) * guideLine.getAllotCompResp_Min()/100);
				double RespTotalScore  = ((RespVolumeScore + RespVelocityScore + RespCountScore) * guideLine.getAllotCompResp_Max() /100);
				
				double TScore 			 			 =  CompTotalScore + RespTotalScore;		
						
				String TotalScore_fraction2 = String.format("%.2f", TScore);
				
				Global.TotalScore[DeviceID] = TScore;				
				return String.valueOf(TotalScore_fraction2);
			}
			else if(DeviceID == 3) {      
				/* total compression count */
				TotalCompCount[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_total_count_upper[DeviceID] * 100 + Global.pf.packet_bluetooth_recv_data.comp_total_count_lower[DeviceID];
	            
				/* compression UP,DOWN,LEFT,RIGHT position count */
				CompPositionUpCnt[DeviceID] 		= (int)(Global.pf.packet_bluetooth_recv_data.comp_up_position_count	 [DeviceID] & 0xff);
				CompPositionDownCnt[DeviceID] 	= (int)(Global.pf.packet_bluetooth_recv_data.comp_down_position_count [DeviceID] & 0xff);
				CompPositionLeftCnt[DeviceID] 	= (int)(Global.pf.packet_bluetooth_recv_data.comp_left_position_count [DeviceID] & 0xff);
				CompPositionRightCnt[DeviceID] 	= (int)(Global.pf.packet_bluetooth_recv_data.comp_right_position_count[DeviceID] & 0xff);
				CompPositionCenterCnt[DeviceID] = TotalCompCount[DeviceID] -(CompPositionUpCnt[DeviceID] + CompPositionDownCnt[DeviceID] + CompPositionLeftCnt[DeviceID] + CompPositionRightCnt[DeviceID]);		
	            
				/* compression 5 parameters */
				double comp_depth_sufficient = (double)((Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_lower[DeviceID]);				
				double CompDepthAccuracy = (comp_depth_sufficient/(double)TotalCompCount[DeviceID])*100; // depth accuracy 구하기 
				double CompPositionAccuracy = ((double)CompPositionCenterCnt[DeviceID]/(double)TotalCompCount[DeviceID])*100;
					 
				double CompAtonyAccuracy = (double)((Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_lower[DeviceID])/(double)TotalCompCount[DeviceID]*100;
					 
				double comp_velocity_sufficient = (double)((Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_lower[DeviceID]);				
				double CompVelocityAccuracy = (comp_velocity_sufficient/(double)TotalCompCount[DeviceID])*100;
				
				double CompCountAccuracy = 0;				
				// Same overshoot rule as above: a total above the target loses one point of count
				// per extra compression.
				if(TotalCompCount[DeviceID] > guideLine.getCompCount()) {		
					CompCountAccuracy = ((double)(guideLine.getCompCount() - (TotalCompCount[DeviceID] - guideLine.getCompCount()))/(double)guideLine.getCompCount())*100;
				}
				else {
					CompCountAccuracy = ((double)TotalCompCount[DeviceID]/(double)guideLine.getCompCount()) * 100;
				}
				
				/* respiration total count */
				TotalRespCount[DeviceID] = Global.pf.packet_bluetooth_recv_data.resp_total_count_upper[DeviceID] * 100 + Global.pf.packet_bluetooth_recv_data.resp_total_count_lower[DeviceID];
				
				/* respiration 3 parameters */
				double resp_volume_sufficient = (double)((Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_lower[DeviceID]);				
				double RespVolumeAccuracy = (resp_volume_sufficient/(double)TotalRespCount[DeviceID])*100;
				
				double resp_velocity_sufficient = (double)((Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_upper[DeviceID]  * 100) + Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_lower[DeviceID]);
				double RespVelocityAccuracy = (resp_velocity_sufficient/(double)TotalRespCount[DeviceID])*100;
				
				double RespCountAccuracy = ((double)TotalRespCount[DeviceID]/(double)guideLine.getRespCount())*100;
						
				if (Double.isNaN(CompDepthAccuracy  ))   CompDepthAccuracy   = 0.0;
				if (Double.isNaN(CompPositionAccuracy  ))   CompPositionAccuracy   = 0.0;
				if (Double.isNaN(CompAtonyAccuracy  ))   CompAtonyAccuracy   = 0.0;
				if (Double.isNaN(CompVelocityAccuracy  ))   CompVelocityAccuracy   = 0.0;
				if (Double.isNaN(CompCountAccuracy  ))   CompCountAccuracy   = 0.0;
				if (Double.isNaN(RespVolumeAccuracy  ))   RespVolumeAccuracy   = 0.0;				
				if (Double.isNaN(RespVelocityAccuracy  ))   RespVelocityAccuracy   = 0.0;
				if (Double.isNaN(RespCountAccuracy  ))   RespCountAccuracy   = 0.0;		
				
				/* 세부항목별 점수 계산 */
				/* compression 6 parameters*/
				double CompDepthScore 					 =  (double)(guideLine.getAllotComp_Depth() 					* CompDepthAccuracy / 100);
				double CompPositionScore 				 =  (double)(guideLine.getAllotComp_Position() 					* CompPositionAccuracy/ 100);
				double CompAtonyScore 					 =  (double)(guideLine.getAllotComp_Atony() 					* CompAtonyAccuracy / 100);
				double CompVelocityScore 				 =  (double)(guideLine.getAllotComp_Velocity() 					* CompVelocityAccuracy / 100);
				double CompCountScore 					 =  (double)(guideLine.getAllotComp_Count() 					* CompCountAccuracy / 100);
				// DeviceID 3 takes its hands-off time from evaluation_mode_bluetoothDevice4.
				double CompHandOffTimeScore = (double)evaluation_mode_bluetoothDevice4.compression4.getCompressionData4().getHandsOffTimeAccuracy(guideLine) * guideLine.getAllotComp_HandsOffTime() 	/ 100.0;
				
				/* respiration 3 parameters */
				double RespVolumeScore  				 =  (double)(guideLine.getAllotResp_Val() 						* RespVolumeAccuracy / 100);
				double RespVelocityScore  				 =  (double)(guideLine.getAllotResp_Time() 						* RespVelocityAccuracy / 100);
				double RespCountScore 					 =  (double)(guideLine.getAllotResp_Count() 					* RespCountAccuracy / 100);
				
				/* 항목별 TotalScore */
				double CompTotalScore  = ((CompDepthScore + CompPositionScore + CompAtonyScore + CompVelocityScore + CompCountScore +CompHandOffTimeScore) * guideLine.getAllotCompResp_Min()/100);
				double RespTotalScore  = ((RespVolumeScore + RespVelocityScore + RespCountScore) * guideLine.getAllotCompResp_Max() /100);
				
				double TScore 			 			 =  CompTotalScore + RespTotalScore;		
						
				String TotalScore_fraction2 = String.format("%.2f", TScore);
				Global.TotalScore[DeviceID] = TScore;				
				return String.valueOf(TotalScore_fraction2);				
			}
			else if(DeviceID == 4) {      
				/* total compression count */
				TotalCompCount[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_total_count_upper[DeviceID] * 100 + Global.pf.packet_bluetooth_recv_data.comp_total_count_lower[DeviceID];
	            
				/* compression UP,DOWN,LEFT,RIGHT position count */
				CompPositionUpCnt[DeviceID] 		= (int)(Global.pf.packet_bluetooth_recv_data.comp_up_position_count	 [DeviceID] & 0xff);
				CompPositionDownCnt[DeviceID] 	= (int)(Global.pf.packet_bluetooth_recv_data.comp_down_position_count [DeviceID] & 0xff);
				CompPositionLeftCnt[DeviceID] 	= (int)(Global.pf.packet_bluetooth_recv_data.comp_left_position_count [DeviceID] & 0xff);
				CompPositionRightCnt[DeviceID] 	= (int)(Global.pf.packet_bluetooth_recv_data.comp_right_position_count[DeviceID] & 0xff);
				CompPositionCenterCnt[DeviceID] = TotalCompCount[DeviceID] -(CompPositionUpCnt[DeviceID] + CompPositionDownCnt[DeviceID] + CompPositionLeftCnt[DeviceID] + CompPositionRightCnt[DeviceID]);		
	            
				/* compression 5 parameters */
				double comp_depth_sufficient = (double)((Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_lower[DeviceID]);				
				double CompDepthAccuracy = (comp_depth_sufficient/(double)TotalCompCount[DeviceID])*100; // depth accuracy 구하기 
				double CompPositionAccuracy = ((double)CompPositionCenterCnt[DeviceID]/(double)TotalCompCount[DeviceID])*100;
					 
				double CompAtonyAccuracy = (double)((Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_lower[DeviceID])/(double)TotalCompCount[DeviceID]*100;
					 
				double comp_velocity_sufficient = (double)((Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_lower[DeviceID]);				
				double CompVelocityAccuracy = (comp_velocity_sufficient/(double)TotalCompCount[DeviceID])*100;
				
				double CompCountAccuracy = 0;				
				// Same overshoot rule as above: a total above the target loses one point of count
				// per extra compression.
				if(TotalCompCount[DeviceID] > guideLine.getCompCount()) {		
					CompCountAccuracy = ((double)(guideLine.getCompCount() - (TotalCompCount[DeviceID] - guideLine.getCompCount()))/(double)guideLine.getCompCount())*100;
				}
				else {
					CompCountAccuracy = ((double)TotalCompCount[DeviceID]/(double)guideLine.getCompCount()) * 100;
				}
				
				/* respiration total count */
				TotalRespCount[DeviceID] = Global.pf.packet_bluetooth_recv_data.resp_total_count_upper[DeviceID] * 100 + Global.pf.packet_bluetooth_recv_data.resp_total_count_lower[DeviceID];
				
				/* respiration 3 parameters */
				double resp_volume_sufficient = (double)((Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_lower[DeviceID]);				
				double RespVolumeAccuracy = (resp_volume_sufficient/(double)TotalRespCount[DeviceID])*100;
				
				double resp_velocity_sufficient = (double)((Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_upper[DeviceID]  * 100) + Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_lower[DeviceID]);
				double RespVelocityAccuracy = (resp_velocity_sufficient/(double)TotalRespCount[DeviceID])*100;
				
				double RespCountAccuracy = ((double)TotalRespCount[DeviceID]/(double)guideLine.getRespCount())*100;
						
				if (Double.isNaN(CompDepthAccuracy  ))   CompDepthAccuracy   = 0.0;
				if (Double.isNaN(CompPositionAccuracy  ))   CompPositionAccuracy   = 0.0;
				if (Double.isNaN(CompAtonyAccuracy  ))   CompAtonyAccuracy   = 0.0;
				if (Double.isNaN(CompVelocityAccuracy  ))   CompVelocityAccuracy   = 0.0;
				if (Double.isNaN(CompCountAccuracy  ))   CompCountAccuracy   = 0.0;
				if (Double.isNaN(RespVolumeAccuracy  ))   RespVolumeAccuracy   = 0.0;				
				if (Double.isNaN(RespVelocityAccuracy  ))   RespVelocityAccuracy   = 0.0;
				if (Double.isNaN(RespCountAccuracy  ))   RespCountAccuracy   = 0.0;		
				
				/* 세부항목별 점수 계산 */
				/* compression 6 parameters*/
				double CompDepthScore 					 =  (double)(guideLine.getAllotComp_Depth() 					* CompDepthAccuracy / 100);
				double CompPositionScore 				 =  (double)(guideLine.getAllotComp_Position() 					* CompPositionAccuracy/ 100);
				double CompAtonyScore 					 =  (double)(guideLine.getAllotComp_Atony() 					* CompAtonyAccuracy / 100);
				double CompVelocityScore 				 =  (double)(guideLine.getAllotComp_Velocity() 					* CompVelocityAccuracy / 100);
				double CompCountScore 					 =  (double)(guideLine.getAllotComp_Count() 					* CompCountAccuracy / 100);
				// DeviceID 4 takes its hands-off time from evaluation_mode_bluetoothDevice5.
				double CompHandOffTimeScore = (double)evaluation_mode_bluetoothDevice5.compression5.getCompressionData5().getHandsOffTimeAccuracy(guideLine) * guideLine.getAllotComp_HandsOffTime() 	/ 100.0;
				
				/* respiration 3 parameters */
				double RespVolumeScore  				 =  (double)(guideLine.getAllotResp_Val() 						* RespVolumeAccuracy / 100);
				double RespVelocityScore  				 =  (double)(guideLine.getAllotResp_Time() 						* RespVelocityAccuracy / 100);
				double RespCountScore 					 =  (double)(guideLine.getAllotResp_Count() 					* RespCountAccuracy / 100);
				
				/* 항목별 TotalScore */
				double CompTotalScore  = ((CompDepthScore + CompPositionScore + CompAtonyScore + CompVelocityScore + CompCountScore +CompHandOffTimeScore) * guideLine.getAllotCompResp_Min()/100);
				double RespTotalScore  = ((RespVolumeScore + RespVelocityScore + RespCountScore) * guideLine.getAllotCompResp_Max() /100);
				
				double TScore 			 			 =  CompTotalScore + RespTotalScore;		
						
				String TotalScore_fraction2 = String.format("%.2f", TScore);
				
				Global.TotalScore[DeviceID] = TScore;				
				return String.valueOf(TotalScore_fraction2);	
			}
			else if(DeviceID == 5) {      
				/* total compression count */
				TotalCompCount[DeviceID] = Global.pf.packet_bluetooth_recv_data.comp_total_count_upper[DeviceID] * 100 + Global.pf.packet_bluetooth_recv_data.comp_total_count_lower[DeviceID];
	            
				/* compression UP,DOWN,LEFT,RIGHT position count */
				CompPositionUpCnt[DeviceID] 		= (int)(Global.pf.packet_bluetooth_recv_data.comp_up_position_count	 [DeviceID] & 0xff);
				CompPositionDownCnt[DeviceID] 	= (int)(Global.pf.packet_bluetooth_recv_data.comp_down_position_count [DeviceID] & 0xff);
				CompPositionLeftCnt[DeviceID] 	= (int)(Global.pf.packet_bluetooth_recv_data.comp_left_position_count [DeviceID] & 0xff);
				CompPositionRightCnt[DeviceID] 	= (int)(Global.pf.packet_bluetooth_recv_data.comp_right_position_count[DeviceID] & 0xff);
				CompPositionCenterCnt[DeviceID] = TotalCompCount[DeviceID] -(CompPositionUpCnt[DeviceID] + CompPositionDownCnt[DeviceID] + CompPositionLeftCnt[DeviceID] + CompPositionRightCnt[DeviceID]);		
	            
				/* compression 5 parameters */
				double comp_depth_sufficient = (double)((Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.comp_depth_sufficient_lower[DeviceID]);				
				double CompDepthAccuracy = (comp_depth_sufficient/(double)TotalCompCount[DeviceID])*100; // depth accuracy 구하기 
				double CompPositionAccuracy = ((double)CompPositionCenterCnt[DeviceID]/(double)TotalCompCount[DeviceID])*100;
					 
				double CompAtonyAccuracy = (double)((Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.comp_relaxation_complete_lower[DeviceID])/(double)TotalCompCount[DeviceID]*100;
					 
				double comp_velocity_sufficient = (double)((Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.comp_rate_sufficient_lower[DeviceID]);				
				double CompVelocityAccuracy = (comp_velocity_sufficient/(double)TotalCompCount[DeviceID])*100;
				
				double CompCountAccuracy = 0;				
				// Same overshoot rule as above: a total above the target loses one point of count
				// per extra compression.
				if(TotalCompCount[DeviceID] > guideLine.getCompCount()) {		
					CompCountAccuracy = ((double)(guideLine.getCompCount() - (TotalCompCount[DeviceID] - guideLine.getCompCount()))/(double)guideLine.getCompCount())*100;
				}
				else {
					CompCountAccuracy = ((double)TotalCompCount[DeviceID]/(double)guideLine.getCompCount()) * 100;
				}
				
				/* respiration total count */
				TotalRespCount[DeviceID] = Global.pf.packet_bluetooth_recv_data.resp_total_count_upper[DeviceID] * 100 + Global.pf.packet_bluetooth_recv_data.resp_total_count_lower[DeviceID];
				
				/* respiration 3 parameters */
				double resp_volume_sufficient = (double)((Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_upper[DeviceID] * 100) + Global.pf.packet_bluetooth_recv_data.resp_volume_sufficient_lower[DeviceID]);				
				double RespVolumeAccuracy = (resp_volume_sufficient/(double)TotalRespCount[DeviceID])*100;
				
				double resp_velocity_sufficient = (double)((Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_upper[DeviceID]  * 100) + Global.pf.packet_bluetooth_recv_data.resp_time_sufficient_lower[DeviceID]);
				double RespVelocityAccuracy = (resp_velocity_sufficient/(double)TotalRespCount[DeviceID])*100;
				
				double RespCountAccuracy = ((double)TotalRespCount[DeviceID]/(double)guideLine.getRespCount())*100;
						
				if (Double.isNaN(CompDepthAccuracy  ))   CompDepthAccuracy   = 0.0;
				if (Double.isNaN(CompPositionAccuracy  ))   CompPositionAccuracy   = 0.0;
				if (Double.isNaN(CompAtonyAccuracy  ))   CompAtonyAccuracy   = 0.0;
				if (Double.isNaN(CompVelocityAccuracy  ))   CompVelocityAccuracy   = 0.0;
				if (Double.isNaN(CompCountAccuracy  ))   CompCountAccuracy   = 0.0;
				if (Double.isNaN(RespVolumeAccuracy  ))   RespVolumeAccuracy   = 0.0;				
				if (Double.isNaN(RespVelocityAccuracy  ))   RespVelocityAccuracy   = 0.0;
				if (Double.isNaN(RespCountAccuracy  ))   RespCountAccuracy   = 0.0;		
				
				/* 세부항목별 점수 계산 */
				/* compression 6 parameters*/
				double CompDepthScore 					 =  (double)(guideLine.getAllotComp_Depth() 					* CompDepthAccuracy / 100);
				double CompPositionScore 				 =  (double)(guideLine.getAllotComp_Position() 					* CompPositionAccuracy/ 100);
				double CompAtonyScore 					 =  (double)(guideLine.getAllotComp_Atony() 					* CompAtonyAccuracy / 100);
				double CompVelocityScore 				 =  (double)(guideLine.getAllotComp_Velocity() 					* CompVelocityAccuracy / 100);
				double CompCountScore 					 =  (double)(guideLine.getAllotComp_Count() 					* CompCountAccuracy / 100);
				// DeviceID 5 takes its hands-off time from evaluation_mode_bluetoothDevice6.
				double CompHandOffTimeScore = (double)evaluation_mode_bluetoothDevice6.compression6.getCompressionData6().getHandsOffTimeAccuracy(guideLine) * guideLine.getAllotComp_HandsOffTime() 	/ 100.0;
				
				/* respiration 3 parameters */
				double RespVolumeScore  				 =  (double)(guideLine.getAllotResp_Val() 						* RespVolumeAccuracy / 100);
				double RespVelocityScore  				 =  (double)(guideLine.getAllotResp_Time() 						* RespVelocityAccuracy / 100);
				double RespCountScore 					 =  (double)(guideLine.getAllotResp_Count() 					* RespCountAccuracy / 100);
				
				/* 항목별 TotalScore */
				double CompTotalScore  = ((CompDepthScore + CompPositionScore + CompAtonyScore + CompVelocityScore + CompCountScore +CompHandOffTimeScore) * guideLine.getAllotCompResp_Min()/100);
				double RespTotalScore  = ((RespVolumeScore + RespVelocityScore + RespCountScore) * guideLine.getAllotCompResp_Max() /100);
				
				double TScore 			 			 =  CompTotalScore + RespTotalScore;		
						
				String TotalScore_fraction2 = String.format("%.2f", TScore);
				
				Global.TotalScore[DeviceID] = TScore;				
				return String.valueOf(TotalScore_fraction2);	
			}
		}
		else {
			// Multi mode off: Global.TotalScore is not written.
			return String.valueOf("0");	
		}
		// Reached only in multi mode with a DeviceID outside 0..5; no score is stored for it.
		return String.valueOf("0");	
	}
	
}
