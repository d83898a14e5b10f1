// Stand-in for the P2P camera SDK (not available here): the sessions with the simulated devices
// (SimulatedDevice). Commands change a device's state; its answers come back on the SDK's own
// thread through the registered com.sylato.BridgeService listeners, as a real device's would.
package com.tutk.IOTC;

import com.sylato.BridgeService;
import com.sylato.MyCamera;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CPPPPIPCChannelManagement {
	/** Connection status codes sent with message type 0. */
	static final int CONNECTING = 0, ONLINE = 2, INVALID_ID = 5;
	/** How long a device takes to answer, in milliseconds. */
	private static final int LATENCY = 50;

	private static CPPPPIPCChannelManagement instance;
	private final Map<String, MyCamera> cameras = new ConcurrentHashMap<String, MyCamera>();
	private final ExecutorService sdkThread = Executors.newSingleThreadExecutor(r -> {
		Thread thread = new Thread(r, "p2p-sdk");
		thread.setDaemon(true);
		return thread;
	});
	private volatile BridgeService.PlayInterface playInterface;
	private volatile BridgeService.CallBack_GSetSystemParmCallbackResult systemCallback;

	public static synchronized CPPPPIPCChannelManagement getInstance() {
		if (instance == null) {
			instance = new CPPPPIPCChannelManagement();
		}
		return instance;
	}

	public void setPlayInterface(BridgeService.PlayInterface playInterface) {
		this.playInterface = playInterface;
	}

	public void setCallBack_GSetSystemParmCallbackResult(BridgeService.CallBack_GSetSystemParmCallbackResult callback) {
		this.systemCallback = callback;
	}

	public void AddCameraItem(String name, String uid, String pwd, String account) {
		camera(uid);
	}

	public void removeCameraItem(String uid) {
		cameras.remove(uid);
	}

	public MyCamera getexistCamera(String uid) {
		return uid == null ? null : cameras.get(uid);
	}

	public boolean isDoorBell(String uid) {
		SimulatedDevice device = SimulatedDevice.get(uid);
		return device != null && "doorbell".equals(device.kind);
	}

	public void setSleepTime(String uid, int seconds) {
		SimulatedDevice device = SimulatedDevice.get(uid);
		if (device != null) device.sleepTime = seconds;
	}

	/** Opens the session; the status arrives through callBackMessageNotify(uid, 0, status). */
	public void StartPPPP(String nickName, final String uid, String account, final String pwd, String extra) {
		camera(uid).connectionStatus = CONNECTING;
		sdkThread.execute(() -> connect(uid, pwd));
	}

	public void StopPPPP(String uid) {
		MyCamera camera = cameras.get(uid);
		if (camera != null) camera.connectionStatus = -1;
	}

	/** Ends every session (Camera.uninit). */
	void closeAll() {
		for (MyCamera camera : cameras.values()) camera.connectionStatus = -1;
	}

	/** Logs in to the device and tells the listener; returns the status. Runs on the caller's thread. */
	int connect(String uid, String pwd) {
		MyCamera camera = camera(uid);
		camera.connectionStatus = CONNECTING;
		notify(uid, 0, CONNECTING);
		pause();
		SimulatedDevice device = SimulatedDevice.get(uid);
		int status = device == null ? INVALID_ID : device.login(pwd);
		camera.connectionStatus = status;
		notify(uid, 0, status);
		if (status == ONLINE) notify(uid, 2, 200);
		return status;
	}

	private MyCamera camera(String uid) {
		MyCamera camera = cameras.get(uid);
		if (camera == null) {
			camera = new MyCamera();
			cameras.put(uid, camera);
		}
		return camera;
	}

	private void notify(String uid, int type, int param) {
		BridgeService.PlayInterface listener = playInterface;
		if (listener != null) listener.callBackMessageNotify(uid, type, param);
	}

	private static void pause() {
		try {
			Thread.sleep(LATENCY);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
