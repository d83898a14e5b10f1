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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric as Android would and writes a PNG of the screen to target/start/.
 * Properties: start.activity (a class name; default the manifest's launcher), start.extras
 * ("s:key=text,i:key=12,b:key=true"), start.devices (devices to save first, "UID:password:name;..."),
 * start.steps and start.wifi (StartSteps; the step shot:name writes a screen on the way), start.variant (the
 * variant code, UbiaApplication.versionNameSub, e.g. 16), start.storage (the state of the phone's shared storage,
 * e.g. mounted; removed by default).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The host decodes no sound: every sound the app plays lasts a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        String devices = System.getProperty("start.devices", "");
        DatabaseManager manager = new DatabaseManager(RuntimeEnvironment.getApplication());
        for (String device : devices.split(";")) {
            if (device.isEmpty()) continue;
            String[] part = device.split(":");
            manager.addDevice(part.length > 2 ? part[2] : part[0], part[0], "", "", "admin", part[1],
                    3, 0, 0, 0, 0, 4, 1, -1, 0);
        }
        UbiaApplication.versionNameSub = System.getProperty("start.variant", UbiaApplication.versionNameSub);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(System.getProperty("start.storage", "removed"));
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

    /** The content of the dialog or popup window shown on top of the activity, or null. */
    static View shownOnTop() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) return dialog.getWindow().getDecorView();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup.getContentView() : null;
    }

    /** Writes the activity's screen (with a dialog or popup window on top) to target/start/<name>.png. */
    static File write(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        root.jumpDrawablesToCurrentState(); // a checked button shows its new state, not its animation
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        View top = shownOnTop();
        if (top != null) {
            top.measure(View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST));
            top.layout(0, 0, top.getMeasuredWidth(), top.getMeasuredHeight());
            canvas.translate((720 - top.getMeasuredWidth()) / 2f, (1280 - top.getMeasuredHeight()) / 2f);
            canvas.drawColor(0x40000000);
            top.draw(canvas);
        }
        File out = new File("target/start/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return out;
    }
}
