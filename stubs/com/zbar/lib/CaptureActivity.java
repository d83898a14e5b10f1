// Stand-in for the QR code scanner (a phone camera can't scan here): the scanned text is typed
// into its field, or given as the extra scanResult when a run starts it. It hands the text on,
// with hasAdd and enterType as it got them, to the check of the scanned camera
// (com.sylato.yilianap.VelbevoSearchDeviceInfoActivity) and passes a result 1114 back.
package com.zbar.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.bluesee.bluesee.R;
import com.sylato.yilianap.VelbevoSearchDeviceInfoActivity;

public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture);
		findViewById(R.id.scan_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handOn(((EditText) findViewById(R.id.scan_text)).getText().toString().trim());
			}
		});
		String scanned = getIntent().getStringExtra("scanResult");
		if (scanned != null) handOn(scanned);
	}

	private void handOn(String scanned) {
		if (scanned.isEmpty()) return;
		Intent intent = new Intent(this, VelbevoSearchDeviceInfoActivity.class);
		intent.putExtra("scanResult", scanned);
		intent.putExtra("hasAdd", getIntent().getBooleanExtra("hasAdd", false));
		intent.putExtra("enterType", getIntent().getIntExtra("enterType", -1));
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
