/*
 * Builds and parses the fixed-layout byte packets that this app exchanges over UDP and over a set
 * of device connections kept in Global. Each nested class holds one packet's fields as bytes. Its
 * initPacket sets them to defaults. Sending classes put the fields into a ByteBuffer in wire
 * order, flip it, and pass it either to Send_Enc, which sends a datagram on a background thread to
 * Global.IPAddr and PORT, or to SEND_BLUETOOTH_MESSAGE, which writes to one of seven connections
 * chosen by ID. Receiving classes wrap an incoming byte array and read their fields back in wire
 * order. One shared instance of each packet class lives in Protocol's public fields, so callers
 * fill or init that instance and then call its Send_Packet or Recv_Packet.
 */
package obdanor.co.kr.sherpa_x;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;

public class Protocol {

   private String SEND_IP = "192.168.0.15";

	/**
	 * Destination port for every datagram Send_Enc sends, paired with Global.IPAddr.
	 */
	private int PORT = 9050;
	/**
	 * Replaced on each Send_Enc call, so it holds the channel of the latest send.
	 */
	private DatagramChannel Channel = null;
	/**
	 * Replaced on each Send_Enc call with the buffer being sent. The background thread uses its
	 * own captured reference, not this field.
	 */
	private ByteBuffer byteBuffer = null;

	/**
	 * Twelve one-byte settings sent as a 12-byte frame in declared order, with init first and stop
	 * last.
	 */
	class PACKET_BLUETOOTH_SEND_DATA
	{
		byte init;
		byte display_mode;				//표시모드
		byte depth_unit;				//깊이단위
		byte min_depth;					//최소 깊이
		byte max_depth;					//최대 깊이
		byte min_comp_velocity;			//최소 분당속도
		byte max_comp_velocity;			//최대 분당속도
		byte min_volume;				//최소 호기량
		byte max_volume;				//최대 호기량
		byte min_resp_time;				//최소 호기시간
		byte max_resp_time;				//최대 호기시간
		byte stop;

		/**
		 * Every field except stop is zeroed, and stop gets 0xff. Without this call stop keeps
		 * Java's default of 0, so a frame sent before initPacket ends in 0 instead of 0xff.
		 */
		public void initPacket()
		{
			init = 0x00;
			display_mode = 0x00;			//표시모드
			depth_unit = 0x00;				//깊이단위
			min_depth = 0x00;				//최소 깊이
			max_depth = 0x00;				//최대 깊이
			min_comp_velocity = 0x00;		//최소 분당속도
			max_comp_velocity = 0x00;		//최대 분당속도
			min_volume = 0x00;				//최소 호기량
			max_volume = 0x00;				//최대 호기량
			min_resp_time = 0x00;			//최소 호기시간
			max_resp_time = 0x00;			//최대 호기시간
			stop = (byte) 0xff;				//stop 신호
		}

		/**
		 * Writes isStarted as the first byte, then the eleven stored fields, and hands the frame
		 * to SEND_BLUETOOTH_MESSAGE. ID (0 to 6) picks the connection, and the result is true only
		 * if that method reports success.
		 */
		public boolean Send_Packet(byte isStarted,int ID)
		{
			// Twelve bytes exactly fits the twelve puts below. A thirteenth put would throw
			// BufferOverflowException.
			ByteBuffer buf = ByteBuffer.allocateDirect(12);

			// Stored as well as sent, so init reflects the start flag of the last frame built.
			init = isStarted;                 //init
			buf.put(isStarted);

			buf.put(display_mode);			//표시모드
			buf.put(depth_unit);				//깊이단위
			buf.put(min_depth);				//최소 깊이
			buf.put(max_depth);				//최대 깊이
			buf.put(min_comp_velocity);		//최소 분당속도
			buf.put(max_comp_velocity);		//최대 분당속도
			buf.put(min_volume);				//최소 호기량
			buf.put(max_volume);				//최대 호기량
			buf.put(min_resp_time);			//최소 호기시간
			buf.put(max_resp_time);			//최대 호기시간
			buf.put(stop);					//stop신호
			((Buffer) buf).flip();

			// After the flip the position is 0 and the limit is 12, so the callee's remaining()
			// copies all twelve bytes.
			if(SEND_BLUETOOTH_MESSAGE(buf, 12, ID))
				return true;
			else
				return false;
		}
	}

	/**
	 * Holds 36 arrays of six slots, one slot per index 0 to 5. initPacket clears either one slot
	 * across every array or all six.
	 */
	class PACKET_BLUETOOTH_RECV_DATA
	{
		byte depth[] = new byte[6];							//가슴압박 깊이
		byte hand_position[] = new byte[6];					//가슴압박 손위치
		byte comp_rate_insufficient_lower[] = new byte[6];				//가슴압박 부족분당속도
		byte comp_rate_insufficient_upper[] = new byte[6];				//가슴압박 부족분당속도
		byte comp_rate_sufficient_lower[] = new byte[6];					//가슴압박 적정분당속도
		byte comp_rate_sufficient_upper[] = new byte[6];					//가슴압박 적정분당속도
		byte comp_depth_insufficient_lower[] = new byte[6];				//가슴압박 부족깊이
		byte comp_depth_insufficient_upper[] = new byte[6];				//가슴압박 부족깊이
		byte comp_depth_sufficient_lower[] = new byte[6];				//가슴압박 적정깊이
		byte comp_depth_sufficient_upper[] = new byte[6];				//가슴압박 적정깊이
		byte comp_relaxation_complete_lower[] = new byte[6];			//가슴압박 이완완성
		byte comp_relaxation_complete_upper[] = new byte[6];			//가슴압박 이완완성
		byte comp_up_position_count[] = new byte[6];					//가슴압박 상부
		byte comp_down_position_count[] = new byte[6];				//가슴압박 하부
		byte comp_left_position_count[] = new byte[6];				//가슴압박 좌측
		byte comp_right_position_count[] = new byte[6];				//가슴압박 우측
		byte comp_good_count_lower[] = new byte[6];					//가슴압박 정확횟수
		byte comp_good_count_upper[] = new byte[6];					//가슴압박 정확횟수
		byte comp_total_count_lower[] = new byte[6];					//가슴압박 전체횟수
		byte comp_total_count_upper[] = new byte[6];					//가슴압박 전체횟수
		byte resp_volume[] = new byte[6];						//호기량
		byte resp_time[] = new byte[6];							//호기시간
		byte resp_volume_insufficient_lower[] = new byte[6];				//부족 호기량
		byte resp_volume_insufficient_upper[] = new byte[6];				//부족 호기량
		byte resp_volume_sufficient_lower[] = new byte[6];				//적정 호기량
		byte resp_volume_sufficient_upper[] = new byte[6];				//적정 호기량
		byte resp_time_insufficient_lower[] = new byte[6];				//부족 호기시간
		byte resp_time_insufficient_upper[] = new byte[6];				//부족 호기시간
		byte resp_time_sufficient_lower[] = new byte[6];					//적정 호기시간
		byte resp_time_sufficient_upper[] = new byte[6];					//적정 호기시간
		byte resp_good_count_lower[] = new byte[6];					//호기량 정확입력
		byte resp_good_count_upper[] = new byte[6];					//호기량 정확입력
		byte resp_total_count_lower[] = new byte[6];					//호기량 전체입력
		byte resp_total_count_upper[] = new byte[6];					//호기량 전체입력
		byte resp_send_byte_flag[] = new byte[6];
		byte stop_byte[] = new byte[6];


		/**
		 * Passes 36 as the one-byte count. Outer getSize adds a fixed 8, so this returns 36 + 8 =
		 * 44.
		 */
		public int getSize()
		{
			return Protocol.this.getSize(36, 0, 0, 0);
		}
		/**
		 * A count of 0xff (255) clears all six slots of every array. Any other count clears only
		 * that index, so it must be 0 to 5. For example, count 6 throws
		 * ArrayIndexOutOfBoundsException at depth[6], before anything is written.
		 */
		public void initPacket(int count)
		{
			//6개 데이터 모두 0으로 초기화
			if( count == 0xff )	// 모두 초기화
			{
				// The loop covers indices 0 to 5 because every array here has exactly six slots.
				for(int i = 0; i<6; i++)
				{
					depth[i] = 0;
					hand_position[i] = 0;
				comp_rate_insufficient_lower[i] = 0;	//가슴압박 부족분당속도
				comp_rate_insufficient_upper[i] = 0;	//가슴압박 부족분당속도
				comp_rate_sufficient_lower[i] = 0;	//가슴압박 적정분당속도
				comp_rate_sufficient_upper[i] = 0;	//가슴압박 적정분당속도
				comp_depth_insufficient_lower[i] = 0;	//가슴압박 부족깊이
				comp_depth_insufficient_upper[i] = 0;	//가슴압박 부족깊이
				comp_depth_sufficient_lower[i] = 0;	//가슴압박 적정깊이
				comp_depth_sufficient_upper[i] = 0;	//가슴압박 적정깊이
				comp_relaxation_complete_lower[i] = 0;	//가슴압박 이완완료
				comp_relaxation_complete_upper[i] = 0;	//가슴압박 이완완료
				comp_up_position_count[i] = 0;	// 가슴압박 상부
				comp_down_position_count[i] = 0;	// 가슴압박 하부
				comp_left_position_count[i] = 0;	// 가슴압박 좌측
				comp_right_position_count[i] = 0;	// 가슴압박 우측
				comp_good_count_lower[i] = 0;					//가슴압박 정확횟수
				comp_good_count_upper[i] = 0;					//가슴압박 정확횟수
				comp_total_count_lower[i] = 0;					//가슴압박 전체횟수
				comp_total_count_upper[i] = 0;					//가슴압박 전체횟수
				resp_volume[i] = 0;
				resp_time[i] = 0;
				resp_time_insufficient_lower[i] = 0;	//부족 호기시간
				resp_time_insufficient_upper[i] = 0;	//부족 호기시간
				resp_time_sufficient_lower[i] = 0;		//적정 호기시간
				resp_time_sufficient_upper[i] = 0;		//적정 호기시간
				resp_volume_insufficient_lower[i] = 0;	//부족 호기량
				resp_volume_insufficient_upper[i] = 0;	//부족 호기량
				resp_volume_sufficient_lower[i] = 0;	//적정 호기량
				resp_volume_sufficient_upper[i] = 0;	//적정 호기량
				resp_good_count_lower[i] = 0;						//호기량 정확
				resp_good_count_upper[i] = 0;						//호기량 정확
				resp_total_count_lower[i] = 0;						//호기량 전체
				resp_total_count_upper[i] = 0;						//호기량 전체
				resp_send_byte_flag[i] = 0;
				stop_byte[i] = 0;

				}
			}
			else	//1명만
			{
				// Single-slot clear. The other five slots keep their values.
				depth[count] = 0;
				hand_position[count] = 0;
			comp_rate_insufficient_lower[count] = 0;	//가슴압박 부족분당속도
			comp_rate_insufficient_upper[count] = 0;	//가슴압박 부족분당속도
			comp_rate_sufficient_lower[count] = 0;	//가슴압박 적정분당속도
			comp_rate_sufficient_upper[count] = 0;	//가슴압박 적정분당속도
			comp_depth_insufficient_lower[count] = 0;	//가슴압박 부족깊이
			comp_depth_insufficient_upper[count] = 0;	//가슴압박 부족깊이
			comp_depth_sufficient_lower[count] = 0;	//가슴압박 적정깊이
			comp_depth_sufficient_upper[count] = 0;	//가슴압박 적정깊이
			comp_relaxation_complete_lower[count] = 0;	//가슴압박 이완완료
			comp_relaxation_complete_upper[count] = 0;	//가슴압박 이완완료
			comp_up_position_count[count] = 0;	// 가슴압박 상부
			comp_down_position_count[count] = 0;	// 가슴압박 하부
			comp_left_position_count[count] = 0;	// 가슴압박 좌측
			comp_right_position_count[count] = 0;	// 가슴압박 우측
			comp_good_count_lower[count] = 0;					//가슴압박 정확횟수
			comp_good_count_upper[count] = 0;					//가슴압박 정확횟수
			comp_total_count_lower[count] = 0;					//가슴압박 전체횟수
			comp_total_count_upper[count] = 0;					//가슴압박 전체횟수
			resp_volume[count] = 0;
			resp_time[count] = 0;
			resp_time_insufficient_lower[count] = 0;	//부족 호기시간
			resp_time_insufficient_upper[count] = 0;	//부족 호기시간
			resp_time_sufficient_lower[count] = 0;		//적정 호기시간
			resp_time_sufficient_upper[count] = 0;		//적정 호기시간
			resp_volume_insufficient_lower[count] = 0;	//부족 호기량
			resp_volume_insufficient_upper[count] = 0;	//부족 호기량
			resp_volume_sufficient_lower[count] = 0;	//적정 호기량
			resp_volume_sufficient_upper[count] = 0;	//적정 호기량
			resp_good_count_lower[count] = 0;						//호기량 정확
			resp_good_count_upper[count] = 0;						//호기량 정확
			resp_total_count_lower[count] = 0;						//호기량 전체
			resp_total_count_upper[count] = 0;						//호기량 전체
			resp_send_byte_flag[count] = 0;
			stop_byte[count] = 0;
			}
		}
	}

	/**
	 * Control message of 28 one-byte fields. Recv_Packet fills them in the wire order it reads,
	 * which differs from the declaration order here.
	 */
	class PACKET_WIFI_PROGRAM_CONTROL_RECV_DATA
	{
		byte CompCount_Max;
		byte CompCount_Min;
		byte CompDepth_Max;
		byte CompDepth_Min;
		byte CompRate_Max;
		byte CompRate_Min;	//분당속도
		byte CompRatio;		//압박시간 비율
		byte ControlData;
		byte Evaluation_CompDepth;
		byte Evaluation_CompPosition;
		byte Evaluation_CompRate;
		byte Evaluation_CompRelaxation;
		byte Evaluation_RespTime;
		byte Evaluation_RespVolume;
		byte Evaluation_Time;
		byte FND_MODE;
		byte HandsOffTime;
		byte Len;
		byte Msg_ID;
		byte RespCount_Max;
		byte RespCount_Min;
		byte RespRatio;		//호기시간 비율
		byte RespTime_Max;
		byte RespTime_Min;
		byte RespVolume_Max;
		byte RespVolume_Min;
		byte startByte1;
		byte startByte2;

		public int getSize()
		{
			// 28 one-byte fields plus outer getSize's fixed 8 gives 36.
			return Protocol.this.getSize(28, 0, 0, 0);
		}
		/**
		 * Resets all 28 fields to zero, so stale values from an earlier message do not survive
		 * between receptions.
		 */
		public void initPacket()
		{
			startByte1 = 0x00;
			startByte2 = 0x00;
			Msg_ID = 0x00;
			Len = 0x00;
			FND_MODE = 0x00;
			ControlData = 0x00;
			CompRate_Min = 0x00;
			CompRate_Max = 0x00;
			CompDepth_Min = 0x00;
			CompDepth_Max = 0x00;
			HandsOffTime = 0x00;
			RespTime_Min = 0x00;
			RespTime_Max = 0x00;
			RespVolume_Min = 0x00;
			RespVolume_Max = 0x00;
			CompCount_Min = 0x00;
			CompCount_Max = 0x00;
			RespCount_Min = 0x00;
			RespCount_Max = 0x00;
			Evaluation_Time = 0x00;
			CompRatio = 0x00;
			RespRatio = 0x00;
			Evaluation_CompDepth = 0x00;
			Evaluation_CompPosition = 0x00;
			Evaluation_CompRelaxation = 0x00;
			Evaluation_CompRate = 0x00;
			Evaluation_RespVolume = 0x00;
			Evaluation_RespTime = 0x00;
		}

		/**
		 * ByteBuffer.wrap reads straight from temp without copying, and each get() advances one
		 * byte. Exactly 28 bytes are consumed, and any extra bytes are ignored. A shorter array
		 * throws BufferUnderflowException partway through, leaving the fields read so far already
		 * updated.
		 */
		public void Recv_Packet(byte[] temp)
		{
			ByteBuffer buf = ByteBuffer.wrap(temp);
			startByte1 = buf.get();
			startByte2 = buf.get();
			// In this layout Msg_ID is the third byte and Len the fourth, directly after the two
			// start bytes.
			Msg_ID = buf.get();
			Len = buf.get();
			FND_MODE = buf.get();
			ControlData = buf.get();
			CompRate_Min = buf.get();
			CompRate_Max = buf.get();
			CompDepth_Min = buf.get();
			CompDepth_Max = buf.get();
			HandsOffTime = buf.get();
			RespTime_Min = buf.get();
			RespTime_Max = buf.get();
			RespVolume_Min = buf.get();
			RespVolume_Max = buf.get();
			CompCount_Min = buf.get();
			CompCount_Max = buf.get();
			RespCount_Min = buf.get();
			RespCount_Max = buf.get();
			Evaluation_Time = buf.get();
			CompRatio = buf.get();
			RespRatio = buf.get();
			Evaluation_CompDepth = buf.get();
			Evaluation_CompPosition = buf.get();
			Evaluation_CompRelaxation = buf.get();
			Evaluation_CompRate = buf.get();
			Evaluation_RespVolume = buf.get();
			Evaluation_RespTime = buf.get();
		}
	}

	/**
	 * Setting message of 18 one-byte fields, read by Recv_Packet in wire order.
	 */
	class PACKET_WIFI_PROGRAM_SETTING_RECV_DATA
	{
		byte CompCount_Max;
		byte CompCount_Min;
		byte CompDepth_Max;
		byte CompDepth_Min;
		byte CompRate_Max;
		byte CompRate_Min;	//분당속도
		byte Evaluation_Time;
		byte HandsOffTime;
		byte Len;
		byte Msg_ID;
		byte RespCount_Max;
		byte RespCount_Min;
		byte RespTime_Max;
		byte RespTime_Min;
		byte RespVolume_Max;
		byte RespVolume_Min;
		byte startByte1;
		byte startByte2;

		public int getSize()
		{
			// 18 one-byte fields plus the fixed 8 from outer getSize gives 26.
			return Protocol.this.getSize(18, 0, 0, 0);
		}
		/**
		 * Zeroes all 18 fields, Len included, ahead of the next Recv_Packet.
		 */
		public void initPacket()
		{
			startByte1 = 0x00;
			startByte2 = 0x00;
			Msg_ID = 0x00;
			CompRate_Min = 0x00;
			CompRate_Max = 0x00;
			CompDepth_Min = 0x00;
			CompDepth_Max = 0x00;
			HandsOffTime = 0x00;
			RespTime_Min = 0x00;
			RespTime_Max = 0x00;
			RespVolume_Min = 0x00;
			RespVolume_Max = 0x00;
			CompCount_Min = 0x00;
			CompCount_Max = 0x00;
			RespCount_Min = 0x00;
			RespCount_Max = 0x00;
			Evaluation_Time = 0x00;
			Len = 0x00;
		}

		/**
		 * Reads exactly 18 bytes in sequence. A shorter array throws BufferUnderflowException
		 * after the earlier fields are already set.
		 */
		public void Recv_Packet(byte[] temp)
		{
			ByteBuffer buf = ByteBuffer.wrap(temp);
			startByte1 = buf.get();
			startByte2 = buf.get();
			Msg_ID = buf.get();
			CompRate_Min = buf.get();
			CompRate_Max = buf.get();
			CompDepth_Min = buf.get();
			CompDepth_Max = buf.get();
			HandsOffTime = buf.get();
			RespTime_Min = buf.get();
			RespTime_Max = buf.get();
			RespVolume_Min = buf.get();
			RespVolume_Max = buf.get();
			CompCount_Min = buf.get();
			CompCount_Max = buf.get();
			RespCount_Min = buf.get();
			RespCount_Max = buf.get();
			Evaluation_Time = buf.get();
			// Here Len is the last of the 18 bytes, not the fourth as in the control message. A
			// parser for this layout must not reuse the control offsets.
			Len = buf.get();
		}
	}

	/**
	 * Five-byte status-check frame sent over UDP.
	 */
	class PACKET_WIFI_SEND_SERVER_CHECK_DATA
	{
		byte start_byte1;
		byte start_byte2;
		byte msg_id;
		byte len;
		byte tablet_id;

		public void initPacket()
		{
			// The header values come only from initPacket. Send_Packet sends whatever the fields
			// hold, so skipping initPacket sends five zero bytes.
			start_byte1 = 0x01;
			start_byte2 = 0x01;
			msg_id = 0x69;
			len = 0x05;
			tablet_id = 0x01;
		}

		/**
		 * The 1048-byte buffer is larger than needed. Flipping after the five puts sets the limit
		 * to 5, so only those bytes leave in the datagram.
		 */
		public boolean Send_Packet(DatagramChannel sc)
		{
			ByteBuffer buf = ByteBuffer.allocateDirect(1048);

			buf.put(start_byte1);
			buf.put(start_byte2);
			buf.put(msg_id);
			buf.put(len);
			buf.put(tablet_id);
			((Buffer) buf).flip();

			// Returns Send_Enc's result, which is true as soon as the sending thread starts. A
			// failure inside that thread is only printed and never reaches this caller.
			if(Send_Enc(sc, buf, 5))
				return true;
			else
				return false;
		}
	}

	/**
	 * Six-byte frame, the same header as the status check but with its own message id and a
	 * trailing user_id.
	 */
	class PACKET_WIFI_SEND_SHERPAX_DISCONNECT_DATA
	{
		byte start_byte1;
		byte start_byte2;
		byte msg_id;
		byte len;
		byte tablet_id;
		byte user_id;

		public void initPacket()
		{
			start_byte1 = 0x01;
			start_byte2 = 0x01;
			msg_id = 0x74;
			len = 0x05;
			tablet_id = 0x01;
			user_id = 0x01;
		}

		/**
		 * Puts six bytes, so after the flip the datagram is six bytes long.
		 */
		public boolean Send_Packet(DatagramChannel sc)
		{
			ByteBuffer buf = ByteBuffer.allocateDirect(1048);

			buf.put(start_byte1);
			buf.put(start_byte2);
			buf.put(msg_id);
			buf.put(len);
			buf.put(tablet_id);
			buf.put(user_id);
			((Buffer) buf).flip();

			if(Send_Enc(sc, buf, 6))
				return true;
			else
				return false;
		}
	}

	/**
	 * Five-byte frame sharing the status-check header layout but with its own message id.
	 */
	class PACKET_WIFI_SEND_TABLET_DISCONNECT_DATA
	{
		byte start_byte1;
		byte start_byte2;
		byte msg_id;
		byte len;
		byte tablet_id;

		public void initPacket()
		{
			start_byte1 = 0x01;
			start_byte2 = 0x01;
			msg_id = 0x75;
			len = 0x05;
			tablet_id = 0x01;
		}

		/**
		 * Puts five bytes. The datagram length comes from the flipped buffer, which is five bytes
		 * here.
		 */
		public boolean Send_Packet(DatagramChannel sc)
		{
			ByteBuffer buf = ByteBuffer.allocateDirect(1048);

			buf.put(start_byte1);
			buf.put(start_byte2);
			buf.put(msg_id);
			buf.put(len);
			buf.put(tablet_id);
			((Buffer) buf).flip();

			if(Send_Enc(sc, buf, 6))
				return true;
			else
				return false;
		}
	}

	/**
	 * Header of four bytes followed by thirty 24-byte name fields, so Recv_Packet consumes 4 + 30
	 * × 24 = 724 bytes.
	 */
	class PACKET_WIFI_PROGRAM_GROUPNAME_RECV_DATA
	{
		byte startByte1;
		byte startByte2;
		byte Msg_ID;
		byte Len;
		/**
		 * These arrays stay null until initPacket allocates them.
		 */
		byte UserName1[];
		byte UserName2[];
		byte UserName3[];
		byte UserName4[];
		byte UserName5[];
		byte UserName6[];
		byte UserName7[];
		byte UserName8[];
		byte UserName9[];
		byte UserName10[];
		byte UserName11[];
		byte UserName12[];
		byte UserName13[];
		byte UserName14[];
		byte UserName15[];
		byte UserName16[];
		byte UserName17[];
		byte UserName18[];
		byte UserName19[];
		byte UserName20[];
		byte UserName21[];
		byte UserName22[];
		byte UserName23[];
		byte UserName24[];
		byte UserName25[];
		byte UserName26[];
		byte UserName27[];
		byte UserName28[];
		byte UserName29[];
		byte UserName30[];

		public int getSize()
		{
			// Passes 35 one-byte units, so this returns 35 + 8 = 43.
			return Protocol.this.getSize(35, 0, 0, 0);
		}
		/**
		 * Allocates fresh 24-byte arrays each time, replacing the earlier ones. Any reference
		 * taken before this call keeps the old contents.
		 */
		public void initPacket()
		{
			startByte1 = 0x00;
			startByte2 = 0x00;
			Msg_ID = 0x00;
			Len = 0x00;
			UserName1 = new byte[24];
			UserName2 = new byte[24];
			UserName3 = new byte[24];
			UserName4 = new byte[24];
			UserName5 = new byte[24];
			UserName6 = new byte[24];
			UserName7 = new byte[24];
			UserName8 = new byte[24];
			UserName9 = new byte[24];
			UserName10 = new byte[24];
			UserName11 = new byte[24];
			UserName12 = new byte[24];
			UserName13 = new byte[24];
			UserName14 = new byte[24];
			UserName15 = new byte[24];
			UserName16 = new byte[24];
			UserName17 = new byte[24];
			UserName18 = new byte[24];
			UserName19 = new byte[24];
			UserName20 = new byte[24];
			UserName21 = new byte[24];
			UserName22 = new byte[24];
			UserName23 = new byte[24];
			UserName24 = new byte[24];
			UserName25 = new byte[24];
			UserName26 = new byte[24];
			UserName27 = new byte[24];
			UserName28 = new byte[24];
			UserName29 = new byte[24];
			UserName30 = new byte[24];

		}

		/**
		 * Must follow initPacket, because a bulk get into a still-null UserName array throws
		 * NullPointerException. Input shorter than 724 bytes throws BufferUnderflowException once
		 * fewer than 24 bytes remain for the next name.
		 */
		public void Recv_Packet(byte[] temp)
		{
			ByteBuffer buf = ByteBuffer.wrap(temp);
			startByte1 = buf.get();
			startByte2 = buf.get();
			Msg_ID = buf.get();
			Len = buf.get();
			// Each bulk get fills the whole 24-byte array and advances the position. UserName1
			// takes bytes 4 to 27, UserName2 bytes 28 to 51, and so on up to UserName30 at bytes
			// 700 to 723.
			buf.get(UserName1);
			buf.get(UserName2);
			buf.get(UserName3);
			buf.get(UserName4);
			buf.get(UserName5);
			buf.get(UserName6);
			buf.get(UserName7);
			buf.get(UserName8);
			buf.get(UserName9);
			buf.get(UserName10);
			buf.get(UserName11);
			buf.get(UserName12);
			buf.get(UserName13);
			buf.get(UserName14);
			buf.get(UserName15);
			buf.get(UserName16);
			buf.get(UserName17);
			buf.get(UserName18);
			buf.get(UserName19);
			buf.get(UserName20);
			buf.get(UserName21);
			buf.get(UserName22);
			buf.get(UserName23);
			buf.get(UserName24);
			buf.get(UserName25);
			buf.get(UserName26);
			buf.get(UserName27);
			buf.get(UserName28);
			buf.get(UserName29);
			buf.get(UserName30);
		}
	}

	/**
	 * Receive-side counterpart of the status check, read as five single bytes in the same order
	 * the send side writes them.
	 */
	class PACKET_WIFI_RECV_SERVER_CHECK_DATA
	{
		byte start_byte1;
		byte start_byte2;
		byte msg_id;
		byte len;
		byte tablet_id;

		public int getSize()
		{
			// Five one-byte fields plus the fixed 8 gives 13.
			return Protocol.this.getSize(5, 0, 0, 0);
		}
		/**
		 * Presets the expected header values. Recv_Packet overwrites every field, so these
		 * defaults matter only when nothing has been received.
		 */
		public void initPacket()
		{
			start_byte1 = 0x01;
			start_byte2 = 0x01;
			msg_id = 0x69;
			len = 0x05;
			tablet_id = 0x01;
		}

		/**
		 * Consumes exactly five bytes. Anything shorter throws BufferUnderflowException after the
		 * bytes already read.
		 */
		public void Recv_Packet(byte[] temp)
		{
			ByteBuffer buf = ByteBuffer.wrap(temp);
			start_byte1 = buf.get();
			start_byte2 = buf.get();
			msg_id = buf.get();
			len = buf.get();
			tablet_id = buf.get();
		}
	}

	/**
	 * Six-byte connection frame. Its wire order is set by Send_Packet, not by the field or init
	 * order.
	 */
	class PACKET_WIFI_SEND_CONNECT_INFO
	{
		byte start_byte1;
		byte start_byte2;
		byte msg_id;
		byte module_id;
		byte tablet_id;
		byte len;

		public void initPacket()
		{
			start_byte1 = 0x01;
			start_byte2 = 0x01;
			module_id = 0x01;
			msg_id = 0x01;
			tablet_id = 0x01;
			len = 0x05;
		}

		/**
		 * Wire order is start_byte1, start_byte2, msg_id, len, module_id, tablet_id. The receiver
		 * reads len as the fourth byte.
		 */
		public boolean Send_Packet(DatagramChannel sc)
		{
			ByteBuffer buf = ByteBuffer.allocateDirect(1048);

			buf.put(start_byte1);
			buf.put(start_byte2);
			buf.put(msg_id);
			buf.put(len);
			buf.put(module_id);
			buf.put(tablet_id);
			((Buffer) buf).flip();

			if(Send_Enc(sc, buf, 6))
				return true;
			else
				return false;
		}
	}

	/**
	 * Result frame of a four-byte header followed by six status bytes.
	 */
	class PACKET_WIFI_SEND_GAME_RESULT
	{
		byte start_byte1;
		byte start_byte2;
		byte msg_id;
		byte len;
		byte cpr_state;		//CPR Status
		byte sign_depth;		//depth
		byte sign_rate;			//rate
		byte sign_relaxation;	//relax
		byte sign_position;	//position
		byte game_progress;	//progress

		public void initPacket()
		{
			start_byte1 = 0x01;
			start_byte2 = 0x01;
			msg_id = 0x01;
			len = 0x04;
			cpr_state = 0x01;
			sign_depth = 0x01;
			sign_rate = 0x01;
			sign_relaxation = 0x01;
			sign_position = 0x01;
			game_progress = 0x01;
		}

		/**
		 * Ten bytes are put, so the flipped buffer sends a 10-byte datagram. The 4 passed to
		 * Send_Enc does not size it.
		 */
		public boolean Send_Packet(DatagramChannel sc)
		{
			ByteBuffer buf = ByteBuffer.allocateDirect(1048);

			buf.put(start_byte1);
			buf.put(start_byte2);
			buf.put(msg_id);
			buf.put(len);
			buf.put(cpr_state);
			buf.put(sign_depth);
			buf.put(sign_rate);
			buf.put(sign_relaxation);
			buf.put(sign_position);
			buf.put(game_progress);
			((Buffer) buf).flip();

			if(Send_Enc(sc, buf, 4))
				return true;
			else
				return false;
		}
	}

	/**
	 * Per-slot results held in six-element arrays. Send_Packet serialises one slot, chosen by id,
	 * into a single datagram.
	 */
	class PACKET_WIFI_SEND_TRAINING_RESULT
	{
		byte start_byte1;
		byte start_byte2;
		byte msg_id;
		byte len;
		byte user_id[] = new byte[6];
		byte depth[] = new byte[6];				//가슴압박 깊이
		byte hand_position[] = new byte[6];				//손위치(상하좌우)
		byte comp_rate_insufficient_lower[] = new byte[6];		//가슴압박 부족분당속도
		byte comp_rate_insufficient_upper[] = new byte[6];		//가슴압박 부족분당속도
		byte comp_rate_sufficient_lower[] = new byte[6];		//가슴압박 적정분당속도
		byte comp_rate_sufficient_upper[] = new byte[6];		//가슴압박 적정분당속도
		byte comp_depth_insufficient_lower[] = new byte[6];		//가슴압박 부족깊이
		byte comp_depth_insufficient_upper[] = new byte[6];		//가슴압박 부족깊이
		byte comp_depth_sufficient_lower[] = new byte[6];		//가슴압박 적정깊이
		byte comp_depth_sufficient_upper[] = new byte[6];		//가슴압박 적정깊이
		byte comp_relaxation_complete_lower[] = new byte[6];	//가슴압박 이완완료
		byte comp_relaxation_complete_upper[] = new byte[6];	//가슴압박 이완완료
		byte comp_up_position_count[] = new byte[6];	// 가슴압박 상부
		byte comp_down_position_count[] = new byte[6];	// 가슴압박 하부
		byte comp_left_position_count[] = new byte[6];	// 가슴압박 좌측
		byte comp_right_position_count[] = new byte[6];	// 가슴압박 우측
		byte comp_good_count_lower[] = new byte[6];			// 가슴압박 정확횟수
		byte comp_good_count_upper[] = new byte[6];			// 가슴압박 정확횟수
		byte comp_total_count_lower[] = new byte[6];			// 가슴압박 전체횟수
		byte comp_total_count_upper[] = new byte[6];			// 가슴압박 전체횟수
		byte resp_volume[] = new byte[6];						//호기량
		byte resp_time[] = new byte[6];							//호기시간
		byte resp_volume_insufficient_lower[] = new byte[6];		//부족 호기량
		byte resp_volume_insufficient_upper[] = new byte[6];		//부족 호기량
		byte resp_volume_sufficient_lower[] = new byte[6];		//적정 호기량
		byte resp_volume_sufficient_upper[] = new byte[6];		//적정 호기량
		byte resp_time_insufficient_lower[] = new byte[6];		//부족 호기시간
		byte resp_time_insufficient_upper[] = new byte[6];		//부족 호기시간
		byte resp_time_sufficient_lower[] = new byte[6];		//적정 호기시간
		byte resp_time_sufficient_upper[] = new byte[6];		//적정 호기시간
		byte resp_good_count_lower[] = new byte[6];						//호기횟수
		byte resp_good_count_upper[] = new byte[6];						//호기횟수
		byte resp_total_count_lower[] = new byte[6];						//호기횟수
		byte resp_total_count_upper[] = new byte[6];						//호기횟수
		byte resp_send_byte_flag[] = new byte[6];			// data sending flag
		byte comp_average_depth[] = new byte[6];
		byte comp_average_rate_lower[] = new byte[6];
		byte comp_average_rate_upper[] = new byte[6];
		byte resp_average_volume_lower[] = new byte[6];
		byte resp_average_volume_upper[] = new byte[6];
		byte comp_HandsOffTime_lower[] = new byte[6];
		byte comp_HandsOffTime_upper[] = new byte[6];
		byte comp_CCF_fraction_lower[] = new byte[6];
		byte comp_CCF_fraction_upper[] = new byte[6];
		byte total_score_upper[] = new byte[6];
		byte total_score_lower[] = new byte[6];
		byte stop_byte[] = new byte[6];
		byte tablet_id[] = new byte[6];		//construct시에 할당하고, 초기화할 때는 init함수에서 초기화한다

		/**
		 * Sets the fixed header and zeroes slots 0 to 5 of every array, so any slot not yet filled
		 * sends zeros.
		 */
		public void initPacket()
		{
			start_byte1 = 0x11;
			start_byte2 = 0x22;
			msg_id = 0x72;
			len = 0x2F;

			for(int i=0; i<6 ; i++)
			{
				user_id[i] = 0x00;
				depth[i] = 0x00;				//가슴압박 깊이
				hand_position[i] = 0x00;				//손위치(상하좌우)
				comp_rate_insufficient_lower[i] = 0x00;		//가슴압박 부족분당속도
				comp_rate_insufficient_upper[i] = 0x00;		//가슴압박 부족분당속도
				comp_rate_sufficient_lower[i] = 0x00;		//가슴압박 적정분당속도
				comp_rate_sufficient_upper[i] = 0x00;		//가슴압박 적정분당속도
				comp_depth_insufficient_lower[i] = 0x00;		//가슴압박 부족깊이
				comp_depth_insufficient_upper[i] = 0x00;		//가슴압박 부족깊이
				comp_depth_sufficient_lower[i] = 0x00;		//가슴압박 적정깊이
				comp_depth_sufficient_upper[i] = 0x00;		//가슴압박 적정깊이
				comp_relaxation_complete_lower[i] = 0x00;	//가슴압박 이완완료
				comp_relaxation_complete_upper[i] = 0x00;	//가슴압박 이완완료
				comp_up_position_count[i] = 0x00;	// 가슴압박 상부
				comp_down_position_count[i] = 0x00;	// 가슴압박 하부
				comp_left_position_count[i] = 0x00;	// 가슴압박 좌측
				comp_right_position_count[i] = 0x00;	// 가슴압박 우측
				comp_good_count_lower[i] = 0x00;			// 가슴압박 정확횟수
				comp_good_count_upper[i] = 0x00;			// 가슴압박 정확횟수
				comp_total_count_lower[i] = 0x00;			// 가슴압박 전체횟수
				comp_total_count_upper[i] = 0x00;			// 가슴압박 전체횟수
				resp_volume[i] = 0x00;						//호기량
				resp_time[i] = 0x00;							//호기시간
				resp_volume_insufficient_lower[i] = 0x00;		//부족 호기량
				resp_volume_insufficient_upper[i] = 0x00;		//부족 호기량
				resp_volume_sufficient_lower[i] = 0x00;		//적정 호기량
				resp_volume_sufficient_upper[i] = 0x00;		//적정 호기량
				resp_time_insufficient_lower[i] = 0x00;		//부족 호기시간
				resp_time_insufficient_upper[i] = 0x00;		//부족 호기시간
				resp_time_sufficient_lower[i] = 0x00;		//적정 호기시간
				resp_time_sufficient_upper[i] = 0x00;		//적정 호기시간
				resp_good_count_lower[i] = 0x00;						//호기횟수
				resp_good_count_upper[i] = 0x00;						//호기횟수
				resp_total_count_lower[i] = 0x00;						//호기횟수
				resp_total_count_upper[i] = 0x00;						//호기횟수
				resp_send_byte_flag[i] = 0x00;			// data sending flag
				comp_average_depth[i] = 0x00;
				comp_average_rate_lower[i] = 0x00;
				comp_average_rate_upper[i] = 0x00;
				resp_average_volume_lower[i] = 0x00;
				resp_average_volume_upper[i] = 0x00;
				comp_HandsOffTime_lower[i] = 0x00;
				comp_HandsOffTime_upper[i] = 0x00;
				comp_CCF_fraction_lower[i] = 0x00;
				comp_CCF_fraction_upper[i] = 0x00;
				total_score_upper[i] = 0x00;
				total_score_lower[i] = 0x00;
				stop_byte[i] = 0x00;
				tablet_id[i] = 0x00;
			}
		}

		/**
		 * Sends the 4-byte header plus one byte from each of 49 arrays at index id, 53 bytes in
		 * all. id must be 0 to 5, otherwise ArrayIndexOutOfBoundsException is thrown before
		 * anything is sent.
		 */
		public boolean Send_Packet(DatagramChannel sc, int id)
		{
			ByteBuffer buf = ByteBuffer.allocateDirect(1048);

			buf.put(start_byte1);
			buf.put(start_byte2);
			buf.put(msg_id);
			buf.put(len);
			// The wire order differs from the declaration order. The good and total compression
			// counts come right after hand_position, breathing counts precede the breathing
			// thresholds, and time thresholds precede volume thresholds. Reordering these lines
			// changes the packet format.
			buf.put(user_id[id]);
			buf.put(depth[id]);				//가슴압박 깊이
			buf.put(hand_position[id]);				//손위치(상하좌우)
			buf.put(comp_good_count_lower[id]);			// 가슴압박 정확횟수
			buf.put(comp_good_count_upper[id]);			// 가슴압박 정확횟수
			buf.put(comp_total_count_lower[id]);			// 가슴압박 전체횟수
			buf.put(comp_total_count_upper[id]);			// 가슴압박 전체횟수
			buf.put(comp_rate_insufficient_lower[id]);		//가슴압박 부족분당속도
			buf.put(comp_rate_insufficient_upper[id]);		//가슴압박 부족분당속도
			buf.put(comp_rate_sufficient_lower[id]);		//가슴압박 적정분당속도
			buf.put(comp_rate_sufficient_upper[id]);		//가슴압박 적정분당속도
			buf.put(comp_depth_insufficient_lower[id]);		//가슴압박 부족깊이
			buf.put(comp_depth_insufficient_upper[id]);		//가슴압박 부족깊이
			buf.put(comp_depth_sufficient_lower[id]);		//가슴압박 적정깊이
			buf.put(comp_depth_sufficient_upper[id]);		//가슴압박 적정깊이
			buf.put(comp_relaxation_complete_lower[id]);	//가슴압박 이완완료
			buf.put(comp_relaxation_complete_upper[id]);	//가슴압박 이완완료
			buf.put(comp_up_position_count[id]);	// 가슴압박 상부
			buf.put(comp_down_position_count[id]);	// 가슴압박 하부
			buf.put(comp_left_position_count[id]);	// 가슴압박 좌측
			buf.put(comp_right_position_count[id]);	// 가슴압박 우측
			buf.put(resp_volume[id]);						//호기량
			buf.put(resp_time[id]);							//호기시간
			buf.put(resp_good_count_lower[id]);						//호기횟수
			buf.put(resp_good_count_upper[id]);						//호기횟수
			buf.put(resp_total_count_lower[id]);						//호기횟수
			buf.put(resp_total_count_upper[id]);						//호기횟수
			buf.put(resp_time_insufficient_lower[id]);		//부족 호기시간
			buf.put(resp_time_insufficient_upper[id]);		//부족 호기시간
			buf.put(resp_time_sufficient_lower[id]);		//적정 호기시간
			buf.put(resp_time_sufficient_upper[id]);		//적정 호기시간
			buf.put(resp_volume_insufficient_lower[id]);		//부족 호기량
			buf.put(resp_volume_insufficient_upper[id]);		//부족 호기량
			buf.put(resp_volume_sufficient_lower[id]);		//적정 호기량
			buf.put(resp_volume_sufficient_upper[id]);		//적정 호기량
			buf.put(resp_send_byte_flag[id]);			// data sending flag
			buf.put(comp_average_depth[id]);
			buf.put(comp_average_rate_lower[id]);
			buf.put(comp_average_rate_upper[id]);
			buf.put(resp_average_volume_lower[id]);
			buf.put(resp_average_volume_upper[id]);
			buf.put(comp_HandsOffTime_lower[id]);
			buf.put(comp_HandsOffTime_upper[id]);
			buf.put(comp_CCF_fraction_lower[id]);
			buf.put(comp_CCF_fraction_upper[id]);
			// Upper is sent before lower here, the reverse of the other lower/upper pairs.
			buf.put(total_score_upper[id]);
			buf.put(total_score_lower[id]);
			buf.put(stop_byte[id]);
			buf.put(tablet_id[id]);

			((Buffer) buf).flip();

			// 53 equals the bytes put above: 4 header bytes plus 49 per-slot bytes.
			if(Send_Enc(sc, buf, 53))
				return true;
			else
				return false;
		}
	}

	/**
	 * Five-byte frame with wire order start_byte1, start_byte2, msg_id, module_id, len.
	 */
	class PACKET_WIFI_SEND_TABLET_ID
	{
		byte start_byte1;
		byte start_byte2;
		byte module_id;
		byte msg_id;
		byte len;

		public void initPacket()
		{
			start_byte1 = 0x01;
			start_byte2 = 0x01;
			module_id = 0x01;
			msg_id = 0x01;
			len = 0x05;
		}

		public boolean Send_Packet(DatagramChannel sc)
		{
			ByteBuffer buf = ByteBuffer.allocateDirect(1048);

			buf.put(start_byte1);
			buf.put(start_byte2);
			buf.put(msg_id);
			buf.put(module_id);
			buf.put(len);
			((Buffer) buf).flip();

			// Only the five bytes put above are sent, because the flip limits the datagram.
			if(Send_Enc(sc, buf, 5))
				return true;
			else
				return false;
		}
	}

	/**
	 * One long-lived instance per packet class is created with each Protocol. Its field values
	 * persist between calls until initPacket or Recv_Packet changes them. The inner classes are
	 * bound to this Protocol, which is how they reach Send_Enc, SEND_BLUETOOTH_MESSAGE and
	 * getSize.
	 */
	public PACKET_BLUETOOTH_SEND_DATA packet_bluetooth_send_data = new PACKET_BLUETOOTH_SEND_DATA();				// 보낼 때 사용
	public PACKET_BLUETOOTH_RECV_DATA packet_bluetooth_recv_data = new PACKET_BLUETOOTH_RECV_DATA();	// 받을 때 사용
	public PACKET_WIFI_PROGRAM_CONTROL_RECV_DATA packet_wifi_program_control_recv_data = new PACKET_WIFI_PROGRAM_CONTROL_RECV_DATA();	//ProgramControl
	public PACKET_WIFI_PROGRAM_SETTING_RECV_DATA packet_wifi_program_setting_recv_data = new PACKET_WIFI_PROGRAM_SETTING_RECV_DATA();	//ProgramSetting
	public PACKET_WIFI_SEND_SERVER_CHECK_DATA packet_wifi_send_server_check_data = new PACKET_WIFI_SEND_SERVER_CHECK_DATA();
	public PACKET_WIFI_SEND_SHERPAX_DISCONNECT_DATA packet_wifi_send_sherpax_disconnect_data = new PACKET_WIFI_SEND_SHERPAX_DISCONNECT_DATA();
	public PACKET_WIFI_SEND_TABLET_DISCONNECT_DATA packet_wifi_send_tablet_disconnect_data = new PACKET_WIFI_SEND_TABLET_DISCONNECT_DATA();
	public PACKET_WIFI_PROGRAM_GROUPNAME_RECV_DATA packet_wifi_program_groupname_recv_data = new PACKET_WIFI_PROGRAM_GROUPNAME_RECV_DATA();	//GroupName Request
	public PACKET_WIFI_RECV_SERVER_CHECK_DATA packet_wifi_recv_server_check_data = new PACKET_WIFI_RECV_SERVER_CHECK_DATA();
	public PACKET_WIFI_SEND_CONNECT_INFO packet_wifi_send_connect_info = new PACKET_WIFI_SEND_CONNECT_INFO();
	public PACKET_WIFI_SEND_GAME_RESULT packet_wifi_send_game_result = new PACKET_WIFI_SEND_GAME_RESULT();
	public PACKET_WIFI_SEND_TRAINING_RESULT packet_wifi_send_training_result = new PACKET_WIFI_SEND_TRAINING_RESULT();
	public PACKET_WIFI_SEND_TABLET_ID packet_wifi_send_tablet_id = new PACKET_WIFI_SEND_TABLET_ID();


	//패킷 사이즈 구하는 함수
	public int getSize(int len1, int len2, int len4, int len8)
	{
		// Weights one-, two- and four-byte counts, then adds a fixed 8 plus len8 unweighted.
		// Example: getSize(36, 0, 0, 0) = 36 + 0 + 0 + 8 + 0 = 44.
		int result = (1*len1) + (2*len2) + (4*len4) + 8 + (len8);
		return result;
	}

	public int getSize3(int len1, int len2, int len4, int len_total)
	{
		// Same weighting as getSize, but adds len_total in place of the fixed 8. Example:
		// getSize3(2, 1, 1, 10) = 2 + 2 + 4 + 10 = 18.
		int result = (1*len1) + (2*len2) + (4*len4) + len_total;
		return result;
	}

	public int getSize2(int len1, int len2, int len4, int lena, int lena2, int lena3, int lena4, int lena5, int lena6)
	{
		// Weighted counts plus six lengths added as-is. Example: getSize2(1, 1, 0, 24, 24, 0, 0,
		// 0, 0) = 1 + 2 + 48 = 51.
		int result = (1*len1) + (2*len2) + (4*len4) + lena + lena2 + lena3 + lena4 + lena5 + lena6;
		return result;
	}

	/**
	 * Writes the character '0' (byte value 48) into the first size slots, not the value zero. A
	 * size larger than arr.length throws ArrayIndexOutOfBoundsException after filling the array.
	 */
	public void initZero(byte[] arr, int size)
	{
		for(int i=0; i<size; i++)
			arr[i] = '0';
	}

	// 패킷 전송 function
	public boolean Send_Enc(DatagramChannel sc, ByteBuffer Text, int Len)
	{
		// Both fields are overwritten on every call, so with overlapping sends they refer only to
		// the latest one.
		Channel = sc;
		byteBuffer = Text;
		// A new thread per call keeps the caller from waiting on the network. Each thread owns the
		// Text buffer it was given, so the packet must not be reused until the send has run.
		new Thread(new Runnable()
		{
			@Override
			public void run() {
				try {
					// DatagramChannel.send transmits the bytes from Text's position to its limit
					// as one datagram. The destination is rebuilt from Global.IPAddr and PORT on
					// each send, so a change to IPAddr applies to the next packet.
					sc.send(Text, new InetSocketAddress(Global.IPAddr,PORT));
				} catch (IOException e) {
					// An IOException is printed here. It does not stop the app and does not change
					// the value already returned to the caller.
					e.printStackTrace();
				}
			}
		}).start();
		// Returned right after start(), before the datagram is sent, so true means only that the
		// attempt was queued.
		return true;
	}

	/**
	 * Copies the flipped buffer into a byte array and writes it to the connection selected by ID.
	 * Returns false when that connection is not ready or an exception occurs.
	 */
	private boolean SEND_BLUETOOTH_MESSAGE(ByteBuffer Text, int Len, int ID)
	{

		try
		{
			// remaining() is limit minus position, which is 12 for the frame built by
			// PACKET_BLUETOOTH_SEND_DATA after its flip.
			byte []arr = new byte[Text.remaining()];
			Text.get(arr, 0, arr.length);
			((Buffer) Text).clear();

			// 상태 3: 연결됨
			if(ID == 0 )
			{
				// The connection is checked before writing, so a frame aimed at an unready
				// connection is dropped and reported as false.
				if(Global.bluetooth_commConn.getState() != 3)		//연결되지 않았을 때 보낼 수 없음
					return false;
				// With a Len of zero or less, the write is skipped and the method still returns
				// true.
				if(Len > 0)
				{
					Global.bluetooth_commConn.write(arr);
					// Empties the shared Global.mOutStringBuffer by setting its length to zero
					// after each write.
					Global.mOutStringBuffer.setLength(0);
				}
			}
			else if(ID == 1 )
			{
				// Same readiness check and write as ID 0, applied to the connection for ID 1. IDs
				// 2 to 6 repeat this pattern with their own connections.
				if(Global.bluetooth_commConn1.getState() != 3) {    //연결되지 않았을 때 보낼 수 없음
					return false;
				}
				if(Len > 0)
				{
					Global.bluetooth_commConn1.write(arr);
					Global.mOutStringBuffer.setLength(0);
				}
			}

			else if(ID==2)
			{
				if(Global.bluetooth_commConn2.getState() != 3) {    //연결되지 않았을 때 보낼 수 없음
					return false;
				}
				if(Len > 0)
				{
					Global.bluetooth_commConn2.write(arr);
					Global.mOutStringBuffer.setLength(0);
				}
			}
			else if(ID==3)
			{
				if(Global.bluetooth_commConn3.getState() != 3) {    //연결되지 않았을 때 보낼 수 없음
					return false;
				}
				if(Len > 0)
				{
					Global.bluetooth_commConn3.write(arr);
					Global.mOutStringBuffer.setLength(0);
				}
			}
			else if(ID==4)
			{
				if(Global.bluetooth_commConn4.getState() != 3) {    //연결되지 않았을 때 보낼 수 없음
					return false;
				}
				if(Len > 0)
				{
					Global.bluetooth_commConn4.write(arr);
					Global.mOutStringBuffer.setLength(0);
				}
			}
			else if(ID==5)
			{
				if(Global.bluetooth_commConn5.getState() != 3) {    //연결되지 않았을 때 보낼 수 없음
					return false;
				}
				if(Len > 0)
				{
					Global.bluetooth_commConn5.write(arr);
					Global.mOutStringBuffer.setLength(0);
				}
			}
			else if(ID==6)
			{
				if(Global.bluetooth_commConn6.getState() != 3) {    //연결되지 않았을 때 보낼 수 없음
					return false;
				}
				if(Len > 0)
				{
					Global.bluetooth_commConn6.write(arr);
					Global.mOutStringBuffer.setLength(0);
				}
			}

		}
		catch(Exception e)
		{
			// Any exception, including one from write, is printed and the method returns false,
			// as it does for a connection that is not in state 3.
			e.printStackTrace();
			return false;
		}
		// Also reached when ID is outside 0 to 6. No branch matches, nothing is written, and the
		// result is still true.
		return true;
	}

}
