/*
 * Reads and writes one doorbell's push preferences through PreferenceUtil. Each key is its name
 * with the UID appended, so every device keeps its own values. onCreate shows each stored value in
 * its widget before attaching the listener that writes the widget back, so showing a value never
 * stores it again. The do-not-disturb switch keeps no state in the screen: noDisturb reads the
 * preference on each call, and showNoDisturb redraws the image from it.
 */
package com.sylato;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bluesee.bluesee.R;
import com.sylato.base.BaseActivity;
import com.sylato.util.PreferenceUtil;

/**
 * A doorbell's push settings (extra "uid"), kept as MessageDealReceiver reads them: how its pushes
 * come (0 no reminder, 1 notification, 2 call) and do-not-disturb with its start and end ("HH:mm").
 */
public class DoorBellAlermSettingActivity extends BaseActivity {
	private String uid;
	private ImageView mNoDisturbImg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_door_bell_alerm_setting);
		uid = getIntent().getStringExtra("uid");
		((TextView) findViewById(R.id.title)).setText(R.string.QingJingMoShi);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		RadioGroup types = findViewById(R.id.push_type_rg);
		// The stored type picks a radio button by position, capped at the third. A stored 1 checks
		// the second button, and a stored 5 checks the third (index 2), so the buttons' order in
		// the layout must follow the codes 0, 1 and 2.
		int type = PreferenceUtil.getInstance().getInt("MESSAGETYPE_CHECK" + uid, UbiaApplication.DefaultReceiverType);
		((RadioButton) types.getChildAt(Math.min(type, 2))).setChecked(true);
		types.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The checked button's position among its siblings is stored, not its view id, so
				// reordering the buttons in the layout changes the codes that are saved.
				PreferenceUtil.getInstance().putInt("MESSAGETYPE_CHECK" + uid, group.indexOfChild(group.findViewById(checkedId)));
			}
		});
		mNoDisturbImg = findViewById(R.id.no_disturb_img);
		showNoDisturb();
		mNoDisturbImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The switch flips by reading the stored flag, writing its negation and then
				// redrawing from the preference, so the image always follows what was saved.
				PreferenceUtil.getInstance().putBoolean("IS_NODISTRUB_CHECKED" + uid, !noDisturb());
				showNoDisturb();
			}
		});
		showTime(R.id.start_time_et, "IS_DONT_DISTURE_START_TIME" + uid, "00:00");
		showTime(R.id.end_time_et, "IS_DONT_DISTURE_END_TIME" + uid, "23:59");
	}

	private boolean noDisturb() {
		return PreferenceUtil.getInstance().getBoolean("IS_NODISTRUB_CHECKED" + uid, false);
	}

	private void showNoDisturb() {
		mNoDisturbImg.setImageResource(noDisturb() ? R.drawable.setting_switch_on : R.drawable.setting_switch_off);
	}

	/** Shows the stored time in the field and stores each whole time typed there. */
	private void showTime(int id, final String key, String defValue) {
		EditText time = findViewById(id);
		time.setText(PreferenceUtil.getInstance().getString(key, defValue));
		time.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only whole times match, for example "7:05", "07:05" or "23:59"; "24:00" and
				// "12:5" do not. Text that is still being typed is not stored, so the last
				// complete time stays saved until another one is entered.
				if (s.toString().matches("([01]?\\d|2[0-3]):[0-5]\\d")) {
					PreferenceUtil.getInstance().putString(key, s.toString());
				}
			}
		});
	}
}
