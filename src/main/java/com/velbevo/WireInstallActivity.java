package com.velbevo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bluesee.bluesee.R;
import com.sylato.AddDeivceIpcLanSearchActivity;
import com.sylato.AddDeivceLanSearchActivity;
import com.sylato.base.BaseActivity;

/**
 * Wired setup: the user plugs the device into the router and taps next; the LAN search for its
 * kind (enterType 1 recorders, else cameras) then finds it. A 1114 result is passed back.
 */
public class WireInstallActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_device_step);
		((TextView) findViewById(R.id.title)).setText(R.string.YouXianLianJie);
		((TextView) findViewById(R.id.step_tip)).setText(R.string.QingJiangSheBeiLianJieLuYouQi);
		findViewById(R.id.left_ll).setOnClickListener(this);
		findViewById(R.id.step_next).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.left_ll) {
			finish();
			return;
		}
		int enterType = getIntent().getIntExtra("enterType", -1);
		Intent intent = new Intent(this, enterType == 1 ? AddDeivceLanSearchActivity.class : AddDeivceIpcLanSearchActivity.class);
		intent.putExtra("enterType", enterType);
		startActivityForResult(intent, 1113);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1113 && resultCode == 1114) {
			setResult(1114, data);
			finish();
		}
	}
}
