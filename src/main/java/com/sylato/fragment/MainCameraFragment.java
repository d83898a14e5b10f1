package com.sylato.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bluesee.bluesee.R;
import com.sylato.UbiaApplication;
import com.sylato.adapter.CameraManagementRiseAdapter;
import com.sylato.bean.DeviceInfo;
import com.sylato.db.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The device list: the saved devices, read from the database.
 */
public class MainCameraFragment extends Fragment {
	public static MainCameraFragment mainCameraFragment;
	public static List<DeviceInfo> DeviceList = new ArrayList<DeviceInfo>();
	public static List<DeviceInfo> DeviceList_SearchHistory = new ArrayList<DeviceInfo>();
	public static boolean FormattingSD = false;
	/** The simple name of the activity in front, "" while none is. */
	private static String runningActivity = "";

	private boolean gotoDoolbell = false;
	private CameraManagementRiseAdapter mAdapter;

	public static MainCameraFragment getInstance() {
		if (mainCameraFragment == null) {
			mainCameraFragment = new MainCameraFragment();
		}
		return mainCameraFragment;
	}

	/** Called by the application as activities come to the front and leave it. */
	public static void setRunningActivity(String simpleName, boolean resumed) {
		if (resumed) {
			runningActivity = simpleName;
		} else if (runningActivity.equals(simpleName)) {
			runningActivity = "";
		}
	}

	public static boolean getRunningActivityName(String simpleName) {
		return runningActivity.equals(simpleName);
	}

	public static DeviceInfo getexistDevice(String uid) {
		for (DeviceInfo device : DeviceList) {
			if (device.UID.equals(uid)) {
				return device;
			}
		}
		return null;
	}

	public static DeviceInfo getLoaclDevice(String uid) {
		return getexistDevice(uid);
	}

	public static boolean CheckgetexistDevice(String uid) {
		return getexistDevice(uid) != null;
	}

	public static void setFormattingSD(boolean formatting) {
		FormattingSD = formatting;
	}

	public void setGotoDoolbell(boolean gotoDoolbell) {
		this.gotoDoolbell = gotoDoolbell;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainCameraFragment = this;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_main_camera, container, false);
		mAdapter = new CameraManagementRiseAdapter(getActivity(), DeviceList);
		((ListView) view.findViewById(R.id.camera_list)).setAdapter(mAdapter);
		initCameraList();
		return view;
	}

	/** Reads the saved devices and the search history again and shows them. */
	public void initCameraList() {
		DatabaseManager manager = new DatabaseManager(UbiaApplication.getInstance());
		DeviceList = manager.getDeviceList();
		DeviceList_SearchHistory = manager.getSearchHistory();
		if (mAdapter != null) {
			mAdapter.setData(DeviceList);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 1114) {
			initCameraList();
		}
	}

	/** A copy of the bitmap with corners rounded by the given radius in pixels. */
	public Bitmap toRoundCorner(Bitmap bitmap, int pixels) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		paint.setAntiAlias(true);
		canvas.drawRoundRect(new RectF(rect), pixels, pixels, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}
}
