/*
 * Robolectric tests of the live view's settings panel against simulated cameras. open() saves a
 * device, taps its row in the main activity's camera list, starts the live view from the intent
 * that tap produced, waits until the device's storage and IP values arrive and then opens the
 * panel. Each test taps rows, dialog options, seek bars and text fields and checks the panel's
 * text and icons against the simulated device's settings map, its password or the app database.
 * The settings of every simulated device are copied in start() and put back in leave(), together
 * with Porch's password and a static formatting flag; media players are collected as they are
 * created so a test can check that a sound played.
 */
package com.velbevo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.bluesee.bluesee.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sylato.MainActivity;
import com.sylato.UbiaApplication;
import com.sylato.db.DataBaseHelper;
import com.sylato.db.DatabaseManager;
import com.sylato.fragment.MainCameraFragment;
import com.sylato.widget.EditTextDrawable;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.Packet;
import com.tutk.IOTC.SimulatedDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live view's settings panel against the stand-in's settings camera (devices.txt). */
@RunWith(RobolectricTestRunner.class)
public class LiveViewSettingsTest {
    /**
     * Device UIDs used as they stand: Porch offers every settings row, while Garden lacks several
     * of them, as the first test shows.
     */
    private static final String PORCH = "VSTF000000000000006KL", GARDEN = "VSTA000000000000001AB";

    /**
     * Every live view opened, oldest first; open() stops the earlier ones and leave() destroys
     * them all.
     */
    private final List<ActivityController<LiveViewYLianIPCActivity>> shown = new ArrayList<>();
    /**
     * Settings of each simulated device by UID, as they were before the test.
     */
    private final Map<String, Map<String, String>> settings = new HashMap<>();
    private final List<ShadowMediaPlayer> sounds = new ArrayList<>();
    /**
     * The most recently opened live view, which text, icon and choose read from.
     */
    private LiveViewYLianIPCActivity live;
    private SimulatedDevice porch;

    @Before
    public void start() {
        Camera.uninit();
        MainCameraFragment.DeviceList = new ArrayList<>();
        for (SimulatedDevice device : SimulatedDevice.all()) settings.put(device.uid, new HashMap<>(device.settings));
        porch = SimulatedDevice.get(PORCH);
        // Every media source reports a duration of 1000 ms and no preparation delay, so sounds the
        // app plays can start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
    }

    /** The devices go back to their start settings; a live view left running would go on asking. */
    @After
    public void leave() {
        // Live views are destroyed first so none keeps talking to a device while its settings are
        // being restored.
        for (ActivityController<LiveViewYLianIPCActivity> controller : shown) controller.pause().stop().destroy();
        for (SimulatedDevice device : SimulatedDevice.all()) {
            device.settings.clear();
            device.settings.putAll(settings.get(device.uid));
        }
        // cameraPasswordRules changes Porch's password, and opening the device later depends on
        // "admin".
        porch.password = "admin";
        // A static flag on the fragment, set back so it does not carry over into the next test.
        MainCameraFragment.setFormattingSD(false);
    }

    /**
     * Opens the device's live view from its row in the device list, then its settings panel once the
     * device's settings came in.
     */
    private LiveViewYLianIPCActivity open(String uid) throws Exception {
        // A test may call open twice, Garden then Porch; the earlier live views are paused and
        // stopped here so only the newest one runs.
        for (ActivityController<LiveViewYLianIPCActivity> controller : shown) controller.pause().stop();
        // The name "Porch" is saved whatever UID is passed; the panel shows it as the camera's
        // name.
        new DatabaseManager(RuntimeEnvironment.getApplication()).addDevice("Porch", uid, "", "", "admin", "admin", 3, 0, 0, 0, 0, 4, 1, -1, 0);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle(300);
        ListView list = main.get().findViewById(R.id.camera_list);
        // Measuring and laying out the list creates its row views, so the tap below can pass the
        // real child view.
        list.measure(0, 0);
        list.layout(0, 0, 600, 2000);
        int row = MainCameraFragment.DeviceList.indexOf(MainCameraFragment.getexistDevice(uid));
        list.performItemClick(list.getChildAt(row), row, row);
        // Robolectric does not launch the started activity, so the intent from the row tap is
        // taken and used to build the live view by hand.
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        main.pause().stop();
        ActivityController<LiveViewYLianIPCActivity> controller = Robolectric.buildActivity(LiveViewYLianIPCActivity.class, intent).setup();
        shown.add(controller);
        live = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Non-empty storage and IP texts show that the device's settings have arrived; only then
        // is the panel opened with the title's right button.
        until(() -> text(R.id.sdcard_free_size_tv).length() > 0 && text(R.id.ip_tv).length() > 0);
        live.findViewById(R.id.right_image).performClick();
        return live;
    }

    /** Lets ms pass: the main looper's clock moves with the real one. */
    private static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Polls every 50 ms for up to 5 s, 100 polls at most, then asserts once more so a timeout
     * fails with "timed out".
     */
    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int t = 0; t < 5000 && !done.getAsBoolean(); t += 50) idle(50);
        assertTrue("timed out", done.getAsBoolean());
    }

    private String text(int id) {
        return ((TextView) live.findViewById(id)).getText().toString();
    }

    private String setting(String key) {
        return porch.settings.get(key);
    }

    private int icon(int id) {
        return shadowOf(((ImageView) live.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Can be null before any dialog was shown, which is why some waits check for null first.
     */
    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Taps a settings row and then the option of the dialog it opens. */
    private void choose(int row, int option) {
        live.findViewById(row).performClick();
        dialog().findViewById(option).performClick();
    }

    @Test
    public void panelShowsTheDeviceValuesAndOnlyTheRowsItCanDo() throws Exception {
        open(GARDEN);
        // Garden's SD text is the app's label for a missing card, and the five rows Garden cannot
        // do are hidden.
        assertEquals("WeiJianCeDaoSDK", text(R.id.sdcard_free_size_tv));
        for (int row : new int[] { R.id.irled_change_rl, R.id.global_protection_rl, R.id.bitAlarmSoundSwitch_change_rl,
                R.id.summertime_mark_change_rl, R.id.format_sdcard_rl })
            assertEquals(View.GONE, live.findViewById(row).getVisibility());

        open(PORCH);
        assertEquals(View.VISIBLE, live.findViewById(R.id.live_setting_panel_ll).getVisibility());
        assertEquals("15.0G/30.0G", text(R.id.sdcard_free_size_tv));
        // The Wi-Fi name arrives after the other values, so it is waited for; the lock icon is
        // shown for Porch's network.
        until(() -> text(R.id.txtWiFiSSID).equals("HomeNet"));
        assertEquals(View.VISIBLE, live.findViewById(R.id.wifi_lock_iv).getVisibility());
        String[] values = { text(R.id.camera_name_tv), text(R.id.uid_tv), text(R.id.time_zone_tv), text(R.id.record_model_tv),
                text(R.id.ir_tv), text(R.id.irled_tv), text(R.id.motion_detection_tv), text(R.id.filp_tx), text(R.id.environment_tx),
                text(R.id.event_notification_tv), text(R.id.firmware_version_tv), text(R.id.firmware_kernel_tv), text(R.id.ip_tv),
                text(R.id.subnetmask_tv) };
        assertEquals("[Porch, " + PORCH + ", GMT + 00:00, GuanBi, ZiDong, ZiDong, Zhong, ZhengChang, ShiNei50hz, TuiSongLingSheng, "
                + "1.0.0, 3.10.14, 192.168.1.64, 255.255.255.0]", java.util.Arrays.toString(values));
        // The speaker bar starts at 200, and the DHCP switch starts on.
        assertEquals(200, ((SeekBar) live.findViewById(R.id.seekBarspeak)).getProgress());
        for (int row : new int[] { R.id.irled_change_rl, R.id.global_protection_rl, R.id.bitAlarmSoundSwitch_change_rl,
                R.id.summertime_mark_change_rl, R.id.format_sdcard_rl })
            assertEquals(View.VISIBLE, live.findViewById(row).getVisibility());
        assertEquals(R.drawable.setting_switch_on, icon(R.id.auto_get_net_iv));
    }

    @Test
    public void switchesAndChoicesChangeTheDeviceAndThePanelShowsItsAnswer() throws Exception {
        open(PORCH);
        live.findViewById(R.id.clock_watermark_change_rl).performClick();
        // Turning off the clock watermark sets osd to "0" and shows the success toast.
        until(() -> icon(R.id.clock_watermark_iv) == R.drawable.setting_switch_off);
        assertEquals("0", setting("osd"));
        assertTrue(ShadowToast.showedToast("XiuGaiChengGong"));
        live.findViewById(R.id.summertime_mark_change_rl).performClick();
        until(() -> icon(R.id.summertime_mark_iv) == R.drawable.setting_switch_on);
        live.findViewById(R.id.bitAlarmSoundSwitch_change_rl).performClick();
        // The alarm sound switch is waited for through the device's "switches" value rather than
        // an icon.
        until(() -> "3".equals(setting("switches")));

        choose(R.id.environment_change_rl, R.id.options03_tv);
        choose(R.id.event_notification_change_rl, R.id.options04_tv);
        choose(R.id.ir_change_rl, R.id.options02_tv);
        choose(R.id.irled_change_rl, R.id.options03_tv);
        choose(R.id.filp_change_rl, R.id.options02_tv);
        choose(R.id.motion_detection_change_rl, R.id.options05_tv);
        // Only the last choice is waited for; the others are read afterwards. Turning motion
        // detection off then hides the sensitivity row.
        until(() -> text(R.id.motion_detection_tv).equals("ZuiGao"));
        live.findViewById(R.id.motiondetect_enable_change_rl).performClick();
        until(() -> live.findViewById(R.id.motion_detection_change_rl).getVisibility() == View.GONE);
        String[] labels = { text(R.id.environment_tx), text(R.id.event_notification_tv), text(R.id.ir_tv), text(R.id.irled_tv), text(R.id.filp_tx) };
        assertEquals("[ShiWaiMoShi, ZhenDongHeLingSheng, YeJianMoShi, QiangGuan, ShuiPingFanZhuan]", java.util.Arrays.toString(labels));
        String[] device = { setting("environment"), setting("alarmmode"), setting("ir"), setting("irled"), setting("flip"),
                setting("motionsensitivity"), setting("motion") };
        // Most choices arrive as option number minus one, e.g. options05 gives sensitivity 4 and
        // options03 gives environment 2, but the flip row's options02 arrives as 2; motion is 0
        // after the switch.
        assertEquals("[2, 3, 1, 2, 2, 4, 0]", java.util.Arrays.toString(device));

        // Recording mode: off, all day and on alarm go to the device as the flags 0, 7 and 3 of its plan.
        choose(R.id.record_model_change_rl, R.id.options02_tv);
        until(() -> text(R.id.record_model_tv).equals("QuanTianHouLuXiang"));
        assertEquals(7, Packet.byteArrayToInt_Little(plan(), 0));
        assertEquals(View.VISIBLE, live.findViewById(R.id.recodetime_settings_change_rl).getVisibility());
        choose(R.id.record_model_change_rl, R.id.options03_tv);
        until(() -> text(R.id.record_model_tv).equals("BaoJingLuXiang"));
        assertEquals(3, Packet.byteArrayToInt_Little(plan(), 0));
        assertEquals(64, plan().length);
        SeekBar speaker = (SeekBar) live.findViewById(R.id.seekBarspeak);
        speaker.setProgress(90);
        // The speaker value is sent only when tracking stops, so the listener is called by hand
        // after setProgress.
        shadowOf(speaker).getOnSeekBarChangeListener().onStopTrackingTouch(speaker);
        until(() -> "90".equals(setting("speaker")));
    }

    private byte[] plan() {
        // The device keeps its record plan as hex text, two characters a byte, e.g. "07000000..."
        // gives the bytes 7, 0, 0, 0 and so the little-endian int 7; an odd last character is
        // ignored.
        String hex = setting("recordplan");
        byte[] plan = new byte[hex.length() / 2];
        for (int i = 0; i < plan.length; i++) plan[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return plan;
    }

    @Test
    public void vrProtectionFormatQrCodeTimeZoneAndFirmwareUpdate() throws Exception {
        open(GARDEN);
        // Garden cannot use VR, so tapping the switch only shows a toast.
        live.findViewById(R.id.isvrmode_change_rl).performClick();
        assertTrue(ShadowToast.showedToast("GaiSheBeiBuShiQuanJSBBZCSZ"));

        open(PORCH);
        assertEquals(View.GONE, live.findViewById(R.id.filp_putmode_change_rl).getVisibility());
        // Turning VR on for Porch shows the panorama monitor and the mounting row, hidden until
        // then.
        live.findViewById(R.id.isvrmode_change_rl).performClick();
        assertEquals(View.VISIBLE, live.findViewById(R.id.monitorLayout_glview).getVisibility());
        assertEquals(View.VISIBLE, live.findViewById(R.id.filp_putmode_change_rl).getVisibility());
        choose(R.id.filp_putmode_change_rl, R.id.options02_tv);
        // The mounting choice is stored in the device table: vrmode 1 and installmode 2 for
        // options02.
        try (android.database.Cursor saved = new DataBaseHelper(live).getReadableDatabase().rawQuery(
                "SELECT vrmode, installmode FROM " + DataBaseHelper.TABLE_DEVICE + " WHERE dev_uid = ?", new String[] { PORCH })) {
            assertTrue(saved.moveToFirst());
            assertEquals("1 2", saved.getInt(0) + " " + saved.getInt(1));
        }
        // After the protection switch the icon shows on while the device's protection value reads
        // "0", and exactly one media player was created and is playing.
        live.findViewById(R.id.global_protection_rl).performClick();
        until(() -> icon(R.id.protection_enable_iv) == R.drawable.setting_switch_on);
        assertEquals("0", setting("protection"));
        assertEquals(1, sounds.size());
        assertTrue(sounds.get(0).isReallyPlaying());

        live.findViewById(R.id.format_sdcard_rl).performClick();
        ((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until(() -> text(R.id.sdcard_free_size_tv).equals("30.0G/30.0G"));
        assertTrue(ShadowToast.showedToast("GeShiHuaZhong"));

        live.findViewById(R.id.camera_check_qrcode_rl).performClick();
        // The QR code bitmap is read back with ZXing as a pure barcode and must hold Porch's UID.
        Bitmap qr = ((BitmapDrawable) ((ImageView) dialog().findViewById(R.id.fq_code_iv)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels);
        assertEquals(PORCH, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                java.util.Collections.singletonMap(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText());
        dialog().dismiss();

        live.findViewById(R.id.time_zone_change_rl).performClick();
        Intent zone = shadowOf(live).getNextStartedActivity();
        assertEquals(SelectTimezoneYLianIpcActivity.class.getName(), zone.getComponent().getClassName());
        // The time zone list opens on index 12 for a device at GMT + 00:00.
        assertEquals(12, zone.getIntExtra("TimezoneIndex", -1));

        live.findViewById(R.id.camera_checkupdate_change_rl).performClick();
        until(() -> dialog() != null && dialog().findViewById(R.id.sys_show_tv) != null);
        dialog().findViewById(R.id.name_change_ok).performClick();
        until(() -> "1.1.0".equals(setting("firmware")));
        // After the update is confirmed and the device reports the new firmware, the looper is
        // moved on 31 s before the success title appears and the version label reads 1.1.0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        until(() -> dialog().findViewById(R.id.sys_title_tv) != null
                && ((TextView) dialog().findViewById(R.id.sys_title_tv)).getText().toString().equals("ShengJiChengGong"));
        until(() -> text(R.id.firmware_version_tv).equals("1.1.0"));
    }

    /** The device-info tab's picture stays drawable when the VR switch frees the decoder's pictures. */
    @Test
    public void devicePictureOutlivesTheVrSwitch() throws Exception {
        open(PORCH);
        live.findViewById(R.id.isvrmode_change_rl).performClick();
        // Two seconds of idling let the VR switch finish before the tab with id 1000 is opened.
        idle(2000);
        live.findViewById(1000).performClick();
        assertFalse(((BitmapDrawable) ((ImageView) live.findViewById(R.id.camera_iv)).getDrawable()).getBitmap().isRecycled());
    }

    /** The old password must be the device's and the new one another; the device then takes it and the view closes. */
    @Test
    public void cameraPasswordRules() throws Exception {
        open(PORCH);
        live.findViewById(R.id.camera_pwd_change_rl).performClick();
        Dialog pwd = dialog();
        // Each failing entry shows its toast and leaves the dialog open.
        for (String[] entry : new String[][] { { "wrong", "new1", "JiuMiMaShuRuCuoW" }, { "admin", "admin", "XinJiuMiMaYiZhi" } }) {
            ((EditText) pwd.findViewById(R.id.camera_old_pwd_et)).setText(entry[0]);
            ((EditText) pwd.findViewById(R.id.camera_new_pwd_et)).setText(entry[1]);
            pwd.findViewById(R.id.name_change_ok).performClick();
            assertEquals(entry[2], ShadowToast.getTextOfLatestToast());
            assertTrue(pwd.isShowing());
        }
        ((EditText) pwd.findViewById(R.id.camera_new_pwd_et)).setText("new1");
        pwd.findViewById(R.id.name_change_ok).performClick();
        // Once the device takes the new password the activity finishes; the device and every saved
        // device row then hold "new1".
        until(live::isFinishing);
        assertEquals("new1", porch.password);
        for (com.sylato.bean.DeviceInfo saved : new DatabaseManager(live).getDeviceList())
            assertEquals("new1", saved.viewPassword);
    }

    @Test
    public void cameraJoinsTheWifiPickedWithItsPasswordRules() throws Exception {
        open(PORCH);
        live.findViewById(R.id.wifi_change_rl).performClick();
        Dialog wifi = dialog();
        Spinner networks = wifi.findViewById(R.id.spinWiFiSSID);
        EditTextDrawable password = wifi.findViewById(R.id.edtWiFiPassword);
        // The spinner lists three networks; after a short idle the first one's security is shown.
        assertEquals(3, networks.getCount());
        idle(100);
        assertEquals("WPA2 AES", ((TextView) wifi.findViewById(R.id.txtWiFiSecurity)).getText().toString());
        // A touch released at the field's right edge leaves the password shown as dots.
        password.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, password.getWidth(), 1, 0));
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        // An empty password and a too short one each get their own toast without anything being
        // sent.
        for (String[] entry : new String[][] { { "", "QingShuRuWiFiMM" }, { "short", "QingShuRu8WeiWiFiMM" } }) {
            password.setText(entry[0]);
            wifi.findViewById(R.id.name_change_ok).performClick();
            assertEquals(entry[1], ShadowToast.getTextOfLatestToast());
        }
        password.setText("wrongpass");
        wifi.findViewById(R.id.name_change_ok).performClick();
        // A wrong password gets the failure toast and leaves the device on its old network.
        until(() -> ShadowToast.showedToast("SheZhiwifiLJSBKNYYMMCWLYXZ"));
        assertEquals("HomeNet", setting("ssid"));

        live.findViewById(R.id.wifi_change_rl).performClick();
        wifi = dialog();
        ((Spinner) wifi.findViewById(R.id.spinWiFiSSID)).setSelection(2);
        idle(100);
        assertEquals("None", ((TextView) wifi.findViewById(R.id.txtWiFiSecurity)).getText().toString());
        wifi.findViewById(R.id.name_change_ok).performClick();
        until(() -> "Attic".equals(setting("ssid")));
        until(() -> ShadowToast.showedToast("SheZhiWiFiCG"));
        idle(300);
        assertFalse(text(R.id.txtWiFiSSID).equals(PORCH));
        // The new network name shows only after the looper moves on 3 s, and the lock icon is
        // hidden for an open network.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        until(() -> text(R.id.txtWiFiSSID).equals("Attic"));
        assertEquals(View.GONE, live.findViewById(R.id.wifi_lock_iv).getVisibility());
    }

    /** The DHCP switch, then the IP address typed in four fields: each a number of 0 to 255. */
    @Test
    public void ipSettingsGoToTheDevice() throws Exception {
        open(PORCH);
        live.findViewById(R.id.ip_rl).performClick();
        // While DHCP is on, tapping the IP row only shows a toast, so DHCP is switched off first
        // and the device's dhcp becomes "0".
        assertEquals("ZiDongHuoQuZhuangTaiBKXG", ShadowToast.getTextOfLatestToast());
        live.findViewById(R.id.auto_get_net_iv).performClick();
        until(() -> icon(R.id.auto_get_net_iv) == R.drawable.setting_switch_off);
        assertEquals("0", setting("dhcp"));

        live.findViewById(R.id.ip_rl).performClick();
        Dialog ip = dialog();
        LinearLayout fields = ip.findViewById(R.id.input_net_et);
        // Four fields hold the address's parts; the fourth shows 64 from 192.168.1.64.
        assertEquals("64", ((EditText) fields.getChildAt(3)).getText().toString());
        ((EditText) fields.getChildAt(3)).setText("300");
        // 300 is above 255, so the dialog stays open and nothing is sent.
        ip.findViewById(R.id.name_change_ok).performClick();
        assertTrue(ip.isShowing());
        ((EditText) fields.getChildAt(0)).setText("10");
        ((EditText) fields.getChildAt(3)).setText("30");
        ip.findViewById(R.id.name_change_ok).performClick();
        assertFalse(ip.isShowing());
        until(() -> text(R.id.ip_tv).equals("10.168.1.30"));
        assertEquals("10.168.1.30", setting("ip"));
        assertEquals("255.255.255.0", setting("mask"));
    }

    /**
     * The phone's time zone goes to the device as the index of its whole hour in the time zone list; a
     * device without P2P version 2 is offered the update where the app variant uses it.
     */
    @Test
    public void phoneTimeAndP2pVersion2GoToTheDevice() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        String variant = UbiaApplication.versionNameSub;
        try {
            // Default time zone and app variant are static; both are restored in finally so later
            // tests are not affected.
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
            UbiaApplication.versionNameSub = "20";
            open(PORCH);
            // With variant "20" a device without P2P version 2 gets the update dialog when the
            // view opens.
            until(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.sure) != null);
            assertEquals("P2PBanBenBuJR", ((TextView) dialog().findViewById(R.id.tv_dialog_tip)).getText().toString());
            dialog().findViewById(R.id.sure).performClick();
            // Shift binds tighter than &, so this tests bit 14, value 16384, of the device's
            // capability.
            until(() -> (Integer.parseInt(setting("capability")) & 1 << 14) != 0);

            live.findViewById(R.id.syn_device_time_rel).performClick();
            View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            popup.findViewById(R.id.replace_ok).performClick();
            until(() -> text(R.id.time_zone_tv).equals("GMT + 08:00"));
            // GMT + 00:00 has index 12 in the list, so GMT+08:00 is sent as 12 + 8 = 20.
            assertEquals("20", setting("timezone"));
            assertTrue(ShadowToast.showedToast("XiuGaiChengGong"));
        } finally {
            TimeZone.setDefault(zone);
            UbiaApplication.versionNameSub = variant;
        }
    }
}
