// Stand-in for the P2P camera SDK (device side, not available here): the SDK's data types
// that the app passes around, with only the members the app uses.
package com.tutk.IOTC;

import java.io.Serializable;

public class AVIOCTRLDEFs {

	/** One video stream a device offers. */
	public static class SStreamDef implements Serializable {
		private static final long serialVersionUID = 1L;
	}

	/** A defence area of a device's alarm inputs. */
	public static class sDefenceAreaInfoType implements Serializable {
		private static final long serialVersionUID = 1L;
	}

	/** A sensor paired with a device. */
	public static class sSensorInfoType implements Serializable {
		private static final long serialVersionUID = 1L;
	}

	/** A Wi-Fi network a device sees: SSID (32 bytes), mode, security (0-10), signal (%), status (0 or 3 = joined). */
	public static class SWifiAp {
		public byte[] ssid;
		public byte mode;
		public byte enctype;
		public byte signal;
		public byte status;

		public SWifiAp(byte[] ssid, byte mode, byte enctype, byte signal, byte status) {
			this.ssid = ssid;
			this.mode = mode;
			this.enctype = enctype;
			this.signal = signal;
			this.status = status;
		}
	}

	/** A PTZ camera's position: the largest and the current horizontal and vertical steps. */
	public static class PtzInfoEventStruct {
		public int maxLevelPos, maxVerPos, curLevelPos, curVerPos;

		public void setMaxLevelPos(int value) {
			maxLevelPos = value;
		}

		public void setMaxVerPos(int value) {
			maxVerPos = value;
		}

		public void setCurLevelPos(int value) {
			curLevelPos = value;
		}

		public void setCurVerPos(int value) {
			curVerPos = value;
		}
	}

	/** The head of a device's reply to a data command: the command (int at 0), the end flag (int at 4). */
	public static class SMsgAVIoctrl_ReturnDataHead {
		private final int cmd;
		private final int endFlag;

		public SMsgAVIoctrl_ReturnDataHead(byte[] data) {
			cmd = data != null && data.length >= 4 ? Packet.byteArrayToInt_Little(data, 0) : -1;
			endFlag = data != null && data.length >= 8 ? Packet.byteArrayToInt_Little(data, 4) : 0;
		}

		public int getCmd() {
			return cmd;
		}

		public int getEngFlag() {
			return endFlag;
		}
	}

	/** The 16-byte sensor and alarm edit command: command, three parameters, then up to 12 bytes of content. */
	public static class SMsg_SENSOR_ALARM_TUTK_EDIT_INFO_STRUCT {
		public static byte[] parseContent(int cmd, int param1, int param2, int param3, byte[] content) {
			byte[] data = new byte[16];
			data[0] = (byte) cmd;
			data[1] = (byte) param1;
			data[2] = (byte) param2;
			data[3] = (byte) param3;
			if (content != null) System.arraycopy(content, 0, data, 4, Math.min(12, content.length));
			return data;
		}
	}

	/** A device time. */
	public static class STimeDay {
		/** The time (ms) as the phone's local "yyyy-MM-dd HH:mm:ss". */
		public static String getLocalTime(long ms) {
			return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault()).format(new java.util.Date(ms));
		}
	}
}
