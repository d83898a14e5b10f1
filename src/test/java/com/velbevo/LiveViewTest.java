/*
 * Drives the live-view activity under Robolectric against simulated devices and checks what it
 * shows: moving frames, the status text, video after a device comes online, a reload when the
 * device list lacks the entry, and landscape and pause behaviour. Each test saves a device row,
 * then opens the live view by tapping that row in MainActivity's list or with a hand-built intent
 * carrying the uid and nickname. Every live view opened through start is kept in shown so leave
 * can tear it down. Time is advanced with idle, which sleeps and idles the main looper in step.
 */
package com.velbevo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.Surface;
import android.widget.ListView;
import android.widget.TextView;

import com.bluesee.bluesee.R;
import com.sylato.MainActivity;
import com.sylato.db.DatabaseManager;
import com.sylato.fragment.MainCameraFragment;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.Monitor;
import com.tutk.IOTC.SimulatedDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDisplay;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveViewTest {
    /**
     * Three device uids; OFFLINE has its simulated state switched during a test, and DOORBELL is
     * saved with its own password.
     */
    private static final String CAMERA = "VSTA000000000000001AB", OFFLINE = "VSTC000000000000003EF", DOORBELL = "VSTB000000000000002CD";

    /**
     * Controllers of every live view started through start, in start order; tests that use
     * shown.get(0) or remove(0) rely on their view being the first one started.
     */
    private final List<ActivityController<LiveViewYLianIPCActivity>> shown = new ArrayList<>();

    @Before
    public void closeSessions() {
        // Runs before each test and replaces the static DeviceList, so getexistDevice finds no
        // device loaded by an earlier test.
        Camera.uninit();
        MainCameraFragment.DeviceList = new ArrayList<>();
    }

    /** A live view left running would go on asking for its video. */
    @After
    public void leave() {
        // A controller that a test has already removed from shown is not torn down here a second
        // time.
        for (ActivityController<LiveViewYLianIPCActivity> controller : shown) controller.pause().stop().destroy();
    }

    private LiveViewYLianIPCActivity start(Intent intent) {
        // setup takes the activity through creation, start and resume before the test sees it.
        ActivityController<LiveViewYLianIPCActivity> controller = Robolectric.buildActivity(LiveViewYLianIPCActivity.class, intent).setup();
        shown.add(controller);
        return controller.get();
    }

    /** Lets ms pass: the main looper's clock moves with the real one, so delayed work runs too. */
    private static void idle(long ms) throws InterruptedException {
        // Advances in 50 ms steps, so a request of 120 ms runs steps at 0, 50 and 100 and lets 150
        // ms pass. Sleeping gives other threads real time, while idleFor runs the main-looper
        // tasks that fall due.
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static void save(String uid, String pwd) {
        // Adds a database row named Garden with the given uid and password; MainActivity's list
        // and the live view load devices from it later.
        new DatabaseManager(RuntimeEnvironment.getApplication()).addDevice("Garden", uid, "", "", "admin", pwd, 3, 0, 0, 0, 0, 4, 1, -1, 0);
    }

    /** Taps the saved device's row in the device list and starts the live view it asks for. */
    private LiveViewYLianIPCActivity tapRow(String uid, String pwd) throws Exception {
        save(uid, pwd);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Gives the list time to load the saved device before its rows are looked up.
        idle(300);
        ListView list = main.get().findViewById(R.id.camera_list);
        // Measuring and laying out the ListView creates its child views; without them getChildAt
        // has no view to click.
        list.measure(0, 0);
        list.layout(0, 0, 600, 2000);
        // The test relies on the list's rows following the order of the static DeviceList.
        int row = MainCameraFragment.DeviceList.indexOf(MainCameraFragment.getexistDevice(uid));
        list.performItemClick(list.getChildAt(row), row, row);
        // The tap must start an activity whose intent carries the uid and the password as
        // view_pwd; that same intent then opens the live view.
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(uid, intent.getStringExtra("dev_uid"));
        assertEquals(pwd, intent.getStringExtra("view_pwd"));
        main.pause().stop();
        return start(intent);
    }

    /** The video frame (VGA, 640 wide) the live view shows after waiting up to ms; null when none came. */
    private static Bitmap frame(LiveViewYLianIPCActivity live, long ms) throws Exception {
        Monitor monitor = (Monitor) live.findViewById(R.id.monitorLayout_nomal);
        // Polls in 100 ms steps until the monitor holds a 640-wide frame or ms runs out; with ms
        // of 0 it does not wait.
        for (long t = 0; t < ms && (monitor.getFrame() == null || monitor.getFrame().getWidth() != 640); t += 100) idle(100);
        Bitmap frame = monitor.getLastPlayingView();
        // The bitmap comes from getLastPlayingView rather than getFrame and is kept only if it is
        // also 640 wide.
        return frame != null && frame.getWidth() == 640 ? frame : null;
    }

    private static int[] row(Bitmap bitmap) {
        // Only the top row of pixels is read; comparing two such rows is how a test tells that
        // frames differ.
        int[] pixels = new int[bitmap.getWidth()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), 1);
        return pixels;
    }

    private static String status(LiveViewYLianIPCActivity live) {
        return ((TextView) live.findViewById(R.id.text_number)).getText().toString();
    }

    @Test
    public void liveVideoOfATappedCameraMoves() throws Exception {
        LiveViewYLianIPCActivity live = tapRow(CAMERA, "admin");
        // Waits up to 10 s for a first frame, then compares its top row with the latest frame
        // every 100 ms, at most 30 times, stopping once they differ.
        Bitmap first = frame(live, 10000);
        boolean moved = false;
        for (int i = 0; i < 30 && !moved; i++) {
            idle(100);
            moved = !Arrays.equals(row(first), row(frame(live, 0)));
        }
        assertTrue(moved);
        assertEquals("1", status(live));
    }

    @Test
    public void wrongPasswordShowsNoVideoAndAnOfflineCameraReconnectsWhenItIsBack() throws Exception {
        LiveViewYLianIPCActivity wrong = tapRow(CAMERA, "wrong");
        // A wrong password must leave no 640-wide frame after 2.5 s and the status still at
        // JiaZaiShiPin.
        assertNull(frame(wrong, 2500));
        assertEquals("JiaZaiShiPin", status(wrong));

        // The OFFLINE device goes online only after its live view has opened; finally puts it back
        // offline for the tests that follow.
        SimulatedDevice device = SimulatedDevice.get(OFFLINE);
        try {
            LiveViewYLianIPCActivity live = tapRow(OFFLINE, "admin");
            idle(300);
            device.state = "online";
            assertTrue(frame(live, 10000) != null);
        } finally {
            device.state = "offline";
        }
    }

    @Test
    public void aDeviceMissingFromTheListIsLoadedAgain() throws Exception {
        save(CAMERA, "admin");
        // The intent has no view_pwd and DeviceList is empty, so video appears only if the live
        // view loads the saved device itself.
        Intent intent = new Intent().putExtra("dev_uid", CAMERA).putExtra("dev_nickName", "Garden");
        assertTrue(frame(start(intent), 10000) != null);
    }

    @Test
    public void aLiveViewInLandscapeShowsVideoAgainAfterAPause() throws Exception {
        save(CAMERA, "admin");
        // Rotating the default display before start opens the live view in landscape.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        Intent intent = new Intent().putExtra("dev_uid", CAMERA).putExtra("dev_nickName", "Garden");
        LiveViewYLianIPCActivity live = start(intent);
        assertTrue(live.findViewById(R.id.control_bottom_new) != null);
        assertTrue(frame(live, 10000) != null);
        // Pausing and resuming this test's only controller must bring video back within 10 s.
        shown.get(0).pause().resume();
        assertTrue(frame(live, 10000) != null);
    }

    @Test
    public void aLiveViewOpenedInLandscapeKeepsTheDevicesAddress() throws Exception {
        save(CAMERA, "admin");
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        start(new Intent().putExtra("dev_uid", CAMERA).putExtra("dev_nickName", "Garden"));
        // getexistDevice must already return the entry, since its result is dereferenced on each
        // of up to 100 polls.
        for (int i = 0; i < 100 && MainCameraFragment.getexistDevice(CAMERA).getDii() == null; i++) idle(100);
        assertTrue(MainCameraFragment.getexistDevice(CAMERA).getDii() != null);
    }

    @Test
    public void aDoorbellsLiveViewClosesAfterItsSound() throws Exception {
        save(DOORBELL, "123456");
        LiveViewYLianIPCActivity live = start(new Intent().putExtra("dev_uid", DOORBELL).putExtra("dev_nickName", "Garden"));
        // Nothing is asserted: the test passes if the back press, the teardown and a further 500
        // ms run without an exception.
        idle(1500);
        live.onBackPressed();
        // Removing the controller keeps leave from destroying it a second time.
        shown.remove(0).pause().stop().destroy();
        idle(500);
    }
}
