package com.sylato.db;

import com.sylato.UbiaApplication;
import com.sylato.bean.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

    @Test
    public void savedDevicesReadBackWithTheirUpdates() {
        DatabaseManager manager = new DatabaseManager(RuntimeEnvironment.getApplication());
        long nvr = manager.addDevice("Hall", "NVR00000000000000001A", "", "", "admin", "one", 3, 0, 0, 8, 1, 4, 0, -1, 0);
        long cam = manager.addDevice("Yard", "CAM00000000000000002B", "", "", "admin", "two", 3, 0, 0, 0, 0, 4, 1, 2, 1);
        manager.updateDeviceInfoByDBID(cam, "CAM00000000000000002B", "Porch", "", "", "admin", "three", 3, 0, true);
        manager.updateVrmode("NVR00000000000000001A", 1);
        manager.updatePutmode("NVR00000000000000001A", 3);
        manager.updateIsHarassment("NVR00000000000000001A", 0);
        manager.upDateCameraCapabilityInfo("CAM00000000000000002B", 0x1001, 0x02);

        List<DeviceInfo> list = manager.getDeviceList();
        assertEquals(2, list.size());
        DeviceInfo first = list.get(0);
        assertEquals(nvr, first.DBID);
        assertEquals("Hall", first.nickName);
        assertTrue(first.isNvrHost);
        assertEquals(8, first.getDwSupportMaxChannelNs());
        assertEquals(1, first.vrmode);
        UbiaApplication.versionNameSub = "20"; // a variant that shows the stored mount
        try {
            assertEquals(3, first.getInstallmode());
        } finally {
            UbiaApplication.versionNameSub = "";
        }
        assertFalse(first.isAlarm);
        DeviceInfo second = list.get(1);
        assertEquals("Porch", second.nickName);
        assertEquals("three", second.viewPassword);
        assertTrue(second.isPublic);
        assertTrue(second.isAlarm);
        assertFalse(second.isNvrHost);
        assertEquals(1, second.getFgSupport1080p());
        assertEquals(1, second.getFgSupportFullView());

        manager.addSearchHistory("CAM00000000000000009Z", 3, 0, 0);
        assertEquals("CAM00000000000000009Z", manager.getSearchHistory().get(0).UID);
    }
}
