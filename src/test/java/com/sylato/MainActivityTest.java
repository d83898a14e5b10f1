/*
 * Robolectric tests of the main screen's menu entries. Each test builds MainActivity, clicks an
 * entry by id, and checks either the next recorded started activity or the fragment placed in
 * content_frame. launch() stores one device first, because the QR-code entry passes that device's
 * UID and opens nothing when there are no devices. The last steps walk the initial-setup dialog
 * through to the system Wi-Fi settings.
 */
package com.sylato;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.bluesee.bluesee.R;
import com.sylato.db.DatabaseManager;
import com.sylato.fragment.MoreFragment;
import com.sylato.fragment.PhotoManageFragment;
import com.velbevo.AlarmPushManagementActivity;
import com.velbevo.AppUpdateManangerActivity;
import com.velbevo.NetWorkTrafficManangerActivity;
import com.velbevo.WxQrcodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity launch() {
        // The single stored device whose UID the QR-code entry is expected to pass as "uid".
        new DatabaseManager(RuntimeEnvironment.getApplication()).addDevice("Garden", "AAAA0000000000000001X", "", "",
                "admin", "pw", 3, 0, 0, 0, 0, 4, 1, -1, 0);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call yields the screen opened
     * by this click, or null when the click opened nothing.
     */
    private Intent clickAndNext(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void menuEntriesOpenTheirScreens() {
        MainActivity activity = launch();
        assertEquals(NetWorkTrafficManangerActivity.class.getName(), clickAndNext(activity, R.id.velbevo_setting).getComponent().getClassName());
        assertEquals(AlarmPushManagementActivity.class.getName(), clickAndNext(activity, R.id.velbevo_alerm_push).getComponent().getClassName());
        assertEquals(AppUpdateManangerActivity.class.getName(), clickAndNext(activity, R.id.velbevo_check_update).getComponent().getClassName());
        assertEquals(AboutActivity.class.getName(), clickAndNext(activity, R.id.velbevo_about).getComponent().getClassName());
        Intent wx = clickAndNext(activity, R.id.camera_wx_rl);
        assertEquals(WxQrcodeActivity.class.getName(), wx.getComponent().getClassName());
        assertEquals("AAAA0000000000000001X", wx.getStringExtra("uid"));

        activity.findViewById(R.id.velbevo_fetch_photo).performClick();
        // Fragment transactions are committed later; running the pending ones makes the
        // replacement visible to findFragmentById.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof PhotoManageFragment);
    }

    @Test
    public void cameraEntryWithoutDevicesOpensNothing() {
        // Unlike launch(), no device is stored, so the QR entry has no UID to pass.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(clickAndNext(activity, R.id.camera_wx_rl));
    }

    @Test
    public void moreEntriesOpenTheirScreens() {
        MainActivity activity = launch();
        activity.findViewById(R.id.more_btn).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof MoreFragment);
        assertEquals("GengDuo", activity.getTitle().toString());

        assertEquals(AboutActivity.class.getName(), clickAndNext(activity, R.id.rlAbout).getComponent().getClassName());
        Intent add = clickAndNext(activity, R.id.rlAddDevice);
        assertEquals(DeviceListActivity.class.getName(), add.getComponent().getClassName());
        // The -1 default tells an absent extra apart from the expected 0.
        assertEquals(0, add.getIntExtra("searchType", -1));
        Intent intro = clickAndNext(activity, R.id.rlAppIntroduce);
        assertEquals(WelcomeGuideActivity.class.getName(), intro.getComponent().getClassName());
        assertTrue(intro.getBooleanExtra("is_introduce", false));
        assertEquals(CameraUpgradeActivity.class.getName(), clickAndNext(activity, R.id.rlCameraUpgrade).getComponent().getClassName());

        // Not on a camera's access point: the dialog offers the Wi-Fi settings first.
        activity.findViewById(R.id.rlInitSetting).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the positive button posted before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
