/*
 * Lets the user give a name and password for a device found by LAN search (deviceInfo) or by a
 * scanned UID, then stores it through DatabaseManager with the fixed login user "admin". onCreate
 * reads the extras and normalizes scanResult with StringUtils.dealUIDData, initView wires the back
 * button and camera_reset_next, and onClick checks the input before calling addDeviceToLocalDB.
 * The caller gets result code 1114, with the new row id under "db_id" only when a row was added.
 */
package com.velbevo;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bluesee.bluesee.R;
import com.tutk.IOTC.LanSerchNVRResult;
import com.sylato.UbiaApplication;
import com.sylato.base.BaseActivity;
import com.sylato.bean.DeviceInfo;
import com.sylato.db.DatabaseManager;
import com.sylato.fragment.MainCameraFragment;
import com.sylato.manager.NotificationTagManager;
import com.sylato.util.StringUtils;

public class ConfigAddVelbevoDeviceInfoActivity extends BaseActivity implements View.OnClickListener{
		private long db_id;
		private String scanResult;
		private ImageView back;
		private TextView title;
		private TextView camera_reset_next;
	    private String device_name;
	    private String device_pwd;
	    private int enterType = -1;
	    
	    private EditText device_name_edit;
	    private EditText device_pwd_edit;
	    
	    private boolean hasAdd;
		private LanSerchNVRResult deviceInfo;//搜索到的设备信息
		private int faceDirection = -1; // 摄像机面向
		
		private boolean isVRmode = false;     //vr模式
	    @Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.velbevo_device_add_activity);
			enterType = getIntent().getIntExtra("enterType",-1);
			scanResult = getIntent().getStringExtra("scanResult");
			// Normalized once here, so the duplicate check below compares it directly against
			// stored UIDs.
			scanResult = StringUtils.dealUIDData(scanResult);
			hasAdd = getIntent().getBooleanExtra("hasAdd",false);
			Bundle bundle = getIntent().getExtras();
			deviceInfo = (LanSerchNVRResult) bundle.getSerializable("deviceInfo2");
			
			// Both reads use the same extras, so this only turns a missing enterType into 0 and
			// reads hasAdd again with the same result.
			if(enterType == -1){
				enterType = bundle.getInt("enterType");
				hasAdd = bundle.getBoolean("hasAdd");
			}
			initView();
		}
	    
	    
	    private void initView(){
	        back = findViewById(R.id.back);
	        title = findViewById(R.id.title);
			title.setText(getResources().getString(R.string.TianJiaSheBei));
	        back.setImageResource(R.drawable.selector_back_img);
	        back.setVisibility(View.VISIBLE);
	        back.setOnClickListener(this);
	        device_name_edit = findViewById(R.id.device_name_edit);
	        device_pwd_edit = findViewById(R.id.device_pwd_edit);
	        camera_reset_next = findViewById(R.id.camera_reset_next);
	        camera_reset_next.setOnClickListener(this);
		}


		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.back:
				case R.id.left_ll:
					finish();
					break;
				case R.id.camera_reset_next:
					device_name = device_name_edit.getText().toString();
					device_pwd = device_pwd_edit.getText().toString();
					
					// The password is required and checked first; an empty name does not block and
					// gets a default instead.
					if(StringUtils.isEmpty(device_pwd))
				    {
				        showToast(R.string.QingShuRuMiMa);
				        return;
				    }
					if(StringUtils.isEmpty(device_name))
				    {
						// The default name is "IPC " plus the first 3 characters of the UID (the found
						// device's or the scanned one), e.g. "IPC ABC"; a shorter UID is taken whole.
						device_name = "IPC "+StringUtils.substring(deviceInfo == null ? StringUtils.dealUIDData(scanResult) : deviceInfo.UID, 0, 3);
				    }
				    addDeviceToLocalDB();
					break;
				default:
					break;
			}
		}
		
		
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// A 1114 result for request 1113 is passed on unchanged to this activity's caller
			// before the screen closes.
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
	        // A case-insensitive UID match against MainCameraFragment.DeviceList decides whether
	        // the device is already present.
	        for(DeviceInfo device : MainCameraFragment.DeviceList)
	        {
	            if(deviceInfo == null){
	            	//扫二维码进入添加
	            	if(scanResult.equalsIgnoreCase(device.UID))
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
	        
	        if(isVRmode&&faceDirection==-1){
				getHelper().showMessage(R.string.QingXuanZeSheXiangJiAZFX);
			}else if(hasAdded){
	            getHelper().showMessage(R.string.GaiSheYingJiYiCunZQSRLYGBH);
	            setResult(1114, new Intent());
	            finish();
	        }else{
	            if(deviceInfo == null)
	            {
		            DatabaseManager manager = new DatabaseManager(this);
		            // Scanned devices pass 0 for the channel-count and AP-mode arguments, which
		            // only a search result supplies; enterType 1 is stored as 0 and any other
		            // value as 1.
		            db_id = manager.addDevice(this.device_name, StringUtils.dealUIDData(this.scanResult),"","", "admin", device_pwd, 
	                3, 0, 0, 0, 0, 4, enterType==1?0:1,faceDirection,isVRmode?1:0);
	        		// Adds the UID as a notification tag through NotificationTagManager.
	        		NotificationTagManager.getInstance().addTag(StringUtils.dealUIDData(scanResult));
	            }else{
		            DatabaseManager manager = new DatabaseManager(this);
		            db_id = manager.addDevice(this.device_name, deviceInfo.UID,"","", "admin", device_pwd, 
	                3, 0, 0, deviceInfo.getDwSupportMaxChannelNs(), deviceInfo.getFgSupportApMode(), 4, enterType==1?0:1,faceDirection,isVRmode?1:0);
		            NotificationTagManager.getInstance().addTag(deviceInfo.UID);
	            }
	            Toast.makeText(this, getText(R.string.ChengGongTianJiaSheBei).toString(), Toast.LENGTH_SHORT).show();
	            
	            // Sets UbiaApplication.add_mycamera and returns the new row id under "db_id" with
	            // code 1114.
	            UbiaApplication.add_mycamera = true;
	            Intent intent = new Intent();
	            intent.putExtra("db_id", db_id);
	            setResult(1114, intent);
	            finish();
	        }
	    }
}
