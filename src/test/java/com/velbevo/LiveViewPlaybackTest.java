/*
 * Robolectric tests that drive the live view activity against simulated cameras and check both its
 * widgets and the settings map each simulated device keeps. Most tests first save two devices in
 * the app database, start the main activity until both report connection status 2, then open the
 * live view for one UID with an intent and work its buttons, dialogs, seek bars and touch events.
 * Device answers arrive off the main thread, so waiting mixes real sleeps with advancing the
 * paused main looper in 50 ms steps. Static state that outlives a test, such as the camera
 * sessions, the fragment's device list, Shed's settings, the storage state and application flags,
 * is reset in the before and after hooks or in finally blocks.
 */
package com.velbevo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bluesee.bluesee.R;
import com.sylato.MainActivity;
import com.sylato.UbiaApplication;
import com.sylato.db.DatabaseManager;
import com.sylato.fragment.MainCameraFragment;
import com.sylato.util.DateUtils;
import com.tutk.IOTC.AVFrame;
import com.tutk.IOTC.CPPPPIPCChannelManagement;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.Monitor;
import com.tutk.IOTC.SimulatedDevice;
import com.view.timeline.MyHorizontalScrollView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live view's playback, album, "other" panel, music player and camera strip (devices.txt's Shed camera). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveViewPlaybackTest {
    /**
     * Device UIDs used as they stand: Shed is the camera under test and Garden the second saved
     * device that the camera strip can switch to.
     */
    private static final String SHED = "VSTG000000000000007MN", GARDEN = "VSTA000000000000001AB";
    /**
     * Controllers of the live views opened through live(), so leave() can pause, stop and destroy
     * each one; main activity controllers are not kept here because online() stops them itself.
     */
    private final List<ActivityController<?>> shown = new ArrayList<>();
    /**
     * Copy of Shed's settings taken when JUnit builds the test instance, which it does for each
     * test, so leave() can undo whatever the test changed through the activity.
     */
    private final Map<String, String> shed = new HashMap<>(SimulatedDevice.get(SHED).settings);

    @Before
    public void closeSessions() {
        // Camera sessions and the static device list survive between tests; without this reset
        // getexistDevice could find a device from an earlier test with its old connection status.
        Camera.uninit();
        MainCameraFragment.DeviceList = new ArrayList<>();
    }

    /**
     * With shared storage there, a live view that is left files its last frame in the MediaStore by path, which
     * this Android refuses (the album test needs the storage).
     */
    @After
    public void leave() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        for (ActivityController<?> controller : shown) controller.pause().stop().destroy();
        // The map is cleared and refilled in place rather than replaced, so the simulated device
        // keeps the same settings map object it already holds.
        SimulatedDevice.get(SHED).settings.clear();
        SimulatedDevice.get(SHED).settings.putAll(shed);
    }

    /**
     * Each 50 ms step sleeps in real time and then advances the main looper by the same amount, so
     * device threads and posted UI tasks stay in step; ms is rounded up to whole steps, e.g. 120
     * runs three steps, 150 ms.
     */
    private static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Polls in 100 ms steps until the condition holds or ms has passed, at most 50 polls for 5000;
     * the final assertTrue evaluates it once more, so a timeout fails the test instead of
     * returning quietly.
     */
    private static void waitFor(BooleanSupplier condition, long ms) throws InterruptedException {
        for (long t = 0; t < ms && !condition.getAsBoolean(); t += 100) idle(100);
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Saves a device under the given name with "admin" as user and password; the remaining numbers
     * are passed as they stand.
     */
    private static void save(String name, String uid) {
        new DatabaseManager(RuntimeEnvironment.getApplication())
                .addDevice(name, uid, "", "", "admin", "admin", 3, 0, 0, 0, 0, 4, 1, -1, 0);
    }

    /** Opens the camera's live view once the device list has it online. */
    private LiveViewYLianIPCActivity open(String uid) throws InterruptedException {
        online();
        return live(uid);
    }

    /** The device list with Shed and Garden online. */
    private static void online() throws InterruptedException {
        save("Shed", SHED);
        save("Garden", GARDEN);
        // setup() takes the main activity through create, start and resume; the loop then waits up
        // to 5 s for each saved device to appear in the fragment's list with connectionStatus 2,
        // checking for null first because the entry appears only once the list has loaded.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        for (String online : new String[] { SHED, GARDEN }) {
            waitFor(() -> MainCameraFragment.getexistDevice(online) != null
                    && MainCameraFragment.getexistDevice(online).connectionStatus == 2, 5000);
        }
        // The main activity is only paused and stopped, never destroyed, and it is not tracked in
        // shown.
        main.pause().stop();
    }

    private LiveViewYLianIPCActivity live(String uid) {
        // The nickname extra is "Shed" whatever UID is opened; the camera strip test reads the
        // title after switching to see Garden's name instead.
        ActivityController<LiveViewYLianIPCActivity> controller = Robolectric.buildActivity(LiveViewYLianIPCActivity.class,
                new Intent().putExtra("dev_uid", uid).putExtra("dev_nickName", "Shed")).setup();
        shown.add(controller);
        return controller.get();
    }

    private static String text(LiveViewYLianIPCActivity live, int id) {
        return ((TextView) live.findViewById(id)).getText().toString();
    }

    private static String setting(String key) {
        return SimulatedDevice.get(SHED).settings.get(key);
    }

    /** What the timeline shows at the second of its day: alarm recording (red), all-day recording (blue) or none. */
    private static String timelineAt(MyHorizontalScrollView timeline, int secondOfDay) {
        // Renders the time ruler into a bitmap and samples one pixel two rows above its bottom
        // edge: x is half the scroll view's width plus the second of day divided by TIME_UNIT. A
        // transparent pixel means no recording, a redder one alarm, otherwise all-day; e.g. 7:40
        // is 27600 s, sampled at width/2 + 27600 / TIME_UNIT.
        View ruler = timeline.timeRuler;
        Bitmap bitmap = Bitmap.createBitmap(ruler.getWidth(), ruler.getHeight(), Bitmap.Config.ARGB_8888);
        ruler.draw(new Canvas(bitmap));
        int x = timeline.getWidth() / 2 + secondOfDay / MyHorizontalScrollView.TimeRuler.TIME_UNIT;
        int pixel = bitmap.getPixel(x, ruler.getHeight() - 2);
        return Color.alpha(pixel) == 0 ? "none" : Color.red(pixel) > Color.blue(pixel) ? "alarm" : "all-day";
    }

    /**
     * Measures and lays out the whole window at 720 x 1280 so the timeline and its ruler have real
     * sizes; with zero width, timelineAt could not create its bitmap and its x position would be
     * meaningless.
     */
    private static void layout(LiveViewYLianIPCActivity live) {
        View root = live.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    /** A simulated frame of the given width (the decoder stand-in reads "SIMV", size, number, type). */
    private static byte[] frame(int width, int height) {
        // Thirteen bytes: the four magic letters, width and height each as a little-endian 16-bit
        // value, four zero bytes, then 1; e.g. width 320 is written as 0x40, 0x01 and height 180
        // as 0xB4, 0x00.
        return new byte[] { 'S', 'I', 'M', 'V', (byte) width, (byte) (width >> 8), (byte) height, (byte) (height >> 8),
                0, 0, 0, 0, 1 };
    }

    @Test
    public void timelineShowsTheRecordingsOfYesterdayAndPlaysBackFromTheTimeLetGo() throws Exception {
        LiveViewYLianIPCActivity live = open(SHED);
        waitFor(() -> live.findViewById(R.id.timelineView).getVisibility() == View.VISIBLE, 10000);
        layout(live);
        MyHorizontalScrollView timeline = (MyHorizontalScrollView) live.findViewById(R.id.myHorizontalScrollView);
        // The previous-day button moves the timeline to yesterday; getToadyStartTime is in
        // seconds, hence the times 1000 before formatting.
        live.findViewById(R.id.date_select_pre_v_ll).performClick();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals(DateUtils.getLocalTime(yesterday.getTimeInMillis()),
                DateUtils.getLocalTime(timeline.getToadyStartTime() * 1000L));
        // all kinds apart: all-day recordings blue, alarm recordings red, none between
        live.findViewById(R.id.playback_type_img).performClick();
        // Picks the first option of the playback type dialog, which makes the timeline show both
        // kinds of recording.
        ShadowDialog.getLatestDialog().findViewById(R.id.options01_tv).performClick();
        // Recordings arrive from the device asynchronously, so the first sample is waited for and
        // the other two are then read directly: 7:40 alarm, 12:30 all-day, 10:00 none.
        waitFor(() -> timelineAt(timeline, 7 * 3600 + 40 * 60).equals("alarm"), 10000);
        assertEquals("all-day", timelineAt(timeline, 12 * 3600 + 30 * 60));
        assertEquals("none", timelineAt(timeline, 10 * 3600));

        // let go at 11:59:00: the device plays from 12:00, its next recording
        timeline.scrollToTime(11 * 3600 + 59 * 60);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point with no move between them count as letting go of the
        // timeline, which sends the playback request.
        timeline.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        timeline.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 10, 10, 0));
        // The device's "playback" setting holds the requested start as epoch seconds: the day's
        // start plus 43140, even though playing starts at the next recording.
        int start = timeline.getToadyStartTime() + 11 * 3600 + 59 * 60;
        assertEquals(String.valueOf(start), setting("playback"));
        // The time label shows the device's position, which jumps to 12:00 because nothing is
        // recorded between 11:59 and then.
        waitFor(() -> text(live, R.id.rockbacktoLive_photo).startsWith("12:00:0"), 10000);
        assertEquals(DateUtils.getLocalTime(start * 1000L), text(live, R.id.live_time_tv));
        Monitor monitor = (Monitor) live.findViewById(R.id.monitorLayout_nomal);
        // Frames from the device are 640 wide, which tells them apart from the 320-wide frames
        // injected below.
        waitFor(() -> monitor.getFrame() != null && monitor.getFrame().getWidth() == 640, 5000);

        // the device gone quiet, frames of another seek (serial 5) are not shown, those of this one (0) are
        CPPPPIPCChannelManagement.getInstance().StopPPPPLivestream(SHED);
        idle(300);
        // The width is checked before each injected frame, so it must still be 640 after both
        // serial-5 frames and after the first serial-0 frame; it reads 320 only after the second
        // serial-0 frame.
        for (int serial : new int[] { 5, 5, 0, 0 }) {
            assertEquals(640, monitor.getFrame().getWidth());
            live.callBackH264Data(SHED, frame(320, 180), 1, 13, 1, start, start,
                    new AVFrame((byte) 0x84, (byte) serial, (byte) 0, frame(320, 180)));
        }
        assertEquals(320, monitor.getFrame().getWidth());

        // Returning to live has to restart the device's live stream, after which the monitor shows
        // 640-wide frames again.
        live.findViewById(R.id.playback_return_live_img).performClick();
        assertTrue(CPPPPIPCChannelManagement.getInstance().getexistCamera(SHED).isStartLiveStream());
        waitFor(() -> monitor.getFrame().getWidth() == 640, 5000);
    }

    @Test
    public void playbackPausesAfterElevenCountsOverThreeHundredAndResumesAfterElevenUnderOneFifty() throws Exception {
        LiveViewYLianIPCActivity live = open(SHED);
        // countback is fed only once the live stream runs; the "playbackpaused" key is removed
        // first so null shows nothing was sent.
        waitFor(() -> CPPPPIPCChannelManagement.getInstance().getexistCamera(SHED).isStartLiveStream(), 10000);
        SimulatedDevice.get(SHED).settings.remove("playbackpaused");
        // Ten counts of 400 are not enough; the eleventh sets the device's flag to "1".
        for (int i = 0; i < 10; i++) live.countback(400);
        assertEquals(null, setting("playbackpaused"));
        live.countback(400);
        assertEquals("1", setting("playbackpaused"));
        // Counts of 200, between the two bounds, and ten counts of 100 leave it paused; the
        // eleventh count under 150 sets "0".
        for (int i = 0; i < 20; i++) live.countback(200);
        for (int i = 0; i < 10; i++) live.countback(100);
        assertEquals("1", setting("playbackpaused"));
        live.countback(100);
        assertEquals("0", setting("playbackpaused"));
    }

    @Test
    public void aDatePickedButNotConfirmedLeavesTheTimelineOnItsDayAndAConfirmedOneShowsThatDay() throws Exception {
        LiveViewYLianIPCActivity live = open(SHED);
        waitFor(() -> live.findViewById(R.id.timelineView).getVisibility() == View.VISIBLE, 10000);
        MyHorizontalScrollView timeline = (MyHorizontalScrollView) live.findViewById(R.id.myHorizontalScrollView);
        int today = timeline.getToadyStartTime();
        // The date popup is cancelled, and the calendar row is then tapped twice; the timeline
        // must still show the day it started on.
        live.findViewById(R.id.playback_date_screen_img).performClick();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        picker.getContentView().findViewById(R.id.textview_dialog_cancel).performClick();
        live.findViewById(R.id.live_calendar_vertical_rl).performClick();
        live.findViewById(R.id.live_calendar_vertical_rl).performClick();
        assertEquals(today, timeline.getToadyStartTime());

        live.findViewById(R.id.playback_date_screen_img).performClick();
        picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Calendar day = Calendar.getInstance();
        // A day 40 days back is set in the picker and confirmed with the textview_dialog_album
        // button, and both the time label and the timeline's start must then show that date.
        day.add(Calendar.DAY_OF_MONTH, -40);
        DatePicker date = picker.getContentView().findViewById(R.id.date_picker);
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getContentView().findViewById(R.id.textview_dialog_album).performClick();
        assertEquals(DateUtils.getLocalTime(day.getTimeInMillis()), text(live, R.id.live_time_tv));
        assertEquals(text(live, R.id.live_time_tv), DateUtils.getLocalTime(timeline.getToadyStartTime() * 1000L));
    }

    @Test
    public void theOtherPanelOpensTheAlbumOfSnapshotsAndVideosByDayNewestFirst() throws Exception {
        // Files left in the album folder by an earlier run are removed first, so the album starts
        // empty and shows its tip.
        File folder = new File(UbiaApplication.PHOTO_SAVE_URL + SHED);
        File[] left = folder.listFiles();
        for (int i = 0; left != null && i < left.length; i++) left[i].delete();
        // The album needs mounted storage; leave() sets it back to removed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LiveViewYLianIPCActivity live = open(SHED);
        live.findViewById(R.id.live_other_choose_fl).performClick();
        assertEquals(View.VISIBLE, live.findViewById(R.id.live_other_panel_rl).getVisibility());
        live.findViewById(R.id.photo_album_ll).performClick();
        // Choosing the album hides the "other" panel again.
        assertEquals(View.GONE, live.findViewById(R.id.live_other_panel_rl).getVisibility());
        waitFor(() -> live.findViewById(R.id.live_photo_tip_ll).getVisibility() == View.VISIBLE, 5000);

        folder.mkdirs();
        // Three files: a 100-byte photo from 3 days ago, a 30000-byte video and a 1000-byte video,
        // both from 1 day ago.
        File old = file(folder, "old.JPG", 100, 3), video = file(folder, "video.MP4", 30000, 1);
        File small = file(folder, "small.MP4", 1000, 1);
        Monitor monitor = (Monitor) live.findViewById(R.id.monitorLayout_nomal);
        // Waits for a device frame so the snapshot taken by the camera button has a picture; it
        // becomes today's entry.
        waitFor(() -> monitor.getFrame() != null && monitor.getFrame().getWidth() == 640, 10000);
        live.findViewById(R.id.live_camera_fl).performClick();
        live.findViewById(R.id.live_calendar_vertical_rl).performClick();
        live.findViewById(R.id.live_other_choose_fl).performClick();
        live.findViewById(R.id.photo_album_ll).performClick();
        ListView list = (ListView) live.findViewById(R.id.live_photo_lv);
        // Three days are listed, today, 1 and 3 days ago, newest first; loading the album has
        // deleted the 1000-byte video but kept the larger one and the photo.
        waitFor(() -> list.getAdapter().getCount() == 3, 5000);
        assertFalse(small.exists());
        assertTrue(video.exists() && old.exists());
        int[] daysAgo = { 0, 1, 3 };
        for (int row = 0; row < 3; row++) {
            list.performItemClick(null, row, row);
            Intent photos = shadowOf(live).getNextStartedActivity();
            assertEquals(PhotoForSingleDeviceActivity.class.getName(), photos.getComponent().getClassName());
            // daysAgo times 24 times 3600 is int arithmetic, then times 1000L turns it into
            // milliseconds as a long.
            long day = System.currentTimeMillis() - daysAgo[row] * 24 * 3600 * 1000L;
            assertEquals(DateUtils.getLocalTime(day), photos.getStringExtra("searchDate"));
            assertTrue(photos.getBooleanExtra("isFromLive", false));
            assertEquals(SHED, ((com.sylato.bean.DeviceInfo) photos.getSerializableExtra("deviceInfo")).UID);
        }
    }

    /**
     * Resource id the image's drawable was created from, which lets tests compare icons by id.
     */
    private static int picture(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theMusicPanelShowsAndWorksTheDevicesPlayer() throws Exception {
        LiveViewYLianIPCActivity live = open(SHED);
        live.findViewById(R.id.music_ll).performClick();
        assertEquals(View.VISIBLE, live.findViewById(R.id.live_music_ll).getVisibility());
        // The device reports "Rain" at 42 s of 185 s, so the seek bar's maximum is 185 and the
        // labels read 00:42 and 03:05.
        waitFor(() -> text(live, R.id.music_title).equals("Rain"), 5000);
        assertEquals("00:42", text(live, R.id.music_play_time_tv));
        assertEquals("03:05", text(live, R.id.music_play_alltime_tv));
        SeekBar position = (SeekBar) live.findViewById(R.id.music_play_seekbar);
        assertEquals(185, position.getMax());
        assertEquals(R.drawable.music_play, picture(live.findViewById(R.id.play_pause_ok_img)));
        assertFalse(live.findViewById(R.id.music_collection_img).isSelected());

        live.findViewById(R.id.play_pause_ok_ll).performClick();
        // After play the button shows the pause icon and the device's musicstatus becomes "0"; the
        // time then advances to 00:44.
        waitFor(() -> picture(live.findViewById(R.id.play_pause_ok_img)) == R.drawable.music_pause, 5000);
        assertEquals("0", setting("musicstatus"));
        waitFor(() -> text(live, R.id.music_play_time_tv).equals("00:44"), 5000);
        // Seeking to 100 s, which is 01:40, is sent when tracking stops; the test then waits for
        // the label to read 01:41.
        position.setProgress(100);
        shadowOf(position).getOnSeekBarChangeListener().onStopTrackingTouch(position);
        waitFor(() -> text(live, R.id.music_play_time_tv).equals("01:41"), 5000);

        live.findViewById(R.id.play_next_ll).performClick();
        // The next song, "Harbour", is a favourite, so the heart starts selected; tapping it
        // clears the device's favourites to an empty string.
        waitFor(() -> text(live, R.id.music_title).equals("Harbour"), 5000);
        assertTrue(live.findViewById(R.id.music_collection_img).isSelected());
        live.findViewById(R.id.music_collection_img).performClick();
        waitFor(() -> !live.findViewById(R.id.music_collection_img).isSelected(), 5000);
        assertEquals("", setting("favourites"));
        live.findViewById(R.id.music_play_mode_ll).performClick();
        // The play mode button switches to single mode, musicmode "1", and a second play tap
        // pauses, musicstatus "1".
        waitFor(() -> picture(live.findViewById(R.id.music_play_mode_img)) == R.drawable.music_single, 5000);
        assertEquals("1", setting("musicmode"));
        live.findViewById(R.id.play_pause_ok_ll).performClick();
        waitFor(() -> picture(live.findViewById(R.id.play_pause_ok_img)) == R.drawable.music_play, 5000);
        assertEquals("1", setting("musicstatus"));

        live.findViewById(R.id.music_voice_ll).performClick();
        SeekBar volume = (SeekBar) live.findViewById(R.id.music_voice_seekbar);
        assertEquals(View.VISIBLE, volume.getVisibility());
        volume.setProgress(80);
        shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
        // The volume bar is sent on stop tracking, and the device's speaker setting becomes "80".
        waitFor(() -> "80".equals(setting("speaker")), 5000);
        live.findViewById(R.id.music_ku).performClick();
        Intent library = shadowOf(live).getNextStartedActivity();
        assertEquals(MusicLibraryActivity.class.getName(), library.getComponent().getClassName());
        assertEquals(SHED, ((com.sylato.bean.DeviceInfo) library.getSerializableExtra("deviceInfo")).UID);
        // The library receives the device as a serialized DeviceInfo, the playlist only its UID.
        live.findViewById(R.id.musci_menu).performClick();
        Intent list = shadowOf(live).getNextStartedActivity();
        assertEquals(MusicPlayListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(SHED, list.getStringExtra("dev_uid"));
    }

    @Test
    public void theCameraStripSwitchesToAnotherSavedCamera() throws Exception {
        String variant = UbiaApplication.versionNameSub;
        // The strip is shown when versionNameSub is "16"; the static value is restored in finally
        // so other tests see the previous value.
        UbiaApplication.versionNameSub = "16";
        try {
            LiveViewYLianIPCActivity live = open(SHED);
            AdapterView<?> strip = (AdapterView<?>) live.findViewById(R.id.devices_horizontall);
            assertEquals(View.VISIBLE, strip.getVisibility());
            assertEquals(2, strip.getAdapter().getCount());
            // The adapter's order of the two devices is not fixed, so Garden's position is looked
            // up instead of assumed.
            int garden = ((com.sylato.bean.DeviceInfo) strip.getAdapter().getItem(0)).UID.equals(GARDEN) ? 0 : 1;
            strip.performItemClick(null, garden, garden);
            // Switching sets the title to Garden, starts Garden's live stream and stops Shed's.
            assertEquals("Garden", text(live, R.id.title));
            assertTrue(CPPPPIPCChannelManagement.getInstance().getexistCamera(GARDEN).isStartLiveStream());
            assertFalse(CPPPPIPCChannelManagement.getInstance().getexistCamera(SHED).isStartLiveStream());
        } finally {
            UbiaApplication.versionNameSub = variant;
        }
    }

    @Test
    public void withHardwareDecodingThePanoramaViewShowsTheDecodedPictures() throws Exception {
        // the decoder makes a red 100 x 100 picture (YUV 4:2:0 planar) of each frame
        ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(64 * 1024, 100 * 100 * 3 / 2, (in, out) -> {
            // The fake decoder consumes its whole input and writes a 100 x 100 YUV 4:2:0 picture
            // of 15000 bytes: 10000 Y bytes of 81, 2500 U bytes of 90 and 2500 V bytes of 240, the
            // usual YUV values for pure red.
            in.position(in.limit());
            for (int i = 0; i < 100 * 100 * 3 / 2; i++) out.put((byte) (i < 10000 ? 81 : i < 12500 ? 90 : 240));
        }));
        // A static application flag, turned off again in finally together with the registered
        // codecs so later tests decode as before.
        UbiaApplication.ISVRHARDDECODE = true;
        try {
            online();
            // The device is marked as full view with vrmode 1 before the live view opens, so it
            // uses the panorama monitor; capability106 is set on the device as it stands.
            MainCameraFragment.getexistDevice(SHED).setFgSupportFullView(1);
            MainCameraFragment.getexistDevice(SHED).vrmode = 1;
            SimulatedDevice.get(SHED).settings.put("capability106", "34");
            LiveViewYLianIPCActivity live = live(SHED);
            Monitor panorama = (Monitor) live.findViewById(R.id.monitorLayout_glview);
            // Checks the panorama's center pixel is strongly red and weakly blue, i.e. the picture
            // came from the fake decoder.
            waitFor(() -> panorama.getFrame() != null && panorama.getFrame().getWidth() == 100
                    && Color.red(panorama.getFrame().getPixel(50, 50)) > 200 && Color.blue(panorama.getFrame().getPixel(50, 50)) < 50, 5000);
        } finally {
            UbiaApplication.ISVRHARDDECODE = false;
            ShadowMediaCodec.clearCodecs();
        }
    }

    /** A file of the size, last changed the days ago. */
    private static File file(File folder, String name, int size, int daysAgo) throws Exception {
        // Writes size zero bytes and backdates the modification time by daysAgo whole days, the
        // date the album groups the file under.
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        file.setLastModified(System.currentTimeMillis() - daysAgo * 24 * 3600 * 1000L);
        return file;
    }
}
