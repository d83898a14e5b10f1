package com.sylato;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bluesee.bluesee.R;
import com.calmedor.AlarmMessage;
import com.calmedor.PhoneMessageActivity;
import com.sylato.bean.DeviceInfo;
import com.sylato.fragment.MainCameraFragment;
import com.sylato.fragment.MenuFragment;
import com.sylato.fragment.MoreFragment;

/**
 * The home screen: the menu pane beside the content area, which starts with the device list. A push
 * or a notification that starts it opens its device, or the doorbell's call.
 */
public class MainActivity extends FragmentActivity {
	public static boolean isBackgroundRunning = false;
	/** Another doorbell calls while the app is busy in front: its call screen opens. */
	private final BroadcastReceiver mNewCallReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			AlarmMessage alarmMessage = new AlarmMessage("", intent.getStringExtra("alarmMessageuid"), "");
			alarmMessage.setFrontGround(true);
			startActivity(new Intent(MainActivity.this, PhoneMessageActivity.class).putExtra("alarmMessage", alarmMessage));
		}
	};
	private boolean mIntentDealt = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.menu_frame, new MenuFragment())
					.replace(R.id.content_frame, new MainCameraFragment())
					.commit();
		}
		findViewById(R.id.more_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchContent(new MoreFragment(), "more");
			}
		});
		registerReceiver(mNewCallReceiver, new IntentFilter("action.newDeviceCallBroadcastReceiver"), Context.RECEIVER_NOT_EXPORTED);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		mIntentDealt = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!mIntentDealt) {
			mIntentDealt = true;
			openFromPush(getIntent());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mNewCallReceiver);
	}

	/** A doorbell's call opens the call screen; a device's UID (dev_uid) opens that device. */
	private void openFromPush(Intent intent) {
		AlarmMessage alarmMessage = (AlarmMessage) intent.getSerializableExtra("alarmMessage");
		if (alarmMessage != null) {
			startActivity(new Intent(this, PhoneMessageActivity.class).putExtra("alarmMessage", alarmMessage));
			return;
		}
		DeviceInfo device = MainCameraFragment.getLoaclDevice(intent.getStringExtra("dev_uid"));
		if (device != null) {
			MainCameraFragment.getInstance().openDevice(device);
		}
	}

	/** Shows the fragment in the content area; back returns to the page before. */
	public void switchContent(Fragment fragment, String tag) {
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, fragment, tag)
				.addToBackStack(tag)
				.commit();
	}
}
