/*
 * Asks the P2P channel manager for seven days of events each time the screen comes to the front,
 * and takes the answers through the DoorBellLogInterface callback. The callback is registered in
 * onResume and cleared in onPause, so answers reach this screen only while it is in front. Events
 * arrive one per call and are gathered on the UI thread; the call flagged as last sorts them and
 * hands them to the adapter.
 */
package com.sylato;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bluesee.bluesee.R;
import com.sylato.adapter.HistoryEventAdapter;
import com.sylato.base.BaseActivity;
import com.sylato.bean.DoorBellLog;
import com.sylato.manager.DoorBellLogCallBack;
import com.sylato.manager.callbackif.DoorBellLogInterface;
import com.tutk.IOTC.CPPPPIPCChannelManagement;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * A doorbell's event history (extra "uid"): the events of the last seven days from the device,
 * newest first.
 */
public class DoorBellLogActivity extends BaseActivity implements DoorBellLogInterface {
	private static final int DAYS = 7;
	private String uid;
	private HistoryEventAdapter mAdapter;
	/** The events of the current fetch, gathered on the UI thread until the last one. */
	private final List<DoorBellLog> mLogs = new ArrayList<DoorBellLog>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_door_bell_log);
		uid = getIntent().getStringExtra("uid");
		((TextView) findViewById(R.id.title)).setText(R.string.ShiJianJiLu);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mAdapter = new HistoryEventAdapter(this);
		((ListView) findViewById(R.id.history_event_lv)).setAdapter(mAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The callback is registered before the request is sent, so no early answer is lost.
		DoorBellLogCallBack.getInstance().setCallback(this);
		Calendar day = Calendar.getInstance();
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		// Local midnight today, in seconds, plus one day gives the end of the window. If midnight
		// is 1,699,920,000, the end is 1,700,006,400 and the start is 604,800 earlier, at
		// 1,699,401,600, so the window covers today and the six days before it.
		int tomorrow = (int) (day.getTimeInMillis() / 1000) + 24 * 60 * 60;
		CPPPPIPCChannelManagement.getInstance().getDoorBellLogs(uid, tomorrow - DAYS * 24 * 60 * 60, tomorrow,
				UbiaApplication.isAliyun);
	}

	@Override
	protected void onPause() {
		super.onPause();
		DoorBellLogCallBack.getInstance().setCallback(null);
	}

	@Override
	public void getDoorBellLog(final boolean result, final boolean isLast, final DoorBellLog doorBellLog) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A failed answer drops whatever was gathered. The log passed with the last flag
				// is not added, because that call only marks the end.
				if (!result) {
					mLogs.clear();
				} else if (!isLast) {
					mLogs.add(doorBellLog);
				} else {
					// The order comes from DoorBellLog's own compareTo.
					Collections.sort(mLogs);
					mAdapter.setData(mLogs);
					// Emptied so that the next fetch starts with no events.
					mLogs.clear();
				}
			}
		});
	}
}
