/*
 * A notification source parsed from a device buffer in one of two forms. The 36-byte form reads a
 * 32-byte name and then the index, type, room and push flag, and it swaps the name for a localized
 * label when the index is a reserved value. The two-argument form reads only an event byte and a
 * push flag, and it sets eventType.
 */
package com.sylato.bean;

import com.bluesee.bluesee.R;
import com.sylato.UbiaApplication;
import com.sylato.util.StringUtils;

public class NoteInfoData {
	public String cSensorName;
	public byte bSensorIndex;
	public byte bSensorType; /* 参考sSensorInfoType中的define */
	public byte bRoomIndex;	 /* 传感器所在的Room */
	public byte fgDisplayPush;
	public int eventType=-1;
	/**
	 * The byte length the first constructor reads: 32 name bytes plus four single bytes.
	 */
	public static final int SIZE = 36;
	
	public static class ENUM_ENVIRONMENT_MODE {
		public static final int eP2P_EVENT_PUSH_TYPE_MOTION = 0x00;
		public static final int eP2P_EVENT_PUSH_TYPE_PIR = 0x01;			
	}
	
	public NoteInfoData(byte[] data) {
		byte[] tmp = new byte[32];
		System.arraycopy(data, 0, tmp, 0, 32);
		cSensorName = StringUtils.getStringFromByte(tmp);
		bSensorIndex = data[32];
		bSensorType = data[33];
		bRoomIndex = data[34];
		fgDisplayPush = data[35];
		// Masking with 0xff turns the signed byte into 0 to 255 so it can match constants such as
		// 0xfd, which would otherwise be -3. The wired-zone suffixes follow 0xfb=1, 0xef=2,
		// 0xee=3, then 0xed down to 0xe9 for 4 to 8. Any other index keeps the name from the
		// buffer.
		if(0xfd == (bSensorIndex&0xff)){
			cSensorName= UbiaApplication.getInstance().getString(R.string.YiDongZhenCe);
		}else if(0xfc == (bSensorIndex&0xff)){
			cSensorName="PIR";
		}else if(0xfb == (bSensorIndex&0xff)){
			cSensorName=UbiaApplication.getInstance().getString(R.string.YouXianFangQuBaoJing) +"1";
		}else if(0xee == (bSensorIndex&0xff)){
			cSensorName=UbiaApplication.getInstance().getString(R.string.YouXianFangQuBaoJing) +"3";
		}else if(0xef == (bSensorIndex&0xff)){
			cSensorName=UbiaApplication.getInstance().getString(R.string.YouXianFangQuBaoJing) +"2";
		}else if(0xed == (bSensorIndex&0xff)){//4
			cSensorName=UbiaApplication.getInstance().getString(R.string.YouXianFangQuBaoJing) +"4";
		}else if(0xec == (bSensorIndex&0xff)){//5
			cSensorName=UbiaApplication.getInstance().getString(R.string.YouXianFangQuBaoJing) +"5";
		}else if(0xeb == (bSensorIndex&0xff)){//6
			cSensorName=UbiaApplication.getInstance().getString(R.string.YouXianFangQuBaoJing) +"6";
		}else if(0xea == (bSensorIndex&0xff)){//7
			cSensorName=UbiaApplication.getInstance().getString(R.string.YouXianFangQuBaoJing) +"7";
		}else if(0xe9 == (bSensorIndex&0xff)){//8
			cSensorName=UbiaApplication.getInstance().getString(R.string.YouXianFangQuBaoJing) +"8";
		}else if(0xf8 == (bSensorIndex&0xff)){
			cSensorName=UbiaApplication.getInstance().getString(R.string.MenLingTuiSong);
		}else if(0xf9 == (bSensorIndex&0xff)){
			cSensorName=UbiaApplication.getInstance().getString(R.string.DiDianBaoJing);
		}else if(0xf7 == (bSensorIndex&0xff)){
			cSensorName=UbiaApplication.getInstance().getString(R.string.SheBeiBaChuBaoJing);
		}
	}
	
	/**
	 * Only bytes 0 and 1 are read, and type is ignored. For a first byte other than 0 or 1,
	 * eventType stays -1. Index, type and room keep their defaults.
	 */
	public NoteInfoData(byte[] data,int type) {
		if (data[0] == ENUM_ENVIRONMENT_MODE.eP2P_EVENT_PUSH_TYPE_PIR) {
			eventType = ENUM_ENVIRONMENT_MODE.eP2P_EVENT_PUSH_TYPE_PIR;
			cSensorName = "PIR";
		}else if (data[0] == ENUM_ENVIRONMENT_MODE.eP2P_EVENT_PUSH_TYPE_MOTION) {
			eventType = ENUM_ENVIRONMENT_MODE.eP2P_EVENT_PUSH_TYPE_MOTION;
			cSensorName = UbiaApplication.getInstance().getString(R.string.YiDongZhenCe);
		}else {
			// Any first byte other than 0 or 1 gets the WeiZhi2 label.
			cSensorName = UbiaApplication.getInstance().getString(R.string.WeiZhi2);
		}
		fgDisplayPush = data[1];
	}
}
