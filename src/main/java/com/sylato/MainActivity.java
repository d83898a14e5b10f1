package com.sylato;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bluesee.bluesee.R;
import com.sylato.fragment.MainCameraFragment;
import com.sylato.fragment.MenuFragment;
import com.sylato.fragment.MoreFragment;

/**
 * The home screen: the menu pane beside the content area, which starts with the device list.
 */
public class MainActivity extends FragmentActivity {
	public static boolean isBackgroundRunning = false;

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
	}

	/** Shows the fragment in the content area; back returns to the page before. */
	public void switchContent(Fragment fragment, String tag) {
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, fragment, tag)
				.addToBackStack(tag)
				.commit();
	}
}
