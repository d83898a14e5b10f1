package com.sylato;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bluesee.bluesee.R;

/**
 * The invitation of a new user of a device (extra "dev_uid"): the user's name (extra
 * "gatewayNewName") and the invitation code the device gave (extra "nikeName"), for the new user
 * to log in with.
 */
public class NewUserInvitationActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_user_invitation);
		((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("gatewayNewName"));
		((TextView) findViewById(R.id.invitation_code_tv)).setText(getIntent().getStringExtra("nikeName"));
		((TextView) findViewById(R.id.invitation_uid_tv)).setText(getIntent().getStringExtra("dev_uid"));
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
