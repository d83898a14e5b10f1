/*
 * Holds no state or code of its own: it only nests the two listener types, one for playback and
 * one for settings, so every screen that implements them shares one set of signatures. Most
 * methods name the answering device by its did as the first argument. A listener must implement
 * every method, even when it only cares about a few.
 */
package com.sylato;

import com.sylato.bean.NvrDiskInfo;
import com.sylato.bean.UpdateType;
import com.tutk.IOTC.AVFrame;

/**
 * The device answers the screens listen to. A screen registers itself with
 * CPPPPIPCChannelManagement.setPlayInterface and setCallBack_GSetSystemParmCallbackResult; the device
 * layer calls the registered one.
 */
public class BridgeService {

	/** Connection state, live video and audio, and playback. */
	public interface PlayInterface {
		/**
		 * Carries no did, unlike most methods here, so the listener must already know which device
		 * it asked to play.
		 */
		void playStartError(int error);
		void callBackVideoData(String did, byte[] videobuf, int h264Data, int len, int width, int height, int timestamp);
		void callBackMessageNotify(String did, int type, int msg);
		void callBackAudioData(byte[] pcm, int size, int channel, long timestamp);
		/**
		 * Carries both the raw bytes and the AVFrame they came from; RecordHelper.writeFrame takes
		 * an AVFrame, so a listener that records can hand frame straight to it.
		 */
		void callBackH264Data(String did, byte[] data, int frameType, int size, int onlineNum, int timestamp, int showTimestamp, AVFrame frame);
		void callBack_PlayBackControlResult(String did, int current_time, int reason);
		void callBackRecordFileSearchResult(String did, byte[] pbuf, int nSize, long cookie, int nEndFlag, int nSeqNo, int nTotalNum, int nRecordType);
	}

	/** Answers to the commands that read and change a device's settings. */
	public interface CallBack_GSetSystemParmCallbackResult {
		void CallBack_ProcessEventSensorReport(String did, byte[] eventData, int len, int type, int operation_type, int cmd, int ch_no, int evtSubType, int channel);
		void CallBack_Get_Updatefileinfo(String did, UpdateType type);
		void callBack_PushEventData(String did, byte[] pbuf, int nDataType, int nChannel, int nYear, int nMonth, int nDay, int nHour, int nMin, int nSec);
		void callBackCameraParamNotify(String did, int param, int value, int status, int flag, int isSupportWifi, int is_support_ddns, int status_3g);
		void callBackCameraParamInfo(String did, String ip, String name, int channel, int port, int mjpeg_port, int video_format, int audio_format, int flip, int brightness, int contrast, int mode, int freq, int led_mode, int ircut);
		void callBackSetSystemParamsResult(String did, int paramType, int result);
		void callBackGetSystemParamsResult(String did, int paramType, int result);
		/**
		 * callBackCameraAdvanceInfo and CallBackCameraAdvanceInfo differ by the case of their
		 * first letter and one parameter, FtpMode here and pirValue there. Java treats them as two
		 * methods, so implementing one does not cover the other.
		 */
		void callBackCameraAdvanceInfo(String did, String Version, String Appid, int W_mode, int xOffset, int yOffset, int width, int height, int RecordTime, int OSDTime, int RecordMode, int RecordTimer, int RecordEcd, int ModuleStatus, int FtpStatus, int FtpMode, int WifiStatus, int WifiMode, int SmtpStatus, int MediaStatus, int MediaMode, int IoCount, int BuzzerMode, int AuthorityStatus, int DigitalChNum, int LedLinkPower, int RecordStatus, int ABMode, int AudioMode, byte[] RecordPlan, String ddnsnamelist, String admirexml, String transfer, String BaseCode, String AddrFZZ, int ir_pic_switch);
		void CallBack_CameraCapabilityInfo(String did, String Version, String Appid, int flow8080, int support_relay, int irled_control, int motor_control, int motor_control_type, int support_upomp, int support_ddns, int support_mail, int support_phone, int renewtime, int ipc_irled_onoff, int want_eanble_ircut, int ipc_flip_enable, int ipc_rotate_enable, int ipc_wifiled_enable, int ipc_ftpbaby_enable, int ipc_cloud_enable, int soc_ipc_enable, int ipc_audiocode_enable, int ipc_record_enable, int ipc_system_enable, int is_support_gpio, int is_support_inputPIR, int is_support_miniDemo, int is_support_resolution, int is_use_resolution, int prog_support_setting);
		/**
		 * callBackGetWIFIList and CallBackGetWIFIList differ only in the case of the first letter;
		 * they are distinct methods in Java, so overriding one doesn't cover the other.
		 */
		void callBackGetWIFIList(String did, byte[] info, int len);
		void Callback_GetPresetList(String did, int count, boolean badd);
		/**
		 * Unlike the methods around them, these three carry no did: the answer says only whether
		 * the preset command succeeded, not for which device.
		 */
		void callback_presetAddSuccess(boolean success);
		void callback_presetDelOneSuccess(boolean success);
		void callback_presetReSuccess(boolean success);
		void callback_GetPresetGuardInfo(String did, String guardinfo, int nChannel, int cmd, int size);
		void CallBackGetWIFIList(String did, byte[] info, int len);
		void CallBack_GetRecordTimeWeekResult(String did, byte[] recordTimebuf, int size);
		void CallBackCameraAdvanceInfo(String did, String Version, String Appid, int W_mode, int xOffset, int yOffset, int width, int height, int RecordTime, int OSDTime, int RecordMode, int RecordTimer, int RecordEcd, int ModuleStatus, int FtpStatus, int pirValue, int WifiStatus, int WifiMode, int SmtpStatus, int MediaStatus, int MediaMode, int IoCount, int BuzzerMode, int AuthorityStatus, int DigitalChNum, int LedLinkPower, int RecordStatus, int ABMode, int AudioMode, byte[] RecordPlan, String ddnsnamelist, String admirexml, String transfer, String BaseCode, String AddrFZZ, int ir_pic_switch);
		void callBack433Data(String did, byte[] pbuf, int datalen, int type, int timestamp, int wen, int shidu, int ctype, int code);
		void CallBack_SetMICParamCallback(String did, int result, int value);
		void CallBack_SetSpeakParamCallback(String did, int result, int value);
		void CallBack_SetTimeZoneParamCallback(String did, int result, int actionType);
		void CallBack_SetIRParamCallback(String did, int result, int value);
		void CallBack_SetIRLedParamCallback(String did, int result, int value);
		/**
		 * Unlike its neighbours, this carries no result code: value comes first and the second
		 * argument is isSupportBattery.
		 */
		void CallBack_SetPIRParamCallback(String did, int value, int isSupportBattery);
		void CallBack_SetMotiondetectParamCallback(String did, int result, int value);
		void CallBack_SetAlarmModeParamCallback(String did, int result, int value);
		void CallBack_SetRecordTypeParamCallback(String did, int result, int value);
		/**
		 * Here cmd, and isChecked two lines down, come before result, the reverse of the
		 * result-first order of the setters above; check the order when implementing.
		 */
		void CallBack_SetVideoModeParamCallback(String did, int cmd, int result);
		void CallBack_SetEnvironmentModeParamCallback(String did, int cmd, int result);
		void CallBack_SetOSDItemParamCallback(String did, int isChecked, int result);
		void CallBack_SetNewPasswordParamCallback(String did, int result, int value);
		void CallBack_SetWifiParamCallback(String did, int type, int value);
		void CallBack_SetFormatSDParamCallback(String did, int result, int value);
		/**
		 * These two preset answers also carry only success and no did.
		 */
		void CallBack_SetSensorAddPreset(boolean success);
		void CallBack_DelSensorToPreset(boolean success);
		void getWifiState(String did, int state, int type);
		void getNvrDeviceInfoCallback(String did, String HardwareVersion, String appVersion, String gb28181Addr, String onvifuser, String onvifpwd, String UID, byte[] mac);
		/**
		 * These two name no device either, so the listener must track which device it asked.
		 */
		void callBackIpcAllConfiguration(boolean bSuccess);
		void callBackGetNvrDiskInfo(NvrDiskInfo nvrDiskInfo);
	}
}
