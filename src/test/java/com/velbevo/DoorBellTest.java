/*
 * Drives the doorbell home screen, DoorBellLiveActivity, under Robolectric against the
 * SimulatedDevice registered as DOORBELL. A test reaches the screen in one of two ways: through
 * MainActivity's device list with tapDoorbell, or directly with the list's extras through open.
 * Each test edits the device's settings map or state, or the static
 * UbiaApplication.versionNameSub. It then polls the screen through waitFor and the text,
 * visibility and image helpers. Every activity started through start is recorded in shown, so
 * restore can tear it down and put back the settings, state and variant captured when the test
 * instance was built.
 */
package com.velbevo;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bluesee.bluesee.R;
import com.sylato.DeviceIpcSettingActivity;
import com.sylato.DoorBellAlermSettingActivity;
import com.sylato.DoorBellHelperActivity;
import com.sylato.DoorBellLogActivity;
import com.sylato.DoorBellWorkModeActivity;
import com.sylato.KannskyDoorbellHistoryEventActivity;
import com.sylato.MainActivity;
import com.sylato.UbiaApplication;
import com.sylato.UserManagementActivity;
import com.sylato.bean.DeviceInfo;
import com.sylato.db.DatabaseManager;
import com.sylato.fragment.MainCameraFragment;
import com.tutk.IOTC.CPPPPIPCChannelManagement;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.SimulatedDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.sylato.UserManagementTest.DOORBELL;
import static com.sylato.UserManagementTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DoorBellTest {
    private final SimulatedDevice device = SimulatedDevice.get(DOORBELL);
    /**
     * Copied when the test instance is built, before any test body edits device.settings, so
     * restore can refill the map with exactly these entries.
     */
    private final Map<String, String> settings = new HashMap<>(device.settings);
    /**
     * Captured because two tests overwrite the static variant, which would otherwise leak into
     * later tests.
     */
    private final String variant = UbiaApplication.versionNameSub;
    /**
     * Holds controllers in start order; tapDoorbell takes MainActivity out at index 0 once it has
     * stopped it, so restore only closes the screens still held.
     */
    private final List<ActivityController<?>> shown = new ArrayList<>();

    @Before
    public void closeSessions() {
        // Camera sessions and the static DeviceList survive between tests in one process, so both
        // are cleared before each test to stop devices from a previous test from answering.
        Camera.uninit();
        MainCameraFragment.DeviceList = new ArrayList<>();
    }

    @After
    public void restore() {
        // Activities are closed before Camera.uninit so their pause and destroy steps run while
        // sessions still exist.
        for (ActivityController<?> controller : shown) controller.pause().stop().destroy();
        Camera.uninit();
        // The map is cleared and refilled in place rather than replaced, because device is the
        // object the rest of the code reads.
        device.settings.clear();
        device.settings.putAll(settings);
        // Reset because the first test leaves the state at asleep or online depending on how far
        // it ran.
        device.state = "online";
        UbiaApplication.versionNameSub = variant;
    }

    private <T extends android.app.Activity> T start(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so views are ready
        // when get() returns.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        shown.add(controller);
        return controller.get();
    }

    /** Taps the saved doorbell's row in the device list and starts the screen it asks for. */
    private DoorBellLiveActivity tapDoorbell() {
        // Saves the doorbell with view account admin and password 123456, the pair the first test
        // later logs in with to restore the normal status.
        new DatabaseManager(RuntimeEnvironment.getApplication()).addDevice("Door", DOORBELL, "", "", "admin", "123456", 3, 0, 0, 0, 0, 4, 1, -1, 0);
        MainActivity main = start(MainActivity.class, new Intent());
        // The tap is only made once the list's DeviceInfo reports status 2, so the list starts the
        // doorbell screen rather than handling an unconnected device.
        waitFor(() -> MainCameraFragment.getexistDevice(DOORBELL).connectionStatus == 2);
        ListView list = main.findViewById(R.id.camera_list);
        // A ListView has no child rows until it is measured and laid out; the 600 by 2000 bounds
        // leave room for row 0.
        list.measure(0, 0);
        list.layout(0, 0, 600, 2000);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Robolectric records the intent instead of starting the activity, so the screen is
        // started below by hand with the very intent and extras the list built.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DoorBellLiveActivity.class.getName(), intent.getComponent().getClassName());
        // MainActivity was the first controller added, so index 0 is it; stopping it mirrors the
        // list going to the background.
        shown.remove(0).pause().stop();
        DoorBellLiveActivity doorbell = start(DoorBellLiveActivity.class, intent);
        // Returns only once the battery text reads 85%, so callers assert on a screen that has
        // already received the device's status.
        waitFor(() -> text(doorbell, R.id.battery_info_tv).equals("85%"));
        return doorbell;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int visibility(android.app.Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    private static int image(android.app.Activity activity, int id) {
        // Reads back, through the drawable's shadow, the resource id it was inflated from, so
        // assertions can compare against R.drawable ids.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private void resume() {
        // Pauses and resumes the most recently started screen so its onResume refresh runs again
        // against the current device settings.
        ActivityController<?> controller = shown.get(shown.size() - 1);
        controller.pause().resume();
    }

    @Test
    public void doorbellHomeFollowsTheDoorbellItsBatteryAndItsNewEvents() {
        // Seconds since the epoch; the events setting holds comma-separated entries of the form
        // code:seconds.
        long now = System.currentTimeMillis() / 1000;
        // A single event stamped now, newer than anything the screen has seen, so the unread dot
        // is expected.
        device.settings.put("events", "44:" + now);
        DoorBellLiveActivity doorbell = tapDoorbell();
        assertEquals("Door", text(doorbell, R.id.title));
        assertEquals("GuanKanShiShiHuaMian", text(doorbell, R.id.watch_live_tv));
        assertEquals(View.VISIBLE, visibility(doorbell, R.id.battery_rel));
        assertEquals(R.drawable.you04, image(doorbell, R.id.battery_img));
        // Events nobody has seen: the dot shows, and it is gone at the next look.
        waitFor(() -> visibility(doorbell, R.id.msg_red_dot_img) == View.VISIBLE);
        resume();
        waitFor(() -> visibility(doorbell, R.id.msg_red_dot_img) == View.GONE);
        // The doorbell rings: a newer event brings the dot back.
        device.settings.put("events", "44:" + now + ",50:" + (now + 1));
        resume();
        waitFor(() -> visibility(doorbell, R.id.msg_red_dot_img) == View.VISIBLE);

        // The status follows the doorbell's session.
        device.state = "asleep";
        // Logging in again makes the session report the device's current state, here asleep, which
        // the status text then shows.
        CPPPPIPCChannelManagement.getInstance().Logindevice(DOORBELL, "admin", "123456");
        waitFor(() -> text(doorbell, R.id.watch_live_tv).equals("XiuMian"));
        device.state = "online";
        // The online device with a wrong password gives the password-error status; logging in with
        // 123456 afterwards returns the normal text.
        CPPPPIPCChannelManagement.getInstance().Logindevice(DOORBELL, "admin", "wrong");
        waitFor(() -> text(doorbell, R.id.watch_live_tv).equals("MiMaCuoWu"));
        CPPPPIPCChannelManagement.getInstance().Logindevice(DOORBELL, "admin", "123456");
        waitFor(() -> text(doorbell, R.id.watch_live_tv).equals("GuanKanShiShiHuaMian"));
    }

    @Test
    public void batteryByteGivesLevelChargingOrNoBattery() {
        // A level of 15 while charging is expected to show the charging drawable rather than a
        // level drawable.
        device.settings.put("battery", "15");
        device.settings.put("charging", "1");
        DoorBellLiveActivity doorbell = open();
        waitFor(() -> text(doorbell, R.id.battery_info_tv).equals("15%"));
        assertEquals(R.drawable.charge01, image(doorbell, R.id.battery_img));

        // With no battery key the device reports none, and the whole battery row is hidden after
        // the next refresh.
        device.settings.remove("battery");
        resume();
        waitFor(() -> visibility(doorbell, R.id.battery_rel) == View.GONE);
    }

    /** The doorbell screen with the extras the device list sends, the doorbell online. */
    private DoorBellLiveActivity open() {
        // Bypasses MainActivity: the doorbell goes into the static list by hand and its session is
        // started directly.
        MainCameraFragment.DeviceList.add(new DeviceInfo(DOORBELL, "Door", "admin", "123456", 0));
        CPPPPIPCChannelManagement.getInstance().StartPPPP("Door", DOORBELL, "admin", "123456", "");
        // Waits for the channel manager's camera to connect, then marks the list's DeviceInfo with
        // status 2 as well, because the screen reads the status from DeviceList.
        waitFor(() -> CPPPPIPCChannelManagement.getInstance().getexistCamera(DOORBELL).connectionStatus == 2);
        MainCameraFragment.getexistDevice(DOORBELL).connectionStatus = 2;
        return start(DoorBellLiveActivity.class, new Intent().putExtra("dev_uid", DOORBELL)
                .putExtra("dev_nickName", "Door").putExtra("view_acc", "admin").putExtra("view_pwd", "123456"));
    }

    @Test
    public void watchLiveOpensTheLiveViewOfAnOnlineDoorbellAndWakesOneThatIsNot() {
        DoorBellLiveActivity doorbell = open();
        DeviceInfo info = MainCameraFragment.getexistDevice(DOORBELL);
        // Not online: the doorbell is called again, and a sleeping one says it is waking.
        info.connectionStatus = 12;
        doorbell.findViewById(R.id.watch_live_tv).performClick();
        assertEquals("SheBeiXiuMianHuanXingZ", ShadowToast.getTextOfLatestToast());
        // The click only asks the doorbell to connect; once it does, no activity has been started,
        // so a second click is needed to open the live view.
        waitFor(() -> info.connectionStatus == 2);
        assertNull(shadowOf(doorbell).getNextStartedActivity());

        doorbell.findViewById(R.id.watch_live_tv).performClick();
        Intent live = shadowOf(doorbell).getNextStartedActivity();
        assertEquals(LiveViewYLianIPCActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(DOORBELL, live.getStringExtra("dev_uid"));
        assertEquals("123456", live.getStringExtra("view_pwd"));
    }

    @Test
    public void motionSwitchSetsThePirAndToastsTheAnswer() {
        // Set before opening so the screen is built in variant 33, the variant whose motion switch
        // this test exercises.
        UbiaApplication.versionNameSub = "33";
        DoorBellLiveActivity doorbell = open();
        waitFor(() -> image(doorbell, R.id.motion_img) == R.drawable.setting_switch_on);
        // Turning the switch off is expected to store pir as 0 on the device and flip the image to
        // the off drawable.
        doorbell.findViewById(R.id.motion_img).performClick();
        waitFor(() -> "XiuGaiChengGong".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", device.settings.get("pir"));
        assertEquals(R.drawable.setting_switch_off, image(doorbell, R.id.motion_img));

        // With the pir key gone, the device cannot answer the next change and the failure toast
        // follows.
        device.settings.remove("pir");
        doorbell.findViewById(R.id.motion_img).performClick();
        waitFor(() -> "XiuGaiShiBai".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Returns the intent the click recorded, or null when the click started nothing.
     */
    private static Intent click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void rowsOpenTheirScreensAndTheHistoryShowsTheEvents() {
        DoorBellLiveActivity doorbell = open();
        Intent history = click(doorbell, R.id.msg_history_ll);
        assertEquals(DoorBellLogActivity.class.getName(), history.getComponent().getClassName());
        assertEquals(DOORBELL, history.getStringExtra("uid"));
        // The device status row sends showViewType 1 to the screen it opens.
        assertEquals(1, click(doorbell, R.id.device_status_ll).getIntExtra("showViewType", 0));
        assertEquals(DeviceIpcSettingActivity.class.getName(), click(doorbell, R.id.right_image).getComponent().getClassName());
        assertEquals(DoorBellAlermSettingActivity.class.getName(), click(doorbell, R.id.alerm_setting_ll).getComponent().getClassName());
        assertEquals(DoorBellWorkModeActivity.class.getName(), click(doorbell, R.id.work_mode_ll).getComponent().getClassName());
        assertEquals(PhotoForSingleDeviceActivity.class.getName(), click(doorbell, R.id.share_user_ll).getComponent().getClassName());
        Intent helper = click(doorbell, R.id.dool_bell_helper_ll);
        assertEquals(DoorBellHelperActivity.class.getName(), helper.getComponent().getClassName());
        assertEquals(DOORBELL, ((DeviceInfo) helper.getSerializableExtra("deviceInfo")).UID);

        // Starts the log screen with the intent the history row produced; with the device's
        // default events the list is expected to hold 5 rows.
        DoorBellLogActivity log = start(DoorBellLogActivity.class, history);
        ListView events = log.findViewById(R.id.history_event_lv);
        waitFor(() -> events.getAdapter().getCount() == 5);
        // Rows exist only after measure and layout, so both are needed before getChildAt can
        // return rows 0 and 4.
        events.measure(0, 0);
        events.layout(0, 0, 600, 2000);
        assertEquals("MenLing", ((TextView) events.getChildAt(0).findViewById(R.id.history_event_tv)).getText().toString());
        assertEquals("SheBeiBaChu", ((TextView) events.getChildAt(4).findViewById(R.id.history_event_tv)).getText().toString());

        // A shared user's phone has no share and helper rows.
        MainCameraFragment.getexistDevice(DOORBELL).isAdmin = false;
        DoorBellLiveActivity shared = start(DoorBellLiveActivity.class, doorbell.getIntent());
        assertEquals(View.GONE, visibility(shared, R.id.share_user_ll));
        assertEquals(View.GONE, visibility(shared, R.id.dool_bell_helper_ll));

        // The variant is changed on the screen already open without restarting it, so the new
        // targets show that these rows choose their activity at click time.
        UbiaApplication.versionNameSub = "33";
        assertEquals(KannskyDoorbellHistoryEventActivity.class.getName(), click(doorbell, R.id.msg_history_ll).getComponent().getClassName());
        Intent users = click(doorbell, R.id.share_user_ll);
        assertEquals(UserManagementActivity.class.getName(), users.getComponent().getClassName());
        assertEquals(true, users.getBooleanExtra("isFromDoorBell", false));
    }
}
