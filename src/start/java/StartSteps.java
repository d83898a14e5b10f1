import android.app.Activity;
import android.app.Dialog;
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
import android.widget.PopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the start command's steps (property start.steps, separated by ';') on the screen on top:
 * click:id, text:id=text (into the view or the first one inside it), row:listId=row, wait:milliseconds, shot:name (writes target/start/name.png),
 * touch:id=ms@dx,dy (presses the view for ms, the finger moved by dx,dy pixels from its centre; touch:id taps it),
 * key:NAME (presses the key KEYCODE_NAME); ids are also looked up in the dialog or popup shown last. The activities the screens start
 * come on top, and when one finishes its result goes back to the one below. The main looper's clock
 * keeps pace with the real one. start.wifi=SSID puts
 * the phone on that Wi-Fi network, with this machine (127.0.0.1) as its address and gateway.
 */
class StartSteps {

    /** Starts the activity, runs the steps and returns the activity on top at the end. */
    static Activity run(Class<? extends Activity> cls, Intent intent) throws Exception {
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
            } else if (kind.equals("click")) {
                view(top, name).performClick();
            } else if (kind.equals("text")) {
                View field = view(top, name);
                ((TextView) (field instanceof ViewGroup ? ((ViewGroup) field).getChildAt(0) : field)).setText(value);
            } else if (kind.equals("touch")) {
                touch(stack, intents, view(top, name), arg.contains("=") ? value : "0");
            } else if (kind.equals("key")) {
                int code = KeyEvent.keyCodeFromString("KEYCODE_" + arg);
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
            } else if (kind.equals("row")) {
                ListView list = (ListView) view(top, name);
                list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), 0);
                list.layout(0, 0, 720, 2000);
                int row = Integer.parseInt(value);
                View child = list.getChildAt(row);
                if (!child.performClick()) list.performItemClick(child, row, list.getItemIdAtPosition(row));
            }
            settle(stack, intents, 1000);
        }
        return stack.get(stack.size() - 1).get();
    }

    private static View view(Activity activity, String name) {
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        View view = activity.findViewById(id);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (view == null && dialog != null && dialog.isShowing()) view = dialog.findViewById(id);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (view == null && popup != null && popup.isShowing()) view = popup.getContentView().findViewById(id);
        if (view == null) throw new IllegalStateException("no view " + name + " on " + activity.getClass().getSimpleName());
        return view;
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
