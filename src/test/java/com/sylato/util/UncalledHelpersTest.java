/*
 * Robolectric tests call the weather, UDP, fingerprint-lock, network and note helpers directly and
 * check what they report or post. Before each test, a local WebServicesServer is started and its
 * settings are copied into the system properties. After each test, those keys are removed and the
 * static WeatherHelper and FingerLockUtils state is cleared, so no test sees another's leftovers.
 * Results that arrive as main-looper messages or click callbacks go into the shared got list.
 * Waiting loops sleep and idle the main looper until something arrives or a bounded number of
 * rounds has passed.
 */
package com.sylato.util;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.bluesee.bluesee.R;
import com.sylato.adapter.FingerLockAdapter;
import com.sylato.adapter.FingerLockUserAdapter;
import com.sylato.bean.FingerLockBean;
import com.sylato.bean.NoteInfoData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UncalledHelpersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Collects message codes, UIDs and click labels; JUnit builds a new instance per test, so each
     * test starts with it empty.
     */
    private final List<Object> got = new ArrayList<Object>();
    private WebServicesServer server;

    @Before
    public void startServer() throws Exception {
        server = new WebServicesServer(0);
        System.getProperties().putAll(server.settings());
    }

    @After
    public void reset() {
        server.stop();
        // Removes exactly the keys that were added at setup, so no later test sees a stopped
        // server's settings.
        System.getProperties().keySet().removeAll(server.settings().keySet());
        // WeatherHelper is a singleton, so a city or handler set here would otherwise carry into
        // the next test.
        WeatherHelper.getInstance().setCity(null);
        WeatherHelper.getInstance().setHandler(null);
        // mExpired is static and is set as a side effect of a password lookup.
        FingerLockUtils.mExpired = null;
    }

    /**
     * Configures the shared WeatherHelper, starts it, then waits up to 100 × 50 ms = 5 s for its
     * first message. Each round idles the main looper so messages posted to the handler reach
     * handleMessage and land in got.
     */
    private WeatherHelper weather(String city) throws Exception {
        WeatherHelper weather = WeatherHelper.getInstance();
        weather.setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) { got.add(msg.what); }
        });
        weather.setLanguage("zh-CN");
        weather.setCity(city);
        weather.start();
        for (int i = 0; i < 100 && got.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return weather;
    }

    @Test
    public void weatherComesForTheCityOfThePublicIpAndAnEmptyOrUnknownCityGives334() throws Exception {
        // A null city makes the helper find one itself; it reports 333, and the city and readings
        // come from the local server's answers.
        WeatherHelper weather = weather(null);
        assertEquals(Arrays.asList(333), got);
        assertEquals("深圳", weather.getCity());
        assertEquals(Arrays.asList(27, 83, "Cloudy", 31, 25), Arrays.asList(weather.temp, weather.hum, weather.weather_status, weather.tempmax, weather.tempmin));
        assertEquals(Arrays.asList("Day 31C, night 25C: dress for hot weather."), weather.getSuggestInfoList());
        got.clear();
        // An empty city and an unknown one both end with 334 instead of readings.
        weather("");
        assertEquals(Arrays.asList(334), got);
        got.clear();
        weather("Paris");
        assertEquals(Arrays.asList(334), got);
    }

    @Test
    public void weatherLookupWithoutNetworkEndsAtQuit() throws Exception {
        // With the server stopped, every lookup fails, so the thread can only end through quit.
        server.stop();
        WeatherHelper.getInstance().start();
        Thread.sleep(300);
        WeatherHelper.getInstance().quit();
        boolean running = true;
        // Polls up to 100 × 20 ms = 2 s, scanning every live thread for a WeatherHelper.MyThread,
        // until none is left.
        for (int i = 0; i < 100 && running; i++) {
            Thread.sleep(20);
            running = false;
            for (Thread t : Thread.getAllStackTraces().keySet()) running |= t instanceof WeatherHelper.MyThread;
        }
        assertFalse(running);
    }

    @Test
    public void networkLocationNeedsAPermissionAndLeavesNoListener() {
        LocationManager locations = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // GPS is switched off so only the network provider can supply a location.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        WeatherHelper weather = WeatherHelper.getInstance();
        // Without ACCESS_COARSE_LOCATION, both lookups return an empty string rather than failing.
        assertEquals("", weather.getLngAndLat(context));
        assertEquals("", weather.getLngAndLatWithNetwork(context));
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(31.2);
        here.setLongitude(121.5);
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        // The result is latitude first, then longitude: 31.2 and 121.5 give "31.2,121.5".
        assertEquals("31.2,121.5", weather.getLngAndLat(context));
        assertEquals("31.2,121.5", weather.getLngAndLatWithNetwork(context));
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void udpListenerReleasesTheMulticastLockAndListensAgainAfterAStop() throws Exception {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Binds port 0 only to get a free port number, then closes that socket so the helper can
        // bind the same port.
        DatagramSocket phone = new DatagramSocket(0);
        UDPHelper udp = new UDPHelper(phone.getLocalPort(), wifi);
        phone.close();
        udp.setCallBack(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == UDPHelper.HANDLER_MESSAGE_RECEIVE_MSG) got.add(msg.getData().getString("UID"));
            }
        });
        udp.StartListen();
        // Listening starts on another thread, so this waits up to 5 s for the multicast lock to be
        // taken.
        for (int i = 0; i < 100 && shadowOf(wifi).getActiveLockCount() == 0; i++) Thread.sleep(50);
        udp.StopListen();
        // StopListen finishes asynchronously; a null datagramSocket shows the loop has let go of
        // the socket.
        for (int i = 0; i < 100 && udp.datagramSocket != null; i++) Thread.sleep(50);
        assertEquals(0, shadowOf(wifi).getActiveLockCount());
        udp.StartListen();
        // The announcement is 24 bytes: 'Z' in byte 0, zeros in bytes 1 to 3 and the 20-byte UID
        // in bytes 4 to 23.
        byte[] announce = new byte[24];
        announce[0] = 'Z';
        System.arraycopy("VSTD00000000000004GH".getBytes(), 0, announce, 4, 20);
        DatagramSocket camera = new DatagramSocket();
        // The packet is resent every 50 ms, because the second listener may not be bound yet when
        // the first one goes out.
        for (int i = 0; i < 100 && got.isEmpty(); i++) {
            camera.send(new DatagramPacket(announce, 24, InetAddress.getLoopbackAddress(), udp.port));
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        camera.close();
        udp.StopListen();
        assertEquals(Arrays.asList("VSTD00000000000004GH"), got);
    }

    @Test
    public void lockPasswordComesFromTheLockServiceOrNull() {
        // Gives a six-digit password, and as a side effect sets mExpired to a timestamp whose
        // seconds are always 00.
        String password = FingerLockUtils.getFingerLockPassword(3, "1.0.2", 8, "salt", "AA:BB:CC:DD:EE:FF", "M-77", "en", "2", 30);
        assertTrue(password, password.matches("\\d{6}"));
        assertTrue(FingerLockUtils.mExpired, FingerLockUtils.mExpired.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:00"));
        // without a mac the JSON lacks "Token" and the service refuses
        assertNull(FingerLockUtils.getFingerLockPassword(3, "1.0.2", 8, "salt", null, "M-77", "en", "2", 30));
    }

    @Test
    public void networkHelpersReadTheSystemState() {
        // getString stops at the first zero byte: {'A','B',0,'C'} gives "AB".
        assertEquals("AB", NetworkUtil.getString(new byte[] {'A', 'B', 0, 'C'}));
        assertTrue(NetworkUtil.checkNetwork(context));
        // With no active network, checkNetwork reports false.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(NetworkUtil.checkNetwork(context));
        assertFalse(NetworkUtil.isAirModeOn(context));
        // Writing 1 to AIRPLANE_MODE_ON is enough for isAirModeOn to report true.
        Settings.System.putInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 1);
        assertTrue(NetworkUtil.isAirModeOn(context));
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is switched off first, so the final assertion shows that getCurrentSSID switches
        // it back on. The SSID comes back with the quotes that WifiInfo keeps.
        wifi.setWifiEnabled(false);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        shadowOf(wifi).setConnectionInfo(info);
        assertEquals("\"Home\"", NetworkUtil.getCurrentSSID(context));
        assertTrue(wifi.isWifiEnabled());
    }

    /**
     * Builds a 72-byte little-endian record: the indicator int in bytes 0 to 3, the name from byte
     * 4, and wId as a short in bytes 68 and 69. For lock(0x0102, "Anna", 0x0201) that is 02 01 00
     * 00, then "Anna", then 01 02 at offset 68.
     */
    private static FingerLockBean lock(int indicator, String name, int wId) {
        ByteBuffer data = ByteBuffer.allocate(72).order(ByteOrder.LITTLE_ENDIAN).putInt(indicator).put(name.getBytes());
        FingerLockBean bean = new FingerLockBean();
        bean.setData(data.putShort(68, (short) wId).array());
        return bean;
    }

    @Test
    public void fingerLockBeanByteLayouts() {
        FingerLockBean in = lock(0x0102, "Anna", 0x0201);
        assertEquals(Arrays.asList(0x0102, "Anna", (short) 0x0201), Arrays.asList(in.getuIndicator(), in.getName(), in.wId));
        // The outgoing form is 156 bytes and starts with the name, with no leading indicator.
        byte[] out = new FingerLockBean("", "Bob").getFingerLockBeanBytes();
        assertEquals(156, out.length);
        assertEquals("Bob", new String(out, 0, 3));
        byte[] block = {0, 0, 0, 0, (byte) 0xA0, 5, 0, 0, (byte) 0xFF, (byte) 0xFF, 0, 0};
        // The 12-byte blocks at 80, 92 and 104 are identical. The block at 68 differs, since its
        // last byte, out[79], is 3.
        for (int i = 1; i < 4; i++) assertArrayEquals(block, Arrays.copyOfRange(out, 68 + i * 12, 80 + i * 12));
        assertEquals(3, out[79]);
        assertEquals(7, out[120]);
    }

    @Test
    public void lockListsRenderTheBeansAndForwardTheButtons() {
        FingerLockAdapter locks = new FingerLockAdapter(context);
        locks.setData(Arrays.asList(lock(1, "Front", 0)));
        // One bean gives two rows: the lock itself plus a trailing extra row, and getItem returns
        // the position it is given.
        assertEquals(2, locks.getCount());
        assertEquals(1, locks.getItem(1));
        View row = locks.getView(0, null, null);
        assertEquals("Front", ((TextView) row.findViewById(R.id.finger_lock_name_tv)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.add_finger_lock_rel).getVisibility());
        // The first row's view is passed back as convertView, so the adapter rebinds that same
        // view for the extra row, and the next assertion checks it in its new state.
        assertEquals(View.VISIBLE, locks.getView(1, row, null).findViewById(R.id.add_finger_lock_rel).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.fing_lock_rel).getVisibility());

        FingerLockUserAdapter users = new FingerLockUserAdapter(context);
        users.setFingerLockUserInterface(new FingerLockUserAdapter.FingerLockUserInterface() {
            public void editFingerLockUser(FingerLockBean b) { got.add("edit " + b.getName()); }
            public void deleteFingerLockUser(FingerLockBean b) { got.add("delete " + b.getName()); }
            public void registFingerLockUserID(FingerLockBean b) { got.add("register " + b.getName()); }
        });
        // Anna has a non-zero wId (5) and Ben has 0; a non-zero wId hides img_iv2 and the register
        // button, and 0 shows them.
        users.setData(Arrays.asList(lock(1, "Anna", 5), lock(2, "Ben", 0)));
        View first = users.getView(0, null, null), second = users.getView(1, null, null);
        assertEquals(View.GONE, first.findViewById(R.id.img_iv2).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.registere_user_id_btn).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.img_iv2).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.registere_user_id_btn).getVisibility());
        first.findViewById(R.id.btn_edit).performClick();
        second.findViewById(R.id.btn_delet).performClick();
        second.findViewById(R.id.registere_user_id_btn).performClick();
        // Each button calls the matching interface method with its row's bean, in click order.
        assertEquals(Arrays.asList("edit Anna", "delete Ben", "register Ben"), got);
    }

    @Test
    public void alarmNoteNames() {
        // Each pair is a code written at offset 32 and the sensor name expected for it. Code 0x05
        // keeps the stored name "Hall"; each other code replaces it with its own label.
        Object[][] names = {{0x05, "Hall"}, {0xfd, "YiDongZhenCe"}, {0xfc, "PIR"}, {0xfb, "YouXianFangQuBaoJing1"},
                {0xef, "YouXianFangQuBaoJing2"}, {0xee, "YouXianFangQuBaoJing3"}, {0xe9, "YouXianFangQuBaoJing8"},
                {0xf8, "MenLingTuiSong"}, {0xf9, "DiDianBaoJing"}, {0xf7, "SheBeiBaChuBaoJing"}};
        for (Object[] n : names) {
            // The code is narrowed to a byte, so 0xfd is stored as -3.
            byte[] data = ByteBuffer.allocate(NoteInfoData.SIZE).put("Hall".getBytes()).put(32, (byte) (int) (Integer) n[0]).array();
            assertEquals(n[1], new NoteInfoData(data).cSensorName);
        }
        // The two-byte form reads from offset 0: {1, 1} gives eventType 1 and "PIR", while {7, 0}
        // gives -1 and a fallback label.
        NoteInfoData pir = new NoteInfoData(new byte[] {1, 1}, 0), other = new NoteInfoData(new byte[] {7, 0}, 0);
        assertEquals(Arrays.asList(1, "PIR", -1, "WeiZhi2"), Arrays.asList(pir.eventType, pir.cSensorName, other.eventType, other.cSensorName));
    }
}
