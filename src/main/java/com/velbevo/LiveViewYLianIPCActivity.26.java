package com.velbevo;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import com.bluesee.bluesee.R;
import com.decoder.xiaomi.H264Decoder;
import com.media.audio.player.AudioPlayerCallback;
import com.camera.callback.CameraEventCallback;
import com.camera.callback.RecordStateCallback;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.CPPPPIPCChannelManagement;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.getCountBack;
import com.sylato.BridgeService;
import com.sylato.PresetListInIpcActivity;
import com.sylato.PushManagementInIpcActivity;
import com.sylato.RecodeTimeListInIpcActivity;
import com.sylato.SmartHomeListInIpcActivity;
import com.sylato.base.BaseActivity;
import com.sylato.bean.DeviceInfo;
import com.sylato.bean.ImageInfo;
import com.sylato.bean.PresetInfo;
import com.sylato.fragment.MainCameraFragment;
import com.sylato.manager.ShouldClearBuffer;
import com.sylato.util.AudioEncoder;
import com.sylato.util.ByteUtil;
import com.sylato.util.ToastUtils;
import com.sylato.util.UIFuntionUtil;
import com.sylato.widget.HorizontalListViewAdapter;
import com.sylato.widget.MyProgressBar;
import com.sylato.widget.PTZCtlView;
import java.util.Comparator;
import java.util.List;

/**
 * @功能描述 : Ipc界面
 */
@SuppressLint("NewApi")
public class LiveViewYLianIPCActivity extends BaseActivity implements GestureDetector.OnGestureListener,View.OnClickListener,View.OnTouchListener,ViewSwitcher.ViewFactory, AudioPlayerCallback
		,CameraEventCallback,RecordStateCallback,IRegisterIOTCListener,getCountBack,BridgeService.CallBack_GSetSystemParmCallbackResult, BridgeService.PlayInterface, 
		ShouldClearBuffer, AudioEncoder.AudioRecordResult, PTZCtlView.OnSizeChangeListener, PTZCtlView.TouchMoveListener
{
	private DeviceInfo mDevice;
	private TextView show_preset_show_tv;
	private TextView getting_preset_tip;
	private ListView liv_preset_lv;
	private ImageView motion_enable_iv;
	private RelativeLayout privacy_mode_rl;
	PresetListAdapter mPresetAdapter;
	
	//摇头机布局
	private  LinearLayout live_preset_panel_ll;
	private   RelativeLayout live_preset_vertical_rl;
	private boolean isThisGetList;
	private boolean isSupportPreset;
	private boolean isFirstOpenPrivacyMode;
	private List<PresetInfo> presetList;
	HorizontalListViewAdapter devicelistViewAdapter;//设备列表适配
	
	/**
	 * Cleared whenever the decoder is released for a VR mode switch.
	 */
	boolean StartisIFrame;

	private CPPPPIPCChannelManagement mCPPPPIPCChannelManagement;
	
	/**
	 * Runs off the UI thread. The decoder is set up first, then the stored snapshot is converted
	 * with get420 into snapshopBytes, and only then is 1238 posted, so the handler sees the
	 * finished buffer.
	 */
	class SnapshotThread extends Thread
	{
		@Override
		public void run()
		{
			initMediaDecode();
			snapshopBytes = ByteUtil.get420(mDevice.getSnapshot());
			mHandler.sendEmptyMessage(1238);
		}
	}; 
	private PopupWindow mPrivacyOpenPrivacyDialog;
	
	private boolean isSetPrivateMode;
	
	private boolean isUpdateing;
	
	private boolean mProtectionIsAlarm;
	
	private boolean isPrivateMode;
	
	private boolean bInitH264;
	/**
	 * Guards H264Decoder and bInitH264. Hold it whenever the decoder is created, used or released.
	 */
	Object H264DecoderLock = new Object();

	H264Decoder H264Decoder;
	int recordmode;
	private int size;
	private boolean isGetSuccess;
	private List<AVIOCTRLDEFs.SWifiAp> m_wifiList;
	private boolean noIndication;
	
	private boolean isOneShow;
	
	/**
	 * Sorts newest lastModifed first and puts nulls last. Equal times give 0. Example: with times
	 * 5 and 9, compare(5, 9) gives 1, so 9 comes first.
	 */
	private class ImageInfoComparator implements java.util.Comparator
	{
		@Override
		public int compare(Object arg0, Object arg1) {
			return compareLastModified((ImageInfo)arg0,(ImageInfo)arg1);
		}
		public int compareLastModified( ImageInfo a, ImageInfo b )
		{
			int n = 0;
			// b is checked before a, so two nulls give -1, not 0.
			if( b == null )	{	n = -1;	}
			else if( a == null ){	n = 1;	}
			else if( b.lastModifed - a.lastModifed < 0 ){	n = -1;	}
			else if( b.lastModifed - a.lastModifed > 0 ){	n = 1;	}
			return n;
		}
	}
	
	/**
	 * Handles every row of the settings panel. Most rows pass three gates in order: the user must
	 * be a manager, the device must be online, and the device info must have loaded
	 * (isGetSuccess). Each failed gate only shows a toast. The OSD switch, record-time list, music
	 * library, QR code and update check skip the manager gate.
	 */
	private class DeviceSettingClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v) 
		{
			switch (v.getId()) 
			{
				case R.id.music_ll:
					panelSwitch(105);
					break;
				case R.id.viedo_playback_ll://录像（回看）
					saveVideo();
					break;
				case R.id.photo_album_ll://相册
					panelSwitch(101);
					break;
				case R.id.auto_get_net_iv:
					if(LiveViewYLianIPCActivity.super.checkisManager(mDevice))
					{
						setAutoGetIp();
					}
					break;
				case R.id.motiondetect_enable_change_rl://移动侦测开关
				case R.id.motion_enable_iv:
					if(LiveViewYLianIPCActivity.super.checkisManager(mDevice))
					{
						if(!mDevice.online)
						{
							showToast(R.string.DangQianSheBeiBuZaiX);
						}
						else
						{
							setMotionEnableSwitch();
						}
					}
					break;
				case R.id.camera_check_qrcode_rl://查看二维码
					if(mSettingShowQrcodeDialog == null)
					{
						showQrcodeDialo();
					}
					else
					{
						// Reopens the cached dialog only when it is hidden and the activity is
						// still running.
						if(mSettingShowQrcodeDialog != null && !mSettingShowQrcodeDialog.isShowing() && onActivityRuning)
						{
							mSettingShowQrcodeDialog.show();
						}
					}
					break;
				case R.id.format_sdcard_rl://格式化SD卡
					if(LiveViewYLianIPCActivity.super.checkisManager(mDevice))
					{
						if(!mDevice.online)
						{
							showToast(R.string.DangQianSheBeiBuZaiX);
						}
						else
						{
							if(!isGetSuccess)
							{
								showToast(R.string.SheBeiXinXiHuoQuZ);
							}
							else
							{
								// The shared static flag blocks a second format while one is
								// running.
								if(MainCameraFragment.FormattingSD == true){
									showToast(R.string.GeShiHuaZhong);
								}else{
									// The format dialog is only started while onActivityRuning is
									// set.
									if(onActivityRuning)
									{
										formatSDCard();
									}
								}
								
							}
						}
					}
					break;
				case R.id.global_protection_rl://全局防护
					if(LiveViewYLianIPCActivity.super.checkisManager(mDevice))
					{
						if(!mDevice.online)
						{
							showToast(R.string.DangQianSheBeiBuZaiX);
						}
						else
						{
							if(!isGetSuccess)
							{
								showToast(R.string.SheBeiXinXiHuoQuZ);
							}
							else
							{
								// Toggles protection: 3 is sent when not alarmed, and 4 when
								// alarmed.
								if(!mProtectionIsAlarm)
								{
									sendChangeProtection(3);
								}
								else
								{
									sendChangeProtection(4);
								}
							}
						}
					}
					break;
				case R.id.record_model_change_rl://录像控制
					if(LiveViewYLianIPCActivity.super.checkisManager(mDevice))
					{
						if(!mDevice.online)
						{
							showToast(R.string.DangQianSheBeiBuZaiX);
						}
						else
						{
							if(!isGetSuccess)
							{
								showToast(R.string.SheBeiXinXiHuoQuZ);
							}
							else
							{
								showRecordDialo();
							}
						}
					}
					break;
				case R.id.filp_change_rl://翻转控制
					if(LiveViewYLianIPCActivity.super.checkisManager(mDevice))
					{
						if(!mDevice.online)
						{
							showToast(R.string.DangQianSheBeiBuZaiX);
						}
						else
						{
							if(!isGetSuccess)
							{
								showToast(R.string.SheBeiXinXiHuoQuZ);
							}
							else
							{
								showFilpDialo();
							}
						}
					}
					break;
				case R.id.environment_change_rl://环境变化
					if(LiveViewYLianIPCActivity.super.checkisManager(mDevice))
					{
						if(!mDevice.online)
						{
							showToast(R.string.DangQianSheBeiBuZaiX);
						}
						else
						{
							if(!isGetSuccess)
							{
								showToast(R.string.SheBeiXinXiHuoQuZ);
							}
							else
							{
								showEnviromentDialo();
							}
						}
					}
					break;
				case R.id.ir_change_rl://红外模式
					if(LiveViewYLianIPCActivity.super.checkisManager(mDevice))
					{
						if(!mDevice.online)
						{
							showToast(R.string.DangQianSheBeiBuZaiX);
						}
						else
						{
							if(!isGetSuccess)
							{
								showToast(R.string.SheBeiXinXiHuoQuZ);
							}
							else
							{
								showIRDialo();
							}
						}
					}
					break;
				
				case R.id.irled_change_rl://红外变化
					if(LiveViewYLianIPCActivity.super.checkisManager(mDevice))
					{
						if(!mDevice.online)
						{
							showToast(R.string.DangQianSheBeiBuZaiX);
						}
						else
						{
							if(!isGetSuccess)
							{
								showToast(R.string.SheBeiXinXiHuoQuZ);
							}
							else
							{
								showIRLedDialo();
							}
						}
					}
					break;
				case R.id.clock_watermark_change_rl://时间戳
					if(!mDevice.online)
					{
						showToast(R.string.DangQianSheBeiBuZaiX);
					}
					else
					{
						if(!isGetSuccess)
						{
							showToast(R.string.SheBeiXinXiHuoQuZ);
							// If info is missing, the toast is shown and the advance info is
							// requested again, so a later tap can succeed.
							CPPPPIPCChannelManagement.getInstance().PPPPGetDevAdvanceInfoCTL(mDevUID);
						}
						else
						{
							setOSDSwitch();
						}
					}
					break;
				case R.id.summertime_mark_change_rl:
					if(LiveViewYLianIPCActivity.super.checkisManager(mDevice))
					{
						if(!mDevice.online)
						{
							showToast(R.string.DangQianSheBeiBuZaiX);
						}
						else
						{
							if(!isGetSuccess)
							{
								showToast(R.string.SheBeiXinXiHuoQuZ);
							}
							else
							{
								setDSTSwitch();
							}
						}
					}
					break;
				case R.id.sensor_setting_rl://传感器设置
					if(LiveViewYLianIPCActivity.super.checkisManager(mDevice))
					{
						// These key strings are what the receiving activity reads. camera_public
						// goes as int 1/0, not as a boolean.
						Bundle bundle = new Bundle();
						Intent intent = new Intent();
						bundle.putString("Activity", "SmartHomeListActivity");
						bundle.putLong("db_id", mDevice.DBID);
						bundle.putString("dev_uuid", mDevice.UUID);
						bundle.putString("dev_uid", mDevice.UID);
						bundle.putString("view_acc", mDevice.viewAccount);
						bundle.putString("view_pwd", mDevice.viewPassword);
						bundle.putString("dev_nickName", mDevice.nickName);
						bundle.putInt("camera_channel", mDevice.channelIndex);
						bundle.putInt("camera_public", mDevice.isPublic?1:0);
						intent.putExtras(bundle);
						intent.setClass(LiveViewYLianIPCActivity.this, SmartHomeListInIpcActivity.class);
						startActivity(intent);
					}
					break;
				case R.id.ip_rl://IP信息设置
					if(LiveViewYLianIPCActivity.super.checkisManager(mDevice))
					{
						// While the IP is obtained automatically, the manual fields cannot be
						// edited. The index passed below follows the row: 0 IP, 1 subnet mask, 2
						// gateway, 3 DNS.
						if(isAutoGetIp)
						{
							ToastUtils.showShort(LiveViewYLianIPCActivity.this, R.string.ZiDongHuoQuZhuangTaiBKXG);
						}
						else
						{
							showIpDialo(0);
						}
					}
					break;
				case R.id.gateway_rl:
					if(LiveViewYLianIPCActivity.super.checkisManager(mDevice))
					{
						if(isAutoGetIp)
						{
							ToastUtils.showShort(LiveViewYLianIPCActivity.this, R.string.ZiDongHuoQuZhuangTaiBKXG);
						}
						else
						{
							showIpDialo(2);
						}
					}
					break;
				case R.id.dns_rl:
					if(LiveViewYLianIPCActivity.super.checkisManager(mDevice))
					{
						if(isAutoGetIp)
						{
							ToastUtils.showShort(LiveViewYLianIPCActivity.this, R.string.ZiDongHuoQuZhuangTaiBKXG);
						}
						else
						{
							showIpDialo(3);
						}
					}
					break;
				case R.id.subnetmask_rl:
					if(LiveViewYLianIPCActivity.super.checkisManager(mDevice))
					{
						if(isAutoGetIp)
						{
							ToastUtils.showShort(LiveViewYLianIPCActivity.this, R.string.ZiDongHuoQuZhuangTaiBKXG);
						}
						else
						{
							showIpDialo(1);
						}
					}
					break;
				case R.id.wifi_change_rl://wifi设置
					if(LiveViewYLianIPCActivity.super.checkisManager(mDevice))
					{
						if(!mDevice.online)
						{
							showToast(R.string.DangQianSheBeiBuZaiX);
						}
						else
						{
							if(!isGetSuccess)
							{
								showToast(R.string.SheBeiXinXiHuoQuZ);
							}
							else
							{
								// The WiFi dialog needs a non-empty scanned list. A null list and
								// an empty list both show the same toast.
								if(m_wifiList == null || m_wifiList != null && m_wifiList.size() == 0)
								{
									showToast(R.string.DangQianwifiBKPZ);
								}
								else
								{
									showWifiDialog();
								}
							}
						}
					}
					break;
				case R.id.event_notification_change_rl://报警通知开关
					if(LiveViewYLianIPCActivity.super.checkisManager(mDevice))
					{
						if(!mDevice.online)
						{
							showToast(R.string.DangQianSheBeiBuZaiX);
						}
						else
						{
							if(!isGetSuccess)
							{
								showToast(R.string.SheBeiXinXiHuoQuZ);
							}
							else
							{
								showAlarmNotificationDialo();
							}
						}
					}
					break;
				case R.id.camera_pwd_change_rl://摄像头密码
					if(LiveViewYLianIPCActivity.super.checkisManager(mDevice))
					{
						if(!mDevice.online)
						{
							showToast(R.string.DangQianSheBeiBuZaiX);
						}
						else
						{
							showPWDDialo();
						}
					}
					break;
				case R.id.motion_detection_change_rl:
					if(LiveViewYLianIPCActivity.super.checkisManager(mDevice))
					{
						if(!mDevice.online)
						{
							showToast(R.string.DangQianSheBeiBuZaiX);
						}
						else
						{
							if(!isGetSuccess)
							{
								showToast(R.string.SheBeiXinXiHuoQuZ);
							}
							else
							{
								showMotionsensitivityDialo();
							}
						}
					}
					break;
				case R.id.time_zone_change_rl://时区
					if(LiveViewYLianIPCActivity.super.checkisManager(mDevice))
					{
						if(!mDevice.online)
						{
							showToast(R.string.DangQianSheBeiBuZaiX);
						}
						else
						{
							if(!isGetSuccess)
							{
								showToast(R.string.SheBeiXinXiHuoQuZ);
								CPPPPIPCChannelManagement.getInstance().PPPPGetDevAdvanceInfoCTL(mDevUID);
							}
							else
							{
								showTimeZoneDialo();
							}
						}
					}
					break;
				case R.id.syn_device_time_rel://同步设备时间
					if(LiveViewYLianIPCActivity.super.checkisManager(mDevice))
					{
						if(!mDevice.online)
						{
							showToast(R.string.DangQianSheBeiBuZaiX);
						}
						else
						{
							if(!isGetSuccess)
							{
								showToast(R.string.SheBeiXinXiHuoQuZ);
								CPPPPIPCChannelManagement.getInstance().PPPPGetDevAdvanceInfoCTL(mDevUID);
							}
							else
							{
								showSynPhoneTimeDialog();
							}
						}
					}
					break;
				case R.id.camera_checkupdate_change_rl://检查更新
					// A tap while an update check is pending does nothing. The flag is set before
					// the request goes out, so a double tap sends only one.
					if(!isUpdateing)
					{
						if(mDevice.online)
						{
							isUpdateing = true;
							CPPPPIPCChannelManagement.getInstance().GetUpdatefileinfo(mDevice.UID);
							mProgressBar.show();
						}
						else
						{
							showToast(R.string.DangQianSheBeiBuZaiX);
						}
					}
					break;
				case R.id.privacy_mode_rl://隐私模式
					if(LiveViewYLianIPCActivity.super.checkisManager(mDevice))
					{
						if(!mDevice.online)
						{
							showToast(R.string.DangQianSheBeiBuZaiX);
						}
						else
						{
							if(!isGetSuccess)
							{
								showToast(R.string.SheBeiXinXiHuoQuZ);
							}
							else
							{
								if(isPrivateMode)
								{
									showPrivacyPwdDialog();
								}
								else
								{
									if(UIFuntionUtil.usePrivateViewWithPassword(mDevice.getP2pVersion()))
									{
										showPrivacyPwdDialog();
									}
									else
									{
										mProgressBar.show();
										// The first enable in this activity shows a confirmation
										// popup, reusing it if it already exists. Later enables
										// send setPrivateMode with 2 straight away.
										if(!isFirstOpenPrivacyMode)
										{
											isFirstOpenPrivacyMode = true;
											if(mPrivacyOpenPrivacyDialog != null)
											{
												mPrivacyOpenPrivacyDialog.showAtLocation(findViewById(R.id.rlmonitor), Gravity.CENTER, 0, 0);
											}
											else
											{
												showFirstOpenPrivacyDialog();
											}
										}
										else
										{
											CPPPPIPCChannelManagement.getInstance().setPrivateMode(mDevUID, 2);
										}
									}
								}
								// Set whenever the device is reachable and info is loaded,
								// whichever privacy branch ran above.
								isSetPrivateMode = true;
							}
						}
					}
					break;
				case R.id.privacy_pwd_rl://隐私模式修改密码
					if(LiveViewYLianIPCActivity.super.checkisManager(mDevice))
					{
						// When the device does not use a password-protected private view, a new
						// security password is sent before the dialog opens. noIndication is set
						// before that call.
						if(!UIFuntionUtil.usePrivateViewWithPassword(mDevice.getP2pVersion()))
						{
							noIndication = true;
							mCPPPPIPCChannelManagement.setNewSecurityPasswordParam(mDevUID, "admin", "1234");
						}
						showChangePrivacyPWDDialo();
					}
					break;
				case R.id.isvrmode_change_rl://是否vr模式
					if(LiveViewYLianIPCActivity.super.checkisManager(mDevice))
					{
						if(!mDevice.online)
						{
							showToast(R.string.DangQianSheBeiBuZaiX);
						}
						else
						{
							if(mDevice.getFgSupportFullView() != 1)
							{
								showToast(R.string.GaiSheBeiBuShiQuanJSBBZCSZ);
							}
							else
							{
								if(!isGetSuccess)
								{
									showToast(R.string.SheBeiXinXiHuoQuZ);
								}
								else
								{
									// Switching VR mode drops the current decoder, so decoding
									// restarts from scratch and bInitH264 forces a fresh init.
									StartisIFrame = false;
									// The decoder is released and nulled under H264DecoderLock so
									// no other user of the lock can touch it halfway through
									// release.
									synchronized (H264DecoderLock)
									{
										if(H264Decoder != null)
										{
											H264Decoder.release();
											H264Decoder = null;
										}
										bInitH264 = false;
									}
									
									// The two settings change together: vrmode 0 turns on VR 0x01
									// with putmode 0x04, and any other vrmode resets both to 0x00.
									if(mDevice.vrmode == 0)
									{
										changeVrmode(0x01);
										changePutmodeFilp(0x04);
									}
									else
									{
										changeVrmode(0x00);
										changePutmodeFilp(0x00);
									}
									if(devicelistViewAdapter != null)
									{
										devicelistViewAdapter.setCurrentUid(mDevUID);
									}
									isOneShow = true;
									updateVRmodeView(mDevice);
									if(filp_putmode_change_rl != null && mDevice.getVrmode() != 0)
									{
										filp_putmode_change_rl.setVisibility(View.GONE);
									}
									else
									{
										filp_putmode_change_rl.setVisibility(View.GONE);
									}
								}
							}
						}
					}
					break;
				case R.id.filp_putmode_change_rl://翻转
					if(LiveViewYLianIPCActivity.super.checkisManager(mDevice))
					{
						if(!mDevice.online)
						{
							showToast(R.string.DangQianSheBeiBuZaiX);
						}
						else
						{
							if(!isGetSuccess)
							{
								showToast(R.string.SheBeiXinXiHuoQuZ);
							}
							else
							{
								showFilpPutmodeDialo();
							}
						}
					}
					break;
				case R.id.push_management_rl://推送管理
					if(LiveViewYLianIPCActivity.super.checkisManager(mDevice))
					{
						Intent intent = new Intent(LiveViewYLianIPCActivity.this,PushManagementInIpcActivity.class);
						intent.putExtra("uid", mDevice.UID);
						startActivity(intent);
					}
					break;
				case R.id.preset_change_ll://预置点
					if(LiveViewYLianIPCActivity.super.checkisManager(mDevice))
					{
						Bundle bundle = new Bundle();
						Intent intent = new Intent();
						// n_gcm_count is reset to 0 before the preset screen opens.
						mDevice.n_gcm_count = 0;
						bundle.putLong("db_id", mDevice.DBID);
						bundle.putString("dev_uuid", mDevice.UUID);
						bundle.putString("dev_uid", mDevice.UID);
						bundle.putString("dev_nickName", mDevice.nickName);
						bundle.putString("view_acc", mDevice.viewAccount);
						bundle.putString("view_pwd", mDevice.viewPassword);
						bundle.putInt("camera_channel", mDevice.channelIndex);
						intent.putExtras(bundle);
						intent.setClass(LiveViewYLianIPCActivity.this, PresetListInIpcActivity.class);
						startActivity(intent);
					}
					break;
				case R.id.recodetime_settings_change_rl://录制时间设置
					Intent intent1 = new Intent();
					Bundle bundle1 = new Bundle();
					bundle1.putString("dev_uuid", mDevice.UUID);
					bundle1.putString("dev_uid", mDevice.UID);
					bundle1.putInt("mRecordType", mDevice.recordmode);
					intent1.putExtras(bundle1);
					intent1.setClass(LiveViewYLianIPCActivity.this, RecodeTimeListInIpcActivity.class);
					startActivity(intent1);
					break;
				case R.id.music_ku://音乐库
					Intent intent2 = new Intent(LiveViewYLianIPCActivity.this, MusicLibraryActivity.class);
					Bundle bundle2 = new Bundle();
					bundle2.putSerializable("deviceInfo", mDevice);
					intent2.putExtras(bundle2);
					startActivity(intent2);
					break;
				case R.id.live_preset_vertical_rl://预置点面板
					
					// The panel only reloads when it is opening, so tapping while it is visible
					// does nothing.
					if(live_preset_panel_ll.getVisibility() != View.VISIBLE){
						panelSwitch(104);
						if(!isSupportPreset)
						{
							if(show_preset_show_tv != null)
							{
								show_preset_show_tv.setVisibility(View.GONE);
							}
						}
						// Old entries are cleared and the loading tip is shown before the request,
						// so a stale list is never displayed while waiting.
						presetList.clear();
						mPresetAdapter.notifyDataSetChanged();
						if (getting_preset_tip != null) {
							getting_preset_tip.setVisibility(View.VISIBLE);
						}
						if (liv_preset_lv != null) {
							liv_preset_lv.setVisibility(View.GONE);
						}
						// Set before the request is sent.
						isThisGetList = true;
						CPPPPIPCChannelManagement.getInstance().getPresetList(mDevUID);
					}
					
					break;
			}
		}
	}
	
	private ImageView auto_get_net_iv;
	
	private RelativeLayout filp_putmode_change_rl;
	
	private RelativeLayout format_sdcard_rl;
	
	private RelativeLayout global_protection_rl;
	
	private RelativeLayout isvrmode_change_rl;
	
	private RelativeLayout ip_rl;
	
	private RelativeLayout gateway_rl;
	
	private RelativeLayout subnetmask_rl;
	
	private RelativeLayout dns_rl;
	
	private RelativeLayout irled_change_rl;
	
	private RelativeLayout privacy_pwd_rl;
	
	private RelativeLayout summertime_mark_change_rl;
	
	private RelativeLayout preset_change_ll;
	
	private RelativeLayout motiondetect_enable_change_rl;
	
	private RelativeLayout syn_device_time_rel;
	
	private RelativeLayout wifi_change_rl;
	
	private RelativeLayout recodetime_settings_change_rl;
	
	private RelativeLayout sensor_setting_rl;
	
	private RelativeLayout motion_detection_change_rl;

	private String  mDevUID;

	private MyProgressBar mProgressBar;

	private boolean isAutoGetIp;

	private LinearLayout music_ll;

	private AlertDialog mSettingShowQrcodeDialog;

	private boolean onActivityRuning;
	
}
