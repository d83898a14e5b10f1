/*
 * Robolectric tests of the main screen's device list and of DeviceInfo ordering. The first test
 * stores three devices and polls the list until the last row shows its expected text, then checks
 * each row's status. The three devices have a matching password, a wrong password, and a UID
 * expected to read offline. The second test compares DeviceInfo objects by sortid. The third test
 * opens the first row twice around a full live-view lifecycle. Camera sessions are closed before
 * each test so earlier connections do not carry over.
 */
package com.sylato.fragment;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.bluesee.bluesee.R;
import com.sylato.MainActivity;
import com.sylato.bean.DeviceInfo;
import com.sylato.db.DatabaseManager;
import com.tutk.IOTC.Camera;
import com.velbevo.LiveViewYLianIPCActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceStatusTest {

    @Before
    public void closeSessions() {
        Camera.uninit();
    }

    /**
     * measure(0, 0) passes unspecified specs; laying out 600×2000 then gives every row a child, so
     * getChildAt(row) is that row.
     */
    private static String statusOf(ListView list, int row) {
        list.measure(0, 0);
        list.layout(0, 0, 600, 2000);
        return ((TextView) list.getChildAt(row).findViewById(R.id.cuepointListItemThird)).getText().toString();
    }

    @Test
    public void savedDevicesConnectAndShowTheirStatus() throws Exception {
        DatabaseManager manager = new DatabaseManager(RuntimeEnvironment.getApplication());
        manager.addDevice("Garden", "VSTA000000000000001AB", "", "", "admin", "admin", 3, 0, 0, 0, 0, 4, 1, -1, 0);
        manager.addDevice("Door", "VSTB000000000000002CD", "", "", "admin", "wrong", 3, 0, 0, 0, 0, 4, 1, -1, 0);
        manager.addDevice("Nobody", "VSTZ000000000000009ZZ", "", "", "admin", "admin", 3, 0, 0, 0, 0, 4, 1, -1, 0);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.camera_list);

        // Up to 50 rounds of 20 ms, about 1 s, stopping once the third row reads its expected
        // text; the other two rows are then checked without further waiting.
        for (int i = 0; i < 50 && !statusOf(list, 2).equals("LiXian"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("ZaiXian", statusOf(list, 0));
        assertEquals("CuoWuMiMa", statusOf(list, 1));
        assertEquals("LiXian", statusOf(list, 2));
    }

    /** Devices order by their sortid, equal ones alike; one made with its UUID keeps it. */
    @Test
    public void devicesOrderBySortidAndKeepTheirUuid() {
        DeviceInfo first = new DeviceInfo("VSTA000000000000001AB", "Garden", "admin", "admin", 1);
        DeviceInfo second = new DeviceInfo("VSTB000000000000002CD", "Door", "admin", "admin", 2);
        // Equal sortid compares as 0 even though UID and name differ.
        assertEquals(0, first.compareTo(new DeviceInfo("VSTF000000000000006KL", "Porch", "admin", "admin", 1)));
        assertTrue(first.compareTo(second) < 0);
        assertTrue(second.compareTo(first) > 0);
        // The last argument of this constructor is the value expected in the UUID field.
        assertEquals("uuid1", new DeviceInfo(1, "Garden", "VSTA000000000000001AB", "admin", "admin", 0, 0, false, false, "uuid1").UUID);
    }

    /** A live view orders the devices anew; a row still opens the device it shows. */
    @Test
    public void rowOpensItsDeviceAfterALiveView() {
        DatabaseManager manager = new DatabaseManager(RuntimeEnvironment.getApplication());
        manager.addDevice("Porch", "VSTF000000000000006KL", "", "", "admin", "admin", 3, 0, 0, 0, 0, 4, 1, -1, 0);
        manager.addDevice("Hall", "VSTA000000000000001AB", "", "", "admin", "admin", 3, 0, 0, 0, 0, 4, 1, -1, 0);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.camera_list);
        // Two rounds: the second runs after the first live view has gone through its whole
        // lifecycle, and row 0 must still show and open the same device.
        for (int i = 0; i < 2; i++) {
            list.measure(0, 0);
            list.layout(0, 0, 600, 2000);
            assertEquals("Porch", ((TextView) list.getChildAt(0).findViewById(R.id.cuepointListItemPrimary)).getText().toString());
            list.performItemClick(list.getChildAt(0), 0, 0);
            Intent live = shadowOf(activity).getNextStartedActivity();
            assertEquals("Porch", live.getStringExtra("dev_nickName"));
            // Ending the live view completes its lifecycle, so any reordering it causes happens
            // before the next round lays the list out.
            Robolectric.buildActivity(LiveViewYLianIPCActivity.class, live).setup().pause().stop().destroy();
        }
    }
}
