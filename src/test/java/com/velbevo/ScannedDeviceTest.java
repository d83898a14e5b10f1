/*
 * Robolectric tests for adding a scanned camera: the UID check that routes a reachable camera to
 * saving and an unreachable one to setup, saving with password and default name, AP-mode and
 * sound-wave Wi-Fi setup ending at the save screen, and the traffic tip and help screens. setUp
 * fakes a joined WPA2 network "HomeNet" with one scan result, and tearDown undoes the shared state
 * that tests change. Activity hand-offs are followed through the intents each screen starts, read
 * in order with nextStarted or the next helper. Background work is awaited by polling with
 * waitFor, or by idling the main looper.
 */
package com.velbevo;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.bluesee.bluesee.R;
import com.sylato.bean.DeviceInfo;
import com.sylato.bean.NetworkTraffic;
import com.sylato.db.DatabaseManager;
import com.sylato.fragment.MainCameraFragment;
import com.sylato.util.DeviceSerachHelper;
import com.sylato.util.PreferenceUtil;
import com.sylato.yilianap.VelbeVoApConnectActivity;
import com.sylato.yilianap.VelbeVoApDeviceWifiListActivity;
import com.sylato.yilianap.VelbeVoApResetActivity;
import com.sylato.yilianap.VelbeVoVoiceWaveSelectWifiActivity;
import com.sylato.yilianap.VelbevoSearchDeviceInfoActivity;
import com.tutk.IOTC.LanSerchNVRResult;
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
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import static com.velbevo.AddDeviceTest.next;
import static com.velbevo.AddDeviceTest.row;
import static com.velbevo.AddDeviceTest.start;
import static com.velbevo.AddDeviceTest.text;
import static com.velbevo.AddDeviceTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding a device, part 2: a scanned camera, its Wi-Fi setup by AP or sound wave, the tip screens. */
@RunWith(RobolectricTestRunner.class)
public class ScannedDeviceTest {
    /**
     * Looked up by UID, so it is the same record the activities reach; configure flips its state
     * to "online", which is why tearDown resets it.
     */
    private final SimulatedDevice offline = SimulatedDevice.get("VSTD00000000000004GH");

    @Before
    public void setUp() {
        // Points the LAN broadcast at loopback, where the simulated devices answer.
        System.setProperty("lan.broadcast", "127.0.0.1");
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007f;
        shadowOf(wifi).setDhcpInfo(dhcp);
        // The single scan result's WPA2-PSK capabilities are what the setup screens turn into
        // SECURITY_MODE 3, as the AP and sound-wave tests check.
        shadowOf(wifi).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance("HomeNet", "00:11:22:33:44:55", "[WPA2-PSK-CCMP][ESS]", -50, 2437)));
    }

    @After
    public void tearDown() {
        // Without this reset a later test would find the camera online and skip the offline setup
        // path.
        offline.state = "offline";
        // savingNeedsAPasswordAndNamesTheCameraByItsUid adds a device here; a fresh list keeps
        // that duplicate from leaking into other tests.
        MainCameraFragment.DeviceList = new ArrayList<DeviceInfo>();
    }

    private static Intent scanned(String uid) {
        // The UID may be raw, a link or "uid:"-prefixed; the tests show each form ends up as the
        // upper-case UID.
        return new Intent().putExtra("scanResult", uid).putExtra("addType", 1).putExtra("hasAdd", true).putExtra("enterType", 0);
    }

    /**
     * getNextStartedActivity consumes each intent it returns, so successive calls follow the
     * screens in launch order; calling it twice for one launch would wait on the next one instead.
     */
    private static Intent nextStarted() throws InterruptedException {
        // A one-element array lets the polling lambda store its result, since a lambda can only
        // capture effectively final locals.
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Sends the Wi-Fi network the way the screen before does, then returns the screen that saves the announced camera. */
    private Intent configure(Intent send, Class<?> caller) throws InterruptedException {
        ActivityController<FastConfigureKeeperCameraActivity> controller = Robolectric.buildActivity(FastConfigureKeeperCameraActivity.class, send);
        // Makes getCallingActivity on the configure screen return the given caller, as if it had
        // been opened by that screen.
        shadowOf(controller.get()).setCallingActivity(new ComponentName(RuntimeEnvironment.getApplication(), caller.getName()));
        controller.setup();
        Intent save = nextStarted();
        assertEquals(ConfigAddVelbevoDeviceInfoActivity.class.getName(), save.getComponent().getClassName());
        assertEquals(offline.uid, save.getStringExtra("scanResult"));
        // The camera counts as configured only when it has gone online, so this is checked after
        // the save screen has been started.
        assertEquals("online", offline.state);
        return save;
    }

    @Test
    public void scannedCameraGoesOnWhenReachableAndToTheSetupWhenNot() throws Exception {
        VelbevoSearchDeviceInfoActivity online = start(VelbevoSearchDeviceInfoActivity.class, scanned("VSTA000000000000001AB"));
        Intent save = nextStarted();
        assertEquals(ConfigAddVelbevoDeviceInfoActivity.class.getName(), save.getComponent().getClassName());
        assertEquals(1, save.getIntExtra("addType", -1));
        assertTrue(save.getBooleanExtra("hasAdd", false));
        DatabaseManager db = new DatabaseManager(online);
        assertEquals("VSTA000000000000001AB", db.getSearchHistory().get(0).UID);
        // Request code 1114 with any result makes the check screen finish, so the user does not
        // come back to it.
        shadowOf(online).receiveResult(save, 1114, new Intent());
        assertTrue(online.isFinishing());

        // The same entry point with an unreachable UID leads to the offline setup choice instead
        // of saving.
        start(VelbevoSearchDeviceInfoActivity.class, scanned(offline.uid));
        Intent setup = nextStarted();
        assertEquals(VelbevoDeviceAddWithOfflineActivity.class.getName(), setup.getComponent().getClassName());
        assertEquals(offline.uid, setup.getStringExtra("scanResult"));
    }

    @Test
    public void aScannedLinkOfAReachableCameraGoesOnToSaving() throws Exception {
        // The lower-case uid parameter of the link comes out upper-cased in the save intent.
        start(VelbevoSearchDeviceInfoActivity.class, scanned("http://x/add?uid=vsta000000000000001ab"));
        Intent save = nextStarted();
        assertEquals(ConfigAddVelbevoDeviceInfoActivity.class.getName(), save.getComponent().getClassName());
        assertEquals("VSTA000000000000001AB", save.getStringExtra("scanResult"));
    }

    /**
     * Counts threads, not frames: each thread with any frame from the search helper or its nested
     * classes (hence startsWith) counts once, thanks to the break. Example: two threads both
     * inside the helper give 2.
     */
    private static int lanSearches() {
        int searches = 0;
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().startsWith(DeviceSerachHelper.class.getName())) {
                    searches++;
                    break;
                }
            }
        }
        return searches;
    }

    @Test
    public void leavingTheCheckWithinItsFirstSecondOpensNothingAndEndsTheSearch() throws Exception {
        final int before = lanSearches();
        ActivityController<VelbevoSearchDeviceInfoActivity> check = Robolectric.buildActivity(
                VelbevoSearchDeviceInfoActivity.class, scanned("VSTA000000000000001AB")).setup();
        // Waits until the check's search has started, so leaving really happens while it runs.
        waitFor(() -> lanSearches() > before);
        check.get().findViewById(R.id.back).performClick();
        check.pause().stop().destroy();
        // About two seconds of real and looper time in 20 ms steps, enough for a delayed launch to
        // appear if leaving had not cancelled it.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The count must drop back to the baseline, proving the search threads ended, not just
        // that no screen opened.
        waitFor(() -> lanSearches() == before);
    }

    @Test
    public void savingNeedsAPasswordAndNamesTheCameraByItsUid() {
        ConfigAddVelbevoDeviceInfoActivity config = start(ConfigAddVelbevoDeviceInfoActivity.class, scanned("uid:vsta000000000000001ab"));
        // With no password the save is refused with a toast and nothing is stored.
        config.findViewById(R.id.camera_reset_next).performClick();
        assertEquals("QingShuRuMiMa", ShadowToast.getTextOfLatestToast());
        ((EditText) config.findViewById(R.id.device_pwd_edit)).setText("admin");
        config.findViewById(R.id.camera_reset_next).performClick();
        DeviceInfo saved = new DatabaseManager(config).getDeviceList().get(0);
        // The default name is "IPC " plus the UID's first three characters: VSTA000... gives "IPC
        // VST"; the two-character UID "AB" gives "IPC AB".
        assertEquals("IPC VST", saved.nickName);
        assertEquals("VSTA000000000000001AB", saved.UID);
        // The caller learns the new row through db_id, which must match the stored DBID.
        assertEquals(saved.DBID, shadowOf(config).getResultIntent().getLongExtra("db_id", -1));
        assertTrue(MiPushClient.getAllUserAccount(config).contains(saved.UID));

        // Putting the saved camera in the shown list makes a second save of the same UID a
        // duplicate.
        MainCameraFragment.DeviceList.add(saved);
        ConfigAddVelbevoDeviceInfoActivity again = start(ConfigAddVelbevoDeviceInfoActivity.class, scanned(saved.UID));
        ((EditText) again.findViewById(R.id.device_pwd_edit)).setText("admin");
        again.findViewById(R.id.camera_reset_next).performClick();
        assertEquals("GaiSheYingJiYiCunZQSRLYGBH", ShadowToast.getTextOfLatestToast());
        // A refused duplicate returns no db_id, so the caller cannot take it for a new row.
        assertFalse(shadowOf(again).getResultIntent().hasExtra("db_id"));
    }

    @Test
    public void aFoundCameraOrAShortUidIsNamedWhenTheNameIsLeftEmpty() {
        // A camera found by LAN search arrives as a result object rather than a scanned UID, yet
        // is named the same way.
        ConfigAddVelbevoDeviceInfoActivity found = start(ConfigAddVelbevoDeviceInfoActivity.class,
                new Intent().putExtra("deviceInfo2", new LanSerchNVRResult("VSTA000000000000001AB", 1, 1, 0)));
        ((EditText) found.findViewById(R.id.device_pwd_edit)).setText("admin");
        found.findViewById(R.id.camera_reset_next).performClick();
        ConfigAddVelbevoDeviceInfoActivity shortUid = start(ConfigAddVelbevoDeviceInfoActivity.class, scanned("AB"));
        ((EditText) shortUid.findViewById(R.id.device_pwd_edit)).setText("admin");
        shortUid.findViewById(R.id.camera_reset_next).performClick();
        DatabaseManager db = new DatabaseManager(found);
        // Rows come back in insertion order: the found camera first, the short UID second.
        assertEquals("IPC VST", db.getDeviceList().get(0).nickName);
        assertEquals("IPC AB", db.getDeviceList().get(1).nickName);
    }

    @Test
    public void offlineCameraIsSetUpInApMode() throws Exception {
        VelbevoDeviceAddWithOfflineActivity choice = start(VelbevoDeviceAddWithOfflineActivity.class, scanned(offline.uid));
        Intent reset = next(choice, R.id.step_next);
        assertEquals(VelbeVoApResetActivity.class.getName(), reset.getComponent().getClassName());
        Intent connect = next(start(VelbeVoApResetActivity.class, reset), R.id.camera_reset_next);
        // The reset screen passes on the phone's current network and its security mode for the
        // camera to join.
        assertEquals("HomeNet", connect.getStringExtra("ssid"));
        assertEquals(3, connect.getIntExtra("SECURITY_MODE", -1));
        assertEquals(1, connect.getIntExtra("addType", -1));
        VelbeVoApConnectActivity hotspot = start(VelbeVoApConnectActivity.class, connect);
        WifiManager wifi = (WifiManager) hotspot.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The hotspot screen adds a network named after the camera's UID, quoted as Android stores
        // SSIDs.
        assertEquals("\"" + offline.uid + "\"", wifi.getConfiguredNetworks().get(0).SSID);
        Intent list = next(hotspot, R.id.step_next);
        assertEquals("127.0.0.1", list.getStringExtra("ipstring"));

        VelbeVoApDeviceWifiListActivity networks = start(VelbeVoApDeviceWifiListActivity.class, list);
        final ListView wifis = networks.findViewById(R.id.device_wifi_list);
        // The list fills in the background, so the test waits for both networks before picking
        // one.
        waitFor(() -> wifis.getAdapter().getCount() == 2);
        row(wifis, 0).performClick();
        ((EditText) networks.findViewById(R.id.wifi_pwd_edit)).setText("secret");
        Intent send = next(networks, R.id.camera_reset_next);
        assertEquals("127.0.0.1", send.getStringExtra("ipstring"));
        configure(send, VelbeVoApDeviceWifiListActivity.class);
    }

    @Test
    public void offlineCameraIsSetUpBySoundWave() throws Exception {
        // A password remembered under the SSID is offered again when that network is shown.
        PreferenceUtil.getInstance().putString("HomeNet", "remembered");
        VelbevoDeviceAddWithOfflineActivity choice = start(VelbevoDeviceAddWithOfflineActivity.class, scanned(offline.uid));
        VelbeVoVoiceWaveSelectWifiActivity select = start(VelbeVoVoiceWaveSelectWifiActivity.class, next(choice, R.id.step_other));
        assertEquals("HomeNet", text(select, R.id.wifi_name_tv));
        assertEquals("remembered", text(select, R.id.wifi_pwd_edit));
        ((EditText) select.findViewById(R.id.wifi_pwd_edit)).setText("secret");
        // Clicking the save toggle turns remembering off, so sending clears the stored password.
        select.findViewById(R.id.save_wifi_pwd_ll).performClick();
        Intent send = next(select, R.id.camera_reset_next);
        assertEquals("", PreferenceUtil.getInstance().getString("HomeNet"));
        assertEquals("secret", send.getStringExtra("key"));
        assertEquals(3, send.getIntExtra("SECURITY_MODE", -1));
        assertEquals(offline.uid, send.getStringExtra("scanResult"));
        Intent save = configure(send, VelbeVoVoiceWaveSelectWifiActivity.class);

        // Handing back the save screen's result under 1114 ends the sound-wave screen as well.
        shadowOf(select).receiveResult(send, 1114, save);
        assertTrue(select.isFinishing());
    }

    @Test
    public void soundWaveScreenLeftOfflineWithinASecondShowsNoPopup() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network puts the screen in its offline branch.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Robolectric.buildActivity(VelbeVoVoiceWaveSelectWifiActivity.class, scanned(offline.uid)).setup().pause().stop().destroy();
        // A full second of looper time lets any delayed popup fire after the screen was destroyed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void wifiListRepliesAreReadWithinTheirLengthAndPasswordsKeptPerNetwork() {
        VelbeVoApDeviceWifiListActivity networks = start(VelbeVoApDeviceWifiListActivity.class, new Intent());
        ListView list = networks.findViewById(R.id.device_wifi_list);
        // A 3-byte reply is too short to read and gives the toast that the camera found no Wi-Fi.
        networks.getWifiData(new byte[3]);
        assertEquals("SheXiangJiWuFaSouSDWiFiQZS", ShadowToast.getTextOfLatestToast());
        // Seventeen bytes with byte 2 set to 1 must be read within its length without adding a
        // row.
        byte[] headerOnly = new byte[17];
        headerOnly[2] = 1;
        networks.getWifiData(headerOnly);
        // The two names sit 36 bytes apart, at offsets 24 and 60; with the count bytes set to 2
        // they become the list's two rows.
        byte[] two = new byte[92];
        two[2] = two[16] = 2;
        System.arraycopy("Home".getBytes(), 0, two, 24, 4);
        System.arraycopy("Cafe".getBytes(), 0, two, 60, 4);
        networks.getWifiData(two);
        assertEquals(2, list.getAdapter().getCount());

        // Stored after the reply is read, so the row click itself must look the password up by
        // that network's name.
        PreferenceUtil.getInstance().putString("Cafe", "kept");
        row(list, 1).performClick();
        assertEquals("kept", text(networks, R.id.wifi_pwd_edit));
        networks.findViewById(R.id.save_wifi_pwd_ll).performClick();
        // Remembering was toggled off before sending, so the kept password for "Cafe" is cleared.
        networks.findViewById(R.id.camera_reset_next).performClick();
        assertEquals("", PreferenceUtil.getInstance().getString("Cafe"));
    }

    @Test
    public void tipAndHelpScreensShowWhatTheyCompute() {
        // The limit of 50 from this preference appears as "50MB" in the tip text.
        PreferenceUtil.getInstance().putInt("MOBLIE_TRAFFIC_MAXSIZE", 50);
        NetworkTraffic.UploadTraffic = 7;
        NetworkTraffic.isSuspendMonitoring = true;
        ActivityController<DataTrafficMaxTipActivity> tip = Robolectric.buildActivity(DataTrafficMaxTipActivity.class).setup();
        assertEquals("BenCiShiYongDeShuJLLnYJCGLNSDD50MB", text(tip.get(), R.id.comfirm_del_device_content));
        tip.get().findViewById(R.id.tip_comfirm).performClick();
        assertTrue(tip.get().isFinishing());
        // Destroying the tip resets the upload counter and resumes monitoring; the asserts are
        // made only after destroy.
        tip.pause().stop().destroy();
        assertEquals(0, NetworkTraffic.UploadTraffic);
        assertFalse(NetworkTraffic.isSuspendMonitoring);

        WebView page = start(NoNotifyHelpActivity.class, new Intent()).findViewById(R.id.webview);
        assertEquals("text/html", shadowOf(page).getLastLoadDataWithBaseURL().mimeType);
        // The help page is loaded as HTML data, with line breaks written as <br>.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<br>"));
    }
}
