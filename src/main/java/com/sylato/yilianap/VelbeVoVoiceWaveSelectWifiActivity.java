/*
 * Collects the password for the phone's current Wi-Fi and hands SSID, password, security mode,
 * addType and the cleaned scanResult to FastConfigureKeeperCameraActivity. onCreate reads the
 * intent extras and registers mReceiver for connectivity changes. On each change the receiver
 * refreshes wifiList and mWifiSSID, and when connected it shows the SSID and posts message 404,
 * which looks up SECURITY_MODE in wifiList. Each onResume refills the password saved under the
 * shown SSID and posts message 1 a second later; that message opens a full-screen popup pointing
 * to Wi-Fi settings while nothing is connected. A 1114 result from the next screen is passed up
 * and this screen finishes.
 */
package com.sylato.yilianap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.TextPaint;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bluesee.bluesee.R;
import com.sylato.base.BaseActivity;
import com.sylato.bean.KeeperApWifiInfo;
import com.sylato.util.AddDeviceDrawableHelper;
import com.sylato.util.ENC_TYPE;
import com.sylato.util.PreferenceUtil;
import com.sylato.util.StringUtils;
import com.sylato.util.ToastUtils;
import com.sylato.util.WifiAdmin;
import com.sylato.widget.EditTextDrawable;
import com.velbevo.FastConfigureKeeperCameraActivity;

import java.util.ArrayList;
import java.util.List;

public class VelbeVoVoiceWaveSelectWifiActivity extends BaseActivity implements View.OnClickListener{
	private RelativeLayout  title_rel;
	private ImageView back;
	private TextView title;
	private TextView wifi_name_tv;
	private RelativeLayout change_wifi_ll;
	private TextView change_wifi_tv;
	private View view_line;
	private EditTextDrawable wifi_pwd_edit;
	private ImageView save_wifi_pwd_img;
	private LinearLayout save_wifi_pwd_ll;
	private TextView camera_reset_next;

	/**
	 * Popup built by showWifiDialog; each call dismisses the previous one and replaces it.
	 */
	private PopupWindow mAlertDialog;
	private boolean isShowWifiList;
	/**
	 * Scan entry last matched by getWifiSecurity, and the source of its SECURITY_MODE.
	 */
	private ScanResult mCurScanResult;
	/**
	 * Replaced by the receiver on each connectivity broadcast and empty until the first one;
	 * getWifiSecurity searches it.
	 */
	private List<ScanResult> wifiList = new ArrayList<ScanResult>();
	public static final int WIFI_SELECT = 0x02;


	/**
	 * Extras key under which a returned ScanResult parcelable is read in the WIFI_SELECT branch of
	 * onActivityResult.
	 */
	public static final String SELECT_WIFI_RESULT = "select wifi result";

	private List<KeeperApWifiInfo> mWifiNameList = new ArrayList<KeeperApWifiInfo>();
	/**
	 * Starts as the intent extra (-1 if absent), is overwritten by a matching scan result or a
	 * returned ScanResult, and is sent on in nextStep.
	 */
	private int SECURITY_MODE;


	//针对消息监听
	private IntentFilter filter;

	/**
	 * Current SSID with its first and last characters cut off, set by both the receiver and
	 * getWifiState.
	 */
	private String mWifiSSID;
	/**
	 * Last known connected state; the "network unavailable" toast shows only on a change from true
	 * to false, not on every disconnected broadcast.
	 */
	private boolean isNetConnect;
	private Drawable showpsdOn;
	private Drawable showpsdOff;

	private PreferenceUtil mPreferenceUtil;
	/**
	 * Whether nextStep stores the typed password under the SSID; the save icon mirrors it.
	 */
	private boolean isSavePwd;
	private String ssid;
	private String scanResult;
	private int addType;
	/**
	 * Starts false, so initView's toggleShowpsd masks the password at first.
	 */
	private boolean flag_showpsd;
	private View title_line;
	private ImageView ap_offconnectted;


	//监听网络连接变化，更新当前WiFi名称和连接标志位
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Registered receivers run on the main thread, so this cannot run before onCreate
			// returns and initView has set wifi_name_tv.
			if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
				WifiAdmin admin = new WifiAdmin(VelbeVoVoiceWaveSelectWifiActivity.this);
				NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

				//刷下wifi列表看下是否可以找到该SSID
				wifiManager.startScan();
				// startScan is asynchronous, so getScanResults here gives the results the system
				// already holds, not those of the scan just requested.
				if(wifiManager.getScanResults()!=null && wifiManager.getScanResults().size()>0){
					wifiList = wifiManager.getScanResults();
				}else{
					wifiList = new ArrayList<ScanResult>();
				}
				//连接wifi类
				mWifiSSID = admin.getSSID();
				//去掉wifi里面的引号
				if(!StringUtils.isEmpty(mWifiSSID))
					mWifiSSID = mWifiSSID.substring(1, mWifiSSID.length()-1);
				// For a non-empty SSID the substring above cuts the ends, e.g. a 6-character
				// quoted Home gives substring(1, 5) = Home.
				if(activeNetworkInfo!=null){
					if(activeNetworkInfo.isConnected()){
						isNetConnect = true;
						wifi_name_tv.setText(mWifiSSID);
						// Message 404 runs getWifiSecurity after this pass has refreshed wifiList
						// and mWifiSSID.
						mHandler.sendEmptyMessage(404);
					}else{
						// Disconnected but with an active network: toast only if the previous
						// state was connected.
						if(isNetConnect){
							Toast.makeText(VelbeVoVoiceWaveSelectWifiActivity.this, getString(R.string.WangLuoLianJieBuKeY), Toast.LENGTH_LONG).show();
							isNetConnect = false;
						}
					}
				}else{
					if(isNetConnect){
						Toast.makeText(VelbeVoVoiceWaveSelectWifiActivity.this, getString(R.string.WangLuoLianJieBuKeY), Toast.LENGTH_LONG).show();
						isNetConnect = false;
					}
				}
			}
		}

	};
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.velbevo_select_wifi_activity);
		ssid = getIntent().getStringExtra("ssid");
		SECURITY_MODE = getIntent().getIntExtra("SECURITY_MODE", -1);
		scanResult = getIntent().getStringExtra("scanResult");
		mPreferenceUtil = PreferenceUtil.getInstance();
		// The store must be initialised before initView reads the saved password for ssid.
		mPreferenceUtil.init(this);
		addType = getIntent().getIntExtra("addType", -1);
		filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Registered here and unregistered in onDestroy; the pair must stay together.
		registerReceiver(mReceiver, filter);
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mReceiver);
		// Cancels the delayed check posted by onResume, so showWifiDialog cannot run for a
		// destroyed screen.
		mHandler.removeMessages(1);
	}

	public void initView(){
		title_rel = (RelativeLayout) findViewById(R.id.title_father);
		title_rel.setBackgroundColor(getResources().getColor(R.color.ap_titile_color));
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		title.setText(getResources().getString(R.string.ShuRuWIFIMM));
		back.setImageResource(R.drawable.selector_back_img);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		wifi_name_tv = (TextView) findViewById(R.id.wifi_name_tv);
		change_wifi_ll = (RelativeLayout) findViewById(R.id.change_wifi_ll);
		change_wifi_ll.setOnClickListener(this);
		change_wifi_tv = (TextView) findViewById(R.id.change_wifi_tv);
		view_line = findViewById(R.id.view_line);
		wifi_pwd_edit = (EditTextDrawable) findViewById(R.id.wifi_pwd_edit);
		save_wifi_pwd_img = (ImageView) findViewById(R.id.save_wifi_pwd_img);
		camera_reset_next = (TextView) findViewById(R.id.camera_reset_next);
		camera_reset_next.setOnClickListener(this);

		//取存储的SSID的密码
		String wifiPwd = mPreferenceUtil.getString(ssid);
		save_wifi_pwd_ll = (LinearLayout) findViewById(R.id.save_wifi_pwd_ll);
		save_wifi_pwd_ll.setOnClickListener(this);

		// With no ssid extra the name view keeps its layout text until a connectivity broadcast
		// fills it.
		if(!StringUtils.isEmpty(ssid)){
			wifi_name_tv.setText(ssid);
		}
		// A non-empty stored password counts as saved; an empty string, which nextStep writes when
		// saving is off, counts as none.
		if(!StringUtils.isEmpty(wifiPwd)){
			wifi_pwd_edit.setText(wifiPwd);
			isSavePwd = true;
			save_wifi_pwd_img.setImageResource(R.drawable.add_icon_save_password_normal);
		}else{
			isSavePwd = false;
			wifi_pwd_edit.setText("");
			save_wifi_pwd_img.setImageResource(R.drawable.add_icon_save_password);
		}
		//下划线跟"更换wifi"的文字宽度是一致的
		TextPaint paint = change_wifi_tv.getPaint();
		//文字总宽度
		int fontWidth = (int) Layout.getDesiredWidth(change_wifi_tv.getText().toString(), 0,change_wifi_tv.getText().length(), paint);
		// Changing the existing LayoutParams works here because no layout pass has run yet; the
		// underline takes the measured width of the "change Wi-Fi" text.
		ViewGroup.LayoutParams layoutParams = view_line.getLayoutParams();
		layoutParams.width = fontWidth;

		/**
		 * 设置是否可见图标
		 */
		showpsdOn = getResources().getDrawable(R.drawable.add_icon_new_seen);
		showpsdOff = getResources().getDrawable(R.drawable.add_icon_new_unseen);
		// setCompoundDrawables uses each drawable's own bounds, so without these bounds the eye
		// icons would draw at zero size.
		showpsdOn.setBounds(0, 0, showpsdOn.getIntrinsicWidth(), showpsdOn.getIntrinsicHeight());
		showpsdOff.setBounds(0, 0, showpsdOff.getIntrinsicWidth(), showpsdOff.getIntrinsicHeight());
		wifi_pwd_edit.setDrawableListener(drawableListener);
		// Applies the initial hidden state and its icon, since flag_showpsd is false.
		toggleShowpsd();

		ap_offconnectted = (ImageView)findViewById(R.id.ap_offconnectted_iv);
		ap_offconnectted.setImageResource(AddDeviceDrawableHelper.getAp_connectted());
	}


	@Override
	protected void onResume() {
		// Runs again after Wi-Fi settings, when the shown SSID may have changed, so the password
		// and save icon are reloaded for that SSID.
		super.onResume();

		//针对不同WiFi进行startActivityForResult跳转之后的处理

		//直接从存储中取保存的密码，如果查到就保存密码
		String currentSsid = wifi_name_tv.getText().toString();

		String currentPwd = mPreferenceUtil.getString(currentSsid);

		if(!StringUtils.isEmpty(currentPwd)){
			isSavePwd = true;
			save_wifi_pwd_img.setImageResource(R.drawable.add_icon_save_password_normal);
			wifi_pwd_edit.setText(currentPwd);
		}else{
			isSavePwd = false;
			wifi_pwd_edit.setText("");
			save_wifi_pwd_img.setImageResource(R.drawable.add_icon_save_password);
		}

		// Every resume posts a fresh check, so coming back from settings still disconnected shows
		// the popup again.
		mHandler.sendEmptyMessageDelayed(1, 1000);
	}

	public void showWifiDialog(){
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_ipc_replace, null);
		// A popup still showing from an earlier resume is closed before the field takes the new one.
		if(mAlertDialog != null)
			mAlertDialog.dismiss();
		// MATCH_PARENT for both width and height, so the popup covers the whole screen.
		mAlertDialog = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);
		TextView replace_title = (TextView) view.findViewById(R.id.replace_title);
		TextView replace_tv = (TextView) view.findViewById(R.id.replace_tv);
		View line_view = view.findViewById(R.id.line_view);
		LinearLayout control_ll = (LinearLayout) view.findViewById(R.id.control_ll);
		TextView comfirm_tv = (TextView) view.findViewById(R.id.comfirm_tv);

		//设置指定信息
		line_view.setVisibility(View.GONE);
		control_ll.setVisibility(View.GONE);
		comfirm_tv.setVisibility(View.VISIBLE);
		replace_title.setText(R.string.XuYaoJiangShouJiLianJDWi_Fi);
		replace_title.setTextColor(getResources().getColor(R.color.txt_black));
		replace_tv.setText(R.string.QingDaoSheZhi_Wi_FiGNZKQWi_FiBLJDWL);
		comfirm_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
				mAlertDialog.dismiss();
			}
		});
		// Outside touches and taps on the tran view both dismiss; the interceptor returns false,
		// so touches are still dispatched normally.
		mAlertDialog.setOutsideTouchable(true);
		mAlertDialog.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					mAlertDialog.dismiss();
					return false;
				}
				return false;
			}
		});

		view.findViewById(R.id.tran).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mAlertDialog.dismiss();
			}
		});

		// Centred over root_ll; focusable, as set in the constructor.
		mAlertDialog.showAtLocation((View) findViewById(R.id.root_ll), Gravity.CENTER, 0, 0);
	}


	/**
	 * Message 1 comes from onResume and 404 from the receiver; both run on the main thread that
	 * created this handler.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					getWifiState();
					break;
				case 404:
					getWifiSecurity();
					break;
				default:
					break;
			}
		};

	};




	/**
	 * 检测网络连接，未连接时提示连接Wi-Fi
	 */
	public void getWifiState(){
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		mWifiSSID = new WifiAdmin(this).getSSID();
		if(!StringUtils.isEmpty(mWifiSSID))
			mWifiSSID = mWifiSSID.substring(1, mWifiSSID.length()-1);
		if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
			showWifiDialog();
		}
	}


	/**
	 * 获取《当前》wifi的security
	 */
	public void getWifiSecurity(){
		// Linear search for the first entry whose SSID equals mWifiSSID; e.g. wifiList [Office,
		// Home] with mWifiSSID Home stops at index 1. With no match, SECURITY_MODE and
		// mCurScanResult keep their old values.
		for (int i = 0; i < wifiList.size(); i++) {
			ScanResult scanResult = wifiList.get(i);
			if(mWifiSSID.equals(scanResult.SSID)){
				mCurScanResult = scanResult;
				SECURITY_MODE = ENC_TYPE.getSecurity(mCurScanResult);
				break;
			}

		}
	}

	EditTextDrawable.DrawableListener drawableListener = new EditTextDrawable.DrawableListener() {
		@Override
		public void onRight() {
			// Only the right-hand icon toggles visibility; onLeft does nothing.
			flag_showpsd = !flag_showpsd;
			toggleShowpsd();
		}
		@Override
		public void onLeft() {}
	};

	/**
	 * Keeps the left, top and bottom drawables (indices 0, 1, 3) and swaps only the right one;
	 * HideReturns shows plain text and Password masks it.
	 */
	private void toggleShowpsd(){
		if(flag_showpsd){
			wifi_pwd_edit.setCompoundDrawables(wifi_pwd_edit.getCompoundDrawables()[0],
					wifi_pwd_edit.getCompoundDrawables()[1],
					showpsdOn,
					wifi_pwd_edit.getCompoundDrawables()[3]);
			wifi_pwd_edit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		}else{
			wifi_pwd_edit.setCompoundDrawables(wifi_pwd_edit.getCompoundDrawables()[0],
					wifi_pwd_edit.getCompoundDrawables()[1],
					showpsdOff,
					wifi_pwd_edit.getCompoundDrawables()[3]);
			wifi_pwd_edit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		// Puts the cursor back at the end of the text after the display mode changes.
		wifi_pwd_edit.setSelection(wifi_pwd_edit.getText().length());

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.camera_reset_next:
				nextStep();
				break;
			case R.id.back:
				finish();
				break;
			case R.id.save_wifi_pwd_ll:
				// Only flips the flag and icon; storing happens in nextStep.
				isSavePwd = !isSavePwd;
				if(isSavePwd){
					save_wifi_pwd_img.setImageResource(R.drawable.add_icon_save_password_normal);
				}else{
					save_wifi_pwd_img.setImageResource(R.drawable.add_icon_save_password);
				}
				break;
			case R.id.change_wifi_ll:
				// On return, onResume and the receiver update the name and password for whatever
				// network is now joined.
				startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
				break;

			default:
				break;
		}

	}

	public void nextStep() {
		String pswStr = wifi_pwd_edit.getText().toString().trim();
		String wifi_name = wifi_name_tv.getText().toString().trim();

		//存WiFi密码
		if(isSavePwd){
			mPreferenceUtil.putString(wifi_name, pswStr);
		}else{
			mPreferenceUtil.putString(wifi_name, "");
		}

		if(StringUtils.isEmpty(wifi_name)){
			ToastUtils.show(this, R.string.QingXuanZeYaoLianJieDWiFi, Toast.LENGTH_SHORT);
		}else if( (pswStr != null && pswStr.length() != 0  && !pswStr.isEmpty()  )){
			// If the SSID is not in the latest scan list, the earlier SECURITY_MODE (possibly the
			// -1 default) is sent.
			getWifiSecurity();//重新获取SECURITY_MODE
			Intent intent = new Intent(VelbeVoVoiceWaveSelectWifiActivity.this, FastConfigureKeeperCameraActivity.class);
			Bundle bundle = new Bundle();
			intent.putExtras(bundle);
			intent.putExtra("ssidStr", wifi_name);
			intent.putExtra("key", pswStr);
			intent.putExtra("SECURITY_MODE", SECURITY_MODE);
			intent.putExtra("addType", addType);
			intent.putExtra("scanResult", StringUtils.dealUIDData(scanResult));
			// Request 1113 pairs with the 1114 result handled in onActivityResult.
			startActivityForResult(intent, 1113);
		}else{
			ToastUtils.show(this, R.string.QingShuRuMiMa, Toast.LENGTH_SHORT);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//是否界面需要finish
		if(resultCode == 1114 && requestCode == 1113){
			if(data != null){
				setResult(1114, data);
			}else{
				setResult(1114);
			}
			finish();
		}else if (requestCode == WIFI_SELECT && resultCode == WIFI_SELECT && data.getExtras() != null){
			ScanResult scanResult = data.getExtras().getParcelable(SELECT_WIFI_RESULT);
			if (scanResult != null){
				wifi_name_tv.setText(scanResult.SSID);
				// Security mode then comes from the chosen network rather than the scan list.
				SECURITY_MODE = ENC_TYPE.getSecurity(scanResult);
			}
		}
	}





}
