/*
 * Works out whether the camera with a scanned UID can be reached, using two sources. onCreate
 * starts a UDP LAN search whose replies reach MyHandle as SEARCHLAN_SUCCESS; each new UID goes
 * into mList and, if absent from search history, into the database. A second later message 0x457
 * starts MyAyncTask, which scans the network off the main thread. Its onPostExecute calls
 * canGoNext with the scan result, so only LAN replies that arrived before then count.
 */
package com.sylato.yilianap;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bluesee.bluesee.R;
import com.tutk.IOTC.LanSearchResult;
import com.sylato.base.BaseActivity;
import com.sylato.db.DatabaseManager;
import com.sylato.fragment.MainCameraFragment;
import com.sylato.util.DeviceSerachHelper;
import com.sylato.util.LogHelper;
import com.sylato.util.NetworkUtil;
import com.sylato.util.StringUtils;
import com.velbevo.ConfigAddVelbevoDeviceInfoActivity;
import com.velbevo.VelbevoDeviceAddWithOfflineActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Decides whether the camera whose UID is in scanResult can be reached. Reachable leads to
 * ConfigAddVelbevoDeviceInfoActivity; otherwise VelbevoDeviceAddWithOfflineActivity opens. A 1114
 * result from either screen is relayed back.
 */
public class VelbevoSearchDeviceInfoActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Message code for LAN search replies delivered to mMyHandle.
	 */
	private static final int SEARCHLAN_SUCCESS = 17;
	private ImageView back;
	private TextView title;
	private String scanResult;
	private int addType;
	private boolean hasAdd;
	/**
	 * Written by doInBackground on the worker thread.
	 */
	private boolean isOnLine;
	private int enterType;
	private RelativeLayout title_rel;
	private DeviceSerachHelper mDeviceSerachHelper;
	private View title_line;
	private MyHandle mMyHandle;

	/**
	 * Holds at most one entry per UID, enforced by hasContain.
	 */
	private List<LanSearchResult> mList = new ArrayList<LanSearchResult>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.velbevo_search_device_info_acitvity);
		addType = getIntent().getIntExtra("addType", -1);
		// The scanned text as the bare UID that LAN replies and the P2P probe carry.
		scanResult = StringUtils.dealUIDData(getIntent().getStringExtra("scanResult"));
		hasAdd = getIntent().getBooleanExtra("hasAdd", false);
		enterType = getIntent().getIntExtra("enterType", -1);
		mMyHandle = new MyHandle();
		// The search starts before the check is posted, giving LAN replies at least one second
		// plus the scan time; e.g. a reply at 400 ms is counted.
		startSearch();
		initView();
		mMyHandle.sendEmptyMessageDelayed(0x457, 1000);

	}


	/**
	 * 检查当前camera是否存在于数据库中
	 * @param uid
	 * @return
	 */
	private boolean hasAddInDb(String uid){
		for (int i = 0; i < MainCameraFragment.DeviceList_SearchHistory.size(); i++) {
			if (MainCameraFragment.DeviceList_SearchHistory.get(i).UID.equals(uid)) {
				return true;
			}
		}
		return false;
	}


	/**
	 * Created in onCreate on the main thread, so its messages and the mList updates run there.
	 */
	class MyHandle extends Handler{
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SEARCHLAN_SUCCESS:
					LanSearchResult lanSearchResult = (LanSearchResult)msg.obj;
					if (lanSearchResult != null) {
						LogHelper.d("deviceinfo", "Search device in lan mLanSearchResult= " + lanSearchResult.UID+"==============");
						// isCheck comes from MainCameraFragment's existing-device check; iscamera
						// is true only when the support flag equals 1.
						lanSearchResult.isCheck = MainCameraFragment.CheckgetexistDevice(lanSearchResult.UID);
						lanSearchResult.iscamera = (lanSearchResult.getFgSupportCamera() == 1);

						//当前搜到的设备本地读取的设备列表中没有才放进mList
						if (!hasContain(lanSearchResult.UID)) {
							mList.add(lanSearchResult);
						}

						//当前搜到的设备本地SearchHistory数据库没有存过,则存到数据库
						if (!hasAddInDb(lanSearchResult.UID)) {
							DatabaseManager databaseManager = new DatabaseManager(VelbevoSearchDeviceInfoActivity.this);
							databaseManager.addSearchHistory(lanSearchResult.UID,3,0,0);
						}
					}
					break;

					case 0x457://查看摄像机是否在局域网中
						// Each 0x457 message starts a new task; onCreate posts exactly one.
						MyAyncTask myAyncTask = new MyAyncTask();
						myAyncTask.execute();
						break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	}

	class MyAyncTask extends AsyncTask<Void, Void, Boolean>{

		@Override
		protected Boolean doInBackground(Void... params) {
			// The blocking network scan runs here, off the main thread.
			isOnLine = NetworkUtil.scanLocalAreaNetwork(scanResult);
			return isOnLine;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// A screen the user has left opens nothing.
			if (isFinishing()) return;
			//前往下一个步骤界面，带上添加的类型
			boolean canGoNext = canGoNext(result);
			if (!canGoNext) {
				Intent intent = new Intent(VelbevoSearchDeviceInfoActivity.this,VelbevoDeviceAddWithOfflineActivity.class);
				intent.putExtra("addType", addType);
				intent.putExtra("scanResult", scanResult);
				intent.putExtra("hasAdd", hasAdd);
				intent.putExtra("enterType", enterType);
				startActivityForResult(intent, 1113);
			}
		}
	}

	/**
	 * Linear scan of mList for an equal UID.
	 */
	boolean hasContain(String uID){
		for (LanSearchResult lanSearchResult : mList) {
			if (lanSearchResult.UID.equals(uID)) {
				return true;
			}
		}
		return false;
	}

	//开始搜索局域网内摄像头
	public void startSearch() {
		// Listens for LAN search replies on UDP port 24220, passing them to mMyHandle.
		mDeviceSerachHelper = new DeviceSerachHelper(24220);
		mDeviceSerachHelper.setCallBackAndStartListenSearch(mMyHandle);
	}


	public void initView() {
		title_rel = (RelativeLayout) findViewById(R.id.title_father);
		title_rel.setBackgroundColor(getResources().getColor(R.color.ap_titile_color));
		title_line = findViewById(R.id.title_line);
		title_line.setVisibility(View.GONE);
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		title.setText(getResources().getString(R.string.TianJiaSheBei));
		back.setImageResource(R.drawable.selector_back_img);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		back.setOnClickListener(this);
		// left_ll and back both lead to finish in onClick.
		findViewById(R.id.left_ll).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_ll:
			case R.id.back:
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * Returns true, and starts ConfigAddVelbevoDeviceInfoActivity, when any LAN reply carries
	 * scanResult's UID or the scan found it; e.g. mList UIDs [A, B], scanResult B, foundOnNetwork
	 * false gives true.
	 */
	public boolean canGoNext(boolean foundOnNetwork)
	{
		boolean isReachable = false;

		boolean isLanUid = false;
		for (LanSearchResult lanSearchResult : mList) {
			if(lanSearchResult.UID.equals(scanResult)){
				isLanUid = true;
			}
		}
		//如果UDP搜索到的UID和摄像头的二维码扫出来的UID一样，那就证明这个摄像头在局域网里面
		//另外，如果局域网扫描找到了该设备，也可以添加
		if (isLanUid || foundOnNetwork)
		{
			isReachable = true;
			Intent intent = new Intent(VelbevoSearchDeviceInfoActivity.this,ConfigAddVelbevoDeviceInfoActivity.class);
			intent.putExtra("addType", addType);
			intent.putExtra("scanResult", scanResult);
			intent.putExtra("hasAdd", hasAdd);
			intent.putExtra("enterType", enterType);
			startActivityForResult(intent, 1113);
		}
		return isReachable;
	}




	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//是否界面需要finish
		if(requestCode==1113 && resultCode==1114){
			setResult(resultCode, data);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The LAN search and the pending reachability check end with the screen.
		mDeviceSerachHelper.stopListenSearch();
		mMyHandle.removeMessages(0x457);
	}
}
