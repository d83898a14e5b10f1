/*
 * Robolectric tests that drive the app's push handling end to end. Each test sends a push-receive
 * broadcast for a stored device, drains the main looper, and then checks the result: posted
 * notifications, started activities, or the intents saved in them. setUp stores one device under
 * UID and reloads the camera list. It also zeroes the receiver's static throttle timestamps so
 * every test starts unthrottled. Per-device rules travel through PreferenceUtil keys and
 * UbiaApplication statics, and tearDown puts back the two statics the tests change.
 */
package com.calmedor;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.bluesee.bluesee.R;
import com.sylato.DoorBellAlermSettingActivity;
import com.sylato.MainActivity;
import com.sylato.UbiaApplication;
import com.sylato.db.DatabaseManager;
import com.sylato.fragment.MainCameraFragment;
import com.sylato.manager.NotificationTagManager;
import com.sylato.util.NotificationUtils;
import com.sylato.util.PreferenceUtil;
import com.velbevo.DoorBellLiveActivity;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Every push's user_account and every expected dev_uid extra refer to this one device.
     */
    private static final String UID = "VSTB000000000000002CD";
    private Application app;
    /**
     * Read when the test instance is built, so tearDown can put back the variant that the
     * motion-alarm voice test overrides.
     */
    private final String variant = UbiaApplication.versionNameSub;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The stored name and view password are what the tests expect back: the title " Door" and
        // the tapped-notification extra view_pwd "123456".
        new DatabaseManager(app).addDevice("Door", UID, "", "", "admin", "123456", 3, 0, 0, 0, 0, 4, 1, -1, 0);
        // Reloaded after the insert; tests that store a second device repeat this call before
        // pushing.
        MainCameraFragment.getInstance().initCameraList();
        // These timestamps are static, so they outlive a test in the same JVM; zeroing them keeps
        // an earlier test's push from throttling this test's first push.
        MessageDealReceiver.lastNotifyTime = 0;
        MessageDealReceiver.lastCallTime = 0;
        MessageDealReceiver.lastEvent = 0;
    }

    @After
    public void tearDown() {
        UbiaApplication.currentDeviceLive = "";
        UbiaApplication.versionNameSub = variant;
    }

    /**
     * The content is a JSON object with the event type and a time in seconds. For example,
     * push(50, 1700000000, false) sends {"type":50,"time_utc":1700000000}. When notified is true,
     * the tapped-notification path runs instead.
     */
    private void push(int event, long timeUtc, boolean notified) {
        app.sendBroadcast(new Intent(PushMessageReceiver.RECEIVE_MESSAGE).setPackage(app.getPackageName())
                .putExtra("user_account", UID).putExtra("notified", notified)
                .putExtra("content", "{\"type\":" + event + ",\"time_utc\":" + timeUtc + "}"));
        // The broadcast is delivered on the main looper, so idling it runs the receiver and
        // whatever it posts before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Notification> notifications() {
        // Queried fresh on each call, so the list holds every notification posted since the test
        // began.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void alarmPushBecomesANotificationThatOpensTheDevice() {
        // The current time in seconds keeps the push fresh; pushRulesDropWhatTheySay shows that
        // one stamped 60 s back is dropped.
        push(50, System.currentTimeMillis() / 1000, false);
        assertEquals(1, notifications().size());
        Notification notification = notifications().get(0);
        assertEquals(" Door", shadowOf(notification).getContentTitle().toString());
        assertTrue(shadowOf(notification).getContentText().toString().endsWith("   MenLingTuiSong"));

        // The content intent targets MainActivity, not the live screen; building MainActivity with
        // it shows the forward to DoorBellLiveActivity carrying the device's UID.
        Intent main = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        Intent doorbell = shadowOf(activity).getNextStartedActivity();
        assertEquals(DoorBellLiveActivity.class.getName(), doorbell.getComponent().getClassName());
        assertEquals(UID, doorbell.getStringExtra("dev_uid"));
    }

    /** A push for another device later leaves the first device's notification opening the first device. */
    @Test
    public void eachNotificationOpensItsOwnDevice() {
        String garage = "VSTA000000000000001AB";
        new DatabaseManager(app).addDevice("Garage", garage, "", "", "admin", "admin", 3, 0, 0, 0, 0, 4, 1, -1, 0);
        MainCameraFragment.getInstance().initCameraList();
        // Both devices are stored and the list reloaded before either push, so both UIDs resolve
        // to names.
        push(44, System.currentTimeMillis() / 1000, false);
        // Sent by hand because it carries the second device's UID; it omits the "notified" extra,
        // so the receiver reads its default.
        app.sendBroadcast(new Intent(PushMessageReceiver.RECEIVE_MESSAGE).setPackage(app.getPackageName())
                .putExtra("user_account", garage)
                .putExtra("content", "{\"type\":44,\"time_utc\":" + System.currentTimeMillis() / 1000 + "}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, notifications().size());
        // Each title must match the device in that notification's own saved intent; if the two
        // pending intents shared extras, the first notification would carry the second UID and the
        // title check would fail.
        for (Notification notification : notifications()) {
            String uid = shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("dev_uid");
            assertEquals(uid.equals(UID) ? " Door" : " Garage", shadowOf(notification).getContentTitle().toString());
        }
    }

    @Test
    public void pushRulesDropWhatTheySay() {
        long now = System.currentTimeMillis() / 1000;
        push(44, now - 60, false); // stale
        // A stored value of 0 suppresses the push; it is set back to 1 so later pushes can pass
        // this rule.
        PreferenceUtil.getInstance().putInt("MESSAGETYPE_CHECK" + UID, 0);
        push(50, now, false); // push type 0
        PreferenceUtil.getInstance().putInt("MESSAGETYPE_CHECK" + UID, 1);
        // The flag stays on for the rest of the test, which is what lets the later event-44 pushes
        // show that do-not-disturb leaves them alone.
        PreferenceUtil.getInstance().putBoolean("IS_NODISTRUB_CHECKED" + UID, true);
        push(50, now, false); // do not disturb, all day
        UbiaApplication.currentDeviceLive = UID;
        push(44, now, false); // shown live
        // Each of the four pushes above was dropped by a different rule.
        assertEquals(0, notifications().size());

        UbiaApplication.currentDeviceLive = "";
        push(44, now, false); // do not disturb is for the doorbell only
        // Same type and same time_utc as the push before, so it is throttled; only the 44 and the
        // 51 post, which gives the count of 2.
        push(44, now, false); // the same event within 5 s
        push(51, now, false);
        assertEquals(2, notifications().size());
        // The event-51 notification is picked out by the ending of its text, since the order of
        // posted notifications is not relied on.
        assertTrue(notifications().stream().anyMatch(n -> shadowOf(n).getContentText().toString().endsWith("DiDianBaoJing")));
    }

    @Test
    public void doorbellSetToCallRingsAsACallOutsideDoNotDisturb() {
        // the device list knows the doorbell; its alarm settings choose the call
        DoorBellAlermSettingActivity settings = Robolectric.buildActivity(DoorBellAlermSettingActivity.class,
                new Intent().putExtra("uid", UID)).setup().get();
        // Clicking the call option in the settings screen stores the per-device choice that the
        // receiver reads.
        settings.findViewById(R.id.push_call_rb).performClick();
        // This flag decides the path: true starts the call screen directly, false goes through
        // MainActivity first.
        PreferenceUtil.getInstance().putBoolean("FRONT_GROUND_ACTIVITY", true);
        // A time_utc of 0 would be stale for a notification, yet a call is still expected to
        // start.
        push(50, 0, false);
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(PhoneMessageActivity.class.getName(), call.getComponent().getClassName());
        PhoneMessageActivity phone = Robolectric.buildActivity(PhoneMessageActivity.class, call).setup().get();
        phone.findViewById(R.id.answer_btn).performClick();
        assertEquals(UID, shadowOf(phone).getNextStartedActivity().getStringExtra("dev_uid"));
        assertTrue(phone.isFinishing());

        // in the background: the app comes to the front with the call
        PreferenceUtil.getInstance().putBoolean("FRONT_GROUND_ACTIVITY", false);
        // The receiver throttles repeated calls through this timestamp, so it is cleared before
        // every further call.
        MessageDealReceiver.lastCallTime = 0;
        push(50, 0, false);
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertEquals(PhoneMessageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // busy in front: the running home screen gets the new call
        PreferenceUtil.getInstance().putBoolean("FRONT_GROUND_ACTIVITY", true);
        // With another device in live view, the call is expected to reach the running MainActivity
        // as an intent carrying an AlarmMessage, not a separate call screen.
        UbiaApplication.currentDeviceLive = "VSTA000000000000001AB";
        MessageDealReceiver.lastCallTime = 0;
        push(50, 0, false);
        Intent busy = shadowOf(activity).getNextStartedActivity();
        assertEquals(UID, ((AlarmMessage) busy.getSerializableExtra("alarmMessage")).getUuid());

        // do not disturb drops it within its hours only, also across midnight (start after end)
        settings.findViewById(R.id.no_disturb_img).performClick();
        int hour = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY);
        // {start hour, end hour, 1 when it rings}: an hour ahead, this hour, from an hour ago and from an hour ahead to before now
        for (int[] w : new int[][] {{hour + 1, hour + 1, 1}, {hour, hour, 0}, {hour + 23, hour + 22, 0}, {hour + 1, hour + 23, 1}}) {
            ((TextView) settings.findViewById(R.id.start_time_et)).setText(w[0] % 24 + ":00");
            ((TextView) settings.findViewById(R.id.end_time_et)).setText(w[1] % 24 + ":59");
            // Clears the busy device set earlier, so every round takes the plain call path.
            UbiaApplication.currentDeviceLive = "";
            MessageDealReceiver.lastCallTime = 0;
            push(50, 0, false);
            // getNextStartedActivity removes what it returns, so each round sees only the call its
            // own push started.
            assertEquals(w[2] == 1, shadowOf(app).getNextStartedActivity() != null);
        }
    }

    /** A motion alarm on a KannSky variant sounds its chosen voice, and none comes in do-not-disturb, also across midnight. */
    @Test
    public void kannSkyMotionAlarmSoundsItsVoiceOutsideDoNotDisturb() {
        // Sets the variant string this test needs; tearDown restores the captured value.
        UbiaApplication.versionNameSub = "33";
        long now = System.currentTimeMillis() / 1000;
        // Voice choice 1 is expected to map to the raw alarm_voice1 resource.
        PreferenceUtil.getInstance().putInt("PIR_VOICE" + UID, 1);
        push(44, now, false);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The sound is read from the notification's channel, where Android 8 and later keep it,
        // not from the notification itself.
        assertEquals(Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.alarm_voice1),
                manager.getNotificationChannel(notifications().get(0).getChannelId()).getSound());

        // a whole day from the next hour, and from the last one: at least one runs across midnight
        PreferenceUtil.getInstance().putBoolean("IS_NODISTRUB_CHECKED" + UID, true);
        int hour = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY);
        // At hour 10 the windows are 11:00–9:59 and 9:00–8:59, each 23 h 59 m long and each
        // containing the current hour.
        for (int start : new int[] {hour + 1, hour + 23}) {
            PreferenceUtil.getInstance().putString("IS_DONT_DISTURE_START_TIME" + UID, start % 24 + ":00");
            PreferenceUtil.getInstance().putString("IS_DONT_DISTURE_END_TIME" + UID, (start + 23) % 24 + ":59");
            // Cleared so the notification throttle cannot be what keeps the push silent.
            MessageDealReceiver.lastNotifyTime = 0;
            push(44, now, false);
            // The legacy builder must also yield nothing while the window is active.
            assertNull(new NotificationUtils(app, UID).getNotification_25(" Door", "", null, 44)); // before Android 8
        }
        // Only the first push, sent before do-not-disturb was set, posted a notification.
        assertEquals(1, notifications().size());
    }

    @Test
    public void tappedSdkNotificationOpensMainActivityWithTheDevice() {
        // With notified true, no notification is posted; MainActivity starts directly with the
        // device's UID and stored view password.
        push(50, 0, true);
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(UID, main.getStringExtra("dev_uid"));
        assertEquals("123456", main.getStringExtra("view_pwd"));
    }

    @Test
    public void registrationAndTagsReachThePushService() {
        // Drains callbacks queued during application start so the registration result is set
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(UbiaApplication.registerPushSuccess);

        // Tags are kept as push user accounts; adding and then removing one checks that both
        // directions reach the client.
        NotificationTagManager.getInstance().addTag(UID);
        assertTrue(MiPushClient.getAllUserAccount(app).contains(UID));
        NotificationTagManager.getInstance().removeTag(UID);
        assertFalse(MiPushClient.getAllUserAccount(app).contains(UID));
    }
}
