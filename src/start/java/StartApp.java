import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import com.sylato.db.DatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric as Android would and writes a PNG of the screen to target/start/.
 * Properties: start.activity (a class name; default the manifest's launcher), start.extras
 * ("s:key=text,i:key=12,b:key=true"), start.devices (devices to save first, "UID:password:name;..."),
 * start.tap ("list_id:row": taps that row and shows the activity it starts), start.later (ms: a second
 * screen, <Activity>-2.png, that much later).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        String devices = System.getProperty("start.devices", "");
        DatabaseManager manager = new DatabaseManager(RuntimeEnvironment.getApplication());
        for (String device : devices.split(";")) {
            if (device.isEmpty()) continue;
            String[] part = device.split(":");
            manager.addDevice(part.length > 2 ? part[2] : part[0], part[0], "", "", "admin", part[1],
                    3, 0, 0, 0, 0, 4, 1, -1, 0);
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        String name = System.getProperty("start.activity", "");
        if (name.isEmpty()) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
            ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0).get(0);
            name = launcher.activityInfo.name;
        }
        Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
        intent.setClassName(RuntimeEnvironment.getApplication(), name);
        for (String extra : System.getProperty("start.extras", "").split(",")) {
            if (extra.isEmpty()) continue;
            String key = extra.substring(2, extra.indexOf('='));
            String value = extra.substring(extra.indexOf('=') + 1);
            switch (extra.charAt(0)) {
                case 'i': intent.putExtra(key, Integer.parseInt(value)); break;
                case 'b': intent.putExtra(key, Boolean.parseBoolean(value)); break;
                default: intent.putExtra(key, value);
            }
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        Activity activity = controller.get();
        idle(2000);
        String tap = System.getProperty("start.tap", "");
        if (!tap.isEmpty()) {
            // "list_id:row": taps the row of that list and follows the activity it starts
            String[] part = tap.split(":");
            AdapterView<?> list = activity.findViewById(activity.getResources().getIdentifier(part[0], "id", activity.getPackageName()));
            int row = Integer.parseInt(part[1]);
            list.measure(0, 0);
            list.layout(0, 0, 720, 1280);
            list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
            Intent started = shadowOf(activity).getNextStartedActivity();
            controller.pause().stop();
            cls = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(cls, started).setup().get();
            idle(2000);
        }
        write(activity, cls.getSimpleName());
        long later = Long.parseLong(System.getProperty("start.later", "0"));
        if (later > 0) {
            // a second screen some time later, to see what changed
            idle(later);
            write(activity, cls.getSimpleName() + "-2");
        }
    }

    /** Lets ms pass: the main looper's clock moves with the real one, so delayed work runs too. */
    private static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void write(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/start/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("START: " + activity.getClass().getName() + " shown, screen written to " + out.getAbsolutePath());
    }
}
