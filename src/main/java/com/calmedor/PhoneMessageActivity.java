/*
 * Shows a doorbell's incoming call from the AlarmMessage in the intent. The name prefers the
 * nickname of the locally stored device and falls back to the one in the push. Answering opens the
 * live view only while that device is still stored locally, and either button closes the screen.
 */
package com.calmedor;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bluesee.bluesee.R;
import com.sylato.base.BaseActivity;
import com.sylato.bean.DeviceInfo;
import com.sylato.fragment.MainCameraFragment;
import com.velbevo.LiveViewYLianIPCActivity;

/**
 * The incoming call of a doorbell (extra alarmMessage): answering opens the doorbell's live view,
 * declining closes the screen.
 */
public class PhoneMessageActivity extends BaseActivity implements View.OnClickListener {
	private AlarmMessage mAlarmMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_message);
		// Precondition: the intent carries this extra, because onCreate and onClick use it without
		// a null check.
		mAlarmMessage = (AlarmMessage) getIntent().getSerializableExtra("alarmMessage");
		DeviceInfo device = MainCameraFragment.getLoaclDevice(mAlarmMessage.getUuid());
		((TextView) findViewById(R.id.phone_name_tv)).setText(device != null ? device.nickName : mAlarmMessage.getNickName());
		((TextView) findViewById(R.id.phone_time_tv)).setText(mAlarmMessage.getTime());
		findViewById(R.id.answer_btn).setOnClickListener(this);
		findViewById(R.id.hang_up_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The device is looked up again at click time, so a device no longer stored locally is not
		// opened.
		DeviceInfo device = MainCameraFragment.getLoaclDevice(mAlarmMessage.getUuid());
		if (v.getId() == R.id.answer_btn && device != null) {
			startActivity(MainCameraFragment.deviceIntent(this, LiveViewYLianIPCActivity.class, device));
		}
		finish();
	}
}
