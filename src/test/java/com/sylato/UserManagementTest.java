/*
 * Robolectric tests of the user management screen against a simulated doorbell. Before each test
 * the camera layer is reset and the simulated device's settings are copied. The device is then
 * placed in the fragment's list and a session is started, and the test waits for its
 * connectionStatus to reach 2. After each test the activity is torn down and the copy is written
 * back, since tests change the device's users. Device replies arrive asynchronously, so checks go
 * through waitFor, and user groups are read by laying out the three lists and joining the names as
 * online|disabled|offline.
 */
package com.sylato;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bluesee.bluesee.R;
import com.sylato.bean.DeviceInfo;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserManagementTest {
    public static final String DOORBELL = "VSTB000000000000002CD";

    /**
     * Snapshot of the simulated device's settings, taken before the test so restore can undo its
     * changes.
     */
    private final Map<String, String> settings = new HashMap<>();
    /**
     * Kept so restore can end the activity's lifecycle; it stays null if a test fails before
     * open().
     */
    private ActivityController<UserManagementActivity> controller;

    /** The doorbell online and in the device list, as the doorbell screen that opens this one has it. */
    @Before
    public void connect() {
        // Closes sessions left by an earlier test, so StartPPPP opens a fresh one.
        Camera.uninit();
        settings.putAll(SimulatedDevice.get(DOORBELL).settings);
        // A single-entry mutable list holding the doorbell under the same credentials the session
        // uses.
        MainCameraFragment.DeviceList = new ArrayList<>(Collections.singletonList(new DeviceInfo(DOORBELL, "Door", "admin", "123456", 0)));
        CPPPPIPCChannelManagement.getInstance().StartPPPP("Door", DOORBELL, "admin", "123456", "");
        waitFor(() -> CPPPPIPCChannelManagement.getInstance().getexistCamera(DOORBELL).connectionStatus == 2);
    }

    @After
    public void restore() {
        // pause, stop, destroy follows the lifecycle order, so the activity's teardown runs before
        // the camera layer is closed.
        if (controller != null) controller.pause().stop().destroy();
        Camera.uninit();
        // Clearing first makes the restore exact: keys a test added are dropped, not just
        // overwritten.
        SimulatedDevice.get(DOORBELL).settings.clear();
        SimulatedDevice.get(DOORBELL).settings.putAll(settings);
    }

    /**
     * Polls up to 100 times, 20 ms apart, about 2 s in all, draining the main looper after each
     * sleep so replies posted to it run. The final assert fails if the condition still does not
     * hold. An interrupt fails the test instead of being swallowed.
     */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private UserManagementActivity open() {
        Intent intent = new Intent().putExtra("uid", DOORBELL).putExtra("isFromDoorBell", true);
        controller = Robolectric.buildActivity(UserManagementActivity.class, intent).setup();
        UserManagementActivity activity = controller.get();
        // The manager section being shown is what the tests treat as the user data having loaded.
        waitFor(() -> activity.findViewById(R.id.manager_info_ll).getVisibility() == View.VISIBLE);
        return activity;
    }

    /**
     * A ListView creates child rows only when laid out. Measuring 720 px exactly wide and up to
     * 1280 px high, then laying out at the measured height, gives these short lists one child per
     * row, so getChildAt(i) is row i.
     */
    private static ListView laidOut(UserManagementActivity activity, int id) {
        ListView list = activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        return list;
    }

    private static String names(UserManagementActivity activity, int section, int id) {
        // A hidden section counts as empty, so a group with no users contributes "" between its
        // separators.
        if (activity.findViewById(section).getVisibility() != View.VISIBLE) return "";
        ListView list = laidOut(activity, id);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.append(i == 0 ? "" : ",").append(((TextView) list.getChildAt(i).findViewById(R.id.user_name_tv)).getText());
        }
        return names.toString();
    }

    /**
     * For example "A|B,C|" reads as one user online, two disabled and none offline.
     */
    private static String groups(UserManagementActivity activity) {
        return names(activity, R.id.online_user_info_ll, R.id.online_user_lv) + "|"
                + names(activity, R.id.un_enable_user_info_ll, R.id.un_enable_user_lv) + "|"
                + names(activity, R.id.offline_user_info_ll, R.id.offline_user_lv);
    }

    /** Swipes the row to the left as a finger does and taps the menu button it shows. */
    private static void menu(UserManagementActivity activity, int id, int row, int button) {
        ListView list = laidOut(activity, id);
        View child = list.getChildAt(row);
        // The vertical middle of the row, so every touch event lands on it.
        float y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
        for (int i = 0; i < actions.length; i++) {
            // x runs 600, 400, 200, 200 at t, t+50, t+100 and t+150: a 400 px leftward drag that
            // reveals the row's menu. min(i, 2) keeps the UP at the last MOVE's position, so the
            // release adds no movement.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, actions[i], 600 - 200 * Math.min(i, 2), y, 0));
        }
        child.findViewById(button == 0 ? R.id.sliding_menu_item0 : R.id.sliding_menu_item1).performClick();
    }

    @Test
    public void usersAreGroupedAndTheirMenusChangeThem() {
        UserManagementActivity activity = open();
        assertEquals("Owner", ((TextView) activity.findViewById(R.id.manager_name_tv)).getText().toString());
        assertEquals("RenZaiXian1d 1", ((TextView) activity.findViewById(R.id.manager_login_num_tv)).getText().toString());
        assertEquals("Anna|Ben|Carl", groups(activity));

        // Anna goes offline (disabled); the device's note that its users changed refreshes the list.
        menu(activity, R.id.online_user_lv, 0, 0);
        // The regrouping shows only after the device reports the change, hence the wait rather
        // than a direct check.
        waitFor(() -> groups(activity).equals("|Anna,Ben|Carl"));
        assertEquals("XiuGaiChengGong", ShadowToast.getTextOfLatestToast());

        // Ben is enabled again.
        menu(activity, R.id.un_enable_user_lv, 1, 0);
        waitFor(() -> groups(activity).equals("|Anna|Ben,Carl"));

        // Carl is deleted after the confirmation.
        menu(activity, R.id.offline_user_lv, 1, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.comfirm_del_device_comfirm).performClick();
        waitFor(() -> groups(activity).equals("|Anna|Ben"));
        assertEquals("ShanChuChengGong", ShadowToast.getTextOfLatestToast());
    }

    /** Between a delete and the list the device sends after it, a row's menu acts on the user it shows. */
    @Test
    public void aRowsMenuWorksWhileTheListComesAfterADelete() {
        UserManagementActivity activity = open();
        // Deletes the first offline user and, once the success toast shows, acts on the first
        // online row before the device's refreshed list is relied on.
        menu(activity, R.id.offline_user_lv, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.comfirm_del_device_comfirm).performClick();
        waitFor(() -> "ShanChuChengGong".equals(ShadowToast.getTextOfLatestToast()));
        menu(activity, R.id.online_user_lv, 0, 0);
        // The acted-on user is expected in the disabled group and the offline group is expected
        // empty, showing the row's menu hit the user that row displayed.
        waitFor(() -> groups(activity).equals("|Anna,Ben|"));
    }

    @Test
    public void aNewUserNeedsAFittingNameAndRoomOnTheDevice() {
        UserManagementActivity activity = open();
        EditText name = activity.findViewById(R.id.gateway_name_et);
        View ok = activity.findViewById(R.id.name_change_ok);
        // A whitespace-only name counts as empty.
        name.setText("  ");
        ok.performClick();
        assertEquals("QingShuRuMingCheng", ShadowToast.getTextOfLatestToast());
        // 32 characters are rejected and the 31 below are accepted, which puts the length limit at
        // 31.
        name.setText("abcdefghijklmnopqrstuvwxyz012345");
        ok.performClick();
        assertEquals("MingZiGuoZhangQingZhongXSR", ShadowToast.getTextOfLatestToast());

        name.setText("abcdefghijklmnopqrstuvwxyz01234");
        ok.performClick();
        // The new user is added by the device first, so the test waits for the invitation screen
        // to be started.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent invitation = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewUserInvitationActivity.class.getName(), invitation.getComponent().getClassName());
        // The generated nickname is expected to be exactly six digits.
        assertTrue(invitation.getStringExtra("nikeName").matches("[0-9]{6}"));
        assertEquals("abcdefghijklmnopqrstuvwxyz01234", invitation.getStringExtra("gatewayNewName"));
        assertEquals(DOORBELL, invitation.getStringExtra("dev_uid"));

        // The doorbell has room for five users.
        name.setText("Eve");
        ok.performClick();
        // The answer comes from the device, so the toast is awaited, not read at once.
        waitFor(() -> "RenShuYiMan".equals(ShadowToast.getTextOfLatestToast()));
    }
}
