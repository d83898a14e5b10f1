package kankan.wheel.widget.timewheeltools;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * The screen's size, for sizing the date picker.
 */
public class ScreenInfo {
	private final Activity mActivity;

	public ScreenInfo(Activity activity) {
		mActivity = activity;
	}

	/** The screen height in pixels. */
	public int getHeight() {
		DisplayMetrics metrics = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.heightPixels;
	}
}
