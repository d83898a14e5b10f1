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
	private final Map<String, ScheduledFuture<?>> audioTasks = new ConcurrentHashMap<String, ScheduledFuture<?>>();
	private final Map<String, Boolean> audioThreads = new ConcurrentHashMap<String, Boolean>();
	private final Map<String, com.media.record.RecordHelper> recorders = new ConcurrentHashMap<String, com.media.record.RecordHelper>();
	private volatile getCountBack countBack;
	private volatile com.sylato.manager.ShouldClearBuffer clearBufferBack;

	/** The device's setting as a number, or the default when it has none. */
	private static int setting(SimulatedDevice device, String key, int def) {
		String value = device == null ? null : device.settings.get(key);
		return value == null ? def : Integer.parseInt(value);
	}

	/** The device when its session is online, else null: an offline device answers nothing. */
	private SimulatedDevice online(String uid) {
		MyCamera camera = uid == null ? null : cameras.get(uid);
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
	 * advance info's byte block holds the switch bits (75), the P2P version (79) and the capability
	 * bytes 105-107.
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
					setting(d, "audiocodec", com.sylato.util.AudioEncoder.CODEC_G711A), 0, setting(d, "ir", 0),
					setting(d, "speaker", 200), setting(d, "mic", 200), 0, 0, 0, 0, 10, setting(d, "timezone", 12),
					setting(d, "osd", 1), setting(d, "motion", 1), setting(d, "irled", 0), setting(d, "capability", 0),
					info, "", "", "", "", "", setting(d, "watchpreset", 0));
			listener.CallBack_CameraCapabilityInfo(uid, d.kind, d.settings.getOrDefault("firmware", "1.0.0"), 0, 0, 0, 0,
					0, setting(d, "irledsupport", 0), 0, 0, 0, 0, 0, setting(d, "noglobaldefense", 1), 0, 0, 0, 0, 0, 0, 0,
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

	/** The device's recording map of the day asked for; the stand-in's devices record nothing. */
	public void userIPCRecordBitmap(final String uid, final int startTime, int endTime, final byte type) {
		sdkThread.execute(() -> {
			pause();
			if (online(uid) == null) return;
			com.sylato.bean.BitMapTimeData data = new com.sylato.bean.BitMapTimeData();
			data.mDevUid = uid;
			data.event = type == 13 ? 13 : 0;
			data.startTime = startTime;
			com.record.note.NoteInfoManager.getInstance().onNoteInfo(data, true);
		});
	}

	/** Drops the frames the session has waiting. */
	public void cameraClearBuf(String uid) {
		com.sylato.manager.ShouldClearBuffer back = clearBufferBack;
		if (back != null) back.shouldClearBuffer();
	}

	// Commands the stand-in's devices take without answering yet; where one carries a setting, the
	// device keeps it.
	public void SeekBitMapPlayBack(String uid, int utcSecond, long offset, int serial, byte type) {
		keep(uid, "playback", utcSecond);
	}

	public void PauseBitMapPlayPlayBack(String uid, byte type) {
		keep(uid, "playbackpaused", 1);
	}

	public void PauseBitMapResumePlayBack(String uid, byte type) {
		keep(uid, "playbackpaused", 0);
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

	public void SetSpeakParam(String uid, int value) {
		keep(uid, "speaker", value);
	}

	public void SetMICParam(String uid, int value) {
		keep(uid, "mic", value);
	}

	public void setBtPlayVoice(String uid, int value) {
		keep(uid, "btvolume", value);
	}

	public void SetAlarmModeParam(String uid, int mode) {
		keep(uid, "alarmmode", mode);
	}

	public void SetDSTItemParam(String uid, int on) {
		keep(uid, "dst", on);
	}

	public void SetEnvironmentModeParam(String uid, int mode) {
		keep(uid, "environment", mode);
	}

	public void SetIRLedParam(String uid, int mode) {
		keep(uid, "irled", mode);
	}

	public void SetIRParam(String uid, int mode) {
		keep(uid, "ir", mode);
	}

	public void SetMotiondetectParam(String uid, int sensitivity, int on) {
		keep(uid, "motionsensitivity", sensitivity);
		keep(uid, "motion", on);
	}

	public void SetOSDItemParam(String uid, int on) {
		keep(uid, "osd", on);
	}

	public void SetVideoModeParam(String uid, int flip) {
		keep(uid, "flip", flip);
	}

	public void SetbAlarmSoundSwitchParam(String uid, int on) {
		keep(uid, "alarmsound", on);
	}

	public void SetRecordTimeParam(String uid, byte[] plan, int length) {
		keep(uid, "recordplan", length);
	}

	public void GetRecordTimeParam(String uid, int mode) {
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

	public void setSynPhoneTime(String uid, int utcSecond, int zone, int hour, int minute) {
		keep(uid, "timezone", zone);
	}

	public void setNoteInfo(String uid, int type, int on) {
		keep(uid, "note" + type, on);
	}

	public void Write433Data(String uid, int command, byte[] data, int length) {
	}

	public void FormatSD(String uid) {
	}

	public void GetListWifiAp(String uid) {
	}

	public void getWifiState(String uid) {
	}

	public void SetWifiConnection(String uid, String ssid, String password, byte mode, byte enctype) {
	}

	public void getDevIpAndType(String uid) {
	}

	public void setNetWorkInfo(String uid, com.sylato.bean.DevIpInfo info) {
		keep(uid, "dhcp", info.fgDhcp ? 1 : 0);
	}

	public void getLastUpdateState(String uid) {
	}

	public void GetUpdatefileinfo(String uid) {
	}

	public void setUpdatefileinfo(String uid, byte[] data) {
	}

	public void updateToVersion2(String uid) {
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
			if (p != null) listener.callback_GetPresetGuradsInfo(uid, p[2], WATCH_PRESET, Integer.parseInt(guard[0]),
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

	public void getCurrentMusicPlayStatus(String uid) {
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

	public void controlMusicPlayStatus(String uid, int command) {
		keep(uid, "musicstatus", command);
	}

	public void controlMusicPlayStatusWithTime(String uid, int second) {
		keep(uid, "musicsecond", second);
	}

	/** The Bluetooth player plays (1) or pauses (2). */
	public void controlBtPlayMode(String uid, final int mode) {
		keep(uid, "btplay", mode);
		answer(uid, d -> {
			if (d.settings.containsKey("btmode")) d.settings.put("btstate", mode == 1 ? "1" : "0");
			com.sylato.manager.XiMaLaYaMusicCallback.getInstance().controlBtPlayModeCallback(d.settings.containsKey("btmode"));
		});
	}

	public void setMusicPlayMode(String uid, int mode) {
		keep(uid, "musicmode", mode);
	}

	public void addFavoriteTrack(String uid, int trackId, String name, int downloadedState) {
	}

	public void delFavoriteTrack(String uid, java.util.List<Integer> trackIds) {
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
