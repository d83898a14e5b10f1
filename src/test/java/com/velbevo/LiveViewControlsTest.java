/*
 * Drives the camera live view, LiveViewYLianIPCActivity, under Robolectric against the
 * SimulatedDevice registered as CAMERA. open saves the camera in the database and opens it from
 * MainActivity's list. It then waits for a video frame and a nonzero P2P version before returning
 * the screen. Each test presses controls and checks the device's settings map, the latest toast,
 * popup or dialog, and view state. Time passes through idle, which sleeps real time and advances
 * the main looper by the same amount, so work on other threads and work posted to the UI both
 * move; until polls with it for up to 10 seconds. leave destroys every live view and, even if that
 * throws, restores settings, password and variant.
 */
package com.velbevo;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.util.StringBuilderPrinter;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bluesee.bluesee.R;
import com.media.record.RecordHelper;
import com.sylato.MainActivity;
import com.sylato.UbiaApplication;
import com.sylato.bean.PresetInfo;
import com.sylato.db.DatabaseManager;
import com.sylato.fragment.MainCameraFragment;
import com.sylato.util.PreferenceUtil;
import com.tutk.IOTC.AVFrame;
import com.tutk.IOTC.CPPPPIPCChannelManagement;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.Monitor;
import com.tutk.IOTC.SimulatedDevice;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live view's controls against the camera stand-in VSTA...1AB. */
@RunWith(RobolectricTestRunner.class)
public class LiveViewControlsTest {
    private static final String CAMERA = "VSTA000000000000001AB";
    /**
     * Holds only live view controllers; the MainActivity built by open is paused and stopped there
     * but not kept here.
     */
    private final List<ActivityController<LiveViewYLianIPCActivity>> shown = new ArrayList<>();
    private final SimulatedDevice device = SimulatedDevice.get(CAMERA);
    /**
     * Copy taken before any test edits the device, used by leave to refill device.settings.
     */
    private final Map<String, String> settings = new HashMap<>(device.settings);

    @Before
    public void closeSessions() {
        // External storage is marked mounted so snapshots, the last-frame image and recordings
        // have somewhere to be written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Camera.uninit();
        MainCameraFragment.DeviceList = new ArrayList<>();
    }

    @After
    public void leave() {
        try {
            for (ActivityController<LiveViewYLianIPCActivity> controller : shown) controller.pause().stop().destroy();
        } finally {
            device.settings.clear();
            device.settings.putAll(settings);
            // Reset to admin, the password open registers, because the default-password test
            // changes it on the device.
            device.password = "admin";
            UbiaApplication.versionNameSub = "";
        }
    }

    /**
     * Opens the camera's live view from the device list in the app variant given, the device starting from these
     * settings; waits for its video and its advance info.
     */
    private LiveViewYLianIPCActivity open(String variant, String... deviceSettings) throws Exception {
        UbiaApplication.versionNameSub = variant;
        // Each argument is split at '=', the key before it and the text up to any second '=' after
        // it, so "preset0=0,0,A" stores 0,0,A under preset0.
        for (String setting : deviceSettings) device.settings.put(setting.split("=")[0], setting.split("=")[1]);
        new DatabaseManager(RuntimeEnvironment.getApplication()).addDevice("Garden", CAMERA, "", "", "admin", "admin", 3, 0, 0, 0, 0, 4, 1, -1, 0);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // getexistDevice returns null until the list has loaded the saved camera, hence the null
        // check before the status.
        until(() -> MainCameraFragment.getexistDevice(CAMERA) != null && MainCameraFragment.getexistDevice(CAMERA).connectionStatus == 2);
        ListView list = main.get().findViewById(R.id.camera_list);
        list.measure(0, 0);
        list.layout(0, 0, 600, 2000);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        // The list is paused and stopped before the live view starts, mirroring the navigation the
        // tap would cause.
        main.pause().stop();
        ActivityController<LiveViewYLianIPCActivity> controller = Robolectric.buildActivity(LiveViewYLianIPCActivity.class, intent).setup();
        shown.add(controller);
        // Waiting for a P2P version above 0 as well as a frame ensures the device's advance info
        // has arrived, which the capability-dependent controls read.
        until(() -> ((Monitor) controller.get().findViewById(R.id.monitorLayout_nomal)).getFrame() != null
                && MainCameraFragment.getexistDevice(CAMERA).getP2pVersion() > 0);
        return controller.get();
    }

    /** Lets ms pass: the main looper's clock moves with the real one. */
    private static void idle(long ms) throws InterruptedException {
        // Works in 50 ms steps, so 120 ms runs 3 steps, 150 ms in all, and 0 runs none.
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Waits up to 10 s for the condition. */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 50 ms give the 10 s; the condition is checked once more so a late success
        // passes and a timeout fails as an assertion.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) idle(50);
        assertTrue(condition.getAsBoolean());
    }

    /** Waits for the device to keep the value under the key; for null, lets it answer and checks it keeps none. */
    private void expect(String key, String value) throws InterruptedException {
        // For an expected absence the device first gets 300 ms to answer; otherwise until would
        // pass at once on a key that simply had not been written yet.
        if (value == null) idle(300);
        until(() -> Objects.equals(value, device.settings.get(key)));
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void expectToast(String text) throws InterruptedException {
        until(() -> text.equals(toast()));
    }

    private static String text(LiveViewYLianIPCActivity live, int id) {
        return ((TextView) live.findViewById(id)).getText().toString();
    }

    /** Puts a finger on the view and moves it by dx, dy; returns the time it went down. */
    private static long down(View view, float dx, float dy) {
        // Under Robolectric uptimeMillis follows the main looper's clock, which idle advances.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The down point is 0,0, so a move's coordinates equal the offset; with no offset only the
        // down event is sent.
        if (dx != 0 || dy != 0) view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_MOVE, dx, dy, 0));
        return down;
    }

    private static void up(View view, long down) throws InterruptedException {
        // The up event keeps the down time and carries the current time, so its duration covers
        // any idle between; 400 ms follow for the handling.
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        idle(400);
    }

    /** Presses the view for ms, the finger moved by dx, dy from where it went down. */
    private static void press(View view, float dx, float dy, long ms) throws InterruptedException {
        // With ms 0 this is a tap, still followed by the 400 ms that up waits.
        long down = down(view, dx, dy);
        idle(ms);
        up(view, down);
    }

    private static View popup(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Gives null when the latest popup has closed, so a caller fails rather than clicking a
        // view of a dismissed popup.
        return popup.isShowing() ? popup.getContentView().findViewById(id) : null;
    }

    private static void type(int id, String text) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(id)).setText(text);
    }

    private static void clickInDialog(int id) throws InterruptedException {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle(100);
    }

    @Test
    public void qualityRowsSwitchTheStreamAndAreRefusedDuringPlayback() throws Exception {
        LiveViewYLianIPCActivity live = open("");
        // Opens the quality popup; choosing the HD row is expected to set the label and, once the
        // stream switches, frames 1280 wide.
        live.findViewById(R.id.live_regulate_vertical_rl).performClick();
        popup(R.id.pop_hd_fl).performClick();
        assertEquals("GaoQing", text(live, R.id.live_regulate_tv));
        Monitor monitor = (Monitor) live.findViewById(R.id.monitorLayout_nomal);
        until(() -> monitor.getFrame() != null && monitor.getFrame().getWidth() == 1280);

        // Marking the camera as not live is how the test puts the screen into timeline playback,
        // where the quality button refuses with a toast instead of opening.
        CPPPPIPCChannelManagement.getInstance().getexistCamera(CAMERA).setStartLiveStream(false);
        live.findViewById(R.id.live_regulate_vertical_rl).performClick();
        assertEquals("ZhengZaiShiJianZhouHuiFQXXZHDZB", toast());
    }

    /** Sound the device sends before listening was turned on (no player yet) is dropped. */
    @Test
    public void soundBeforeListeningIsDropped() throws Exception {
        // Has no assertion: it passes as long as handing audio to a screen with no player yet does
        // not throw.
        open("").callBackAudioData(new byte[320], 320, 0, 0);
    }

    @Test
    public void listenPlaysTheDeviceSoundAndTalkSendsTheMicrophone() throws Exception {
        AtomicInteger played = new AtomicInteger();
        // Adds up the bytes written to any AudioTrack, so played shows whether listening produced
        // sound.
        ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> played.addAndGet(data.length);
        ShadowAudioTrack.addAudioDataListener(listener);
        // The microphone permission is granted up front so talking can open AudioRecord.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Each read blocks 40 ms and reports the full size, pacing the microphone like a live
        // source; an interrupt ends a read with 0 bytes.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(40);
                } catch (InterruptedException e) {
                    return 0;
                }
                return size;
            }
        });
        try {
            // Capability 8 is the setting under which the sound button gives the toast asserted
            // next; listening must then play more than 3200 bytes.
            LiveViewYLianIPCActivity live = open("", "capability=8");
            live.findViewById(R.id.live_sound_vertical_rl).performClick();
            assertEquals("SheBeiZhiChiShuangGongDJ", toast());
            until(() -> played.get() > 3200);

            View talk = live.findViewById(R.id.live_loudspeaker_iv);
            // A tap starts talking, seen as talkbytes growing on the device; a second tap stops it
            // and the device drops the key.
            press(talk, 0, 0, 0);
            until(() -> Integer.parseInt(device.settings.getOrDefault("talkbytes", "0")) > 0);
            press(talk, 0, 0, 0);
            expect("talkbytes", null);

            // Holding the button talks while it is down and stops on release, again leaving no
            // talkbytes.
            long down = down(talk, 0, 0);
            until(() -> Integer.parseInt(device.settings.getOrDefault("talkbytes", "0")) > 0);
            up(talk, down);
            expect("talkbytes", null);

            live.findViewById(R.id.live_sound_vertical_rl).performClick();
            idle(500);
            // Set after listening was turned off and its player had 500 ms to stop; the next talk
            // attempt then fails to start audio and shows the toast.
            ShadowAudioTrack.enableIllegalStateOnPlay(true);
            press(talk, 0, 0, 0);
            assertEquals("LuYinChuShiHuaShiBQCKQXSFBGB", toast());
        } finally {
            // The audio shadows are static, so they are reset in finally to keep a failure here
            // from affecting other tests.
            ShadowAudioTrack.enableIllegalStateOnPlay(false);
            ShadowAudioTrack.removeAudioDataListener(listener);
            ShadowAudioRecord.clearSource();
        }
    }

    @Test
    public void aSnapshotIsSavedInTheDevicesFolderAndTheLastFrameOnLeaving() throws Exception {
        LiveViewYLianIPCActivity live = open("");
        live.findViewById(R.id.live_camera_fl).performClick();
        expectToast("ZhaoPianYiBaoCunDaoWDXC");
        // Photos are looked for under PHOTO_SAVE_URL plus the camera id; at least one .JPG with
        // content must exist.
        File[] photos = new File(UbiaApplication.PHOTO_SAVE_URL + CAMERA).listFiles((dir, name) -> name.endsWith(".JPG"));
        assertTrue(photos.length > 0 && photos[0].length() > 0);

        // Pausing writes the last frame to the LastSnapshot folder and sets the device's snapshot;
        // resuming afterwards leaves the controller in a state leave can pause again.
        shown.get(0).pause();
        File last = new File(Environment.getExternalStorageDirectory(), "LastSnapshot/" + CAMERA + "/" + CAMERA + ".jpg");
        assertTrue(last.length() > 0);
        assertTrue(MainCameraFragment.getexistDevice(CAMERA).getSnapshot() != null);
        shown.get(0).resume();
    }

    @Test
    public void recordingWritesAnMp4AndBlocksQualityChanges() throws Exception {
        LiveViewYLianIPCActivity live = open("");
        live.findViewById(R.id.live_video_fl).performClick();
        assertEquals("LuXiangZhong", toast());
        assertEquals(View.VISIBLE, live.findViewById(R.id.text_recording).getVisibility());
        // While recording, picking HD is refused with a toast and the label stays at its previous
        // value.
        live.findViewById(R.id.live_regulate_vertical_rl).performClick();
        popup(R.id.pop_hd_fl).performClick();
        assertEquals("ZhengZaiLuXiangZhongQingXTZLX", toast());
        assertEquals("BiaoQing", text(live, R.id.live_regulate_tv));
        // 2.5 s of recording gives the file frames, so its length is above 0 once saved.
        idle(2500);

        live.findViewById(R.id.live_video_fl).performClick();
        assertEquals("LuXiangYiBaoCunDaoWDXC", toast());
        assertEquals(View.GONE, live.findViewById(R.id.text_recording).getVisibility());
        File[] videos = new File(UbiaApplication.PHOTO_SAVE_URL + CAMERA).listFiles((dir, name) -> name.endsWith(".mp4"));
        // The newest file name must be digits grouped 4-2-2, then three pairs joined by
        // underscores, ending in .mp4.
        assertTrue(videos[videos.length - 1].getName().matches("\\d{4}-\\d\\d-\\d\\d_\\d\\d_\\d\\d_\\d\\d\\.mp4"));
        assertTrue(videos[videos.length - 1].length() > 0);
    }

    @Test
    public void aMultiChannelRecordingWritesEachFrameOnceWhileItWaitsForAKeyFrame() throws Exception {
        LiveViewYLianIPCActivity live = open("");
        List<AVFrame> written = Collections.synchronizedList(new ArrayList<>());
        // Replaces the recorder with a subclass that logs each frame object it is given and still
        // writes it through the normal path.
        live.recodeHelper = new RecordHelper() {
            @Override
            public synchronized void writeFrame(AVFrame frame) {
                written.add(frame);
                super.writeFrame(frame);
            }
        };
        live.findViewById(R.id.live_video_fl).performClick();
        // The static multi-channel flag is raised after recording starts and lowered in finally,
        // since it would otherwise stay on for later tests.
        UbiaApplication.isMultiChannelDecoding = true;
        int start;
        try {
            until(() -> written.size() > 0);
            start = written.size();
            // Clearing the key-frame flag makes the recorder wait for a key frame; the check below
            // then requires 11 consecutive writes after start, none the same object as the one
            // before it.
            MainCameraFragment.getexistDevice(CAMERA).isHaveIframe = false;
            until(() -> written.size() > start + 12);
        } finally {
            UbiaApplication.isMultiChannelDecoding = false;
        }
        live.findViewById(R.id.live_video_fl).performClick();
        for (int i = start + 1; i < start + 12; i++) assertTrue(written.get(i) != written.get(i - 1));
    }

    @Test
    public void theJoystickMovesTheLensAfterTheDebounceAndTheZoomButtonsZoom() throws Exception {
        // Opened in variant 12 with both capability values 4, the settings under which the
        // joystick and zoom buttons drive the device.
        LiveViewYLianIPCActivity live = open("12", "capability=4", "capability107=4");
        View joystick = live.findViewById(R.id.mycircle);
        // The leftward press comes right after the upward one, inside the debounce, so tilt 1 is
        // stored and no pan arrives; from then on 800 ms between presses lets each move through.
        press(joystick, 0, -80, 0);
        press(joystick, -80, 0, 0);
        expect("tilt", "1");
        expect("pan", null);
        idle(800);
        press(joystick, -80, 0, 0);
        expect("pan", "-1");
        idle(800);
        press(joystick, 0, 80, 0);
        expect("tilt", "0");
        idle(800);
        press(joystick, 80, 0, 0);
        expect("pan", "0");

        // Holding zoom-in for 2 s is expected to reach zoom 40 and the label X4.0.
        press(live.findViewById(R.id.telescope_enlarge_img), 0, 0, 2000);
        expect("zoom", "40");
        assertEquals("X4.0", text(live, R.id.ptz_zoom_txt));
        // This button enlarges the picture on the phone only: the device's zoom stays 40 while the
        // Monitor's scale rises above 1.
        press(live.findViewById(R.id.enlarge_img), 0, 0, 500);
        expect("zoom", "40");
        assertTrue(((Monitor) live.findViewById(R.id.monitorLayout_nomal)).getCurrentScaleFloat() > 1);
    }

    /** The preset list's row at the position, as the list shows it. */
    private static View row(LiveViewYLianIPCActivity live, int position, int id) {
        // Builds a fresh row from the adapter with no recycled view, so it reflects current data
        // even when the list has not been laid out.
        ListView list = (ListView) live.findViewById(R.id.liv_preset_lv);
        return list.getAdapter().getView(position, null, list).findViewById(id);
    }

    private static int presets(LiveViewYLianIPCActivity live) {
        return ((ListView) live.findViewById(R.id.liv_preset_lv)).getAdapter().getCount();
    }

    @Test
    public void presetsAreAddedGoneToReplacedRenamedAndDeleted() throws Exception {
        LiveViewYLianIPCActivity live = open("", "capability=16777220", "presetsupport=1");
        live.findViewById(R.id.live_preset_vertical_rl).performClick();
        until(() -> live.findViewById(R.id.no_preset_tips_ll).getVisibility() == View.VISIBLE);
        live.findViewById(R.id.add_preset_ll).performClick();
        type(R.id.add_preset_name_et, "Door");
        clickInDialog(R.id.name_change_ok);
        until(() -> presets(live) == 1);
        assertEquals("TianJiaChengGong", toast());
        assertEquals("Door", ((TextView) row(live, 0, R.id.preset_name_tv)).getText().toString());
        // A preset is stored on the device as three comma-separated fields, the name last.
        assertEquals("0,0,Door", device.settings.get("preset0"));

        // onTouchMove(3) pans to 1; tapping the preset name sends the camera back to the stored
        // position, pan 0.
        live.onTouchMove(3);
        expect("pan", "1");
        row(live, 0, R.id.preset_name_tv).performClick();
        expect("pan", "0");
        // Real time passes before the next move, as the joystick test waits 800 ms between moves.
        Thread.sleep(800);
        live.onTouchMove(3);
        // Replacing saves the current position, so the first field becomes 1 while the name stays
        // Door.
        row(live, 0, R.id.replace_tv).performClick();
        expect("preset0", "1,0,Door");
        expectToast("XiuGaiChengGong");

        row(live, 0, R.id.rename_tv).performClick();
        type(R.id.add_preset_name_et, "Gate");
        clickInDialog(R.id.name_change_ok);
        until(() -> presets(live) == 1 && "Gate".equals(((TextView) row(live, 0, R.id.preset_name_tv)).getText().toString()));
        assertEquals("1,0,Gate", device.settings.get("preset0"));

        row(live, 0, R.id.del_tv).performClick();
        until(() -> presets(live) == 0 && live.findViewById(R.id.no_preset_tips_ll).getVisibility() == View.VISIBLE);
        assertEquals("ShanChuChengGong", toast());
        assertNull(device.settings.get("preset0"));
    }

    @Test
    public void presetNamesAndPatrolsAreCheckedAndADeviceHoldsTenPresets() throws Exception {
        // Nine presets, preset0 to preset8, so one more reaches the ten the device holds.
        String[] start = {"capability=16777220", "presetsupport=1", "watchpreset=1", "preset0=0,0,A", "preset1=0,0,B",
                "preset2=0,0,C", "preset3=0,0,D", "preset4=0,0,E", "preset5=0,0,F", "preset6=0,0,G", "preset7=0,0,H", "preset8=0,0,I"};
        LiveViewYLianIPCActivity live = open("", start);
        live.findViewById(R.id.live_preset_vertical_rl).performClick();
        until(() -> presets(live) == 9);
        live.findViewById(R.id.add_preset_ll).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The checks run in order: empty name, a 34-character name, patrol on with no time, then a
        // time of 301.
        clickInDialog(R.id.name_change_ok);
        assertEquals("QingShuRuYuZhiWeiMC", toast());
        type(R.id.add_preset_name_et, "0123456789012345678901234567890123");
        clickInDialog(R.id.name_change_ok);
        assertEquals("QingShuRuXiaoYu32GZJ", toast());
        type(R.id.add_preset_name_et, "Watch");
        clickInDialog(R.id.guards_enable_iv);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.watch_time_rl).getVisibility());
        clickInDialog(R.id.name_change_ok);
        assertEquals("ShiJianFanWeiBuZhengQ", toast());
        type(R.id.time_seconds_et, "301");
        // The toast is reset because the expected text repeats; the assertion then proves a new
        // toast appeared.
        ShadowToast.reset();
        clickInDialog(R.id.name_change_ok);
        assertEquals("ShiJianFanWeiBuZhengQ", toast());
        type(R.id.time_seconds_et, "30");
        // With a 30 s time and the patrol switch on, saving closes the dialog, stores guard 1,30
        // and keeps the preset under preset31, shown as the tenth row.
        clickInDialog(R.id.guards_switch_iv);
        clickInDialog(R.id.name_change_ok);
        assertFalse(dialog.isShowing());
        until(() -> presets(live) == 10 && ((PresetInfo) ((ListView) live.findViewById(R.id.liv_preset_lv)).getAdapter().getItem(9)).isGuard());
        assertEquals("1,30", device.settings.get("guard"));
        assertEquals("0,0,Watch", device.settings.get("preset31"));

        row(live, 9, R.id.rename_tv).performClick();
        // Renaming the patrol preset brings back its stored time of 30.
        assertEquals("30", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.time_seconds_et)).getText().toString());
        clickInDialog(R.id.name_change_cancel);
        live.findViewById(R.id.add_preset_ll).performClick();
        // With ten presets the add row refuses with a toast instead of opening the dialog.
        assertEquals("YuZhiWeiGeShuYiDSX", toast());
    }

    @Test
    public void aPatrolTimeTooLongForANumberIsRefused() throws Exception {
        LiveViewYLianIPCActivity live = open("", "capability=16777220", "presetsupport=1", "watchpreset=1");
        live.findViewById(R.id.live_preset_vertical_rl).performClick();
        live.findViewById(R.id.add_preset_ll).performClick();
        type(R.id.add_preset_name_et, "Watch");
        clickInDialog(R.id.guards_enable_iv);
        // Eleven digits do not fit an int, so the time is refused like an out-of-range one and the
        // dialog stays open.
        type(R.id.time_seconds_et, "99999999999");
        clickInDialog(R.id.name_change_ok);
        assertEquals("ShiJianFanWeiBuZhengQ", toast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Types the password into the privacy password popup. */
    private static void privacyPassword(String password) throws InterruptedException {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's first child in privacy_pwd_view is the entry field; setting its text is
        // enough for the popup to act on it.
        EditText field = (EditText) ((ViewGroup) popup.getContentView().findViewById(R.id.privacy_pwd_view)).getChildAt(0);
        field.setText(password);
        // Waits until the popup has consumed the entry: either the field is emptied for another
        // try or the popup closes.
        until(() -> field.length() == 0 || !popup.isShowing());
    }

    @Test
    public void privacyModeHidesTheVideoAndAWrongPasswordThreeTimesOffersAChange() throws Exception {
        LiveViewYLianIPCActivity live = open("16");
        live.findViewById(R.id.live_privacy_mode_rel).performClick();
        // Confirming turns privacy on: privacy becomes 2 and the saved image covers the video.
        popup(R.id.replace_ok).performClick();
        until(() -> live.findViewById(R.id.saveImage_iv).getVisibility() == View.VISIBLE);
        assertEquals("YinSiMoShi", text(live, R.id.text_number));
        assertEquals("2", device.settings.get("privacy"));

        live.findViewById(R.id.live_privacy_mode_rel).performClick();
        // Two wrong tries each give the wrong-password toast; the third changes the popup into an
        // offer to change the password.
        for (int i = 1; i < 3; i++) {
            privacyPassword("1111");
            expectToast("MiMaCuoWu");
        }
        privacyPassword("1111");
        assertEquals("MiMaCuoWuShiFouXGMM", ((TextView) popup(R.id.replace_title)).getText().toString());
        popup(R.id.replace_ok).performClick();
        // Five attempts, each paired with its expected toast: empty fields, a three-character new
        // password, a mismatched confirmation, new equal to old, then a success that stores 5678.
        int[][] rules = {{R.string.YuanShiMiMaHuoXinMMBNWK}, {R.string.MiMaZhangDuBiXuW4W}, {R.string.LiangCiShuRuDeXinMMBYZ},
                {R.string.XinJiuMingChengXiangTongQZXXG}, {R.string.MiMaXiuGaiChengGong}};
        String[][] entries = {{"1234", "", ""}, {"1234", "567", "567"}, {"1234", "5678", "5679"}, {"1234", "1234", "1234"},
                {"1234", "5678", "5678"}};
        for (int i = 0; i < rules.length; i++) {
            type(R.id.old_pwd_et, entries[i][0]);
            type(R.id.new_pwd_et, entries[i][1]);
            type(R.id.new_pwd_comfirm_et, entries[i][2]);
            clickInDialog(R.id.name_change_ok);
            expectToast(live.getString(rules[i][0]));
        }
        assertEquals("5678", device.settings.get("securitypwd"));

        live.findViewById(R.id.live_privacy_mode_rel).performClick();
        // The new password turns privacy off, privacy 0, and the video frames come back.
        privacyPassword("5678");
        until(() -> "0".equals(device.settings.get("privacy")) && live.findViewById(R.id.saveImage_iv).getVisibility() == View.GONE);
        until(() -> ((Monitor) live.findViewById(R.id.monitorLayout_nomal)).getFrame() != null);
    }

    @Test
    public void aPrivacyPasswordIsSetTwiceToEnterAndNeededToLeave() throws Exception {
        // With P2P version 12 the first use asks for a password twice; a mismatch gives a toast, a
        // match enters privacy and stores privacypwd.
        LiveViewYLianIPCActivity live = open("16", "p2pversion=12");
        live.findViewById(R.id.live_privacy_mode_rel).performClick();
        privacyPassword("2468");
        privacyPassword("1357");
        expectToast("QueRenMiMaYuMiMBF");
        live.findViewById(R.id.live_privacy_mode_rel).performClick();
        privacyPassword("2468");
        privacyPassword("2468");
        until(() -> "2".equals(device.settings.get("privacy")) && live.findViewById(R.id.saveImage_iv).getVisibility() == View.VISIBLE);
        assertEquals("2468", device.settings.get("privacypwd"));

        live.findViewById(R.id.live_privacy_mode_rel).performClick();
        privacyPassword("1111");
        expectToast("MiMaCuoWu");
        privacyPassword("2468");
        until(() -> "0".equals(device.settings.get("privacy")) && live.findViewById(R.id.saveImage_iv).getVisibility() == View.GONE);
    }

    @Test
    public void musicAndLockKeysWorkTheDevice() throws Exception {
        // Variant 14 with these Bluetooth settings shows the music key, which toggles btstate
        // between 1 and 0.
        LiveViewYLianIPCActivity live = open("14", "btmode=2", "btstate=0", "capability107=16");
        View music = live.findViewById(R.id.bt_music_img);
        until(() -> music.getVisibility() == View.VISIBLE);
        press(music, 0, 0, 0);
        expect("btstate", "1");
        press(music, 0, 0, 0);
        expect("btstate", "0");

        // With lock support the key unlocks, counted in unlocks; with setFgSupportDbFpLock(0) the
        // same key opens BlueToothMusicActivity for this camera.
        press(live.findViewById(R.id.music_iv), 0, 0, 0);
        expect("unlocks", "1");
        MainCameraFragment.getexistDevice(CAMERA).setFgSupportDbFpLock(0);
        press(live.findViewById(R.id.music_iv), 0, 0, 0);
        Intent started = shadowOf(live).getNextStartedActivity();
        assertEquals(BlueToothMusicActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(CAMERA, started.getStringExtra("device_uid"));
    }

    @Test
    public void volumeKeysSetTheDevicesVolumeOnItsWholeScale() throws Exception {
        LiveViewYLianIPCActivity live = open("");
        AudioManager audio = (AudioManager) live.getSystemService(Context.AUDIO_SERVICE);
        // The expected values match level × 255 / 7 and level × 15 / 7 rounded down: ring volume 7
        // gives 255 and 15, ring volume 3 gives 109 and 6.
        shadowOf(audio).setStreamMaxVolume(7);
        audio.setStreamVolume(AudioManager.STREAM_RING, 7, 0);
        live.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        expect("speaker", "255");
        assertEquals("15", device.settings.get("btvolume"));
        audio.setStreamVolume(AudioManager.STREAM_RING, 3, 0);
        live.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        expect("speaker", "109");
        assertEquals("6", device.settings.get("btvolume"));
    }

    @Test
    public void theAlarmSwitchKeepsTheDatabaseThePushAccountAndTheDeviceInStep() throws Exception {
        LiveViewYLianIPCActivity live = open("14");
        DatabaseManager database = new DatabaseManager(live);
        // Each press flips the alarm in three places: the database's isAlarm, the push client's
        // accounts and note253 on the device.
        live.findViewById(R.id.right_image).performClick();
        assertFalse(database.getDeviceList().get(0).isAlarm);
        assertFalse(MiPushClient.getAllUserAccount(live).contains(CAMERA));
        expect("note253", "0");
        live.findViewById(R.id.right_image).performClick();
        assertTrue(database.getDeviceList().get(0).isAlarm);
        assertTrue(MiPushClient.getAllUserAccount(live).contains(CAMERA));
        expect("note253", "1");
    }

    @Test
    public void theFirstRunTipsShowOnceAndHoldThePortraitView() throws Exception {
        LiveViewYLianIPCActivity live = open("");
        View tip = live.findViewById(R.id.tip_iv);
        assertEquals(View.VISIBLE, tip.getVisibility());
        // The first-run tip is shown and holds portrait; it takes two taps to close, after which
        // orientation follows the sensor and the first-run preference is false.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, live.getRequestedOrientation());
        tip.performClick();
        assertEquals(View.VISIBLE, tip.getVisibility());
        tip.performClick();
        assertEquals(View.GONE, tip.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, live.getRequestedOrientation());
        assertFalse(PreferenceUtil.getInstance().getBoolean("FIRST_ENTER_IPC_LIVE_PAGE", true));
    }

    @Test
    public void theDefaultPasswordIsChangedAndTheLiveViewCloses() throws Exception {
        // In variant 33 the default-password button is shown; differing new entries give a toast,
        // matching ones change device and database passwords and finish the screen.
        LiveViewYLianIPCActivity live = open("33");
        View edit = live.findViewById(R.id.edit_init_pwd_img);
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.performClick();
        type(R.id.camera_old_pwd_et, "new1");
        type(R.id.camera_new_pwd_et, "new2");
        clickInDialog(R.id.name_change_ok);
        assertEquals("LiangCiShuRuDeXinMMBYZ", toast());
        type(R.id.camera_new_pwd_et, "new1");
        clickInDialog(R.id.name_change_ok);
        until(live::isFinishing);
        assertEquals("new1", device.password);
        assertEquals("new1", new DatabaseManager(live).getDeviceList().get(0).viewPassword);
    }

    @Test
    public void aReconnectsCheckEndsOnceTheCameraIsBackOrWithTheScreen() throws Exception {
        // The camera is saved and the live view started directly, with the device offline so the
        // screen schedules a reconnect.
        new DatabaseManager(RuntimeEnvironment.getApplication()).addDevice("Garden", CAMERA, "", "", "admin", "admin", 3, 0, 0, 0, 0, 4, 1, -1, 0);
        Intent intent = new Intent().putExtra("dev_uid", CAMERA).putExtra("dev_nickName", "Garden");
        // Two rounds: in one the screen is destroyed while the reconnect is pending, in the other
        // the device comes back online.
        for (boolean back : new boolean[]{false, true}) {
            device.state = "offline";
            try {
                ActivityController<LiveViewYLianIPCActivity> controller = Robolectric.buildActivity(LiveViewYLianIPCActivity.class, intent).setup();
                CPPPPIPCChannelManagement.getInstance().StartPPPP("Garden", CAMERA, "admin", "admin", "");
                until(() -> controller.get().ispostingconnect);
                if (back) {
                    shown.add(controller);
                    device.state = "online";
                    until(() -> !controller.get().ispostingconnect);
                } else {
                    idle(500);
                    controller.pause().stop().destroy();
                }
                // After 5.5 s the main looper's queue is dumped; neither round may leave a message
                // whose callback is the anonymous class nested in Reconnectrun's class, and the
                // dump is the failure message.
                idle(5500);
                StringBuilder queue = new StringBuilder();
                Looper.getMainLooper().dump(new StringBuilderPrinter(queue), "");
                assertFalse(queue.toString(), queue.toString().contains(controller.get().Reconnectrun.getClass().getName() + "$1"));
            } finally {
                device.state = "online";
            }
        }
    }

    @Test
    public void aTapOnTheLandscapeVideoShowsAndHidesTheControls() throws Exception {
        // Rotation is set before opening so the live view starts in landscape.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        LiveViewYLianIPCActivity live = open("");
        View video = live.findViewById(R.id.monitorLayout_nomal), controls = live.findViewById(R.id.control_bottom_new);
        // The first tap hides the controls and must not start talking, so talkbytes stays absent.
        video.performClick();
        assertEquals(View.GONE, controls.getVisibility());
        assertNull(device.settings.get("talkbytes"));
        video.performClick();
        assertEquals(View.VISIBLE, controls.getVisibility());
        video.performClick();
        // After the controls are shown again, 15 s on the looper clock hides them without a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(View.GONE, controls.getVisibility());
    }
}
