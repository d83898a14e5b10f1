/*
 * Lists the devices the LAN search reports. DeviceSerachHelper posts each find to mHandler on the
 * main thread. The handler keeps only results of the kind listsRecorders asks for and skips a UID
 * that is already listed. It adds the result to mResults and its UID to the adapter in the same
 * step, so a row's position indexes both. Tapping a row passes that result on, and a 1114 result
 * from the setup screen is handed back up and closes this screen.
 */
package com.sylato;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bluesee.bluesee.R;
import com.sylato.base.BaseActivity;
import com.sylato.util.DeviceSerachHelper;
import com.tutk.IOTC.LanSerchNVRResult;
import com.velbevo.ConfigAddDeviceInfoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the cameras the LAN search finds, each once. Tapping one opens ConfigAddDeviceInfoActivity
 * with it as deviceInfo2 and enterType. A 1114 result is passed back.
 */
public class AddDeivceIpcLanSearchActivity extends BaseActivity
		implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Kept in step with mAdapter: entry i here is the device behind list row i.
	 */
	private final List<LanSerchNVRResult> mResults = new ArrayList<LanSerchNVRResult>();
	private ArrayAdapter<String> mAdapter;
	private DeviceSerachHelper mSearchHelper;
	private int enterType;

	private final Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what != DeviceSerachHelper.SEARCHLAN_SUCCESS) return;
			LanSerchNVRResult result = (LanSerchNVRResult) msg.obj;
			// A subclass chooses recorders or cameras by overriding listsRecorders; on this camera
			// screen, results with isNVR true are dropped.
			if (result.isNVR != listsRecorders()) return;
			for (LanSerchNVRResult found : mResults) {
				// A device may answer the search more than once; a UID already listed is skipped
				// so each device appears once.
				if (found.UID.equals(result.UID)) return;
			}
			mResults.add(result);
			mAdapter.add(result.UID);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lan_search);
		enterType = getIntent().getIntExtra("enterType", -1);
		((TextView) findViewById(R.id.title)).setText(R.string.JuYuWangSouSuo);
		findViewById(R.id.left_ll).setOnClickListener(this);
		mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		ListView list = findViewById(R.id.lan_list);
		list.setAdapter(mAdapter);
		list.setOnItemClickListener(this);
		mSearchHelper = new DeviceSerachHelper(24220);
		mSearchHelper.setCallBackAndStartListenSearch(mHandler);
	}

	/** This screen lists cameras; AddDeivceLanSearchActivity recorders. */
	protected boolean listsRecorders() {
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the search listener so it no longer posts results to this screen's handler after
		// the screen is destroyed.
		mSearchHelper.stopListenSearch();
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, ConfigAddDeviceInfoActivity.class);
		intent.putExtra("deviceInfo2", mResults.get(position));
		intent.putExtra("enterType", enterType);
		startActivityForResult(intent, 1113);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the setup screen's 1114 closes this one; any other result leaves the list open for
		// another pick.
		if (requestCode == 1113 && resultCode == 1114) {
			setResult(1114, data);
			finish();
		}
	}
}
