// Stand-in for the P2P camera SDK (not available here): the sessions with the simulated devices
// (SimulatedDevice). Commands change a device's state; its answers come back on the SDK's own
// thread through the registered com.sylato.BridgeService listeners, as a real device's would.
package com.tutk.IOTC;

import com.sylato.BridgeService;
import com.sylato.MyCamera;

import java.util.Arrays;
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
	private final Map<String, MyCamera> cameras = new UidMap<MyCamera>();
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
	private final Map<String, SimulatedStream> streams = new UidMap<SimulatedStream>();
	private final Map<String, ScheduledFuture<?>> streamTasks = new UidMap<ScheduledFuture<?>>();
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
		return cameras.get(uid);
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
		camera.setStartLiveStream(true);
		camera.setShowing(true);
		streamTasks.put(uid, streamThread.scheduleAtFixedRate(() -> sendFrame(uid, stream), 0, 1000 / FPS,
				TimeUnit.MILLISECONDS));
	}

	/** Switches the running stream to another size; it starts again with a key frame. */
	public void ChangePPPPLivestream(String uid, int streamType) {
		SimulatedStream stream = streams.get(uid);
		if (stream != null) stream.setType(streamType);
	}

	public void StopPPPPLivestream(String uid) {
		stopPlayback(uid);
		ScheduledFuture<?> task = streamTasks.remove(uid);
		if (task != null) task.cancel(false);
		streams.remove(uid);
		MyCamera camera = cameras.get(uid);
		if (camera != null) {
			camera.setStartLiveStream(false);
			camera.setShowing(false);
		}
	}

	/** Stops the device's video and everything else it streams. */
	public void StopAllPPPPLivestream(String uid) {
		StopPPPPLivestream(uid);
		PPPPStopAudio_CMD_Live(uid);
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

	// ---- doorbell ----
	/** Event times of 0 or less in a device's settings count back from this (UTC seconds). */
	private static final int STARTED = (int) (System.currentTimeMillis() / 1000);
	private final java.util.Random random = new java.util.Random();

	/**
	 * The battery: CallBack_SetPIRParamCallback(uid, 0x2900, byte) with the level (setting
	 * "battery") in the low 7 bits and bit 7 set while it charges (setting "charging" 1); 0xff from
	 * a device without a battery.
	 */
	public void getDoorbellBattery(final String uid) {
		sdkThread.execute(() -> {
			pause();
			SimulatedDevice d = online(uid);
			BridgeService.CallBack_GSetSystemParmCallbackResult listener = systemCallback;
			if (d == null || listener == null) return;
			int battery = d.settings.containsKey("battery") ? setting(d, "battery", 0) | setting(d, "charging", 0) << 7 : 0xff;
			listener.CallBack_SetPIRParamCallback(uid, 0x2900, battery);
		});
	}

	/**
	 * Motion detection (PIR) on (1) or off (0), kept as setting "pir". Answers
	 * CallBack_SetPIRParamCallback(uid, result, 0x1242): 0 when set, -1 from a device without PIR.
	 */
	public void SetPIRParam(final String uid, final int value) {
		sdkThread.execute(() -> {
			pause();
			SimulatedDevice d = online(uid);
			BridgeService.CallBack_GSetSystemParmCallbackResult listener = systemCallback;
			if (d == null) return;
			boolean set = d.settings.containsKey("pir") && (value == 0 || value == 1);
			if (set) d.settings.put("pir", String.valueOf(value));
			if (listener != null) listener.CallBack_SetPIRParamCallback(uid, set ? 0 : -1, 0x1242);
		});
	}

	/**
	 * The events between the two times (UTC seconds), each as the device sends it (sensor, type,
	 * time little-endian) through DoorBellLogCallBack, then (true, true, null).
	 */
	public void getDoorBellLogs(final String uid, final int startTime, final int endTime, boolean fromCloud) {
		sdkThread.execute(() -> {
			pause();
			SimulatedDevice d = online(uid);
			if (d == null) return;
			com.sylato.manager.DoorBellLogCallBack back = com.sylato.manager.DoorBellLogCallBack.getInstance();
			for (int[] event : events(d)) {
				if (event[1] < startTime || event[1] > endTime) continue;
				byte[] data = new byte[6];
				data[1] = (byte) event[0];
				System.arraycopy(Packet.intToByteArray_Little(event[1]), 0, data, 2, 4);
				back.getDoorBellLog(true, false, new com.sylato.bean.DoorBellLog(data, true));
			}
			back.getDoorBellLog(true, true, null);
		});
	}

	/**
	 * The device's events, [type, UTC seconds], from setting "events" (type:time,...; 50 bell, 44
	 * motion, 51 low battery, 52 removed). Times of 0 or less count back from the stand-in's start
	 * and are kept as UTC seconds from then on.
	 */
	private static java.util.List<int[]> events(SimulatedDevice d) {
		java.util.List<int[]> events = new java.util.ArrayList<int[]>();
		StringBuilder kept = new StringBuilder();
		for (String event : d.settings.getOrDefault("events", "").split(",")) {
			if (event.isEmpty()) continue;
			String[] part = event.split(":");
			int time = Integer.parseInt(part[1]);
			if (time <= 0) time += STARTED;
			events.add(new int[] { Integer.parseInt(part[0]), time });
			kept.append(kept.length() == 0 ? "" : ",").append(part[0]).append(':').append(time);
		}
		if (!events.isEmpty()) d.settings.put("events", kept.toString());
		return events;
	}

	/** The users, one UserInfoCallbackManager.getUserListback(user, false) each, then (null, true). */
	public void getUserList(final String uid) {
		sdkThread.execute(() -> {
			pause();
			SimulatedDevice d = online(uid);
			if (d == null) return;
			com.baidu.push.UserInfoCallbackManager back = com.baidu.push.UserInfoCallbackManager.getInstance();
			for (com.sylato.bean.SmartHomeUserInfo user : users(d)) back.getUserListback(user, false);
			back.getUserListback(null, true);
		});
	}

	public void approveUser(String uid, com.sylato.bean.SmartHomeUserInfo user) {
		editUser(uid, user, 1);
	}

	public void disapproveUser(String uid, com.sylato.bean.SmartHomeUserInfo user) {
		editUser(uid, user, 0);
	}

	/**
	 * Enables a shared user or disables (and logs out) one; answers editUserback, and after a
	 * change tells the phones that its users changed (push type: 1 enabled, 0 disabled).
	 */
	private void editUser(final String uid, final com.sylato.bean.SmartHomeUserInfo user, final int enable) {
		sdkThread.execute(() -> {
			pause();
			SimulatedDevice d = online(uid);
			if (d == null) return;
			java.util.List<com.sylato.bean.SmartHomeUserInfo> users = users(d);
			com.sylato.bean.SmartHomeUserInfo found = find(users, user.getcUserName());
			boolean changed = found != null && found.getbManager() != 1;
			if (changed) {
				found.setbEnable(enable);
				if (enable == 0) found.setbLoginNums(0);
				keepUsers(d, users);
			}
			com.baidu.push.UserInfoCallbackManager.getInstance().editUserback(changed);
			if (changed) com.sylato.manager.Push_UserInfoChangeCallback_Manager.getInstance().push_UserInfoChange(enable);
		});
	}

	/** Removes a shared user; answers delUserback. */
	public void delUser(final String uid, final com.sylato.bean.SmartHomeUserInfo user) {
		sdkThread.execute(() -> {
			pause();
			SimulatedDevice d = online(uid);
			if (d == null) return;
			java.util.List<com.sylato.bean.SmartHomeUserInfo> users = users(d);
			com.sylato.bean.SmartHomeUserInfo found = find(users, user.getcUserName());
			boolean removed = found != null && found.getbManager() != 1 && users.remove(found);
			if (removed) keepUsers(d, users);
			com.baidu.push.UserInfoCallbackManager.getInstance().delUserback(removed);
		});
	}

	/**
	 * Adds a user by name, not enabled, and answers temporaryAuthenticationCode with the
	 * invitation code and 0; with no code and -213 when the device has its "maxusers" users (8 by
	 * default), -1 when the name is taken.
	 */
	public void createTempUserNew(final String uid, final com.sylato.bean.SmartHomeUserInfo user) {
		sdkThread.execute(() -> {
			pause();
			SimulatedDevice d = online(uid);
			if (d == null) return;
			java.util.List<com.sylato.bean.SmartHomeUserInfo> users = users(d);
			int ret = users.size() >= setting(d, "maxusers", 8) ? -213 : find(users, user.getcUserName()) != null ? -1 : 0;
			String code = "";
			if (ret == 0) {
				code = String.format(java.util.Locale.US, "%06d", random.nextInt(1000000));
				users.add(new com.sylato.bean.SmartHomeUserInfo(user.getcUserName(), code));
				keepUsers(d, users);
			}
			com.baidu.push.UserInfoCallbackManager.getInstance().temporaryAuthenticationCode(code, ret);
		});
	}

	/** The device's users from setting "users": name:manager:enabled:logins,... (names URL-encoded). */
	private static java.util.List<com.sylato.bean.SmartHomeUserInfo> users(SimulatedDevice d) {
		java.util.List<com.sylato.bean.SmartHomeUserInfo> users = new java.util.ArrayList<com.sylato.bean.SmartHomeUserInfo>();
		for (String entry : d.settings.getOrDefault("users", "").split(",")) {
			if (entry.isEmpty()) continue;
			String[] part = entry.split(":");
			com.sylato.bean.SmartHomeUserInfo user = new com.sylato.bean.SmartHomeUserInfo(
					java.net.URLDecoder.decode(part[0], java.nio.charset.StandardCharsets.UTF_8), "");
			user.setbManager(Integer.parseInt(part[1]));
			user.setbEnable(Integer.parseInt(part[2]));
			user.setbLoginNums(Integer.parseInt(part[3]));
			users.add(user);
		}
		return users;
	}

	private static void keepUsers(SimulatedDevice d, java.util.List<com.sylato.bean.SmartHomeUserInfo> users) {
		StringBuilder kept = new StringBuilder();
		for (com.sylato.bean.SmartHomeUserInfo user : users) {
			kept.append(kept.length() == 0 ? "" : ",")
					.append(java.net.URLEncoder.encode(user.getcUserName(), java.nio.charset.StandardCharsets.UTF_8))
					.append(':').append(user.getbManager()).append(':').append(user.getbEnable()).append(':')
					.append(user.getbLoginNums());
		}
		d.settings.put("users", kept.toString());
	}

	private static com.sylato.bean.SmartHomeUserInfo find(java.util.List<com.sylato.bean.SmartHomeUserInfo> users, String name) {
		for (com.sylato.bean.SmartHomeUserInfo user : users) {
			if (user.getcUserName().equals(name)) return user;
		}
		return null;
	}

	private void sendFrame(String uid, SimulatedStream stream) {
		BridgeService.PlayInterface listener = playInterface;
		SimulatedDevice device = SimulatedDevice.get(uid);
		// a device in privacy mode (2) sends no video
		if (listener == null || device != null && setting(device, "privacy", 0) == 2) return;
		byte[] data;
		synchronized (stream) {
			data = stream.nextFrame();
		}
		int type = data[SimulatedStream.HEADER - 1];
		byte battery = (byte) (device == null ? 0 : Integer.parseInt(device.settings.getOrDefault("battery", "100")));
		AVFrame frame = new AVFrame(AVFrame.HEAD_LIVE, (byte) 0, battery, data);
		frame.setIFrame(type == 1);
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

	// ---- live view controls ----
	/** Optical zoom of a camera that zooms (capability107 bit 2), in tenths: 1x to 4x. */
	private static final int ZOOM_MIN = 10, ZOOM_MAX = 40, ZOOM_STEP = 10;
	/** Preset slots; the last one keeps the watch (patrol) position. */
	private static final int PRESETS = 32, WATCH_PRESET = 31;

	/** Runs the device's answer on the SDK thread after its latency; an offline device answers nothing. */
	private void answer(final String uid, final java.util.function.Consumer<SimulatedDevice> reply) {
		sdkThread.execute(() -> {
			pause();
			SimulatedDevice d = online(uid);
			if (d != null) reply.accept(d);
		});
	}

	/** As answer, through the listener of the device's setting answers; none goes out while it is unset. */
	private void answer(String uid, final java.util.function.BiConsumer<SimulatedDevice, BridgeService.CallBack_GSetSystemParmCallbackResult> reply) {
		answer(uid, d -> {
			BridgeService.CallBack_GSetSystemParmCallbackResult listener = systemCallback;
			if (listener != null) reply.accept(d, listener);
		});
	}

	/** Moves the lens one step (2 up, 1 down, 6 left, 3 right) or zooms it (24 in, 23 out). */
	private void ptz(SimulatedDevice d, int command) {
		if (command == 1 || command == 2) d.settings.put("tilt", String.valueOf(setting(d, "tilt", 0) + (command == 2 ? 1 : -1)));
		if (command == 3 || command == 6) d.settings.put("pan", String.valueOf(setting(d, "pan", 0) + (command == 3 ? 1 : -1)));
		if ((command == 23 || command == 24) && (setting(d, "capability107", 0) & 4) != 0) {
			int zoom = setting(d, "zoom", ZOOM_MIN) + (command == 24 ? ZOOM_STEP : -ZOOM_STEP);
			d.settings.put("zoom", String.valueOf(Math.max(ZOOM_MIN, Math.min(ZOOM_MAX, zoom))));
		}
	}

	/** The preset in the slot as {pan, tilt, name}, or null when the slot is empty. */
	private static String[] preset(SimulatedDevice d, int index) {
		String value = d.settings.get("preset" + index);
		return value == null ? null : value.split(",", 3);
	}

	/** Keeps a position under the name in the slot. */
	private static void putPreset(SimulatedDevice d, int index, Object pan, Object tilt, String name) {
		d.settings.put("preset" + index, pan + "," + tilt + "," + name);
	}

	/**
	 * Keeps the lens position as a preset: the watch position in its slot, any other in the first
	 * free one; with a guard ("switch,seconds") the watch position's patrol too.
	 */
	private void addPreset(String uid, final String name, final int index, final String guard) {
		answer(uid, (d, listener) -> {
			int slot = index;
			if (slot != WATCH_PRESET) for (slot = 0; slot < WATCH_PRESET && preset(d, slot) != null; slot++);
			boolean added = slot < WATCH_PRESET || index == WATCH_PRESET;
			if (added) putPreset(d, slot, setting(d, "pan", 0), setting(d, "tilt", 0), name);
			if (added && guard != null) d.settings.put("guard", guard);
			listener.callback_presetAddSuccess(added);
		});
	}

	/** Renames a preset (keeping its position), and sets the patrol when a guard is given. */
	private void renamePreset(String uid, final String name, final int index, final String guard) {
		answer(uid, (d, listener) -> {
			String[] p = preset(d, index);
			if (p != null) putPreset(d, index, p[0], p[1], name);
			if (p != null && guard != null) d.settings.put("guard", guard);
			listener.callback_presetReSuccess(p != null);
		});
	}

	/** Sets the privacy password when entering privacy mode (2); leaving it (0) needs that password. */
	private void setPrivateModeWithPassword(String uid, final int mode, final String password) {
		answer(uid, d -> {
			boolean ok = mode == 2 || password.equals(d.settings.get("privacypwd"));
			if (ok && mode == 2) d.settings.put("privacypwd", password);
			if (ok) d.settings.put("privacy", String.valueOf(mode));
			com.sylato.manager.LoginDeviceCallback_Manager.getInstance().checkPrivateModePassword(setting(d, "privacy", 0), ok);
		});
	}

	// ---- live view ----
	/** Audio chunks: 40 ms of 8 kHz 16-bit mono a chunk. */
	private static final int AUDIO_CHUNK = 640, AUDIO_PERIOD = 40;
	private final Map<String, ScheduledFuture<?>> audioTasks = new UidMap<ScheduledFuture<?>>();
	private final Map<String, Boolean> audioThreads = new UidMap<Boolean>();
	private final Map<String, com.media.record.RecordHelper> recorders = new UidMap<com.media.record.RecordHelper>();
	private volatile getCountBack countBack;
	private volatile com.sylato.manager.ShouldClearBuffer clearBufferBack;

	/** The device's setting as a number, or the default when it has none. */
	private static int setting(SimulatedDevice device, String key, int def) {
		String value = device == null ? null : device.settings.get(key);
		return value == null ? def : Integer.parseInt(value);
	}

	/** The device when its session is online, else null: an offline device answers nothing. */
	private SimulatedDevice online(String uid) {
		MyCamera camera = cameras.get(uid);
		return camera != null && camera.connectionStatus == ONLINE ? SimulatedDevice.get(uid) : null;
	}

	/** Keeps a value the device was sent as its setting. */
	private void keep(String uid, String key, Object value) {
		SimulatedDevice device = online(uid);
		if (device != null) device.settings.put(key, String.valueOf(value));
	}

	/** 1 P2P, 2 relay, 3 LAN: how the session reaches the device. */
	public int GetP2Pmode(String uid, int mode) {
		return setting(SimulatedDevice.get(uid), "p2pmode", mode);
	}

	/**
	 * Sends the device's settings (advance info) and then its capabilities, from its state. The
	 * advance info's byte block holds the switch bits (75: bit 0 alarm sound, bit 1 daylight
	 * saving time), the P2P version (79) and the capability bytes 105-107.
	 */
	public void PPPPGetDevAdvanceInfoCTL(final String uid) {
		sdkThread.execute(() -> {
			pause();
			SimulatedDevice d = online(uid);
			BridgeService.CallBack_GSetSystemParmCallbackResult listener = systemCallback;
			if (d == null || listener == null) return;
			byte[] info = new byte[108];
			info[75] = (byte) setting(d, "switches", 0);
			info[79] = (byte) setting(d, "p2pversion", 8);
			info[105] = (byte) setting(d, "capability105", 0);
			info[106] = (byte) setting(d, "capability106", 0);
			info[107] = (byte) setting(d, "capability107", 0);
			listener.callBackCameraAdvanceInfo(uid, d.settings.getOrDefault("firmware", "1.0.0"),
					d.settings.getOrDefault("model", d.kind), 1, 0, setting(d, "sdtotal", 0), setting(d, "sdfree", 0), 1,
					setting(d, "quality", 1), setting(d, "flip", 0), setting(d, "environment", 0),
					setting(d, "motionsensitivity", 2), setting(d, "alarmmode", 1), setting(d, "recordmode", 0),
					setting(d, "audiocodec", com.sylato.util.AudioEncoder.CODEC_G711A), setting(d, "pir", 0), setting(d, "ir", 0),
					setting(d, "speaker", 200), setting(d, "mic", 200), 0, 0, 0, 0, 10, setting(d, "timezone", 12),
					setting(d, "osd", 1), setting(d, "motion", 1), setting(d, "irled", 0), setting(d, "capability", 0),
					info, d.settings.getOrDefault("uboot", ""), "", d.settings.getOrDefault("kernel", ""),
					d.settings.getOrDefault("rootfs", ""), firmware(d), setting(d, "watchpreset", 0));
			// the same answer in the form the doorbell screen reads its PIR switch from
			listener.CallBackCameraAdvanceInfo(uid, d.settings.getOrDefault("firmware", "1.0.0"),
					d.settings.getOrDefault("model", d.kind), 1, 0, setting(d, "sdtotal", 0), setting(d, "sdfree", 0), 1,
					setting(d, "quality", 1), setting(d, "flip", 0), setting(d, "environment", 0),
					setting(d, "motionsensitivity", 2), setting(d, "alarmmode", 1), setting(d, "recordmode", 0),
					setting(d, "audiocodec", com.sylato.util.AudioEncoder.CODEC_G711A), setting(d, "pir", 0), setting(d, "ir", 0),
					setting(d, "speaker", 200), setting(d, "mic", 200), 0, 0, 0, 0, 10, setting(d, "timezone", 12),
					setting(d, "osd", 1), setting(d, "motion", 1), setting(d, "irled", 0), setting(d, "capability", 0),
					info, d.settings.getOrDefault("uboot", ""), "", d.settings.getOrDefault("kernel", ""),
					d.settings.getOrDefault("rootfs", ""), firmware(d), setting(d, "watchpreset", 0));
			// The IR LED and global protection flags are capability bits 5 and 11 (the latter inverted here).
			int capability = setting(d, "capability", 0);
			listener.CallBack_CameraCapabilityInfo(uid, d.kind, d.settings.getOrDefault("firmware", "1.0.0"), 0, 0, 0, 0,
					0, capability >> 5 & 1, 0, 0, 0, 0, 0, (capability >> 11 & 1) ^ 1, 0, 0, 0, 0, 0, 0, 0,
					setting(d, "presetsupport", 0), 0, 0, 0, 0, 0, 0, 0);
		});
	}

	/** The device's privacy mode (0 normal, 2 private) through PrivacyModeCallback. */
	public void getPrivateMode(final String uid) {
		sdkThread.execute(() -> {
			pause();
			SimulatedDevice d = online(uid);
			if (d != null) com.sylato.manager.PrivacyModeCallback.getInstance().getPrivateModeCallback(true, setting(d, "privacy", 0));
		});
	}

	/** Starts the app's audio receiving for the device; the device sends once its live audio is on. */
	public void PPPPStartAudio_Thread(String uid) {
		audioThreads.put(uid, true);
	}

	public void PPPPStopAudioThread_Audio(String uid) {
		audioThreads.remove(uid);
		PPPPStopAudio_CMD_Live(uid);
	}

	/** The device sends its microphone's sound (a tone here) in chunks while the audio thread runs. */
	public void PPPPStartAudio_CMD_Live(final String uid) {
		if (online(uid) == null || audioTasks.containsKey(uid)) return;
		final long start = System.currentTimeMillis();
		audioTasks.put(uid, streamThread.scheduleAtFixedRate(() -> {
			BridgeService.PlayInterface listener = playInterface;
			if (listener == null || !audioThreads.containsKey(uid)) return;
			byte[] pcm = new byte[AUDIO_CHUNK];
			long t = System.currentTimeMillis() - start;
			for (int i = 0; i < AUDIO_CHUNK / 2; i++) {
				short sample = (short) (3000 * Math.sin(2 * Math.PI * 440 * (t * 8 + i) / 8000.0));
				pcm[2 * i] = (byte) sample;
				pcm[2 * i + 1] = (byte) (sample >> 8);
			}
			listener.callBackAudioData(pcm, AUDIO_CHUNK, 0, t);
		}, 0, AUDIO_PERIOD, TimeUnit.MILLISECONDS));
	}

	public void PPPPStopAudio_CMD_Live(String uid) {
		ScheduledFuture<?> task = audioTasks.remove(uid);
		if (task != null) task.cancel(false);
	}

	/** Talk: the device plays what it gets; it counts the bytes in its "talkbytes" setting. */
	public void PPPPStartTalk(String uid) {
		keep(uid, "talkbytes", 0);
	}

	public void PPPPTalkAudioData(String uid, byte[] data, int size, int bit) {
		SimulatedDevice d = online(uid);
		if (d != null) keep(uid, "talkbytes", setting(d, "talkbytes", 0) + size);
	}

	public void PPPPStopTalk(String uid) {
		SimulatedDevice d = online(uid);
		if (d != null) d.settings.remove("talkbytes");
	}

	/** The recorder the app writes this device's video into. */
	public void setRecodeHelper(String uid, com.media.record.RecordHelper helper) {
		recorders.put(uid, helper);
	}

	public void setgetCountBack(getCountBack countBack) {
		this.countBack = countBack;
	}

	public void setShouldClearBufferBack(com.sylato.manager.ShouldClearBuffer clearBufferBack) {
		this.clearBufferBack = clearBufferBack;
	}

	/**
	 * The device's recording maps of the time asked for (a day), one a kind: type -1 gives the
	 * all-day (event 2) and the alarm (event 13) recordings, 2 and 13 only that kind, 0 both as one
	 * map (event 0).
	 */
	public void userIPCRecordBitmap(final String uid, final int startTime, final int endTime, final byte type) {
		sdkThread.execute(() -> {
			pause();
			SimulatedDevice d = online(uid);
			if (d == null) return;
			byte[] kinds = type == -1 ? new byte[] { 2, 13 } : new byte[] { type == 2 || type == 13 ? type : 0 };
			for (int k = 0; k < kinds.length; k++) {
				com.sylato.bean.BitMapTimeData data = new com.sylato.bean.BitMapTimeData();
				data.mDevUid = uid;
				data.event = kinds[k];
				data.startTime = startTime;
				data.bitmap = new byte[(endTime - startTime) / 8 + 1];
				for (int second = startTime; second <= endTime; second++) {
					if (recorded(d, second, kinds[k])) data.bitmap[(second - startTime) / 8] |= 1 << ((second - startTime) % 8);
				}
				com.record.note.NoteInfoManager.getInstance().onNoteInfo(data, k == kinds.length - 1);
			}
		});
	}

	/** Drops the frames the session has waiting. */
	public void cameraClearBuf(String uid) {
		com.sylato.manager.ShouldClearBuffer back = clearBufferBack;
		if (back != null) back.shouldClearBuffer();
	}

	/**
	 * The device leaves live video and plays its recordings of the kind (as userIPCRecordBitmap's
	 * type) from the second on; the frames carry the serial. What the SDK held of the last
	 * playback is dropped.
	 */
	public void SeekBitMapPlayBack(final String uid, int utcSecond, long offset, int serial, byte type) {
		keep(uid, "playback", utcSecond);
		if (online(uid) == null) return;
		StopPPPPLivestream(uid);
		cameraClearBuf(uid);
		cameras.get(uid).setShowing(true);
		final Playback playback = new Playback(utcSecond, serial, type);
		playbacks.put(uid, playback);
		playback.task = streamThread.scheduleAtFixedRate(() -> sendPlayback(uid, playback), 0, 1000 / FPS,
				TimeUnit.MILLISECONDS);
	}

	/** The device stops sending playback; what the SDK holds still plays. */
	public void PauseBitMapPlayPlayBack(String uid, byte type) {
		keep(uid, "playbackpaused", 1);
		Playback playback = playbacks.get(uid);
		if (playback != null) playback.paused = true;
	}

	public void PauseBitMapResumePlayBack(String uid, byte type) {
		keep(uid, "playbackpaused", 0);
		Playback playback = playbacks.get(uid);
		if (playback != null) playback.paused = false;
	}

	public void setPPPPPTZControl(String uid, final int command) {
		keep(uid, "ptz", command);
		answer(uid, d -> ptz(d, command));
	}

	public void setPTZControl(String uid, int command) {
		keep(uid, "ptz", command);
	}

	/** The device's zoom value through LiveAboutCallback. */
	public void getPtzZoomValue(final String uid) {
		answer(uid, d -> com.sylato.manager.LiveAboutCallback.getInstance().getPtzZoomValue(uid, setting(d, "zoom", ZOOM_MIN)));
	}

	public void SetSpeakParam(final String uid, final int value) {
		command(uid, (d, l) -> l.CallBack_SetSpeakParamCallback(uid, change(d, "speaker", value, 255), value));
	}

	public void SetMICParam(final String uid, final int value) {
		command(uid, (d, l) -> l.CallBack_SetMICParamCallback(uid, change(d, "mic", value, 255), value));
	}

	public void setBtPlayVoice(String uid, int value) {
		keep(uid, "btvolume", value);
	}

	public void SetAlarmModeParam(final String uid, final int mode) {
		command(uid, (d, l) -> l.CallBack_SetAlarmModeParamCallback(uid, change(d, "alarmmode", mode, 3), mode));
	}

	/** Daylight saving time is bit 1 of the switch byte; the device answers as for an OSD item. */
	public void SetDSTItemParam(final String uid, final int on) {
		command(uid, (d, l) -> l.CallBack_SetOSDItemParamCallback(uid, switchBit(d, 1, on), on));
	}

	public void SetEnvironmentModeParam(final String uid, final int mode) {
		command(uid, (d, l) -> l.CallBack_SetEnvironmentModeParamCallback(uid, change(d, "environment", mode, 3), mode));
	}

	public void SetIRLedParam(final String uid, final int mode) {
		command(uid, (d, l) -> l.CallBack_SetIRLedParamCallback(uid, change(d, "irled", mode, 3), mode));
	}

	public void SetIRParam(final String uid, final int mode) {
		command(uid, (d, l) -> l.CallBack_SetIRParamCallback(uid, change(d, "ir", mode, 2), mode));
	}

	public void SetMotiondetectParam(final String uid, final int sensitivity, final int on) {
		command(uid, (d, l) -> l.CallBack_SetMotiondetectParamCallback(uid,
				change(d, "motionsensitivity", sensitivity, 4) | change(d, "motion", on, 1), on));
	}

	public void SetOSDItemParam(final String uid, final int on) {
		command(uid, (d, l) -> l.CallBack_SetOSDItemParamCallback(uid, change(d, "osd", on, 1), on));
	}

	public void SetVideoModeParam(final String uid, final int flip) {
		command(uid, (d, l) -> l.CallBack_SetVideoModeParamCallback(uid, change(d, "flip", flip, 3), flip));
	}

	/** The alarm sound is bit 0 of the switch byte; the device answers as for an OSD item. */
	public void SetbAlarmSoundSwitchParam(final String uid, final int on) {
		command(uid, (d, l) -> l.CallBack_SetOSDItemParamCallback(uid, switchBit(d, 0, on), on));
	}

	/**
	 * The recording plan: its first little-endian int is the mode's flags (0 off, 7 all day, 3 on
	 * alarm, recording mode 0, 1 and 2), the rest the week's times. The device takes length bytes.
	 */
	public void SetRecordTimeParam(final String uid, byte[] plan, final int length) {
		final byte[] sent = plan.length >= length ? Arrays.copyOf(plan, length) : null;
		command(uid, (d, l) -> {
			int mode = sent == null ? -1 : Arrays.asList(0, 7, 3).indexOf(Packet.byteArrayToInt_Little(sent, 0));
			if (mode >= 0) {
				d.settings.put("recordmode", String.valueOf(mode));
				d.settings.put("recordplan", hex(sent));
			}
			l.CallBack_SetRecordTypeParamCallback(uid, mode >= 0 ? 0 : -1, mode);
		});
	}

	/** Answers the recording plan (64 bytes) through CallBack_GetRecordTimeWeekResult. */
	public void GetRecordTimeParam(final String uid, int mode) {
		command(uid, (d, l) -> {
			byte[] plan = recordPlan(d);
			l.CallBack_GetRecordTimeWeekResult(uid, plan, plan.length);
		});
	}

	/** Changes the security password (the device's starts as "admin") when the old one is right. */
	public void setNewSecurityPasswordParam(final String uid, final String oldPassword, final String newPassword) {
		answer(uid, d -> {
			boolean ok = oldPassword.equals(d.settings.getOrDefault("securitypwd", "admin"));
			if (ok) d.settings.put("securitypwd", newPassword);
			com.sylato.manager.LoginDeviceCallback_Manager.getInstance().CallBack_SetNewSecurityPassword(uid, ok);
		});
	}

	/** Changes the privacy password when the old one is right. */
	public void setNewPrivateCodePasswordParam(final String uid, final String oldPassword, final String newPassword) {
		answer(uid, d -> {
			boolean ok = oldPassword.equals(d.settings.get("privacypwd"));
			if (ok) d.settings.put("privacypwd", newPassword);
			com.sylato.manager.LoginDeviceCallback_Manager.getInstance().resetPrivateModePassword(newPassword, ok);
		});
	}

	public void checkSecurityPassword(final String uid, final String password) {
		answer(uid, d -> com.sylato.manager.LoginDeviceCallback_Manager.getInstance()
				.charmPassword(password.equals(d.settings.getOrDefault("securitypwd", "admin"))));
	}

	public void setPrivateMode(String uid, int mode) {
		keep(uid, "privacy", mode);
		answer(uid, d -> com.sylato.manager.PrivacyModeCallback.getInstance().setPrivateModeCallback(true));
	}

	public void setPrivateMode(String uid, int mode, byte[] password) {
		setPrivateModeWithPassword(uid, mode, new String(password));
	}

	/** The device takes the phone's time and its time zone (the index of the app's time zone list). */
	public void setSynPhoneTime(final String uid, final int utcSecond, final int zone, int hour, int minute) {
		command(uid, (d, l) -> {
			d.settings.put("timezone", String.valueOf(zone));
			d.settings.put("time", String.valueOf(utcSecond));
			com.sylato.manager.SynPhoneTimeCallback.getInstance().setSynPhoneTimeCallback(true);
		});
	}

	public void setNoteInfo(String uid, int type, int on) {
		keep(uid, "note" + type, on);
	}

	/**
	 * Data for the device's sensor alarm (command 8458, the edit command first): 7 asks for the
	 * global protection, answered as message 8459 with 0 armed or 1 disarmed; 3 arms and 4
	 * disarms it, answered through GetProtectStateCallback_Manager.
	 */
	public void Write433Data(final String uid, final int command, byte[] data, int length) {
		final int edit = data[0];
		command(uid, (d, l) -> {
			if (command != 8458) return;
			if (edit == 3 || edit == 4) {
				d.settings.put("protection", edit == 3 ? "0" : "1");
				com.baidu.push.GetProtectStateCallback_Manager.getInstance().getAlarmProtectcallback(uid, edit, edit == 3);
			} else if (edit == 7) {
				l.callBack433Data(uid, Packet.intToByteArray_Little(setting(d, "protection", 1)), 8459, edit, 0, 0, 0, 0, 0);
			}
		});
	}

	/** Empties the device's SD card (sdtotal and sdfree in MB); a device without a card fails. */
	public void FormatSD(final String uid) {
		command(uid, (d, l) -> {
			boolean card = setting(d, "sdtotal", 0) > 0;
			if (card) d.settings.put("sdfree", d.settings.get("sdtotal"));
			l.CallBack_SetFormatSDParamCallback(uid, card ? 0 : -1, 0);
		});
	}

	/**
	 * The Wi-Fi networks the device sees (setting wifis=name:encryption[:key],...), through
	 * callBackGetWIFIList: a little-endian count, then 36 bytes a network: the SSID (32), mode,
	 * encryption, signal (%) and status (3 the one it is on, setting ssid; 1 others).
	 */
	public void GetListWifiAp(final String uid) {
		command(uid, (d, l) -> {
			String[] wifis = wifis(d);
			byte[] list = new byte[4 + 36 * wifis.length];
			System.arraycopy(Packet.intToByteArray_Little(wifis.length), 0, list, 0, 4);
			for (int i = 0; i < wifis.length; i++) {
				String[] wifi = wifis[i].split(":");
				byte[] ssid = wifi[0].getBytes(java.nio.charset.StandardCharsets.UTF_8);
				System.arraycopy(ssid, 0, list, 4 + 36 * i, Math.min(32, ssid.length));
				list[36 + 36 * i + 1] = (byte) Integer.parseInt(wifi[1]);
				list[36 + 36 * i + 2] = (byte) Math.max(10, 90 - 20 * i);
				list[36 + 36 * i + 3] = (byte) (wifi[0].equals(d.settings.get("ssid")) ? 3 : 1);
			}
			l.callBackGetWIFIList(uid, list, wifis.length);
		});
	}

	/** Answers getWifiState: 3 connected to a network, 1 not connected. */
	public void getWifiState(final String uid) {
		command(uid, (d, l) -> l.getWifiState(uid, d.settings.containsKey("ssid") ? 3 : 1, 0));
	}

	/**
	 * Joins a network the device sees; one listed with a key needs that key. Answers
	 * CallBack_SetWifiParamCallback (0 taken, -1 no such network), then the result through
	 * PushWifiStateCallback_Manager (0 joined, 1 not).
	 */
	public void SetWifiConnection(final String uid, final String ssid, final String password, byte mode, byte enctype) {
		command(uid, (d, l) -> {
			String[] wifi = null;
			for (String w : wifis(d)) if (w.split(":")[0].equals(ssid)) wifi = w.split(":");
			boolean joined = wifi != null && (wifi.length < 3 || wifi[2].equals(password));
			if (joined) d.settings.put("ssid", ssid);
			l.CallBack_SetWifiParamCallback(uid, wifi != null ? 0 : -1, 0);
			com.baidu.push.PushWifiStateCallback_Manager.getInstance().PushWifiStatecallback(uid, joined ? 0 : 1);
		});
	}

	/** Answers the device's IP settings (settings dhcp, ip, mask, gateway, dns) through DevIpAddressCallback_Manager. */
	public void getDevIpAndType(final String uid) {
		command(uid, (d, l) -> com.baidu.push.DevIpAddressCallback_Manager.getInstance().getDevIpAndType(ipInfo(d)));
	}

	/** The device takes the IP settings (their numbers) and answers through DevIpAddressCallback_Manager. */
	public void setNetWorkInfo(final String uid, final com.sylato.bean.DevIpInfo info) {
		command(uid, (d, l) -> {
			d.settings.put("dhcp", info.fgDhcp ? "1" : "0");
			d.settings.put("ip", address(info.ipAddress1, info.ipAddress2, info.ipAddress3, info.ipAddress4));
			d.settings.put("mask", address(info.subNetMask1, info.subNetMask2, info.subNetMask3, info.subNetMask4));
			d.settings.put("gateway", address(info.gateway1, info.gateway2, info.gateway3, info.gateway4));
			d.settings.put("dns", address(info.dns1, info.dns2, info.dns3, info.dns4));
			com.baidu.push.DevIpAddressCallback_Manager.getInstance().setNetWorkInfo(true);
		});
	}

	/** Whether the last firmware update worked (setting upgraded), through DevIpAddressCallback_Manager. */
	public void getLastUpdateState(final String uid) {
		command(uid, (d, l) -> com.baidu.push.DevIpAddressCallback_Manager.getInstance().getNetGateLastUpdateState(
				true, setting(d, "upgraded", 0) == 1));
	}

	/** Answers whether firmware newer than the device's (setting upgrade) is there; it is whole firmware (32). */
	public void GetUpdatefileinfo(final String uid) {
		command(uid, (d, l) -> {
			String version = d.settings.getOrDefault("upgrade", firmware(d));
			l.CallBack_Get_Updatefileinfo(uid, new com.sylato.bean.UpdateType(!version.equals(firmware(d)), version, 32));
		});
	}

	/** Updates the device to the firmware it has (data[0] bit 5: the whole firmware). */
	public void setUpdatefileinfo(final String uid, final byte[] data) {
		command(uid, (d, l) -> {
			String version = d.settings.get("upgrade");
			boolean done = (data[0] & 0x20) != 0 && version != null;
			if (done) d.settings.put("firmware", version);
			d.settings.put("upgraded", done ? "1" : "0");
		});
	}

	/** Updates the device's P2P to version 2 (capability bit 14). */
	public void updateToVersion2(final String uid) {
		command(uid, (d, l) -> {
			d.settings.put("capability", String.valueOf(setting(d, "capability", 0) | 1 << 14));
			d.settings.put("upgraded", "1");
		});
	}

	/** The door lock opens; the device counts the openings. */
	public void openLock(String uid) {
		answer(uid, d -> d.settings.put("unlocks", String.valueOf(setting(d, "unlocks", 0) + 1)));
	}

	/** Each preset (name, slot) through Callback_GetPresetList, then the end mark. */
	public void getPresetList(String uid) {
		answer(uid, (d, listener) -> {
			for (int i = 0; i < PRESETS; i++) {
				String[] p = preset(d, i);
				if (p != null) listener.Callback_GetPresetList(p[2], i, false);
			}
			listener.Callback_GetPresetList("", 0, true);
		});
	}

	/** The watch position's patrol: its name, cruise switch and seconds. */
	public void getPresetGuards(final String uid) {
		answer(uid, (d, listener) -> {
			String[] p = preset(d, WATCH_PRESET);
			String[] guard = d.settings.getOrDefault("guard", "0,0").split(",");
			if (p != null) listener.callback_GetPresetGuardInfo(uid, p[2], WATCH_PRESET, Integer.parseInt(guard[0]),
					Integer.parseInt(guard[1]));
		});
	}

	public void addPreset(String uid, String name, int index) {
		addPreset(uid, name, index, null);
	}

	public void addPresetGuards(String uid, String name, int index, int on, int delaySeconds) {
		addPreset(uid, name, index, on + "," + delaySeconds);
	}

	public void rePreset(String uid, String name, int index) {
		renamePreset(uid, name, index, null);
	}

	public void rePresetGuards(String uid, String name, int index, int on, int delaySeconds) {
		renamePreset(uid, name, index, on + "," + delaySeconds);
	}

	/** The preset takes the lens's present position. */
	public void replacePreset(String uid, final String name, final int index) {
		answer(uid, (d, listener) -> {
			boolean kept = preset(d, index) != null;
			if (kept) putPreset(d, index, setting(d, "pan", 0), setting(d, "tilt", 0), name);
			listener.callback_presetReSuccess(kept);
		});
	}

	/** The lens moves to the preset's position. */
	public void goPreset(String uid, final int index) {
		keep(uid, "preset", index);
		answer(uid, d -> {
			String[] p = preset(d, index);
			if (p != null) d.settings.put("pan", p[0]);
			if (p != null) d.settings.put("tilt", p[1]);
		});
	}

	public void delPresetOne(String uid, final int index) {
		answer(uid, (d, listener) -> listener.callback_presetDelOneSuccess(d.settings.remove("preset" + index) != null));
	}

	/** The device's player: its track, where in it and whether it plays. */
	public void getCurrentMusicPlayStatus(final String uid) {
		sdkThread.execute(() -> {
			pause();
			SimulatedDevice d = online(uid);
			com.sylato.manager.callbackif.XiMaLaYaMusicInterface listener = musicListener();
			if (d != null && listener != null) listener.getCurrentMusicPlayStatusCallback(musicInfo(d));
		});
	}

	/** A device with a Bluetooth player ("btmode") tells its mode and play state (1 playing). */
	public void getCurBtPlayMusicStatus(String uid) {
		answer(uid, d -> {
			if (d.settings.containsKey("btmode")) com.sylato.manager.XiMaLaYaMusicCallback.getInstance().getCurBtPlayMusicStatusCallback(
					true, new com.sylato.bean.DeviceBlueToothMusicInfo(setting(d, "btmode", 0), setting(d, "btstate", 0)));
		});
	}

	public void getBtPlaySystemStatus(String uid) {
	}

	/** 0 plays, 1 pauses, 3 and 4 play the track before or after. */
	public void controlMusicPlayStatus(String uid, final int command) {
		music(uid, d -> controlMusic(d, command),
				com.sylato.manager.callbackif.XiMaLaYaMusicInterface::controlMusicPlayStatusCallback);
	}

	/** Plays on from the second of the track. */
	public void controlMusicPlayStatusWithTime(String uid, final int second) {
		music(uid, d -> {
			boolean playing = setting(d, "musicstatus", 2) == 0;
			if (second < 0 || second >= length(tracks(d)[setting(d, "musictrack", 0)])) return false;
			d.settings.put(playing ? "musicstart" : "musicsecond",
					String.valueOf(playing ? System.currentTimeMillis() - second * 1000L : second));
			return true;
		}, com.sylato.manager.callbackif.XiMaLaYaMusicInterface::controlMusicPlayStatusWithTimeCallback);
	}

	/** The Bluetooth player plays (1) or pauses (2). */
	public void controlBtPlayMode(String uid, final int mode) {
		keep(uid, "btplay", mode);
		answer(uid, d -> {
			if (d.settings.containsKey("btmode")) d.settings.put("btstate", mode == 1 ? "1" : "0");
			com.sylato.manager.XiMaLaYaMusicCallback.getInstance().controlBtPlayModeCallback(d.settings.containsKey("btmode"));
		});
	}

	/** 0 in order, 1 one track and stop, 2 the track again and again, 3 at random. */
	public void setMusicPlayMode(String uid, final int mode) {
		music(uid, d -> {
			if (mode < 0 || mode > 3) return false;
			d.settings.put("musicmode", String.valueOf(mode));
			return true;
		}, com.sylato.manager.callbackif.XiMaLaYaMusicInterface::setMusicPlayModeCallback);
	}

	/** The device's favourites: the ids of tracks of its list. */
	public void addFavoriteTrack(String uid, final int trackId, String name, int downloadedState) {
		music(uid, d -> favourites(d, java.util.Collections.singletonList(trackId), true),
				com.sylato.manager.callbackif.XiMaLaYaMusicInterface::addFavoriteTrackCallback);
	}

	public void delFavoriteTrack(String uid, final java.util.List<Integer> trackIds) {
		music(uid, d -> favourites(d, trackIds, false),
				com.sylato.manager.callbackif.XiMaLaYaMusicInterface::delFavoriteTrackCallback);
	}

	// ---- live view playback ----
	/** Playback frames' head type; live ones have AVFrame.HEAD_LIVE. */
	private static final byte HEAD_PLAYBACK = (byte) 0x84;
	/**
	 * The device sends playback faster than it is played, this many frames a frame time, until the
	 * SDK holds HOLD_MAX frames.
	 */
	private static final int PLAYBACK_BURST = 4, HOLD_MAX = 2000;
	private final Map<String, Playback> playbacks = new UidMap<Playback>();

	/** A playback: the device's place in its recordings (in frames, FPS a second) and the frames the SDK holds. */
	private static final class Playback {
		final int serial;
		final byte type;
		final SimulatedStream stream = new SimulatedStream(1);
		final java.util.ArrayDeque<Long> held = new java.util.ArrayDeque<Long>();
		long next;
		volatile boolean paused;
		boolean ended;
		ScheduledFuture<?> task;

		Playback(int second, int serial, byte type) {
			this.next = (long) second * FPS;
			this.serial = serial;
			this.type = type;
		}
	}

	/**
	 * Whether the device recorded the second (UTC) as the kind: 2 all-day, 13 alarm, any other
	 * either. Its setting "recordings" gives what it records every day, e.g.
	 * recordings=01:00-05:30/2,12:00-12:10/13 (local times of day / kind); it has nothing after now.
	 */
	private static boolean recorded(SimulatedDevice d, long second, int kind) {
		if (second > System.currentTimeMillis() / 1000) return false;
		long local = second + java.util.TimeZone.getDefault().getOffset(second * 1000) / 1000;
		int ofDay = (int) Math.floorMod(local, 24 * 3600L);
		for (String stretch : d.settings.getOrDefault("recordings", "").split(",")) {
			if (stretch.isEmpty()) continue;
			int event = Integer.parseInt(stretch.substring(stretch.indexOf('/') + 1));
			if ((kind == 2 || kind == 13) && kind != event) continue;
			if (ofDay >= timeOfDay(stretch, 0) && ofDay < timeOfDay(stretch, 6)) return true;
		}
		return false;
	}

	/** "HH:MM" at the index, in seconds. */
	private static int timeOfDay(String text, int at) {
		return Integer.parseInt(text.substring(at, at + 2)) * 3600 + Integer.parseInt(text.substring(at + 3, at + 5)) * 60;
	}

	/**
	 * One frame time of a playback: the device sends on from its place, over the seconds it did
	 * not record, until its recordings end; the SDK hands the app one frame it holds (with a
	 * frame time of sound when the app's audio runs) and tells it how many it still holds.
	 */
	private void sendPlayback(String uid, Playback playback) {
		SimulatedDevice d = SimulatedDevice.get(uid);
		Long frame;
		int held;
		synchronized (playback) {
			for (int i = 0; i < PLAYBACK_BURST && !playback.paused && !playback.ended && playback.held.size() < HOLD_MAX; i++) {
				long second = playback.next / FPS;
				if (playback.next % FPS == 0 && !recorded(d, second, playback.type)) {
					long now = System.currentTimeMillis() / 1000;
					while (second <= now && !recorded(d, second, playback.type)) second++;
					playback.ended = second > now;
					if (playback.ended) break;
					playback.next = second * FPS;
				}
				playback.held.add(playback.next++);
			}
			frame = playback.held.poll();
			held = playback.held.size();
		}
		BridgeService.PlayInterface listener = playInterface;
		if (frame != null && listener != null) {
			playback.stream.number = (int) (frame % (24 * 3600 * FPS));
			byte[] data = playback.stream.nextFrame();
			AVFrame avFrame = new AVFrame(HEAD_PLAYBACK, (byte) playback.serial, (byte) 0, data);
			avFrame.setIFrame(data[SimulatedStream.HEADER - 1] == 1);
			int second = (int) (frame / FPS);
			listener.callBackH264Data(uid, data, data[SimulatedStream.HEADER - 1], data.length, 1, second, second, avFrame);
			if (audioThreads.containsKey(uid)) {
				byte[] pcm = new byte[16000 / FPS];
				for (int i = 0; i < pcm.length / 2; i++) {
					short sample = (short) (3000 * Math.sin(2 * Math.PI * 330 * (frame * 8000 / FPS + i) / 8000.0));
					pcm[2 * i] = (byte) sample;
					pcm[2 * i + 1] = (byte) (sample >> 8);
				}
				listener.callBackAudioData(pcm, pcm.length, 0, frame * 1000 / FPS);
			}
		}
		getCountBack back = countBack;
		if (back != null) back.countback(held);
	}

	private void stopPlayback(String uid) {
		Playback playback = playbacks.remove(uid);
		if (playback != null) playback.task.cancel(false);
	}

	/**
	 * Runs a music command on the device's player and answers whether it was done; a device with
	 * no music does none. Its setting "music" lists its tracks (name:seconds, comma separated; the
	 * ids count from 1), "favourites" the ids of its favourites.
	 */
	private void music(final String uid, final java.util.function.Predicate<SimulatedDevice> command,
			final java.util.function.BiConsumer<com.sylato.manager.callbackif.XiMaLaYaMusicInterface, Boolean> answer) {
		sdkThread.execute(() -> {
			pause();
			SimulatedDevice d = online(uid);
			if (d == null) return;
			boolean done;
			synchronized (d) {
				playOn(d);
				done = tracks(d).length > 0 && command.test(d);
			}
			com.sylato.manager.callbackif.XiMaLaYaMusicInterface listener = musicListener();
			if (listener != null) answer.accept(listener, done);
		});
	}

	private static com.sylato.manager.callbackif.XiMaLaYaMusicInterface musicListener() {
		return com.sylato.manager.XiMaLaYaMusicCallback.getInstance().getCallback();
	}

	private static String[] tracks(SimulatedDevice d) {
		String music = d.settings.getOrDefault("music", "");
		return music.isEmpty() ? new String[0] : music.split(",");
	}

	private static int length(String track) {
		return Integer.parseInt(track.substring(track.lastIndexOf(':') + 1));
	}

	/** The track after (step 1) or before (-1) the one given, or one at random in play mode 3. */
	private static int otherTrack(SimulatedDevice d, int track, int step) {
		int count = tracks(d).length;
		return setting(d, "musicmode", 0) == 3 ? new java.util.Random().nextInt(count) : Math.floorMod(track + step, count);
	}

	/**
	 * Brings the player to now: while it plays (status 0), a track that has ended gives way to the
	 * next one (the same one in play mode 2); in mode 1 it stops (status 2).
	 */
	private static void playOn(SimulatedDevice d) {
		String[] tracks = tracks(d);
		if (tracks.length == 0 || setting(d, "musicstatus", 2) != 0) return;
		int track = setting(d, "musictrack", 0);
		long start = Long.parseLong(d.settings.get("musicstart"));
		while (System.currentTimeMillis() - start >= length(tracks[track]) * 1000L) {
			start += length(tracks[track]) * 1000L;
			int mode = setting(d, "musicmode", 0);
			if (mode == 1) {
				d.settings.put("musicstatus", "2");
				d.settings.put("musicsecond", "0");
				return;
			}
			if (mode != 2) track = otherTrack(d, track, 1);
		}
		d.settings.put("musictrack", String.valueOf(track));
		d.settings.put("musicstart", String.valueOf(start));
	}

	private static boolean controlMusic(SimulatedDevice d, int command) {
		boolean playing = setting(d, "musicstatus", 2) == 0;
		long now = System.currentTimeMillis();
		if (command == 0 && !playing) {
			d.settings.put("musicstart", String.valueOf(now - setting(d, "musicsecond", 0) * 1000L));
		} else if (command == 1 && playing) {
			d.settings.put("musicsecond", String.valueOf((now - Long.parseLong(d.settings.get("musicstart"))) / 1000));
		} else if (command == 3 || command == 4) {
			d.settings.put("musictrack", String.valueOf(otherTrack(d, setting(d, "musictrack", 0), command == 3 ? -1 : 1)));
			d.settings.put("musicstart", String.valueOf(now));
		} else if (command != 0 && command != 1) {
			return false;
		}
		d.settings.put("musicstatus", command == 1 ? "1" : "0");
		return true;
	}

	private static boolean favourites(SimulatedDevice d, java.util.List<Integer> trackIds, boolean add) {
		java.util.Set<String> favourites = new java.util.TreeSet<String>();
		for (String id : d.settings.getOrDefault("favourites", "").split(",")) {
			if (!id.isEmpty()) favourites.add(id);
		}
		for (int id : trackIds) {
			if (id < 1 || id > tracks(d).length) return false;
			if (add) favourites.add(String.valueOf(id));
			else favourites.remove(String.valueOf(id));
		}
		d.settings.put("favourites", String.join(",", favourites));
		return true;
	}

	/** The player's state as the device reports it; a device with no music has no track (length 0). */
	private static com.sylato.bean.DeviceMusicInfo musicInfo(SimulatedDevice d) {
		synchronized (d) {
			playOn(d);
			String[] tracks = tracks(d);
			if (tracks.length == 0) return new com.sylato.bean.DeviceMusicInfo(2, 0, 0, 0, "", 0, false);
			int track = setting(d, "musictrack", 0), status = setting(d, "musicstatus", 2);
			int second = status == 0 ? (int) ((System.currentTimeMillis() - Long.parseLong(d.settings.get("musicstart"))) / 1000)
					: setting(d, "musicsecond", 0);
			String name = tracks[track].substring(0, tracks[track].lastIndexOf(':'));
			boolean favourite = ("," + d.settings.getOrDefault("favourites", "") + ",").contains("," + (track + 1) + ",");
			return new com.sylato.bean.DeviceMusicInfo(status, second, length(tracks[track]), track + 1, name, 1, favourite);
		}
	}

	// ---- live view settings ----
	/** What a device does with a settings command and how it answers the app's settings listener. */
	private interface Answer {
		void run(SimulatedDevice device, BridgeService.CallBack_GSetSystemParmCallbackResult listener);
	}

	/** Runs the command on the device's side when it is online and the app listens for its answers. */
	private void command(final String uid, final Answer answer) {
		sdkThread.execute(() -> {
			pause();
			SimulatedDevice d = online(uid);
			BridgeService.CallBack_GSetSystemParmCallbackResult listener = systemCallback;
			if (d != null && listener != null) answer.run(d, listener);
		});
	}

	/** Keeps a value from 0 to max as the setting; the result the device answers, 0 or -1 out of range. */
	private static int change(SimulatedDevice d, String key, int value, int max) {
		if (value < 0 || value > max) return -1;
		d.settings.put(key, String.valueOf(value));
		return 0;
	}

	/** Sets (1) or clears (0) a bit of the switch byte (advance info byte 75); the result as change's. */
	private static int switchBit(SimulatedDevice d, int bit, int on) {
		if (on != 0 && on != 1) return -1;
		int switches = setting(d, "switches", 0) & ~(1 << bit) | on << bit;
		d.settings.put("switches", String.valueOf(switches));
		return 0;
	}

	/** The device's recording plan: the one it was sent, or an empty week with its recording mode's flags. */
	private static byte[] recordPlan(SimulatedDevice d) {
		String kept = d.settings.get("recordplan");
		if (kept != null) return unhex(kept);
		byte[] plan = new byte[64];
		int mode = setting(d, "recordmode", 0);
		System.arraycopy(Packet.intToByteArray_Little(new int[] { 0, 7, 3 }[Math.max(0, Math.min(2, mode))]), 0, plan, 0, 4);
		return plan;
	}

	private static String hex(byte[] bytes) {
		StringBuilder text = new StringBuilder();
		for (byte b : bytes) text.append(String.format("%02x", b));
		return text.toString();
	}

	private static byte[] unhex(String text) {
		byte[] bytes = new byte[text.length() / 2];
		for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
		return bytes;
	}

	private static String[] wifis(SimulatedDevice d) {
		String wifis = d.settings.getOrDefault("wifis", "");
		return wifis.isEmpty() ? new String[0] : wifis.split(",");
	}

	private static String firmware(SimulatedDevice d) {
		return d.settings.getOrDefault("firmware", "1.0.0");
	}

	private static String address(int a, int b, int c, int d) {
		return a + "." + b + "." + c + "." + d;
	}

	/** The device's IP settings as it reports them (0.0.0.0 for an address it has none for). */
	private static com.sylato.bean.DevIpInfo ipInfo(SimulatedDevice d) {
		com.sylato.bean.DevIpInfo info = new com.sylato.bean.DevIpInfo();
		info.fgDhcp = setting(d, "dhcp", 1) == 1;
		int[][] parts = new int[4][];
		String[] keys = { "ip", "mask", "gateway", "dns" };
		for (int i = 0; i < 4; i++) {
			String[] text = d.settings.getOrDefault(keys[i], "0.0.0.0").split("\\.");
			parts[i] = new int[4];
			for (int j = 0; j < 4; j++) parts[i][j] = Integer.parseInt(text[j]);
		}
		info.ipAddress1 = parts[0][0]; info.ipAddress2 = parts[0][1]; info.ipAddress3 = parts[0][2]; info.ipAddress4 = parts[0][3];
		info.subNetMask1 = parts[1][0]; info.subNetMask2 = parts[1][1]; info.subNetMask3 = parts[1][2]; info.subNetMask4 = parts[1][3];
		info.gateway1 = parts[2][0]; info.gateway2 = parts[2][1]; info.gateway3 = parts[2][2]; info.gateway4 = parts[2][3];
		info.dns1 = parts[3][0]; info.dns2 = parts[3][1]; info.dns3 = parts[3][2]; info.dns4 = parts[3][3];
		info.ipAddressStr = d.settings.getOrDefault("ip", "0.0.0.0");
		info.subNetMaskStr = d.settings.getOrDefault("mask", "0.0.0.0");
		info.gatewayStr = d.settings.getOrDefault("gateway", "0.0.0.0");
		info.dnsStr = d.settings.getOrDefault("dns", "0.0.0.0");
		return info;
	}

	/** A per-device map; a null UID is an unknown device, so it finds and keeps nothing under it. */
	private static class UidMap<V> extends ConcurrentHashMap<String, V> {
		@Override
		public V get(Object uid) {
			return uid == null ? null : super.get(uid);
		}

		@Override
		public boolean containsKey(Object uid) {
			return uid != null && super.containsKey(uid);
		}

		@Override
		public V put(String uid, V value) {
			return uid == null ? null : super.put(uid, value);
		}

		@Override
		public V remove(Object uid) {
			return uid == null ? null : super.remove(uid);
		}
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

	// ---- music library ----
	/** The categories of a device's music library (ids 1 to 6, the catalogue's); each holds MUSIC_ALBUMS albums. */
	private static final String[] MUSIC_CATEGORIES = { "New songs", "Classics", "Western", "Light music", "Radio", "Children" };
	private static final int MUSIC_ALBUMS = 50;

	/** The listener for music answers when the device is online and plays music (capability byte 106, bit 5), else null. */
	private com.sylato.manager.callbackif.XiMaLaYaMusicInterface musicListener(String uid) {
		SimulatedDevice d = online(uid);
		return d != null && (setting(d, "capability106", 0) & 0x20) != 0
				? com.sylato.manager.XiMaLaYaMusicCallback.getInstance().getCallback() : null;
	}

	/** The device's music categories, as JSON {"categories":[{"id","category_name"}]}. */
	public void getMusicCategoryList(final String uid) {
		sdkThread.execute(() -> {
			pause();
			com.sylato.manager.callbackif.XiMaLaYaMusicInterface listener = musicListener(uid);
			if (listener == null) return;
			java.util.List<Map<String, Object>> categories = new java.util.ArrayList<Map<String, Object>>();
			for (int i = 0; i < MUSIC_CATEGORIES.length; i++) {
				Map<String, Object> category = new java.util.HashMap<String, Object>();
				category.put("id", i + 1);
				category.put("category_name", MUSIC_CATEGORIES[i]);
				categories.add(category);
			}
			listener.getMusicCategoryListCallback(true, true, json(java.util.Collections.singletonMap("categories", categories)));
		});
	}

	/**
	 * Page page (0 the first) of count albums of a category of the device's library, as JSON
	 * {"category_id","albums":[{"id","album_title","cover_url_middle"}]}; the covers are pictures on
	 * this machine (stubs/covers). An unknown category has none.
	 */
	public void getMusicAlbumList(final String uid, final long categoryId, String tagName, int calcDimension, final int page,
			final int count) {
		sdkThread.execute(() -> {
			pause();
			com.sylato.manager.callbackif.XiMaLaYaMusicInterface listener = musicListener(uid);
			if (listener == null) return;
			java.util.List<Map<String, Object>> albums = new java.util.ArrayList<Map<String, Object>>();
			boolean known = categoryId >= 1 && categoryId <= MUSIC_CATEGORIES.length;
			for (int n = page * count + 1; known && n <= Math.min(page * count + count, MUSIC_ALBUMS); n++) {
				Map<String, Object> album = new java.util.HashMap<String, Object>();
				album.put("id", categoryId * 1000 + n);
				album.put("album_title", MUSIC_CATEGORIES[(int) categoryId - 1] + " " + n);
				album.put("cover_url_middle", "file://" + new java.io.File("stubs/covers/" + categoryId + ".png").getAbsolutePath());
				albums.add(album);
			}
			Map<String, Object> answer = new java.util.HashMap<String, Object>();
			answer.put("category_id", categoryId);
			answer.put("albums", albums);
			listener.getMusicAlbumListCallback(true, true, json(answer));
		});
	}

	private static byte[] json(Map<String, ?> answer) {
		return new org.json.JSONObject(answer).toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
	}
}
