/*
 * Lists the Wi-Fi networks a camera reports and collects the password for the one the user picks,
 * then opens FastConfigureKeeperCameraActivity with the SSID, password, camera IP and encryption
 * type. When the launching intent carries an IP string, a KeerperAPWiFiHelper is created, given
 * mHandler and started. GET_WIFI_SUCCESS messages carry a byte array that getWifiData parses into
 * mWifiNameList and hands to the adapter. A password can be remembered per SSID in PreferenceUtil,
 * and a result code of 1114 from the next screen is passed back up and closes this screen too.
 */
package com.sylato.keeperap;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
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

public class keerperApDeviceWifiListActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView back;
	private TextView title;
	private RelativeLayout title_rel;
	private View title_line;
	private ListView device_wifi_list ;
	private TextView camera_reset_next;
    private  EditTextDrawable wifi_pwd_edit;
	private LinearLayout save_wifi_pwd_ll;
	private ImageView save_wifi_pwd_img;
	/**
	 * Cleared and rebuilt on every GET_WIFI_SUCCESS reply; nextStep takes the first entry whose
	 * isSelect is true.
	 */
	private List<KeeperApWifiInfo> mWifiNameList = new ArrayList<KeeperApWifiInfo>();
	private KeerperApWifiAdapter mKeerperApWifiAdapter;
	private Drawable showpsdOn;
	private Drawable showpsdOff;
	private WifiAdmin wifiAdmin;
	/**
	 * Stays -1 when the launching intent has no "ipAddress" extra; it is passed on unchanged to
	 * the next screen.
	 */
	private int ipAddress;
    private   String ipstring;
    //密码记忆相关
    private boolean isSavePwd;
    private PreferenceUtil mPreferenceUtil;
    
    /**
     * Value of Message.what that marks a scan reply whose obj is a byte array.
     */
    private static final int GET_WIFI_SUCCESS = 1111;
    
    private KeerperAPWiFiHelper mKeerperAPWiFiHelper;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.keerper_ap_device_wifi_list);
		ipAddress = getIntent().getIntExtra("ipAddress", -1);
		ipstring = getIntent().getStringExtra("ipstring");
		mPreferenceUtil =PreferenceUtil.getInstance();
		mPreferenceUtil.init(this);
    	// Without an IP string no helper exists, so no list can arrive and the refresh button does
    	// nothing; only a toast is shown.
    	if(ipstring!=null){
    		mKeerperAPWiFiHelper = new KeerperAPWiFiHelper();
    		mKeerperAPWiFiHelper.ipString = ipstring;
    		mKeerperAPWiFiHelper.setmHandler(mHandler);
    		mKeerperAPWiFiHelper.startWork();
    	}else{
    		ToastUtils.show(this, getString(R.string.QingZhongXinLianJieSheB), Toast.LENGTH_SHORT);
    	}
		
		// mHandler was built on the main thread, so its messages are handled only after onCreate
		// returns; by then initView has created the adapter that getWifiData uses.
		initView();
	}
	public void initView(){
		title_rel =(RelativeLayout)findViewById(R.id.title_father);
		title_rel.setBackgroundColor(getResources().getColor(R.color.ap_titile_color));
		
		title_line = findViewById(R.id.title_line);
		title_line.setVisibility(View.GONE);
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		title.setText(getResources().getString(R.string.APLianJie));
		
		((TextView)findViewById(R.id.right2_tv)).setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.right2_tv)).setText(R.string.ShuaXin);
		((TextView)findViewById(R.id.right2_tv)).setOnClickListener(this);
		
		back.setImageResource(R.drawable.selector_back_img);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);

		device_wifi_list = (ListView) findViewById(R.id.device_wifi_list);
		mKeerperApWifiAdapter = new KeerperApWifiAdapter(this);
		device_wifi_list.setAdapter(mKeerperApWifiAdapter);
		
		camera_reset_next = (TextView) findViewById(R.id.camera_reset_next);
		camera_reset_next.setOnClickListener(this);
		wifi_pwd_edit = (EditTextDrawable) findViewById(R.id.wifi_pwd_edit);
		
		save_wifi_pwd_ll = (LinearLayout) findViewById(R.id.save_wifi_pwd_ll);
		save_wifi_pwd_ll.setOnClickListener(this);
		save_wifi_pwd_img = (ImageView) findViewById(R.id.save_wifi_pwd_img);
		
		showpsdOn = getResources().getDrawable(R.drawable.add_icon_new_seen); 
		showpsdOff = getResources().getDrawable(R.drawable.add_icon_new_unseen); 
		// setCompoundDrawables draws each drawable at its own bounds, so without these bounds the
		// eye icons would have zero size.
		showpsdOn.setBounds(0, 0, showpsdOn.getIntrinsicWidth(), showpsdOn.getIntrinsicHeight()); 
		showpsdOff.setBounds(0, 0, showpsdOff.getIntrinsicWidth(), showpsdOff.getIntrinsicHeight());


		wifi_pwd_edit.setDrawableListener(drawableListener);
		// flag_showpsd starts true, so the field opens in plain text with the "seen" icon.
		toggleShowpsd();
	}
	/**
	 * true shows the password as plain text; false masks it.
	 */
	private boolean flag_showpsd = true;
    EditTextDrawable.DrawableListener drawableListener = new EditTextDrawable.DrawableListener() {
		
		@Override
		public void onRight() {
			flag_showpsd = !flag_showpsd;
			toggleShowpsd();
		}
		
		@Override
		public void onLeft() {
			
		}
	};
    private void toggleShowpsd() {
        
		if(flag_showpsd){
			 // Keeps the left, top and bottom drawables and swaps only the right one.
			 wifi_pwd_edit.setCompoundDrawables(wifi_pwd_edit.getCompoundDrawables()[0],  
					 wifi_pwd_edit.getCompoundDrawables()[1], showpsdOn,  wifi_pwd_edit.getCompoundDrawables()[3]); 
			//EditText内容显示为明文
			 wifi_pwd_edit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			
		}else{
			 wifi_pwd_edit.setCompoundDrawables(wifi_pwd_edit.getCompoundDrawables()[0],  
					 wifi_pwd_edit.getCompoundDrawables()[1], showpsdOff,  wifi_pwd_edit.getCompoundDrawables()[3]);
			//EditText内容显示为密文
			 wifi_pwd_edit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		
		}
		
		//切换后将EditText光标置于末尾
		Editable etable =  wifi_pwd_edit.getText();
		 wifi_pwd_edit.setSelection(etable.length());
		 
	}
    Handler mHandler = new Handler() {
    	// Runs on the main thread, so getWifiData may update the adapter directly.
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		switch (msg.what) {
			case GET_WIFI_SUCCESS:
				byte data[] = (byte[])msg.obj;
				getWifiData(data);
				break;
    		}
    	}
    };
    
    /**
     * Reply layout read here: a little-endian short at bytes 2-3 gives the count or failure, a
     * second count sits at bytes 16-17, and 36-byte records start at offset 20. In each record,
     * bytes 0-1 hold the encryption type and bytes 4-35 the name. A positive count with a reply of
     * 17 bytes or fewer clears the list but never calls setData.
     */
    public void getWifiData(byte[] data){
    	mWifiNameList.clear();
    	// Replies shorter than 4 bytes count as zero networks.
    	short shSucessSearchNum = data.length >= 4 ? Packet.byteArrayToShort_Little(data, 2) : 0;//获取WIFI数量
    	if (shSucessSearchNum <= 0) {// 如果WIFI数量为0 或者获取Wifi失败
    		runOnUiThread(new Runnable() {
                public void run() {
                	ToastUtils.show(keerperApDeviceWifiListActivity.this,R.string.SheXiangJiWuFaSouSDWiFiQZS, Toast.LENGTH_SHORT);
                }
            });
		} else if(data.length >17){
			short reportedCount =Packet.byteArrayToShort_Little(data, 16);//获取WIFI数量
			int dataoffSet = 20;
			byte[] keeperApWifiInfoBytes = new byte[36];
			byte[] wifiNameBytes = new byte[32];
			// The count is capped by the records that fully fit, for example 92 bytes with a count
			// of 3 gives (92-20)/36 = 2 records.
			int wifiCount = Math.min(reportedCount, Math.max(0, data.length - dataoffSet) / 36);
			
			for(int i = 0; i < wifiCount; i++){
				System.arraycopy(data,(36*i+dataoffSet),keeperApWifiInfoBytes, 0, 36);
				// The 32 name bytes follow the 4-byte header of the record.
				System.arraycopy(keeperApWifiInfoBytes,4,wifiNameBytes, 0, 32);
				KeeperApWifiInfo mKeeperApWifiInfo = new KeeperApWifiInfo();
				mKeeperApWifiInfo.mWifiName = StringUtils.getStringFromByte(wifiNameBytes);
				// Only the first two bytes are read as the encryption type; bytes 2-3 of the
				// record are skipped.
				mKeeperApWifiInfo.dwEncType = Packet.byteArrayToShort_Little(keeperApWifiInfoBytes, 0);
				mWifiNameList.add(mKeeperApWifiInfo);
				LogHelper.d("  mKeeperApWifiInfo.mWifiName :" + mKeeperApWifiInfo.mWifiName);
			}
			// Listening stops once a list has been parsed; the refresh button calls startWork
			// again.
			if(mKeerperAPWiFiHelper!=null){
				mKeerperAPWiFiHelper.stopListen();
			}
			mKeerperApWifiAdapter.setData(mWifiNameList);
		}
    }

    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// The helper is null when no IP string was given.
    	if(mKeerperAPWiFiHelper!=null){
    		mKeerperAPWiFiHelper.stopListen();
    	}
    }
    
    /**
     * Fills the password field from the value stored under the selected SSID and sets isSavePwd
     * and its icon to match. With no selection the SSID key stays empty, and any non-empty stored
     * value counts as saved.
     */
    public void showSavePwd(){
    	String wifiSSidName = "";
    	if(null != mCurSelectKeeperApWifiInfo) {
    		wifiSSidName = mCurSelectKeeperApWifiInfo.mWifiName;
    	}
    	String savePwd = mPreferenceUtil.getString(wifiSSidName);
		//如果密码有保存
		if(!StringUtils.isEmpty(savePwd)){
			isSavePwd = true;
			save_wifi_pwd_img.setImageResource(R.drawable.add_icon_save_password_normal);
			wifi_pwd_edit.setText(savePwd);
		}else{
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
			if(mKeerperAPWiFiHelper!=null){
				mKeerperAPWiFiHelper.startWork();
			}
			break;
		case R.id.camera_reset_next:
			nextStep();
			break;
		case R.id.save_wifi_pwd_ll:{
			// Only the flag and its icon change here; the password is written or blanked later, in
			// nextStep.
			isSavePwd = !isSavePwd;
			if(isSavePwd){
				save_wifi_pwd_img.setImageResource(R.drawable.add_icon_save_password_normal);
			}else{
				save_wifi_pwd_img.setImageResource(R.drawable.add_icon_save_password);
			}
			break;
		}
		case R.id.del_img:
			wifi_pwd_edit.setText("");
			break;
		default:
			break;
		}
	}
    public  KeeperApWifiInfo mCurSelectKeeperApWifiInfo;
    /**
     * If nothing is selected now, mCurSelectKeeperApWifiInfo keeps the earlier selection. The
     * password is stored or blanked before validation, so a blank password or a missing selection
     * still writes to preferences. The next screen starts only when both a network and a password
     * are present.
     */
    public void nextStep(){
		for (KeeperApWifiInfo mKeeperApWifiInfo : mWifiNameList) {
			if(mKeeperApWifiInfo.isSelect){
				mCurSelectKeeperApWifiInfo = mKeeperApWifiInfo;
				break;
			}
		}
    	String ssid = "";
		String pwd = wifi_pwd_edit.getText().toString().trim();

    	if(null != mCurSelectKeeperApWifiInfo)
    		ssid = mCurSelectKeeperApWifiInfo.mWifiName;

    	//1.ssid的密码保存处理
        if(isSavePwd){
        	mPreferenceUtil.putString(ssid,pwd);
        }else{
        	 //如果不保存就移除
        	mPreferenceUtil.putString(ssid,"");
        }
    	 
		if(mCurSelectKeeperApWifiInfo == null){
			ToastUtils.show(keerperApDeviceWifiListActivity.this,R.string.QingXuanZeYaoLianJieDWiFi, Toast.LENGTH_SHORT);
		}else if(pwd == null ||pwd.length()==0|| pwd.isEmpty()){
			ToastUtils.show(keerperApDeviceWifiListActivity.this,R.string.QingShuRuMiMa, Toast.LENGTH_SHORT);
		}else{
			Intent intent = new Intent(keerperApDeviceWifiListActivity.this, FastConfigureKeeperCameraActivity.class);  
			Bundle bundle = new Bundle();      
            //将Bundle对象放入Intent中    
            intent.putExtras(bundle);  
            intent.putExtra("ssidStr", ssid);  
            intent.putExtra("key", pwd);  
            intent.putExtra("ipAddress", ipAddress);  
            intent.putExtra("ipstring", ipstring);
            // dwEncType is a short, so it travels as a short extra.
            intent.putExtra("SECURITY_MODE", mCurSelectKeeperApWifiInfo.dwEncType);  
			intent.putExtra("enterType", 2);
            // Request code 1113 is matched in onActivityResult.
            startActivityForResult(intent, 1113);
		}
    }
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Only result 1114 from that request is forwarded; any other result leaves this screen
    	// open.
    	if(resultCode == 1114 && requestCode ==  1113){
    		setResult(1114, data);
    		finish();
    	}
    }
    
    
}
