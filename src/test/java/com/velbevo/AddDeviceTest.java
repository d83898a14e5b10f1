/*
 * Robolectric tests walk through the add-device screens. Each step starts an activity with a
 * prepared Intent, clicks a control, then checks the Intent that was started next: its target
 * class and its enterType extra. In these tests, add_camera gives 0 and add_nvr gives 1, the
 * hotspot path carries 2 and the WPS path 3. A screen that saves a device returns result code
 * 1114, with a db_id extra when a row was added, and each caller hands that result on. Static
 * state is reset after every test, and the shared helpers poll the main looper and lay out list
 * views so asynchronous work and list rows exist before assertions.
 */
package com.velbevo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bluesee.bluesee.R;
import com.sylato.AddDeivceIpcLanSearchActivity;
import com.sylato.AddDeivceLanSearchActivity;
import com.sylato.ConnectWifiHotspotActivity;
import com.sylato.MainActivity;
import com.sylato.UbiaApplication;
import com.sylato.WIfiAddDeviceActivity;
import com.sylato.WpsResetActivity;
import com.sylato.bean.DeviceInfo;
import com.sylato.db.DatabaseManager;
import com.sylato.fragment.MainCameraFragment;
import com.sylato.keeperap.KeerperApResetActivity;
import com.sylato.keeperap.keerperApDeviceWifiListActivity;
import com.sylato.util.PreferenceUtil;
import com.tutk.IOTC.LanSerchNVRResult;
import com.tutk.IOTC.Monitor;
import com.tutk.IOTC.SimulatedDevice;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.zbar.lib.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Adding a device, part 1: the add menu, LAN search, scanner, network setup and the save screens. */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceTest {

    @Before
    public void setUp() {
        // Set before each test, before any activity starts.
        System.setProperty("lan.broadcast", "127.0.0.1");
    }

    @After
    public void tearDown() {
        // DeviceList is static; a fresh list stops a device added in one test from being refused
        // as a duplicate in another.
        MainCameraFragment.DeviceList = new ArrayList<DeviceInfo>();
        // A variant set by one test would otherwise change the layouts of the next.
        UbiaApplication.versionNameSub = "";
    }

    /**
     * Returns the Intent the click started, or null if the click started none; the empty-password
     * check depends on that null.
     */
    static Intent next(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static Intent assertStarts(Intent intent, Class<?> cls, int enterType) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // The -9 default makes a missing extra fail for every expected type except -9.
        assertEquals(enterType, intent.getIntExtra("enterType", -9));
        return intent;
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() runs the whole path to a resumed, visible activity, so onResume work has been
        // done before the test touches views.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Runs up to 150 rounds, each a 20 ms sleep for background threads plus 20 ms of main-looper
     * time for delayed messages, so about 3 s in all. It fails the test if done never becomes
     * true.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            if (done.getAsBoolean()) return;
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        fail("timed out");
    }

    static View row(ListView list, int row) {
        // A ListView creates child views only during layout. The width is measured exactly at 600
        // and the height is left unspecified (spec 0), and getChildAt counts from the first
        // visible row.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 600, 1000);
        return list.getChildAt(row);
    }

    @Test
    public void addControlsOpenTheChoicesWithTheirTypeAndTheListReloadsOn1114() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The add_nvr control opens the choice screen with enterType 1, and that type carries into
        // its LAN search.
        AddNvrOrIPCActivity nvr = start(AddNvrOrIPCActivity.class, assertStarts(next(main, R.id.add_nvr), AddNvrOrIPCActivity.class, 1));
        assertEquals("TianJiaLuXiangJiSheB", text(nvr, R.id.title));
        assertStarts(next(nvr, R.id.lan_search_ll), AddDeivceLanSearchActivity.class, 1);

        // The add_camera Intent is kept so the saved result can be delivered back to main at the
        // end.
        Intent add = assertStarts(next(main, R.id.add_camera), AddNvrOrIPCActivity.class, 0);
        AddNvrOrIPCActivity camera = start(AddNvrOrIPCActivity.class, add);
        assertEquals("TianJiaSheXiangJiSheB", text(camera, R.id.title));
        assertStarts(next(camera, R.id.lan_search_ll), AddDeivceIpcLanSearchActivity.class, 0);
        assertStarts(next(camera, R.id.un_connect_network), AddNvrOrIPCWithNetWorkStateActivity.class, 0);
        AddConnectionNvrOrIPCActivity connected = start(AddConnectionNvrOrIPCActivity.class,
                assertStarts(next(camera, R.id.connect_network), AddConnectionNvrOrIPCActivity.class, 0));
        assertStarts(next(connected, R.id.lan_search_ll), AddDeivceIpcLanSearchActivity.class, 0);
        // On the connected screen, connect_network opens the scanner, and hasAdd is set to true.
        Intent scan = assertStarts(next(connected, R.id.connect_network), CaptureActivity.class, 0);
        assertTrue(scan.getBooleanExtra("hasAdd", false));

        // The scanner hands the scanned text on and passes the result back, like every screen here.
        CaptureActivity capture = start(CaptureActivity.class, new Intent(scan).putExtra("scanResult", "VSTA000000000000001AB"));
        // The scanner starts the check screen straight away, copying scanResult and hasAdd into
        // the new Intent.
        Intent check = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.sylato.yilianap.VelbevoSearchDeviceInfoActivity", check.getComponent().getClassName());
        assertEquals("VSTA000000000000001AB", check.getStringExtra("scanResult"));
        assertTrue(check.getBooleanExtra("hasAdd", false));
        Intent saved = new Intent().putExtra("db_id", 1L);
        // Delivering 1114 to the scanner makes it set the same code and Intent as its own result.
        shadowOf(capture).receiveResult(check, 1114, saved);
        assertEquals(1114, shadowOf(capture).getResultCode());
        assertEquals(saved, shadowOf(capture).getResultIntent());

        // Inserts a device straight into the database, so the 1114 result makes main reload the
        // list and show exactly one row.
        new DatabaseManager(main).addDevice("Garden", "VSTA000000000000001AB", "", "", "admin", "admin", 3, 0, 0, 0, 0, 4, 1, -1, 0);
        shadowOf(main).receiveResult(add, 1114, saved);
        assertEquals(1, ((ListView) main.findViewById(R.id.camera_list)).getAdapter().getCount());
    }

    @Test
    public void networkSetupRowsFollowTypeAndVariant() {
        // Reused below for the variant "13" screen and for the Wi-Fi reset screen.
        Intent ipcIntent = new Intent().putExtra("enterType", 0);
        AddNvrOrIPCWithNetWorkStateActivity ipc = start(AddNvrOrIPCWithNetWorkStateActivity.class, ipcIntent);
        assertEquals(View.VISIBLE, ipc.findViewById(R.id.connect_network_ap_ll).getVisibility());
        assertEquals(View.GONE, ipc.findViewById(R.id.connect_network_wps_ll).getVisibility());
        assertStarts(next(ipc, R.id.un_connect_network), WireInstallActivity.class, 0);
        assertStarts(next(ipc, R.id.connect_network), AddNvrOrIPCWithWifiActivity.class, 0);
        Intent ap = assertStarts(next(ipc, R.id.connect_network_ap_ll), AddNvrOrIPCWithWifiActivity.class, 2);

        // With enterType 1, both the Wi-Fi row and the AP row are hidden.
        AddNvrOrIPCWithNetWorkStateActivity nvr = start(AddNvrOrIPCWithNetWorkStateActivity.class, new Intent().putExtra("enterType", 1));
        assertEquals(View.GONE, nvr.findViewById(R.id.connect_network).getVisibility());
        assertEquals(View.GONE, nvr.findViewById(R.id.connect_network_ap_ll).getVisibility());

        // Variant "13" hides the usual AP row and adds connect_network_ap_ll2, which leads to the
        // keeper reset screen with type 2. The variant is cleared at once so the screens started
        // after it use the default layout.
        UbiaApplication.versionNameSub = "13";
        AddNvrOrIPCWithNetWorkStateActivity v13 = start(AddNvrOrIPCWithNetWorkStateActivity.class, ipcIntent);
        assertEquals(View.GONE, v13.findViewById(R.id.connect_network_ap_ll).getVisibility());
        assertStarts(next(v13, R.id.connect_network_ap_ll2), KeerperApResetActivity.class, 2);
        UbiaApplication.versionNameSub = "";

        // The reset screen's next button picks its target from enterType: 2 leads to the hotspot
        // screen, 3 to WPS and 0 to the password screen, which also receives ipAddress.
        assertStarts(next(start(AddNvrOrIPCWithWifiActivity.class, ap), R.id.camera_reset_next), ConnectWifiHotspotActivity.class, 2);
        assertStarts(next(start(AddNvrOrIPCWithWifiActivity.class, new Intent().putExtra("enterType", 3)),
                R.id.camera_reset_next), WpsResetActivity.class, 3);
        Intent wifi = assertStarts(next(start(AddNvrOrIPCWithWifiActivity.class, ipcIntent), R.id.camera_reset_next),
                WIfiAddDeviceActivity.class, 0);
        assertTrue(wifi.hasExtra("ipAddress"));

        // Wi-Fi setup takes the phone network's password and hands it on to be sent.
        WIfiAddDeviceActivity password = start(WIfiAddDeviceActivity.class, wifi);
        // With an empty password, no screen starts and only a toast appears.
        assertNull(next(password, R.id.step_next));
        assertEquals("QingShuRuMiMa", ShadowToast.getTextOfLatestToast());
        ((EditText) password.findViewById(R.id.step_key)).setText("secret");
        Intent send = assertStarts(next(password, R.id.step_next), FastConfigureKeeperCameraActivity.class, 0);
        assertEquals("secret", send.getStringExtra("key"));
    }

    @Test
    public void resetStepSendsTheAddressAtNextAndStopsBlinkingWhenClosed() throws Exception {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is off before the screen starts.
        wifi.setWifiEnabled(false);
        ActivityController<AddNvrOrIPCWithWifiActivity> reset = Robolectric.buildActivity(
                AddNvrOrIPCWithWifiActivity.class, new Intent().putExtra("enterType", 0)).setup();
        // The Wi-Fi the screen switched on connects while it shows.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName("192.168.1.5"));
        shadowOf(wifi).setConnectionInfo(info);
        assertEquals(0x0501a8c0, next(reset.get(), R.id.camera_reset_next).getIntExtra("ipAddress", 0));
        View hint = reset.get().findViewById(R.id.ll_layout_anim2);
        // After destroy plus a second of main-looper time, the hint is still VISIBLE, so no
        // pending blink step ran after the screen closed.
        reset.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, hint.getVisibility());
    }

    @Test
    public void lanSearchListsTheOnlineCamerasAndTheTappedOneIsSaved() throws Exception {
        AddDeivceIpcLanSearchActivity search = start(AddDeivceIpcLanSearchActivity.class, new Intent().putExtra("enterType", 0));
        final ListView list = search.findViewById(R.id.lan_list);
        // The search fills the list asynchronously, so the test waits for two entries.
        waitFor(() -> list.getAdapter().getCount() >= 2);
        assertEquals("VSTA000000000000001AB", list.getAdapter().getItem(0));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // VSTE00000000000005IJ must be absent from every entry.
            assertFalse(list.getAdapter().getItem(i).equals("VSTE00000000000005IJ"));
        }
        // Clicking an item needs a laid-out row view, which row() supplies.
        list.performItemClick(row(list, 0), 0, 0);
        Intent found = assertStarts(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(),
                ConfigAddDeviceInfoActivity.class, 0);
        assertEquals("VSTA000000000000001AB", ((LanSerchNVRResult) found.getSerializableExtra("deviceInfo2")).UID);

        ConfigAddDeviceInfoActivity config = start(ConfigAddDeviceInfoActivity.class, found);
        assertEquals("SheXiangJi VST", text(config, R.id.login_camera_name_et));
        config.findViewById(R.id.finish_bt).performClick();
        // Finish saves the device with the admin password, registers its UID as a push account and
        // returns 1114 with the new row's db_id.
        assertTrue(config.isFinishing());
        Intent result = shadowOf(config).getResultIntent();
        assertEquals(1114, shadowOf(config).getResultCode());
        List<DeviceInfo> devices = new DatabaseManager(config).getDeviceList();
        assertEquals(devices.get(0).DBID, result.getLongExtra("db_id", -1));
        assertEquals("VSTA000000000000001AB", devices.get(0).UID);
        assertEquals("admin", devices.get(0).viewPassword);
        assertTrue(MiPushClient.getAllUserAccount(config).contains("VSTA000000000000001AB"));

        // The search screen passes the saved result up and closes.
        shadowOf(search).receiveResult(found, 1114, result);
        assertTrue(search.isFinishing());
        assertEquals(result, shadowOf(search).getResultIntent());
    }

    @Test
    public void savingNeedsNameAndPasswordAndRefusesADeviceAlreadyListed() {
        // The list already holds this device, with its UID in upper case.
        MainCameraFragment.DeviceList.add(new DeviceInfo("VSTA000000000000001AB", "Garden", "admin", "admin", 1));
        // The scanned text is a link; the device in the list has the bare UID.
        Intent scanned = new Intent().putExtra("scanResult", "http://x/add?uid=vsta000000000000001ab").putExtra("enterType", 0);
        ConfigAddDeviceInfoActivity config = start(ConfigAddDeviceInfoActivity.class, scanned);
        EditText name = config.findViewById(R.id.login_camera_name_et);
        EditText password = config.findViewById(R.id.login_pwd_et2);
        name.setText("");
        config.findViewById(R.id.finish_bt).performClick();
        // An empty name is refused with a toast.
        assertEquals("QingWanShanPeiZhiXinX", ShadowToast.getTextOfLatestToast());
        name.setText("Yard");
        password.setText("");
        config.findViewById(R.id.finish_bt).performClick();
        // An empty password is refused too, and the screen stays open.
        assertFalse(config.isFinishing());
        password.setText("pw");
        // With both fields filled, the duplicate is refused: a toast appears, the result is 1114
        // without db_id, and nothing is stored.
        config.findViewById(R.id.finish_bt).performClick();
        assertEquals("GaiSheYingJiYiCunZQSRLYGBH", ShadowToast.getTextOfLatestToast());
        assertEquals(1114, shadowOf(config).getResultCode());
        assertFalse(shadowOf(config).getResultIntent().hasExtra("db_id"));
        assertTrue(new DatabaseManager(config).getDeviceList().isEmpty());

        // The "UID:" form in lower case is accepted, and the finish button saves it in upper case
        // using the prefilled defaults.
        ConfigAddDeviceInfoActivity other = start(ConfigAddDeviceInfoActivity.class,
                new Intent().putExtra("scanResult", "UID:vstz000000000000009zz"));
        other.findViewById(R.id.finish_bt).performClick();
        assertEquals("VSTZ000000000000009ZZ", new DatabaseManager(other).getDeviceList().get(0).UID);
    }

    @Test
    public void previewShowsFramesAndFinishSavesWithTheNewPassword() throws Exception {
        SimulatedDevice device = SimulatedDevice.get("VSTA000000000000001AB");
        ActivityController<ConfigAndShowAddDeviceInfoActivity> controller = Robolectric.buildActivity(
                ConfigAndShowAddDeviceInfoActivity.class, new Intent().putExtra("scanResult", device.uid)).setup();
        ConfigAndShowAddDeviceInfoActivity show = controller.get();
        try {
            final Monitor monitor = show.findViewById(R.id.monitorLayout);
            // Waits for the simulated device's session to deliver its first frame to the Monitor
            // view.
            waitFor(() -> monitor.getFrame() != null);
            ((EditText) show.findViewById(R.id.login_pwd_et)).setText("new1");
            ((EditText) show.findViewById(R.id.login_pwd_et2)).setText("new2");
            show.findViewById(R.id.finish_bt).performClick();
            // Mismatched new passwords show a toast, and no dialog is left showing.
            assertEquals("LiangCiShuRuDeXinMMBYZ", ShadowToast.getTextOfLatestToast());
            assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

            ((EditText) show.findViewById(R.id.login_pwd_et2)).setText("new1");
            // With matching passwords, the change is sent to the device. The screen then closes
            // once the device row has been saved with the default nickname and the new password.
            show.findViewById(R.id.finish_bt).performClick();
            waitFor(show::isFinishing);
            assertEquals("new1", device.password);
            DeviceInfo saved = new DatabaseManager(show).getDeviceList().get(0);
            assertEquals("IPC VST", saved.nickName);
            assertEquals("new1", saved.viewPassword);
            assertEquals(saved.DBID, shadowOf(show).getResultIntent().getLongExtra("db_id", -1));
        } finally {
            // Restores the shared simulated device and tears the screen down even if an assertion
            // failed, so the next session meets the admin password.
            device.password = "admin";
            controller.pause().stop().destroy();
        }

        // The doorbell's password is not admin: its session fails and so does the change.
        ActivityController<ConfigAndShowAddDeviceInfoActivity> failing = Robolectric.buildActivity(
                ConfigAndShowAddDeviceInfoActivity.class, new Intent().putExtra("scanResult", "VSTB000000000000002CD")).setup();
        ((EditText) failing.get().findViewById(R.id.login_pwd_et)).setText("x1");
        ((EditText) failing.get().findViewById(R.id.login_pwd_et2)).setText("x1");
        failing.get().findViewById(R.id.finish_bt).performClick();
        // The failure toast comes from the asynchronous session, so it is polled for.
        waitFor(() -> "XiuGaiMiMaShiBaiQZS".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(failing.get().isFinishing());
        failing.pause().stop().destroy();
    }

    @Test
    public void apSetupSendsThePickedNetworkAndOpensTheAnnouncedCamera() throws Exception {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007f;
        shadowOf(wifi).setDhcpInfo(dhcp);
        SimulatedDevice camera = SimulatedDevice.get("VSTD00000000000004GH");
        try {
            ConnectWifiHotspotActivity hotspot = start(ConnectWifiHotspotActivity.class, new Intent().putExtra("enterType", 2));
            Intent listIntent = next(hotspot, R.id.step_next);
            assertEquals("127.0.0.1", listIntent.getStringExtra("ipstring"));
            keerperApDeviceWifiListActivity networks = start(keerperApDeviceWifiListActivity.class, listIntent);
            final ListView list = networks.findViewById(R.id.device_wifi_list);
            // The camera's network list arrives asynchronously; the test waits for both networks.
            waitFor(() -> list.getAdapter().getCount() == 2);
            // Stores a password under the SSID CafeFree, so tapping row 1 fills it in, while row 0
            // has no stored password and clears the field.
            PreferenceUtil.getInstance().putString("CafeFree", "saved");
            row(list, 1).performClick();
            assertEquals("saved", text(networks, R.id.wifi_pwd_edit));
            row(list, 0).performClick();
            assertEquals("", text(networks, R.id.wifi_pwd_edit));
            ((EditText) networks.findViewById(R.id.wifi_pwd_edit)).setText("secret");
            // The save row stores the typed password under the selected SSID, HomeNet.
            networks.findViewById(R.id.save_wifi_pwd_ll).performClick();
            Intent send = assertStarts(next(networks, R.id.camera_reset_next), FastConfigureKeeperCameraActivity.class, 2);
            assertEquals("HomeNet", send.getStringExtra("ssidStr"));
            assertEquals("127.0.0.1", send.getStringExtra("ipstring"));
            // 3 is the security mode reported for HomeNet.
            assertEquals(3, send.getIntExtra("SECURITY_MODE", -1));
            assertEquals("secret", PreferenceUtil.getInstance().getString("HomeNet"));

            FastConfigureKeeperCameraActivity configure = start(FastConfigureKeeperCameraActivity.class, send);
            final Intent[] announced = new Intent[1];
            // A lambda can only capture effectively final locals, so the one-element array carries
            // the started Intent out of it.
            waitFor(() -> (announced[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
            assertStarts(announced[0], ConfigAndShowAddDeviceInfoActivity.class, 2);
            assertEquals("VSTD00000000000004GH", announced[0].getStringExtra("scanResult"));
            // Once configured, the simulated camera is online and has announced itself, which
            // opens its preview screen with type 2.
            assertEquals("online", camera.state);
            // The 1114 result from the preview screen makes the configure screen close.
            shadowOf(configure).receiveResult(announced[0], 1114, new Intent());
            assertTrue(configure.isFinishing());
        } finally {
            // Puts the shared simulated camera back offline for other tests.
            camera.state = "offline";
        }
    }

    @Test
    public void wifiListRepliesAreReadWithinTheirLength() {
        keerperApDeviceWifiListActivity networks = start(keerperApDeviceWifiListActivity.class, new Intent());
        ListView list = networks.findViewById(R.id.device_wifi_list);
        // A 3-byte reply is too short for any network, so only the toast appears.
        networks.getWifiData(new byte[3]);
        assertEquals("SheXiangJiWuFaSouSDWiFiQZS", ShadowToast.getTextOfLatestToast());
        // A 56-byte reply with 8 in bytes 2 and 16, 3 in byte 20 and "Home" at byte 24 claims
        // eight networks but has room for one, so exactly one row is listed.
        byte[] oneOfEight = new byte[56];
        oneOfEight[2] = 8;
        oneOfEight[16] = 8;
        oneOfEight[20] = 3;
        System.arraycopy("Home".getBytes(), 0, oneOfEight, 24, 4);
        networks.getWifiData(oneOfEight);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Home", ((com.sylato.bean.KeeperApWifiInfo) list.getAdapter().getItem(0)).mWifiName);
        // An 18-byte reply claims one network but holds no full entry, and it replaces the earlier
        // row with an empty list.
        byte[] headerOnly = new byte[18];
        headerOnly[2] = 1;
        headerOnly[16] = 1;
        networks.getWifiData(headerOnly);
        assertEquals(0, list.getAdapter().getCount());
    }
}
