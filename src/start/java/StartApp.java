import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.PopupWindow;

import com.sylato.UbiaApplication;
import com.sylato.db.DatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric as Android would and writes a PNG of the screen to target/start/.
 * Properties: start.activity (a class name; default the manifest's launcher), start.extras
 * ("s:key=text,i:key=12,b:key=true"), start.devices (devices to save first, "UID:password:name;..."),
 * start.steps and start.wifi (StartSteps; the step shot:name writes a screen on the way, with the dialog or
 * popup shown over it), start.variant (the app variant's code, the last part of the version name).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        UbiaApplication.versionNameSub = System.getProperty("start.variant", "");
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
        Activity activity = StartSteps.run(cls, intent);
        File out = write(activity, activity.getClass().getSimpleName());
        System.out.println("START: " + name + " shown, screen written to " + out.getAbsolutePath());
    }

    /** Writes the activity's screen to target/start/<name>.png. */
    static File write(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View over = dialog != null && dialog.isShowing() ? dialog.findViewById(android.R.id.content)
                : popup != null && popup.isShowing() ? popup.getContentView() : null;
        if (over != null) {
            over.measure(View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
            over.layout(0, 0, 640, over.getMeasuredHeight());
            canvas.translate(40, (1280 - over.getMeasuredHeight()) / 2f);
            over.draw(canvas);
        }
        File out = new File("target/start/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return out;
    }
}
