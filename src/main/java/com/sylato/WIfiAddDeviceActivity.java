/*
 * Reads the network name once in onCreate and checks the password only when next is pressed. It
 * then starts the configuring screen for request 1113 and waits for its result before closing.
 */
package com.sylato;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bluesee.bluesee.R;
import com.sylato.base.BaseActivity;
import com.sylato.util.ToastUtils;
import com.sylato.util.WifiAdmin;
import com.velbevo.FastConfigureKeeperCameraActivity;

/**
 * Wi-Fi setup by sound wave: shows the phone's Wi-Fi network, takes its password and hands both,
 * with enterType and ipAddress, to FastConfigureKeeperCameraActivity. A 1114 result is passed back.
 */
public class WIfiAddDeviceActivity extends BaseActivity implements View.OnClickListener {
	private String mSsid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_device_step);
		((TextView) findViewById(R.id.title)).setText(R.string.WiFiPeiZhi);
		mSsid = new WifiAdmin(this).getSSID();
		// The name may come wrapped in double quotes, so they are stripped: "\"Home\"" becomes
		// Home. The length check keeps a lone quote from being cut into nothing twice.
		if (mSsid.length() > 1 && mSsid.startsWith("\"") && mSsid.endsWith("\"")) {
			mSsid = mSsid.substring(1, mSsid.length() - 1);
		}
		((TextView) findViewById(R.id.step_tip)).setText(mSsid);
		findViewById(R.id.step_key).setVisibility(View.VISIBLE);
		findViewById(R.id.left_ll).setOnClickListener(this);
		findViewById(R.id.step_next).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.left_ll) {
			finish();
			return;
		}
		String key = ((EditText) findViewById(R.id.step_key)).getText().toString().trim();
		// The password is trimmed first, so one made only of spaces counts as empty and is
		// rejected.
		if (key.isEmpty()) {
			ToastUtils.show(this, R.string.QingShuRuMiMa, Toast.LENGTH_SHORT);
			return;
		}
		Intent intent = new Intent(this, FastConfigureKeeperCameraActivity.class);
		intent.putExtra("ssidStr", mSsid);
		intent.putExtra("key", key);
		// Both values are passed on as this screen received them; a missing extra arrives as -1
		// and 0.
		intent.putExtra("enterType", getIntent().getIntExtra("enterType", -1));
		intent.putExtra("ipAddress", getIntent().getIntExtra("ipAddress", 0));
		startActivityForResult(intent, 1113);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result 1114 closes this screen and passes the data up. Any other result leaves the
		// screen open, so the password can be entered again.
		if (requestCode == 1113 && resultCode == 1114) {
			setResult(1114, data);
			finish();
		}
	}
}
