/*
 * Lists the Wi-Fi networks reported over a KeerperAPWiFiHelper connection and sends the chosen
 * network and password on to the next setup screen. onCreate starts the helper at the passed
 * ipstring and gives it mHandler. A GET_WIFI_SUCCESS message carries a byte array that getWifiData
 * parses into mWifiNameList and hands to the adapter. nextStep takes the flagged entry and the
 * typed password, stores or blanks the password in PreferenceUtil under the network name, and
 * starts FastConfigureKeeperCameraActivity. A 1114 result for request 1113 is passed back up and
 * this screen closes.
 */
package com.sylato.yilianap;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bluesee.bluesee.R;
import com.tutk.IOTC.Packet;
import com.sylato.base.BaseActivity;
import com.sylato.bean.KeeperApWifiInfo;
import com.sylato.util.KeerperAPWiFiHelper;
import com.sylato.util.LogHelper;
import com.sylato.util.PreferenceUtil;
import com.sylato.util.StringUtils;
import com.sylato.util.ToastUtils;
import com.sylato.util.WifiAdmin;
import com.sylato.widget.EditTextDrawable;
import com.sylato.widget.KeerperApWifiAdapter;
import com.velbevo.FastConfigureKeeperCameraActivity;

import java.util.ArrayList;
import java.util.List;

public class VelbeVoApDeviceWifiListActivity extends BaseActivity implements
		View.OnClickListener {
	
	/**
	 * The only message code mHandler acts on; any other what value is ignored.
	 */
	private static final int GET_WIFI_SUCCESS=1111;
	private int ipAddress;
	private String ipstring;

	private RelativeLayout title_rel;
	private View title_line;
	private ImageView back;
	private TextView right2_tv;
	private ListView device_wifi_list;
	private List<KeeperApWifiInfo> mWifiNameList=new ArrayList<KeeperApWifiInfo>();
	private KeerperApWifiAdapter mKeerperApWifiAdapter;
	private WifiAdmin wifiAdmin;
	private TextView camera_reset_next;
	private EditTextDrawable wifi_pwd_edit;

	private LinearLayout save_wifi_pwd_ll;
	private ImageView save_wifi_pwd_img;

	/**
	 * Set by nextStep from the first entry whose isSelect is true. If no entry is flagged it keeps
	 * the entry chosen on an earlier press, and it stays null until one is found.
	 */
	public KeeperApWifiInfo mCurSelectKeeperApWifiInfo;
	/**
	 * Whether nextStep stores the typed password. Tapping save_wifi_pwd_ll flips it, and
	 * save_wifi_pwd_img shows the normal icon while it is on.
	 */
	private boolean isSavePwd;

	private PreferenceUtil mPreferenceUtil;
	private TextView title;

	private Drawable showpsdOn;
	private Drawable showpsdOff;
	/**
	 * true shows the password as plain text next to the showpsdOn icon. Because it starts true,
	 * the field opens readable when initView calls toggleShowpsd.
	 */
	private boolean flag_showpsd=true;
	EditTextDrawable.DrawableListener drawableListener=new EditTextDrawable.DrawableListener()
	{

		@Override
		public void onRight() {
			flag_showpsd=!flag_showpsd;
			toggleShowpsd();
		}

		@Override
		public void onLeft() {

		}
	};

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.keerper_ap_device_wifi_list);
		
		// Defaults to -1 when the extra is missing; it is only forwarded by nextStep.
		ipAddress = getIntent().getIntExtra("ipAddress", -1);
		ipstring = getIntent().getStringExtra("ipstring");

		
		mPreferenceUtil = PreferenceUtil.getInstance();
		mPreferenceUtil.init(this);
		// Without ipstring no helper is created, so refresh and onDestroy skip it through their
		// null checks and the list stays empty. mHandler is a field initializer, so it already
		// exists when it is handed over here.
		if(ipstring!=null){
			mKeerperAPWiFiHelper=new KeerperAPWiFiHelper();
			mKeerperAPWiFiHelper.ipString=ipstring;
			mKeerperAPWiFiHelper.setmHandler(mHandler);
			mKeerperAPWiFiHelper.startWork();
		}else{
			ToastUtils.show(this, this.getString(R.string.QingZhongXinLianJieSheB), Toast.LENGTH_SHORT);
		}
		
		initView();	
	}
	public void initView() {
		title_rel = (RelativeLayout) findViewById(R.id.title_father);
		title_rel.setBackgroundColor(getResources().getColor(
				R.color.ap_titile_color));
		title_line = findViewById(R.id.title_line);
		title_line.setVisibility(View.GONE);
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		title.setText(this.getResources().getString(R.string.APLianJie));
		right2_tv = (TextView) findViewById(R.id.right2_tv);
		right2_tv.setVisibility(View.VISIBLE);
		right2_tv.setText(R.string.ShuaXin);
		right2_tv.setOnClickListener(this);

		back.setImageResource(R.drawable.selector_back_img);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);

		device_wifi_list = (ListView) findViewById(R.id.device_wifi_list);
		mKeerperApWifiAdapter=new KeerperApWifiAdapter(this);
		device_wifi_list.setAdapter(mKeerperApWifiAdapter);
	
		
		camera_reset_next = (TextView) findViewById(R.id.camera_reset_next);
		camera_reset_next.setOnClickListener(this);
		wifi_pwd_edit = (EditTextDrawable) findViewById(R.id.wifi_pwd_edit);
		

		save_wifi_pwd_ll = (LinearLayout) findViewById(R.id.save_wifi_pwd_ll);
		save_wifi_pwd_ll.setOnClickListener(this);
		save_wifi_pwd_img = (ImageView) findViewById(R.id.save_wifi_pwd_img);
		
		showpsdOn =this.getResources().getDrawable(R.drawable.add_icon_new_seen);
		showpsdOff= this.getResources().getDrawable(R.drawable.add_icon_new_unseen);
		// setCompoundDrawables draws a drawable at its current bounds, so both icons are given
		// their intrinsic size before use.
		showpsdOn.setBounds(0, 0, showpsdOn.getIntrinsicWidth(), showpsdOn.getIntrinsicHeight());
		showpsdOff .setBounds(0, 0, showpsdOff .getIntrinsicWidth(), showpsdOff .getIntrinsicHeight());
		wifi_pwd_edit.setDrawableListener(drawableListener);
		toggleShowpsd();
		
	}
	private void toggleShowpsd()
	{
		if(flag_showpsd)
		{
			// Slots 0, 1 and 3 of getCompoundDrawables are left, top and bottom and are kept as
			// they are; only the right slot swaps icons.
			wifi_pwd_edit.setCompoundDrawables(wifi_pwd_edit.getCompoundDrawables()[0],wifi_pwd_edit.getCompoundDrawables()[1], showpsdOn,wifi_pwd_edit.getCompoundDrawables() [3]);
			wifi_pwd_edit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		}else
		{
			wifi_pwd_edit.setCompoundDrawables(wifi_pwd_edit.getCompoundDrawables()[0],wifi_pwd_edit.getCompoundDrawables()[1], showpsdOff,wifi_pwd_edit.getCompoundDrawables() [3]);
			wifi_pwd_edit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		//光标移动到最后
		int index=wifi_pwd_edit.getText().length();
		wifi_pwd_edit.setSelection(index);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only a helper created in onCreate needs stopping; without ipstring the field is null.
		if (mKeerperAPWiFiHelper != null) {
			mKeerperAPWiFiHelper.stopListen();
		}
	};

	public void getWifiData(byte[] data) {
		// The list is cleared before any check, but the adapter only receives it at the end of a
		// successful parse.
		mWifiNameList.clear();
		// The value at offset 2 is taken as the payload length. A buffer shorter than 4 bytes
		// counts as length 0, so it gets the toast and nothing is parsed.
		int payloadLen_lw=data.length>=4?Packet.byteArrayToShort_Little(data, 2):0;
		if(payloadLen_lw<=0){
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ToastUtils.show(VelbeVoApDeviceWifiListActivity.this, R.string.SheXiangJiWuFaSouSDWiFiQZS, Toast.LENGTH_SHORT);
				}
			});
			
			
			return;
		}
		int dataLen=data.length;
		// A buffer of 4 to 17 bytes with a positive length returns without touching the adapter,
		// and the helper keeps listening.
		if(dataLen>17){
			// The count is read at offset 16, and the entries follow at offset 20, each 36 bytes
			// long.
			int devListCount=Packet.byteArrayToShort_Little(data, 16);
			// This clamp keeps every copy inside the buffer. Example: a 92-byte buffer gives (92 -
			// 20) / 36 = 2, so a header count of 5 is cut to 2 and the last copy ends exactly at
			// byte 92. An 18-byte buffer gives 0 entries.
			int maxListCount = Math.max(0, (dataLen - 20) / 36);
			if (devListCount > maxListCount) {
				devListCount = maxListCount;
			}
			
			// Both buffers are reused for every entry, and each copy overwrites them fully, so no
			// bytes carry over from the previous entry.
			byte[] wifiInfoBytes = new byte[36];
			byte[] wifiNameByte = new byte[32];

			for (int i = 0; i < devListCount; i++) {
				System.arraycopy(data, 20 + i * 36, wifiInfoBytes, 0, 36);

				// Within an entry, the value at offset 0 becomes dwEncType and bytes 4 to 35 hold
				// the name.
				System.arraycopy(wifiInfoBytes, 4, wifiNameByte, 0, 32);

				KeeperApWifiInfo mKeeperApWifiInfo = new KeeperApWifiInfo();

				mKeeperApWifiInfo.mWifiName = StringUtils
						.getStringFromByte(wifiNameByte);
				mKeeperApWifiInfo.dwEncType = Packet.byteArrayToShort_Little(
						wifiInfoBytes, 0);
				mWifiNameList.add(mKeeperApWifiInfo);

				LogHelper.d("  mKeeperApWifiInfo.mWifiName :"
						+ mKeeperApWifiInfo.mWifiName);

			}

			// One parsed list ends listening; the refresh button calls startWork again.
			if(mKeerperAPWiFiHelper!=null){
				mKeerperAPWiFiHelper.stopListen();
			}
			
			mKeerperApWifiAdapter.setData(mWifiNameList);
		}
	}
	
	private KeerperAPWiFiHelper mKeerperAPWiFiHelper;
	Handler  mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case GET_WIFI_SUCCESS:
				// obj must be a byte array, or the cast throws.
				byte data[] = (byte[]) msg.obj;
				
				getWifiData(data);
				
				break;

			default:
				break;
			}
			
		};
		
	};
	
	/**
	 * 显示已经存储的wifi 密码
	 */
	public void showSavePwd() {
		String wifiName ="";
		if (mCurSelectKeeperApWifiInfo != null) {
			wifiName = mCurSelectKeeperApWifiInfo.mWifiName;
		}
		// The password is looked up by network name, the same key nextStep writes. A non-empty
		// value turns saving on and fills the field; otherwise the field is cleared and saving is
		// off.
		String savedPwd = mPreferenceUtil.getString(wifiName);
		if (!StringUtils.isEmpty(savedPwd)) {
			isSavePwd = true;
			save_wifi_pwd_img
					.setImageResource(R.drawable.add_icon_save_password_normal);
			wifi_pwd_edit.setText(savedPwd);
		} else {
			isSavePwd = false;
			wifi_pwd_edit.setText("");
			save_wifi_pwd_img.setImageResource(R.drawable.add_icon_save_password);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.right2_tv:
			//刷新
			if (mKeerperAPWiFiHelper != null) {
				// A new reply replaces the whole list, because getWifiData clears it first.
				mKeerperAPWiFiHelper.startWork();
			}
			break;
		case R.id.camera_reset_next:
			nextStep();
			break;

		case R.id.del_img:
			//删除输入的密码
			wifi_pwd_edit.setText("");
			break;

		case R.id.save_wifi_pwd_ll:
			//保存密码
			isSavePwd = !this.isSavePwd;
			if (this.isSavePwd) {
				save_wifi_pwd_img.setImageResource(R.drawable.add_icon_save_password_normal);
			} else {
				save_wifi_pwd_img.setImageResource(R.drawable.add_icon_save_password);
			}
			break;
		default:
			break;
		}
	}

	public void nextStep() {
		// The first flagged entry wins; later ones are not checked.
		for (KeeperApWifiInfo mKeeperApWifiInfo : mWifiNameList) {
			if (mKeeperApWifiInfo.isSelect) {
				mCurSelectKeeperApWifiInfo = mKeeperApWifiInfo;
				break;
			}
		}
		String wifiName = "";
		String pwd = wifi_pwd_edit.getText().toString().trim();
		if (mCurSelectKeeperApWifiInfo != null) {
			wifiName = mCurSelectKeeperApWifiInfo.mWifiName;
		}
		// This write happens before validation, so it runs even when a toast follows. Leaving
		// saving off overwrites any stored password with an empty value, which showSavePwd then
		// reads as not saved.
		if (isSavePwd) {
			mPreferenceUtil.putString(wifiName, pwd);
		} else {
			mPreferenceUtil.putString(wifiName, "");
		}
		if (mCurSelectKeeperApWifiInfo == null) {
			ToastUtils.show(this,R.string.QingXuanZeYaoLianJieDWiFi, Toast.LENGTH_SHORT);
			return;
		} else if (pwd == null || pwd.length() == 0 || pwd.isEmpty()) {
			ToastUtils.show(this, R.string.QingShuRuMiMa, Toast.LENGTH_SHORT);
		} else {
			Intent intent = new Intent(this,
					FastConfigureKeeperCameraActivity.class);
			Bundle bundle = new Bundle();
			intent.putExtras(bundle);
			intent.putExtra("ssidStr", wifiName);
			intent.putExtra("key", pwd);
			intent.putExtra("ipAddress", ipAddress);
			intent.putExtra("ipstring", ipstring);
			// Passes the parsed encryption value, the fixed enterType 2, and the IP details
			// received in onCreate.
			intent.putExtra("SECURITY_MODE",
					mCurSelectKeeperApWifiInfo.dwEncType);
			intent.putExtra("enterType", 2);
			startActivityForResult(intent, 1113);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarding 1114 with the child's data and closing lets a completion from the next screen
		// unwind through this one as well.
		if (resultCode == 1114 && requestCode == 1113) {
			setResult(1114, data);
			finish();
		}
	}

}
