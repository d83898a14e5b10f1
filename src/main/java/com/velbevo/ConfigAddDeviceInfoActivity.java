/*
 * Stores a device in the local database under a name and password the user gives here, where the
 * device comes either from a LAN search result (deviceInfo) or from a scanned UID (scanResult).
 * onCreate reads the extras, and initView builds the screen with the password prefilled as "admin"
 * and a default name from setDeviceName. For enterType 0 it also wires camera-facing and VR rows,
 * and the version "13" layout adds an NVR switch. Clicks update the shared fields isNVR,
 * faceDirection and isVRmode, which addDeviceToLocalDB reads once finish_bt passes its empty-field
 * check. The caller gets result code 1114, with the new row id under "db_id" only when a row was
 * added.
 */
package com.velbevo;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bluesee.bluesee.R;
import com.tutk.IOTC.LanSerchNVRResult;
import com.sylato.UbiaApplication;
import com.sylato.base.BaseActivity;
import com.sylato.bean.DeviceInfo;
import com.sylato.db.DatabaseManager;
import com.sylato.fragment.MainCameraFragment;
import com.sylato.util.StringUtils;
import com.sylato.widget.EditTextDrawable;
import com.xiaomi.mipush.sdk.MiPushClient;

public class ConfigAddDeviceInfoActivity  extends BaseActivity implements View.OnClickListener{
	    private ImageView back,camera_login_uid_delete2;
	    private TextView title,selectuid_tv;
	    private EditText login_camera_name_et;
	    private String device_name;
	    private String device_pwd;
	    private String scanResult;
	    private long db_id;
	    private Button finish_bt;
	    private int addType = -1;
	    private RelativeLayout nvr_rel,pwd_rel;
	    private CheckBox nvr_radiobtn;
	    private ImageView device_pwd_div;
	    private boolean hasAdd;
	    private LanSerchNVRResult deviceInfo;//搜索到的设备信息
	    
	    private int enterType = -1;          //0 摄像机（默认） 和1 NVR 
	    /**
	     * Stays -1 until the user picks a side; onClick sets 4 for horizontal and 2 for facing
	     * down, and the value is stored with the device as is.
	     */
	    private int faceDirection = -1; // 摄像机面向
	    private boolean isVRmode = false;     //vr模式
	    /**
	     * Flipped only by the NVR switch of the version "13" layout; addDeviceToLocalDB turns it
	     * into enterType there before saving.
	     */
	    private boolean isNVR;
	    private ImageView ipc_nvr_img;
	    /**
	     * name is the login user passed to addDevice and the first text of the name field, which
	     * setDeviceName then replaces; pwd prefills the password field.
	     */
	    private String name = "admin";
	    private String pwd = "admin";
	    
	    private View title_line;
	    private RelativeLayout title_rel;
	    
	    private ImageView face_horizon_iv,face_down_iv;
	    private ImageView vrmode_mark_iv;
	    private LinearLayout vrmode_mark_change_ll;
	    
	    private EditTextDrawable login_pwd_et2;
	    private Drawable showpsdOn;
	    private Drawable showpsdOff;
	    /**
	     * true shows the password as plain text with the showpsdOn icon, false masks it with
	     * showpsdOff.
	     */
	    private boolean flag_showpsd = true;
	    @Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Version name suffix "13" selects a different layout; initView checks the same value
			// to look up views that exist only in that layout.
			if(UbiaApplication.getInstance().getVersionNameSub().equals("13")){
				setContentView(R.layout.keerper_add_device_login_camera);
			}else{
				setContentView(R.layout.activity_add_device_login_camera);
			}
			enterType = getIntent().getIntExtra("enterType",-1);
			scanResult = getIntent().getStringExtra("scanResult");
			hasAdd = getIntent().getBooleanExtra("hasAdd",false);
			Bundle bundle = getIntent().getExtras();
			deviceInfo = (LanSerchNVRResult) bundle.getSerializable("deviceInfo2");
			// Both reads use the same extras, so this fallback only turns a missing enterType into
			// 0 (the default of Bundle.getInt) and reads hasAdd again with the same result.
			if(enterType == -1){
				enterType = bundle.getInt("enterType");
				hasAdd = bundle.getBoolean("hasAdd");
			}
			initView();
		}
	    
	    private void initView()
	    {
	        back = findViewById(R.id.back);
	        title = findViewById(R.id.title);
	        title.setText(getResources().getString(R.string.SheBeiZaiXian));
	        back.setImageResource(R.drawable.selector_back_img);
	        back.setVisibility(View.VISIBLE);
	        
	        // Outside the version "13" layout nvr_rel and ipc_nvr_img stay null and the title
	        // keeps SheBeiZaiXian.
	        if(UbiaApplication.getInstance().getVersionNameSub().equals("13")){
	        	title_rel = findViewById(R.id.title_father);
	        	title_rel.setBackgroundColor(getResources().getColor(R.color.ap_titile_color));
	        	title_line = findViewById(R.id.title_line);
	        	title_line.setVisibility(View.GONE);
	        	title.setText(R.string.TianJiaSheBei);
	        	nvr_rel = findViewById(R.id.nvr_rel);
	        	ipc_nvr_img = findViewById(R.id.ipc_nvr_img);
	        	ipc_nvr_img.setOnClickListener(this);
	        	nvr_rel.setOnClickListener(this);
	        }
	        
	        selectuid_tv = findViewById(R.id.selectuid_tv);
	        login_camera_name_et = findViewById(R.id.login_camera_name_et);
	        login_pwd_et2= findViewById(R.id.login_pwd_et2);

	        finish_bt = findViewById(R.id.finish_bt);
	        selectuid_tv.setText(scanResult);
	        
	        login_camera_name_et.setText(name);
	        finish_bt.setText(R.string.XiaYiBu);
		    finish_bt.setOnClickListener(this);
	        
		        //显示密码行
	        	pwd_rel = findViewById(R.id.pwd_rel);
		        // Net effect of the visibility calls that follow: device_pwd_div and
		        // device_name_div end visible, device_name_div2 ends gone, the password row is
		        // shown and finish_bt reads WanCheng; left_ll closes the screen.
		        device_pwd_div = findViewById(R.id.device_pwd_div);
		        device_pwd_div.setVisibility(View.GONE);
		        findViewById(R.id.left_ll).setOnClickListener(this);
		        findViewById(R.id.device_name_div).setVisibility(View.GONE);
		        findViewById(R.id.device_name_div2).setVisibility(View.VISIBLE);
		        pwd_rel.setVisibility(View.VISIBLE);
	        login_pwd_et2.setText(pwd);
	        device_pwd_div.setVisibility(View.VISIBLE);
	        finish_bt.setText(R.string.WanCheng);
	        findViewById(R.id.device_name_div).setVisibility(View.VISIBLE);
	        findViewById(R.id.device_name_div2).setVisibility(View.GONE);
	        
	        showpsdOn = getResources().getDrawable(R.drawable.add_icon_seen_press);
			showpsdOff = getResources().getDrawable(R.drawable.add_icon_seen);
			
			// setCompoundDrawables draws each drawable with its current bounds, so both icons get
			// their intrinsic size here before toggleShowpsd places them.
			showpsdOn.setBounds(0, 0, showpsdOn.getIntrinsicWidth(), showpsdOn.getIntrinsicHeight());
			showpsdOff.setBounds(0, 0, showpsdOff.getIntrinsicWidth(), showpsdOff.getIntrinsicHeight());
			login_pwd_et2.setDrawableListener(drawableListener);
			// Applies the initial flag_showpsd of true, so the password field starts unmasked.
			toggleShowpsd();
	        
	        // Must run after selectuid_tv and login_camera_name_et are found, since it writes to
	        // both.
	        setDeviceName();
		    // The facing and VR views are looked up only for enterType 0, and their click handlers
		    // are registered only here; switchFaceDirection and switchVRmode dereference these
		    // fields, so they may only run on this path.
		    if(enterType == 0){
		    	face_horizon_iv = findViewById(R.id.face_horizon_iv);
				face_down_iv = findViewById(R.id.face_down_iv);
				vrmode_mark_iv = findViewById(R.id.vrmode_mark_iv);
				vrmode_mark_change_ll = findViewById(R.id.vrmode_mark_change_ll);
		    	findViewById(R.id.face_down_ll).setOnClickListener(this);
		    	findViewById(R.id.face_horizon_ll).setOnClickListener(this);
				findViewById(R.id.face_down_iv).setOnClickListener(this);
		    	findViewById(R.id.face_horizon_iv).setOnClickListener(this);
		    	findViewById(R.id.vrmode_mark_change_rl).setOnClickListener(this);
		    	findViewById(R.id.vrmode_mark_change_rl).setVisibility(View.VISIBLE);
				findViewById(R.id.vrmode_mark_change_ll).setVisibility(View.VISIBLE);
				findViewById(R.id.vrmode_mark_change_rl).setVisibility(View.GONE);
				findViewById(R.id.vrmode_mark_change_ll).setVisibility(View.GONE);
				// With faceDirection -1 and isVRmode false at this point, switchFaceDirection
				// changes no image and switchVRmode sets the switch off and hides
				// vrmode_mark_change_ll.
				switchFaceDirection();
				switchVRmode();
		    }else{
		    	findViewById(R.id.vrmode_mark_change_rl).setVisibility(View.GONE);
				findViewById(R.id.vrmode_mark_change_ll).setVisibility(View.GONE);
		    }
	    }
	    
	    /**
	     * Builds the default name as a type label plus the first three characters of the UID, e.g.
	     * enterType 1 and UID "ABC123XYZ" give the LuXiangJi text followed by " ABC". With a
	     * search result the enterType check runs after the isNVR and iscamera checks and always
	     * sets the text last, so enterType decides the final label.
	     */
	    private void setDeviceName(){
	    	if(deviceInfo != null){
	    		if(deviceInfo.isNVR){
					login_camera_name_et.setText(getString(R.string.LuXiangJi)+" "+ StringUtils.substring(deviceInfo.UID, 0, 3));
	    		}
	    		if(deviceInfo.iscamera){
					login_camera_name_et.setText(getString(R.string.SheXiangJi)+" "+ StringUtils.substring(deviceInfo.UID, 0, 3));
	    		}
	    		if(enterType == 1){
					login_camera_name_et.setText(getString(R.string.LuXiangJi)+" "+ StringUtils.substring(deviceInfo.UID, 0, 3));
				}else{
					login_camera_name_et.setText(getString(R.string.SheXiangJi)+" "+ StringUtils.substring(deviceInfo.UID, 0, 3));
				}
	    		selectuid_tv.setText(deviceInfo.UID);
	    	}else{
	    		if(enterType == 1){
					login_camera_name_et.setText(getString(R.string.LuXiangJi)+" "+ StringUtils.substring(scanResult, 0, 3));
				}else{
					login_camera_name_et.setText(getString(R.string.SheXiangJi)+" "+ StringUtils.substring(scanResult, 0, 3));
				}
	    		selectuid_tv.setText(scanResult);
	    	}
	    }
	    
	    /**
	     * onRight flips flag_showpsd and reapplies it; onLeft does nothing.
	     */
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
		
		/**
		 * Replaces only the right compound drawable (index 2 of left, top, right, bottom) with the
		 * matching icon and switches between plain and masked text, then places the cursor after
		 * the last character.
		 */
		private void toggleShowpsd(){
			if(flag_showpsd){
				login_pwd_et2.setCompoundDrawables(
						login_pwd_et2.getCompoundDrawables()[0], 
						login_pwd_et2.getCompoundDrawables()[1], 
						showpsdOn, 
						login_pwd_et2.getCompoundDrawables()[3]);
				login_pwd_et2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			}else{
				login_pwd_et2.setCompoundDrawables(
						login_pwd_et2.getCompoundDrawables()[0], 
						login_pwd_et2.getCompoundDrawables()[1], 
						showpsdOff, 
						login_pwd_et2.getCompoundDrawables()[3]);
				login_pwd_et2.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			login_pwd_et2.setSelection(login_pwd_et2.getText().length());
		}
	    
		/**
		 * 2 highlights the face-down image and 4 the horizontal one; any other value, such as the
		 * initial -1, leaves both images as they are.
		 */
		protected void switchFaceDirection() {
			if(2 == faceDirection){
				face_down_iv.setImageResource(R.drawable.facedown_on);
				face_horizon_iv.setImageResource(R.drawable.facefront);
			}else if(4 == faceDirection){
				face_down_iv.setImageResource(R.drawable.facedown);
				face_horizon_iv.setImageResource(R.drawable.facefront_on);
			}
			
		}

		/**
		 * Reached only through nvr_rel or ipc_nvr_img, which are wired only in the version "13"
		 * layout. The name is rebuilt from the found device's UID, or from scanResult.
		 */
		public void switchCameraType(){
			if(isNVR){
				login_camera_name_et.setText(getString(R.string.LuXiangJi)+" "+ StringUtils.substring(deviceInfo == null ? scanResult : deviceInfo.UID, 0, 3));
				ipc_nvr_img.setImageResource(R.drawable.setting_switch_on);
				ipc_nvr_img.setImageResource(R.drawable.setting_switch_on);
			}else{
				ipc_nvr_img.setImageResource(R.drawable.setting_switch_off);
				ipc_nvr_img.setImageResource(R.drawable.setting_switch_off);
				login_camera_name_et.setText(getString(R.string.SheXiangJi)+" "+ StringUtils.substring(deviceInfo == null ? scanResult : deviceInfo.UID, 0, 3));
			}
		}
		
		/**
		 * The switch image follows isVRmode, and the vrmode_mark_change_ll row is shown only while
		 * VR mode is on.
		 */
		protected void switchVRmode() {
			if(isVRmode){
				vrmode_mark_iv.setImageResource(R.drawable.setting_switch_on);
				vrmode_mark_iv.setImageResource(R.drawable.setting_switch_on);
			}else{
				vrmode_mark_iv.setImageResource(R.drawable.setting_switch_off);
				vrmode_mark_iv.setImageResource(R.drawable.setting_switch_off);
			}
			if(isVRmode){
				vrmode_mark_change_ll.setVisibility(View.VISIBLE);
			}else{
				vrmode_mark_change_ll.setVisibility(View.GONE);
			}
		}

		@Override
		public void onClick(View v) {
				// Each case runs only when its views were wired: the face and VR ids for enterType
				// 0, nvr_rel and ipc_nvr_img in the version "13" layout.
				switch (v.getId()) {
				case R.id.vrmode_mark_change_rl:
				case R.id.vrmode_mark_iv:
					isVRmode = !isVRmode;
					switchVRmode();
					break;
				case R.id.nvr_rel:
				case R.id.ipc_nvr_img:
					isNVR = !isNVR;
					switchCameraType();
					break;
					case R.id.face_horizon_ll:
					case R.id.face_horizon_iv:
						faceDirection = 4;
						switchFaceDirection();
						break;
					case R.id.face_down_ll:
					case R.id.face_down_iv:
						faceDirection = 2;
						switchFaceDirection();
						break;
				case R.id.finish_bt:
				    // Name and password are copied here before any check; addDeviceToLocalDB
				    // stores these copies, not whatever the fields show later.
				    device_name = login_camera_name_et.getText().toString();
				    device_pwd = login_pwd_et2.getText().toString();
				    
				    // An empty name or password stops here with a toast, and nothing is saved.
				    if(StringUtils.isEmpty(device_name) || StringUtils.isEmpty(device_pwd))
				    {
				        showToast(R.string.QingWanShanPeiZhiXinX);
				        return;
				    }
				    addDeviceToLocalDB();
					break;
				case R.id.left_ll:
					finish();
					break;
				default:
					break;
				}
		}
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// A 1114 result for request 1113 is passed on to this activity's caller with the same
			// data, then the screen closes.
			if(requestCode == 1113 && resultCode == 1114){
				setResult(1114, data);
				finish();
			}
		}
	    
	    /**
	     * 把设备添加到本地数据库
	     */
	    private void addDeviceToLocalDB()
	    {
	        boolean hasAdded = false;
	        Log.i("mycamera", "camera:"+MainCameraFragment.DeviceList.size());
	        // Looks for the UID in MainCameraFragment.DeviceList, ignoring case; a scanned UID is
	        // first passed through StringUtils.dealUIDData, the same form in which it is stored
	        // below.
	        for(DeviceInfo device : MainCameraFragment.DeviceList)
	        {
	            if(deviceInfo == null){
	            	//扫二维码进入添加
	            	if(StringUtils.dealUIDData(scanResult).equalsIgnoreCase(device.UID))
	            	{
	            		hasAdded = true;
	            		break;
	            	}
	            }else{
	            	//局域网搜索设备进入
	            	if(deviceInfo.UID.equalsIgnoreCase(device.UID))
	            	{
	            		hasAdded = true;
	            		break;
	            	}
	            }
	        }
	        // VR mode without a chosen facing blocks saving and keeps the screen open; this check
	        // comes first, so it shows even for a device already in the list.
	        if(isVRmode&&faceDirection==-1){
				getHelper().showMessage(R.string.QingXuanZeSheXiangJiAZFX);
			}else if(hasAdded){
	            // A device already in the list is not saved; the caller still gets 1114, but with
	            // no db_id extra.
	            getHelper().showMessage(R.string.GaiSheYingJiYiCunZQSRLYGBH);
	            setResult(1114, new Intent());
	            finish();
	        }else{
	            if(UbiaApplication.getInstance().getVersionNameSub().equals("13")){
	    	    	// Here the NVR switch decides enterType, which addDevice receives as 0 for NVR
	    	    	// and 1 otherwise; setDeviceName refreshes the name field, but device_name was
	    	    	// read earlier, so the saved name stays as typed.
	    	    	enterType = isNVR?1:0;//1 NVR//0 摄像机
	    	    	setDeviceName();
	            }
	            if(deviceInfo == null)
	            {
	            	
		            // A scanned device has no search result, so the channel-count and AP-mode
		            // arguments are 0 and the UID goes through dealUIDData; the login user is
		            // name.
		            DatabaseManager manager = new DatabaseManager(this);
		            db_id = manager.addDevice(this.device_name, StringUtils.dealUIDData(this.scanResult),"","", name, device_pwd, 
	                3, 0, 0, 0, 0, 4, enterType==1?0:1,faceDirection,isVRmode?1:0);
		            // Registers the UID as the push user account through MiPushClient.
		            MiPushClient.setUserAccount(this, StringUtils.dealUIDData(this.scanResult), null);
	            }else{

		            DatabaseManager manager = new DatabaseManager(this);
		            // A found device also passes its maximum channel count and AP-mode support
		            // from the search result.
		            db_id = manager.addDevice(this.device_name, deviceInfo.UID,"","", name, device_pwd, 
	                3, 0, 0, deviceInfo.getDwSupportMaxChannelNs(), deviceInfo.getFgSupportApMode(), 4, enterType==1?0:1,faceDirection,isVRmode?1:0);
		            
	        		MiPushClient.setUserAccount(this, deviceInfo.UID, null);
	            }
	            Toast.makeText(this, getText(R.string.ChengGongTianJiaSheBei).toString(), Toast.LENGTH_SHORT).show();
	            
	            // Sets the shared add_mycamera flag on UbiaApplication, and the new row id goes
	            // back under "db_id".
	            UbiaApplication.add_mycamera = true;
	            Intent intent = new Intent();
	            intent.putExtra("db_id", db_id);
	            setResult(1114, intent);
	            finish();
	        }
	    }
}
