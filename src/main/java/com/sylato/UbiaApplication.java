package com.sylato;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import com.bluesee.bluesee.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sylato.fragment.MainCameraFragment;
import com.sylato.manager.NotificationTagManager;
import com.sylato.util.PreferenceUtil;
import com.tutk.IOTC.CPPPPIPCChannelManagement;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.Locale;

/**
 * The application: sets up the shared helpers and keeps the app-wide settings.
 */
public class UbiaApplication extends Application {
	private static UbiaApplication instance;

	/** The variant code: the last part of the version name ("1.0.0" gives "0"). */
	public static String versionNameSub = "";
	public static int APP_ICON = R.drawable.icon_144;
	public static Boolean DEBUGFullVIEW = false;
	/** Set when a device has been added. */
	public static boolean add_mycamera = false;
	/** Whether Google services (Firebase pushes) are used. */
	public boolean googleserviceFlag = false;
	/** The app's keys with the push service. */
	private static final String MIPUSH_APP_ID = "bluesee-mipush-app-id";
	private static final String MIPUSH_APP_KEY = "bluesee-mipush-app-key";
	/** How a push is shown unless set per device: 0 not at all, 1 a notification, 2 a call. */
	public static int DefaultReceiverType = 1;
	public static boolean registerPushSuccess = false;
	/** The UID of the device shown live now, "" while none is. */
	public static String currentDeviceLive = "";
	/** The UID of the device the last push was about. */
	public static String messageUID = "";
	/** Set when a push brought the app to the front. */
	public static boolean fromReceiver = false;

	public static UbiaApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		PreferenceUtil.getInstance().init(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		// starts the P2P SDK
		CPPPPIPCChannelManagement.getInstance();
		getVersionNameSub();
		NotificationTagManager.getInstance().init(this);
		MiPushClient.registerPush(this, MIPUSH_APP_ID, MIPUSH_APP_KEY);
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			public void onActivityResumed(Activity activity) {
				MainCameraFragment.setRunningActivity(activity.getClass().getSimpleName(), true);
			}

			public void onActivityPaused(Activity activity) {
				MainCameraFragment.setRunningActivity(activity.getClass().getSimpleName(), false);
			}

			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			}

			public void onActivityStarted(Activity activity) {
			}

			public void onActivityStopped(Activity activity) {
			}

			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			public void onActivityDestroyed(Activity activity) {
			}
		});
	}

	public String getVersionNameSub() {
		if (versionNameSub.length() == 0) {
			try {
				String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
				versionNameSub = versionName.substring(versionName.lastIndexOf('.') + 1);
			} catch (PackageManager.NameNotFoundException e) {
				versionNameSub = "";
			}
		}
		return versionNameSub;
	}

	public static boolean isChinaSetting() {
		return Locale.getDefault().getLanguage().equals(Locale.CHINESE.getLanguage());
	}

	public static boolean isEnglishSetting() {
		return Locale.getDefault().getLanguage().equals(Locale.ENGLISH.getLanguage());
	}

	/** Shows the activity in the phone's current language. */
	public void changeAppLanguage(Activity activity) {
		Configuration config = activity.getResources().getConfiguration();
		config.setLocale(Locale.getDefault());
		activity.getResources().updateConfiguration(config, activity.getResources().getDisplayMetrics());
	}

	/** Shows the P2P, relay or LAN label on the live view. */
	public static boolean ISSHOW_P2PMODE = false;
	/** Decodes the panorama view's video in hardware. */
	public static boolean ISVRHARDDECODE = false;
	/** Decodes several channels at once (NVR); the live view then only records. */
	public static boolean isMultiChannelDecoding = false;
	/** Where the devices' photos and videos go, one folder a device UID. */
	public static String PHOTO_SAVE_URL = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + "/Photos/";
	/** Whether the devices' event logs are read from the cloud rather than from the devices. */
	public static boolean isAliyun = false;
	/** The music library's albums come from the online catalogue instead of the device. */
	public static boolean ISXMLYFROMNET = false;
}
