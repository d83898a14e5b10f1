import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsSpinner;
import android.widget.ListView;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the start command's steps (property start.steps, separated by ';') on the screen on top:
 * click:id, text:id=text (into the view or the first one inside it), row:listId=row (a list's or spinner's
 * row), swipe:listId=row (drags the row to the left), drag:id=dx (drags the view dx pixels sideways),
 * touch:id=ms@dx,dy (presses the view for ms, the finger moved by dx,dy pixels from its centre; touch:id taps
 * it), key:NAME (presses the key KEYCODE_NAME), wait:milliseconds, shot:name (writes target/start/name.png),
 * push:UID=event (the push service delivers an alarm push for the device, as now), notification:last (taps
 * the newest notification); the ids (android:name for the system's) are looked up in a dialog or popup
 * window shown on top first. The activities the screens start
 * come on top, and when one finishes its result goes back to the one below. The main looper's clock
 * keeps pace with the real one. start.wifi=SSID puts
 * the phone on that Wi-Fi network, with this machine (127.0.0.1) as its address and gateway.
 */
class StartSteps {

    /** Starts the activity, runs the steps and returns the activity on top at the end. */
    static Activity run(Class<? extends Activity> cls, Intent intent) throws Exception {
        // the user has allowed what the app asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECORD_AUDIO);
        String ssid = System.getProperty("start.wifi", "");
        if (!ssid.isEmpty()) joinWifi(ssid);
        List<ActivityController<? extends Activity>> stack = new ArrayList<>();
        List<Intent> intents = new ArrayList<>();
        stack.add(Robolectric.buildActivity(cls, intent).setup());
        intents.add(intent);
        settle(stack, intents, 1000);
        for (String step : System.getProperty("start.steps", "").split(";")) {
            if (step.isEmpty()) continue;
            Activity top = stack.get(stack.size() - 1).get();
            String kind = step.substring(0, step.indexOf(':'));
            String arg = step.substring(step.indexOf(':') + 1);
            String name = arg.contains("=") ? arg.substring(0, arg.indexOf('=')) : arg;
            String value = arg.substring(arg.indexOf('=') + 1);
            System.out.println("STEP: " + step + " on " + top.getClass().getSimpleName());
            if (kind.equals("wait")) {
                settle(stack, intents, Long.parseLong(arg));
                continue;
            } else if (kind.equals("shot")) {
                StartApp.write(top, arg);
                continue;
            } else if (kind.equals("push")) {
                Context app = RuntimeEnvironment.getApplication();
                app.sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(app.getPackageName())
                        .putExtra("user_account", name)
                        .putExtra("content", "{\"type\":" + value + ",\"time_utc\":" + System.currentTimeMillis() / 1000 + "}"));
            } else if (kind.equals("notification")) {
                NotificationManager manager = (NotificationManager) top.getSystemService(Context.NOTIFICATION_SERVICE);
                List<Notification> all = shadowOf(manager).getAllNotifications();
                Notification last = all.get(0);
                for (Notification one : all) if (one.when > last.when) last = one;
                System.out.println("NOTIFICATION: " + shadowOf(last).getContentTitle() + " / " + shadowOf(last).getContentText());
                last.contentIntent.send();
            } else if (kind.equals("click")) {
                view(top, name).performClick();
            } else if (kind.equals("text")) {
                View field = view(top, name);
                ((TextView) (field instanceof ViewGroup ? ((ViewGroup) field).getChildAt(0) : field)).setText(value);
            } else if (kind.equals("row") && view(top, name) instanceof AbsSpinner) {
                ((AbsSpinner) view(top, name)).setSelection(Integer.parseInt(value));
            } else if (kind.equals("touch")) {
                touch(stack, intents, view(top, name), arg.contains("=") ? value : "0");
            } else if (kind.equals("key")) {
                int code = KeyEvent.keyCodeFromString("KEYCODE_" + arg);
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
            } else if (kind.equals("row")) {
                AdapterView<?> list = (AdapterView<?>) view(top, name);
                list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), 0);
                list.layout(0, 0, 720, 2000);
                int row = Integer.parseInt(value);
                View child = list.getChildAt(row);
                if (!child.performClick()) list.performItemClick(child, row, list.getItemIdAtPosition(row));
            } else if (kind.equals("swipe")) {
                swipe((ListView) view(top, name), Integer.parseInt(value));
            } else if (kind.equals("drag")) {
                drag(top, view(top, name), Integer.parseInt(value));
            }
            settle(stack, intents, 1000);
        }
        return stack.get(stack.size() - 1).get();
    }

    /** Drags a finger across the row from right to left, as a person opens the row's menu. */
    private static void swipe(ListView list, int row) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 720, 2000);
        View child = list.getChildAt(row);
        float y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(t, t + 50 * i, actions[i], 600 - 200 * Math.min(i, 2), y, 0);
            list.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** The view with that id in the dialog or popup window shown on top of the activity, or in the activity. */
    private static View view(Activity activity, String name) {
        int id = name.startsWith("android:") ? activity.getResources().getIdentifier(name.substring(8), "id", "android")
                : activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        View view = null;
        View top = StartApp.shownOnTop();
        if (top != null) view = top.findViewById(id);
        if (view == null) view = activity.findViewById(id);
        if (view == null) throw new IllegalStateException("no view " + name + " on " + activity.getClass().getSimpleName());
        return view;
    }

    /** Drags the view (laid out on the 720 x 1280 screen) dx pixels sideways with one finger and lets go. */
    private static void drag(Activity activity, View view, int dx) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 500, MotionEvent.ACTION_MOVE, x + dx * step / 10f, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 5500, MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    /** Presses the view for "ms@dx,dy": down at its centre, moved by dx,dy, up after ms. */
    private static void touch(List<ActivityController<? extends Activity>> stack, List<Intent> intents, View view,
            String press) throws Exception {
        String[] part = (press + "@0,0").split("[@,]");
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                x + Float.parseFloat(part[1]), y + Float.parseFloat(part[2]), 0));
        settle(stack, intents, Long.parseLong(part[0]));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                x + Float.parseFloat(part[1]), y + Float.parseFloat(part[2]), 0));
    }

    /** Runs the main looper for the time given, starting the screens started and ending the finished ones. */
    private static void settle(List<ActivityController<? extends Activity>> stack, List<Intent> intents, long millis)
            throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end && !stack.isEmpty()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                System.out.println("START: " + next.getComponent().getClassName() + " " + next.getExtras());
                top.pause();
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                ActivityController<? extends Activity> child = Robolectric.buildActivity(cls, next);
                shadowOf(child.get()).setCallingActivity(top.get().getComponentName());
                stack.add(child.setup());
                intents.add(next);
            } else if (top.get().isFinishing() && stack.size() > 1) {
                int code = shadowOf(top.get()).getResultCode();
                Intent data = shadowOf(top.get()).getResultIntent();
                System.out.println("RESULT: " + top.get().getClass().getSimpleName() + " " + code);
                top.pause().stop().destroy();
                stack.remove(stack.size() - 1);
                Intent request = intents.remove(intents.size() - 1);
                ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
                shadowOf(below.get()).receiveResult(request, code, data);
                below.resume().visible();
            } else {
                Thread.sleep(20);
            }
        }
    }

    private static void joinWifi(String ssid) {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007f;
        dhcp.ipAddress = 0x0100007f;
        shadowOf(wifi).setDhcpInfo(dhcp);
        shadowOf(wifi).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance(ssid, "00:11:22:33:44:55", "[WPA2-PSK-CCMP][ESS]", -50, 2437)));
    }
}
