/*
 * Shows the saved devices in a list and keeps their connection state current. initCameraList
 * reloads the static device and history lists through DatabaseManager and marks doorbells. It
 * starts StartPPPP for each device not already at status 2. Status changes come back through
 * callBackMessageNotify, which moves to the main thread and refreshes the adapter. The device
 * list, the running-activity name and the last created instance live in static fields, so other
 * classes read them without a fragment reference.
 */
package com.sylato.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bluesee.bluesee.R;
import com.sylato.BridgeService;
import com.sylato.MyCamera;
import com.sylato.UbiaApplication;
import com.sylato.adapter.CameraManagementRiseAdapter;
import com.sylato.bean.DeviceInfo;
import com.sylato.db.DatabaseManager;
import com.sylato.util.PreferenceUtil;
import com.tutk.IOTC.AVFrame;
import com.tutk.IOTC.CPPPPIPCChannelManagement;
import com.velbevo.AddNvrOrIPCActivity;
import com.velbevo.DoorBellLiveActivity;
import com.velbevo.LiveViewYLianIPCActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The device list: the saved devices, read from the database, each connected and shown with its
 * connection status.
 */
public class MainCameraFragment extends Fragment implements BridgeService.PlayInterface {
	/**
	 * Set in onCreate, so it holds the most recently created instance, which need not be the one
	 * getInstance made.
	 */
	public static MainCameraFragment mainCameraFragment;
	/**
	 * initCameraList replaces this list rather than clearing it, so a reference taken earlier
	 * keeps the old list.
	 */
	public static List<DeviceInfo> DeviceList = new ArrayList<DeviceInfo>();
	public static List<DeviceInfo> DeviceList_SearchHistory = new ArrayList<DeviceInfo>();
	public static boolean FormattingSD = false;
	/** The simple name of the activity in front, "" while none is. */
	private static String runningActivity = "";

	private boolean gotoDoolbell = false;
	private CameraManagementRiseAdapter mAdapter;
	/**
	 * Handler on the main looper; status callbacks are posted through it before the adapter is
	 * touched.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public static MainCameraFragment getInstance() {
		if (mainCameraFragment == null) {
			mainCameraFragment = new MainCameraFragment();
		}
		return mainCameraFragment;
	}

	/** Called by the application as activities come to the front and leave it. */
	public static void setRunningActivity(String simpleName, boolean resumed) {
		// A pause clears the name only while it is still the one recorded. For example, if B
		// resumes and then A pauses late, B stays recorded.
		if (resumed) {
			runningActivity = simpleName;
		} else if (runningActivity.equals(simpleName)) {
			runningActivity = "";
		}
	}

	public static boolean getRunningActivityName(String simpleName) {
		return runningActivity.equals(simpleName);
	}

	/**
	 * Searches the list in order for an exact, case-sensitive match. The first match wins when a
	 * UID appears twice, and null is returned when none matches.
	 */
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
		// Set here and again in onResume, so this fragment is the play listener after creation and
		// after each return to the front.
		CPPPPIPCChannelManagement.getInstance().setPlayInterface(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_main_camera, container, false);
		// The adapter starts with the current list; initCameraList then hands it the reloaded list
		// through setData.
		mAdapter = new CameraManagementRiseAdapter(getActivity(), DeviceList);
		ListView list = (ListView) view.findViewById(R.id.camera_list);
		list.setAdapter(mAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
				openDevice((DeviceInfo) parent.getItemAtPosition(position));
			}
		});
		View.OnClickListener add = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), AddNvrOrIPCActivity.class);
				// enterType is 1 from the NVR button and 0 from the camera button, which share
				// this listener.
				intent.putExtra("enterType", v.getId() == R.id.add_nvr ? 1 : 0);
				// Request code 1113. onActivityResult reloads on result code 1114 without checking
				// the request code.
				startActivityForResult(intent, 1113);
			}
		};
		view.findViewById(R.id.add_camera).setOnClickListener(add);
		view.findViewById(R.id.add_nvr).setOnClickListener(add);
		// Runs after mAdapter is set, so the setData branch takes effect on first display.
		initCameraList();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		CPPPPIPCChannelManagement.getInstance().setPlayInterface(this);
	}

	/**
	 * Reads the saved devices and the search history again and shows them, keeping which are doorbells.
	 * A device without an open session is connected with its saved account and password.
	 */
	public void initCameraList() {
		DatabaseManager manager = new DatabaseManager(UbiaApplication.getInstance());
		DeviceList = manager.getDeviceList();
		DeviceList_SearchHistory = manager.getSearchHistory();
		for (DeviceInfo device : DeviceList) {
			// The flag is saved under the UID followed by "isDoolBell"; for UID ABC123 the key is
			// "ABC123isDoolBell".
			device.isDoolBell = CPPPPIPCChannelManagement.getInstance().isDoorBell(device.UID);
			PreferenceUtil.getInstance().putBoolean(device.UID + "isDoolBell", device.isDoolBell);
			MyCamera camera = CPPPPIPCChannelManagement.getInstance().getexistCamera(device.UID);
			// Only a camera at status 2 shows online without a new start. A missing camera, or one
			// in any other state, is shown as connecting and StartPPPP is called again with the
			// saved view account and password.
			if (camera != null && camera.connectionStatus == 2) {
				showStatus(device, 2);
			} else {
				showStatus(device, 0);
				CPPPPIPCChannelManagement.getInstance().StartPPPP(device.nickName, device.UID, device.viewAccount,
						device.viewPassword, "");
			}
		}
		// mAdapter is null before onCreateView has run; the lists are still reloaded then.
		if (mAdapter != null) {
			mAdapter.setData(DeviceList);
		}
	}

	/** Opens the device as a tap on its row does: a doorbell's home screen, a camera's live view. */
	public void openDevice(DeviceInfo device) {
		// Either flag is enough, so a device marked as a doorbell at load time still opens as one.
		boolean doorBell = device.isDoolBell || CPPPPIPCChannelManagement.getInstance().isDoorBell(device.UID);
		startActivity(deviceIntent(getActivity(), doorBell ? DoorBellLiveActivity.class : LiveViewYLianIPCActivity.class, device));
	}

	/** The intent that opens the screen for the device, with the extras the device screens read. */
	public static Intent deviceIntent(Context context, Class<?> screen, DeviceInfo device) {
		Intent intent = new Intent(context, screen);
		intent.putExtra("dev_uid", device.UID);
		intent.putExtra("dev_uuid", device.UUID);
		intent.putExtra("dev_nickName", device.nickName);
		intent.putExtra("conn_status", device.Status);
		intent.putExtra("view_acc", device.viewAccount);
		intent.putExtra("view_pwd", device.viewPassword);
		intent.putExtra("camera_channel", device.getChannelIndex());
		return intent;
	}

	/** Status 0 is connecting and 2 online; any other one leaves the device offline. */
	private static void showStatus(DeviceInfo device, int status) {
		device.connectionStatus = status;
		device.online = status == 2;
		device.lineing = status == 0;
		device.offline = !device.online && !device.lineing;
	}

	@Override
	public void callBackMessageNotify(final String did, int type, final int param) {
		// Only type 0 carries a connection status in param; other message types are ignored.
		if (type != 0) return;
		// The adapter is changed on the main thread. The device is looked up when the runnable
		// runs, so the list in place at that moment is the one searched.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				DeviceInfo device = getexistDevice(did);
				if (device != null) {
					showStatus(device, param);
					if (mAdapter != null) mAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	public void playStartError(int error) {
	}

	@Override
	public void callBackVideoData(String did, byte[] videobuf, int h264Data, int len, int width, int height, int timestamp) {
	}

	@Override
	public void callBackAudioData(byte[] pcm, int size, int channel, long timestamp) {
	}

	@Override
	public void callBackH264Data(String did, byte[] data, int frameType, int size, int onlineNum, int timestamp, int showTimestamp, AVFrame frame) {
	}

	@Override
	public void callBack_PlayBackControlResult(String did, int current_time, int reason) {
	}

	@Override
	public void callBackRecordFileSearchResult(String did, byte[] pbuf, int nSize, long cookie, int nEndFlag, int nSeqNo, int nTotalNum, int nRecordType) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1114 triggers a reload; any other result leaves the list as it is.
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
