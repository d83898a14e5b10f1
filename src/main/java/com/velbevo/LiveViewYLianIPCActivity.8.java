package com.velbevo;

import android.annotation.SuppressLint;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import com.bluesee.bluesee.R;
import com.decoder.xiaomi.H264Decoder;
import com.audioplayer.core.AudioPlayer.AudioPlayerCallback;
import com.camera.callback.CameraEventCallback;
import com.camera.callback.RecordStateCallback;
import com.tutk.IOTC.CPPPPIPCChannelManagement;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.getCountBack;
import com.sylato.BridgeService;
import com.sylato.UbiaApplication;
import com.sylato.base.BaseActivity;
import com.sylato.bean.DeviceInfo;
import com.sylato.bean.ImageInfo;
import com.sylato.manager.ShouldClearBuffer;
import com.sylato.util.AudioEncoder;
import com.sylato.util.ByteUtil;
import com.sylato.util.ToastUtils;
import com.sylato.util.UIFuntionUtil;
import com.sylato.widget.MyProgressBar;
import com.sylato.widget.PTZCtlView;
import com.sylato.widget.PasswordView;
import java.util.Comparator;

@SuppressLint("NewApi") public class LiveViewYLianIPCActivity extends BaseActivity
	implements GestureDetector.OnGestureListener, View.OnClickListener, View.OnTouchListener,
	ViewSwitcher.ViewFactory, AudioPlayerCallback, CameraEventCallback, RecordStateCallback,
	IRegisterIOTCListener, getCountBack, BridgeService.CallBack_GSetSystemParmCallbackResult,
	BridgeService.PlayInterface, ShouldClearBuffer, AudioEncoder.AudioRecordResult, PTZCtlView.OnSizeChangeListener, PTZCtlView.TouchMoveListener {

	private String companyCode;
	private DeviceInfo mDevice;
	private CPPPPIPCChannelManagement mCPPPPIPCChannelManagement ;

    H264Decoder H264Decoder;
    Object H264DecoderLock = new Object();
	boolean StartisIFrame;


	private View mPopViewSetting;
	private PopupWindow mPopupWindowSetting;
	private int streamType;
	private boolean preferisLiving;
	private boolean bInitH264;
	private boolean noIndication;
	private MyProgressBar mProgressBar;

	private TextView live_regulate_tv;

	private String mDevUID;
	private TextView pop_vga_tv;
	FrameLayout pop_1080p_fl,pop_auto_fl;
	private FrameLayout pop_vga_fl,pop_hd_fl,
			pop_normal_fl,pop_rotate_fl,pop_mirror_rotate_fl,pop_mirror_fl,
			pop_indoor50_fl,pop_outdoor_fl,pop_indoor60_fl;
	private FrameLayout auto_pir,night_ir,day_ir;
	private ImageView back;

	private Object resetHardDecoding;

	private boolean isPrivateMode;
	private boolean isOneShow ;
	private PopupWindow mPrivacyAlertDialog;


	private PopupWindow mPrivacyOpenPrivacyDialog;
	private String inputPassword;
	private PasswordView privacy_pwd_view;

	RelativeLayout monitor_rl;


	/**
	 * Decoder setup runs before the stored snapshot is converted, and message 1238 is sent only
	 * after snapshopBytes is assigned, so the handler always sees the converted frame.
	 */
	class SnapshotThread extends Thread{

		public void run(){

				initMediaDecode();
				snapshopBytes = ByteUtil.get420(mDevice.getSnapshot());
				mHandler.sendEmptyMessage(1238);
		}
	};

	@SuppressWarnings("rawtypes")
	private class ImageInfoComparator implements Comparator {
		@Override
		public int compare(Object obj1, Object obj2) {
			return compareLastModified((ImageInfo) obj1, (ImageInfo) obj2);
		}

		/** 排序算法。 */
		public int compareLastModified(ImageInfo file1, ImageInfo file2) {
			int result = -1;

			if (file2 != null) {
				if (file1 == null) {
					result = 1;
				} else if (file2.lastModifed - file1.lastModifed > 0) {
					result = 1;
				} else if (file2.lastModifed - file1.lastModifed == 0) {
					result = 0;
				}
			}

			return result;
		}
	}

	/**
	 * Popup height is a whole number of rows of mPopViewSetting. For example, with 1080p supported
	 * and 720p not hidden there are 3 rows, so a 100 px view gives a 300 px popup. Any other
	 * combination gives 2 rows.
	 */
	private void initSettingPopupWindowView() {
		pop_vga_fl = (FrameLayout) mPopViewSetting.findViewById(R.id.pop_vga_fl);
		pop_vga_tv = (TextView) mPopViewSetting.findViewById(R.id.pop_vga_tv);
		pop_vga_fl.setOnClickListener(this);

		pop_hd_fl = (FrameLayout) mPopViewSetting.findViewById(R.id.pop_hd_fl);
		pop_hd_fl.setOnClickListener(this);

		pop_1080p_fl = (FrameLayout)mPopViewSetting.findViewById(R.id.pop_1080p_fl);
		pop_auto_fl = (FrameLayout)mPopViewSetting.findViewById(R.id.pop_auto_fl);

		if(mDevice!=null){
			if(mDevice!=null){
				if(mDevice.getFgNoSupport720P() == 0){
					pop_hd_fl.setVisibility(View.VISIBLE);
					mPopupWindowSetting.setHeight(mPopViewSetting.getHeight() * 2);
				}else{
					pop_hd_fl.setVisibility(View.GONE);
					mPopupWindowSetting.setHeight(mPopViewSetting.getHeight() * 2);
				}
			}
			if(mDevice.getFgSupport1080p()==1){
				pop_1080p_fl.setVisibility(View.VISIBLE);
				mPopupWindowSetting.setHeight(mPopViewSetting.getHeight() * 3);
				// For these company codes and version suffixes the HD row is always hidden when
				// 1080p is offered, whatever getFgNoSupport720P reports.
				if(companyCode.equals("16") || companyCode.equals("27") || companyCode.equals("12") ||
						"31".equals(companyCode) || "30".equals(companyCode) || UbiaApplication.versionNameSub.equals("33")  || UbiaApplication.versionNameSub.equals("37")
				|| UbiaApplication.versionNameSub.equals("38") || UbiaApplication.versionNameSub.equals("39") || UbiaApplication.versionNameSub.equals("36") || "20".equals(companyCode) || companyCode.equals("13")){
					mPopupWindowSetting.setHeight(mPopViewSetting.getHeight() * 2);
					pop_hd_fl.setVisibility(View.GONE);
				}
				else{
					if(mDevice!=null){
						if(mDevice.getFgNoSupport720P() == 0){
							pop_hd_fl.setVisibility(View.VISIBLE);
							mPopupWindowSetting.setHeight(mPopViewSetting.getHeight() * 3);
						}else{
							pop_hd_fl.setVisibility(View.GONE);
							mPopupWindowSetting.setHeight(mPopViewSetting.getHeight() * 2);
						}
					}
				}

			}else{
				mPopupWindowSetting.setHeight(mPopViewSetting.getHeight() * 2);
				pop_1080p_fl.setVisibility(View.GONE);
			}
		}

		pop_auto_fl.setOnClickListener(this);

		pop_1080p_fl.setOnClickListener(this);

	}
	/**
	 * Values 0 to 3 each highlight exactly one flip row. Any other value only dismisses the popup
	 * and leaves the highlight as it was.
	 */
	private void SetVideoFlip(int defaultfliptype) {
		mPopupWindowSetting.dismiss();
		if (defaultfliptype == 0) {
			pop_normal_fl.setBackgroundColor(getResources().getColor(R.color.blue));
			pop_rotate_fl.setBackgroundColor(0);
			pop_mirror_fl.setBackgroundColor(0);
			pop_mirror_rotate_fl.setBackgroundColor(0);
		} else if (defaultfliptype == 1) {
			pop_normal_fl.setBackgroundColor(0);
			pop_rotate_fl.setBackgroundColor(getResources().getColor(R.color.blue));
			pop_mirror_fl.setBackgroundColor(0);
			pop_mirror_rotate_fl.setBackgroundColor(0);
		} else if (defaultfliptype == 2) {
			pop_normal_fl.setBackgroundColor(0);
			pop_rotate_fl.setBackgroundColor(0);
			pop_mirror_fl.setBackgroundColor(getResources().getColor(R.color.blue));
			pop_mirror_rotate_fl.setBackgroundColor(0);
		} else if (defaultfliptype == 3) {
			pop_normal_fl.setBackgroundColor(0);
			pop_rotate_fl.setBackgroundColor(0);
			pop_mirror_fl.setBackgroundColor(0);
			pop_mirror_rotate_fl.setBackgroundColor(getResources().getColor(R.color.blue));
		}
	}
	/**
	 * Values 0 to 2 highlight one environment row. Other values only dismiss the popup.
	 */
	private void SetViedoEnvironment(int defaulthz) {
		if (defaulthz == 0) {
			pop_indoor50_fl.setBackgroundColor(getResources().getColor(R.color.blue));
			pop_indoor60_fl.setBackgroundColor(0);
			pop_outdoor_fl.setBackgroundColor(0);
		} else if (defaulthz == 1) {
			pop_indoor50_fl.setBackgroundColor(0);
			pop_indoor60_fl.setBackgroundColor(getResources().getColor(R.color.blue));
			pop_outdoor_fl.setBackgroundColor(0);
		} else if (defaulthz == 2) {
			pop_indoor50_fl.setBackgroundColor(0);
			pop_indoor60_fl.setBackgroundColor(0);
			pop_outdoor_fl.setBackgroundColor(getResources().getColor(R.color.blue));
		}
		mPopupWindowSetting.dismiss();
	}
	private void SetIREnvironment(int defaultIRCUT) {


		if (defaultIRCUT == 0) {
			if(auto_pir!=null){
				auto_pir.setBackgroundColor(getResources().getColor(R.color.blue));
			}
			day_ir.setBackgroundColor(0);
			night_ir.setBackgroundColor(0);
		} else if (defaultIRCUT == 1) {
			auto_pir.setBackgroundColor(0);
			day_ir.setBackgroundColor(0);
			night_ir.setBackgroundColor(getResources().getColor(R.color.blue));
		} else if (defaultIRCUT == 2) {
			auto_pir.setBackgroundColor(0);
			day_ir.setBackgroundColor(getResources().getColor(R.color.blue));
			night_ir.setBackgroundColor(0);
		}

		mPopupWindowSetting.dismiss();
	}

	/**
	 * Switches the live stream to streamType and moves the quality highlight to match. It must run
	 * after mDevice and the popup views are set up.
	 */
	private void channelSel(final int streamType){
		if(UbiaApplication.ISVRHARDDECODE){

			// The hard-decoder reset runs on its own thread. Holding resetHardDecoding makes
			// release and re-init of one reset finish before another reset starts.
			new Thread(new Runnable() {
				@Override
				public void run() {
					synchronized (resetHardDecoding){
						releaseHardDecode();
						initMediaDecode();
					}
			}}).start();


		}
		if(mProgressBar != null){
			mProgressBar.show();
		}

		// If the popup does not exist yet, it is built here so the pop_* views used below are not
		// null.
		if(mPopupWindowSetting != null)
			mPopupWindowSetting.dismiss();
		else
			initSettingPopupWindow();
		lastsnap();
		// The I-frame flags are cleared before the stream change is requested, so frames of the
		// new stream are not treated as following an earlier I-frame.
		StartisIFrame = false;
		preferisLiving = true;
		mDevice.isHaveIframe = false;
		// The decoder is swapped under H264DecoderLock, and the old one is released before the new
		// one is created. Code holding the same lock therefore never sees a released instance.
		synchronized (H264DecoderLock) {
			if (H264Decoder != null) {
				H264Decoder.release();
				H264Decoder = null;
			}
			H264Decoder = new H264Decoder();
			bInitH264 = true;
		}

		CPPPPIPCChannelManagement.getInstance().ChangePPPPLivestream(mDevUID, streamType);
		// This blocks the calling thread for 500 ms after the change request. An interrupt is only
		// logged and the method carries on.
		try {
			Thread.sleep(500);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}

		this.streamType = streamType;
		pop_vga_tv.setTextColor(getResources().getColor(R.color.font_white_black));
		// 1 selects the standard row, 0 HD, 2 1080p and 250 auto. Any other value leaves every
		// row's highlight unchanged apart from the text color reset above.
		if (this.streamType == 1) {
			pop_vga_fl.setBackgroundColor(getResources().getColor(R.color.white));
			pop_vga_tv.setTextColor(getResources().getColor(R.color.black));

			pop_hd_fl.setBackgroundColor(0);
			pop_hd_fl.setSelected(false);

			pop_1080p_fl.setBackgroundColor(0);
			pop_1080p_fl.setSelected(false);

			pop_auto_fl.setBackgroundColor(0);
			pop_auto_fl.setSelected(false);

			live_regulate_tv.setText(getString(R.string.BiaoQing));


		} else if (this.streamType == 0) {
			pop_vga_fl.setBackgroundColor(0);
			pop_vga_tv.setSelected(false);

			pop_hd_fl.setBackgroundColor(getResources().getColor(R.color.white));
			pop_hd_fl.setSelected(true);

			pop_1080p_fl.setBackgroundColor(0);
			pop_1080p_fl.setSelected(false);

			pop_auto_fl.setBackgroundColor(0);
			pop_auto_fl.setSelected(false);

			live_regulate_tv.setText(getString(R.string.GaoQing));

		}else if (this.streamType == 2) {
			pop_vga_fl.setBackgroundColor(0);
			pop_vga_tv.setSelected(false);

			pop_hd_fl.setBackgroundColor(0);
			pop_hd_fl.setSelected(false);

			pop_hd_fl.setBackgroundColor(0);
			pop_hd_fl.setSelected(false);

			pop_1080p_fl.setBackgroundColor(getResources().getColor(R.color.white));
			pop_1080p_fl.setSelected(true);

			pop_auto_fl.setBackgroundColor(0);
			pop_auto_fl.setSelected(false);

			live_regulate_tv.setText(getString(R.string.ChaoQing));

		}else if (this.streamType == 250){
			pop_vga_fl.setBackgroundColor(0);
			pop_vga_tv.setSelected(false);

			pop_hd_fl.setBackgroundColor(0);
			pop_hd_fl.setSelected(false);

			pop_1080p_fl.setBackgroundColor(0);
			pop_1080p_fl.setSelected(false);

			pop_auto_fl.setBackgroundColor(getResources().getColor(R.color.white));
			pop_auto_fl.setSelected(true);

			live_regulate_tv.setText(getString(R.string.ZiDong));


		}
		// Set only after a full switch. Any value of streamType reaches this line.
		isOneShow = true;
	}
	//首次打开私密模式弹框
	public void showFirstOpenPrivacyDialog() {
		View view = getLayoutInflater().inflate(R.layout.dialog_ipc_replace, null);
		mPrivacyOpenPrivacyDialog = new PopupWindow(view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

		TextView replace_title  = (TextView) view.findViewById(R.id.replace_title);
		TextView replace_tv  = (TextView) view.findViewById(R.id.replace_tv);
		TextView replace_cancel  = (TextView) view.findViewById(R.id.replace_cancel);
		TextView replace_ok  = (TextView) view.findViewById(R.id.replace_ok);

		replace_title.setText(getString(R.string.JinRuYinSiMoShiJGBSSSPLHLXGNSFJRYSMS));
		replace_tv.setVisibility(View.GONE);

		replace_ok.setTextColor(getResources().getColor(R.color.blue_light));


		replace_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPrivacyOpenPrivacyDialog.dismiss();

			}
		});
		replace_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				noIndication = true;
				mCPPPPIPCChannelManagement.setNewSecurityPasswordParam(mDevUID, "admin", "1234");
				CPPPPIPCChannelManagement.getInstance().setPrivateMode(mDevUID,2);

				mPrivacyOpenPrivacyDialog.dismiss();


			}
		});
		mPrivacyOpenPrivacyDialog.setOutsideTouchable(true);
		// The popup is offset by a quarter of monitor_rl's width and half its height. For example,
		// a 1080×600 view gives an offset of (270, 300).
		mPrivacyOpenPrivacyDialog.showAtLocation(findViewById(R.id.rlmonitor), Gravity.NO_GRAVITY, monitor_rl.getWidth() / 4, monitor_rl.getHeight() / 2);
	}

	//隐私模式弹框
	public void showPrivacyPwdDialog() {
		View view = getLayoutInflater().inflate(R.layout.activity_privacy_pwd2, null);
		mPrivacyAlertDialog = new PopupWindow(view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		privacy_pwd_view = (PasswordView) view.findViewById(R.id.privacy_pwd_view);
		ImageView back  = (ImageView) view.findViewById(R.id.back);
		back.setImageResource(R.drawable.selector_back_img);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPrivacyAlertDialog.dismiss();

			}
		});
		final TextView pwdTextView  = (TextView) view.findViewById(R.id.pwdtext_tv);
		TextView pwdTextView2  = (TextView) view.findViewById(R.id.pwdtext_tip_tv);
		if(!isPrivateMode){
			if(inputPassword.equals("")){
				pwdTextView.setText(""+getString(R.string.QingSheZhiYinSiMoSDKQMM));
			}else{
				pwdTextView.setText(""+getString(R.string.QingZaiCiShuRuKaiQMM));

			}
			pwdTextView2.setVisibility(View.GONE);
		}else{
			pwdTextView.setText(""+getString(R.string.ShuRuMiMaKaiQiSXJ));

			// The extra tip stays visible for p2p versions 11 and below.
			if(mDevice.getP2pVersion() > 11)
				pwdTextView2.setVisibility(View.GONE);
		}


		privacy_pwd_view.setOnFinishInput(new PasswordView.OnPasswordInputFinish() {
			@Override
			public void inputFinish() {
				// Only devices whose p2p version allows a private view with a password take this
				// path. All others send the input to checkSecurityPassword.
				if(UIFuntionUtil.usePrivateViewWithPassword(mDevice.getP2pVersion())){


					if(!isPrivateMode){

						if(inputPassword.equals("")){

							inputPassword = privacy_pwd_view.getStrPassword();

							privacy_pwd_view.clearPawword();

							mPrivacyAlertDialog.dismiss();
							pwdTextView.setText(""+getString(R.string.QingSheZhiYinSiMoSDKQMM));

							// Reopening builds a new PopupWindow. Because inputPassword is now
							// non-empty, the new dialog shows the "enter again" prompt.
							showPrivacyPwdDialog();

						}else{
							pwdTextView.setText(""+getString(R.string.QingZaiCiShuRuKaiQMM));

							if(inputPassword.equals(privacy_pwd_view.getStrPassword())){
								CPPPPIPCChannelManagement.getInstance().setPrivateMode(mDevUID, 2, privacy_pwd_view.getStrPassword().getBytes());

							}else{
								ToastUtils.showShort(LiveViewYLianIPCActivity.this, getString(R.string.QueRenMiMaYuMiMBF));
							}
							// The stored first entry is cleared whether or not the two entries
							// matched, so a mismatch restarts from the first entry.
							inputPassword = "";
							privacy_pwd_view.clearPawword();
							mPrivacyAlertDialog.dismiss();

						}

					}else{
						inputPassword = "";

						// While in private mode, entering the password requests mode 0 with that
						// password to leave it.
						CPPPPIPCChannelManagement.getInstance().setPrivateMode(mDevUID, 0,privacy_pwd_view.getStrPassword().getBytes());
						privacy_pwd_view.clearPawword();

					}
				}else{
					CPPPPIPCChannelManagement.getInstance().checkSecurityPassword(mDevUID,privacy_pwd_view.getStrPassword());
				}

			}
		});


		mPrivacyAlertDialog.setOutsideTouchable(true);
		mPrivacyAlertDialog.showAtLocation(findViewById(R.id.rlmonitor), Gravity.NO_GRAVITY, monitor_rl.getWidth() / 4, monitor_rl.getHeight() / 2);
	}


}
