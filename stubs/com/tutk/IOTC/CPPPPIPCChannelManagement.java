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
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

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
	/** Live video runs at this many frames a second. */
	private static final int FPS = 10;
	private final ScheduledExecutorService streamThread = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread thread = new Thread(r, "p2p-stream");
		thread.setDaemon(true);
		return thread;
	});
	private final Map<String, SimulatedStream> streams = new ConcurrentHashMap<String, SimulatedStream>();
	private final Map<String, ScheduledFuture<?>> streamTasks = new ConcurrentHashMap<String, ScheduledFuture<?>>();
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
		StopAllPPPPLivestream(uid);
		MyCamera camera = cameras.get(uid);
		if (camera != null) camera.connectionStatus = -1;
	}

	/** Ends every session (Camera.uninit). */
	void closeAll() {
		for (String uid : cameras.keySet()) StopPPPP(uid);
	}

	/** Starts the device's live video (stream 0 HD, 1 VGA) when its session is online. */
	public void StartPPPPLivestream(final String uid, int streamType) {
		MyCamera camera = cameras.get(uid);
		if (camera == null || camera.connectionStatus != ONLINE) return;
		StopPPPPLivestream(uid);
		final SimulatedStream stream = new SimulatedStream(streamType);
		streams.put(uid, stream);
		streamTasks.put(uid, streamThread.scheduleAtFixedRate(() -> sendFrame(uid, stream), 0, 1000 / FPS,
				TimeUnit.MILLISECONDS));
	}

	/** Switches the running stream to another size; it starts again with a key frame. */
	public void ChangePPPPLivestream(String uid, int streamType) {
		SimulatedStream stream = streams.get(uid);
		if (stream != null) stream.setType(streamType);
	}

	public void StopPPPPLivestream(String uid) {
		ScheduledFuture<?> task = streamTasks.remove(uid);
		if (task != null) task.cancel(false);
		streams.remove(uid);
	}

	/** Stops the device's video and everything else it streams. */
	public void StopAllPPPPLivestream(String uid) {
		StopPPPPLivestream(uid);
	}

	// ---- add device ----
	{
		SimulatedNetwork.start();
	}

	/** Starts the preview of a device being added: the same stream as the live view's. */
	public void StartTempPPPPLivestream(String uid, int streamType) {
		StartPPPPLivestream(uid, streamType);
	}

	/** Logs in again; the status arrives as after StartPPPP. */
	public void Logindevice(final String uid, String account, final String pwd) {
		sdkThread.execute(() -> connect(uid, pwd));
	}

	/**
	 * Changes the password of an online device when the old one is right. Answers
	 * CallBack_SetNewPasswordParamCallback with 0, or -1 when it is not changed.
	 */
	public void SetNewPasswordParam(final String uid, final String oldPwd, final String newPwd) {
		sdkThread.execute(() -> {
			pause();
			SimulatedDevice device = SimulatedDevice.get(uid);
			MyCamera camera = cameras.get(uid);
			boolean changed = device != null && camera != null && camera.connectionStatus == ONLINE
					&& device.password.equals(oldPwd);
			if (changed) device.password = newPwd;
			BridgeService.CallBack_GSetSystemParmCallbackResult callback = systemCallback;
			if (callback != null) callback.CallBack_SetNewPasswordParamCallback(uid, changed ? 0 : -1, 0);
		});
	}

	/** Plays the Wi-Fi name and key as a sound wave; the camera being set up beside the phone joins. */
	public void StartVoiceWifiConfig(String ssid, String key, int securityMode) {
		SimulatedDevice device = SimulatedNetwork.accessPointDevice();
		if (device != null) SimulatedNetwork.joinWifi(device, ssid);
	}

	/** The device forgets the Huawei push token registered for the tag (a device UID). */
	public void hwdelPushToken(String tag, String token) {
		SimulatedDevice device = SimulatedDevice.get(tag);
		if (device != null && token.equals(device.settings.get("hwtoken"))) device.settings.remove("hwtoken");
	}

	private void sendFrame(String uid, SimulatedStream stream) {
		BridgeService.PlayInterface listener = playInterface;
		if (listener == null) return;
		byte[] data;
		synchronized (stream) {
			data = stream.nextFrame();
		}
		int type = data[SimulatedStream.HEADER - 1];
		SimulatedDevice device = SimulatedDevice.get(uid);
		byte battery = (byte) (device == null ? 0 : Integer.parseInt(device.settings.getOrDefault("battery", "100")));
		AVFrame frame = new AVFrame(AVFrame.HEAD_LIVE, (byte) 0, battery, data);
		listener.callBackH264Data(uid, data, type, data.length, 1, (int) (System.currentTimeMillis() / 1000),
				(int) (System.currentTimeMillis() / 1000), frame);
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
