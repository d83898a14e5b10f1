/*
 * Exercises the music library screen of a simulated music camera under Robolectric with native
 * graphics, so album covers are real bitmaps whose pixels can be read. Tests open the library from
 * the live view's music_ku button, or start a channel with StartPPPP and wait for connectionStatus
 * 2 before opening it with a DeviceInfo extra. They click category rows in music_list, wait with
 * until for each row's nested album list to fill, and check titles, covers and the playlist
 * intent. Static flags on UbiaApplication and the music callback singleton are set by some tests
 * and reset in leave, which also tears down every started controller.
 */
package com.velbevo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bluesee.bluesee.R;
import com.sylato.UbiaApplication;
import com.sylato.adapter.CategoryAdapter;
import com.sylato.bean.DeviceInfo;
import com.sylato.bean.XiMaLaYaCategory;
import com.sylato.db.DatabaseManager;
import com.sylato.fragment.MainCameraFragment;
import com.sylato.manager.XiMaLaYaMusicCallback;
import com.sylato.widget.MyProgressBar;
import com.tutk.IOTC.CPPPPIPCChannelManagement;
import com.tutk.IOTC.Camera;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MusicLibraryTest {
    /** The camera of stubs/devices.txt that plays music. */
    private static final String MUSIC = "VSTM00000000000009MU";

    /**
     * Controllers of every activity started through start, of any type, all torn down in leave.
     */
    private final List<ActivityController<? extends Activity>> shown = new ArrayList<>();

    @Before
    public void closeSessions() {
        // Runs before each test and empties the static DeviceList, so no device loaded by an
        // earlier test is found.
        Camera.uninit();
        MainCameraFragment.DeviceList = new ArrayList<>();
    }

    @After
    public void leave() {
        for (ActivityController<? extends Activity> controller : shown) controller.pause().stop().destroy();
        // Tests set ISXMLYFROMNET and versionNameSub to choose what a category click does;
        // resetting them and the singleton's callback keeps one test's choice out of the next.
        UbiaApplication.ISXMLYFROMNET = false;
        UbiaApplication.versionNameSub = "";
        XiMaLaYaMusicCallback.getInstance().setCallback(null);
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        shown.add(controller);
        return controller.get();
    }

    /** Lets time pass until the condition holds, at most ms; fails when it does not. */
    private static void until(BooleanSupplier condition, long ms) throws InterruptedException {
        // The condition is checked before each 50 ms step, so one already true costs no wait; the
        // final assert checks it once more after the last step.
        for (long t = 0; t < ms && !condition.getAsBoolean(); t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(condition.getAsBoolean());
    }

    private static View row(ListView list, int row) {
        // Measure and layout run again on every call, so rows exist after the adapter's data
        // changes; the exact 720 width fixes the width the rows are built for.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 720, 3000);
        return list.getChildAt(row);
    }

    private static ListView albums(ListView categories, int row) {
        // Each category row holds its own nested albums_listview, so album lookups go through the
        // category row.
        return row(categories, row).findViewById(R.id.albums_listview);
    }

    private static String title(ListView albums, int row) {
        return ((TextView) row(albums, row).findViewById(R.id.album_title_tv)).getText().toString();
    }

    /** The library of the music camera, its session online, opened as the live view opens it. */
    private MusicLibraryActivity library() throws InterruptedException {
        // Opens the channel without a live view and waits up to 3 s for connectionStatus 2, the
        // value every test here waits for before opening the library.
        CPPPPIPCChannelManagement.getInstance().StartPPPP("Music", MUSIC, "admin", "admin", "");
        until(() -> CPPPPIPCChannelManagement.getInstance().getexistCamera(MUSIC).connectionStatus == 2, 3000);
        // The DeviceInfo is built by hand rather than read from the database.
        DeviceInfo device = new DeviceInfo(1, "Music", MUSIC, "admin", "admin", 0, 0, false, false);
        return start(MusicLibraryActivity.class, new Intent().putExtra("deviceInfo", device));
    }

    @Test
    public void fromTheLiveViewACategoryOpensOnceToTheDevicesAlbumsWithTheirCovers() throws Exception {
        // Saves the device so the live view can load it, since DeviceList is empty at this point.
        new DatabaseManager(RuntimeEnvironment.getApplication()).addDevice("Music", MUSIC, "", "", "admin", "admin", 3, 0, 0, 0, 0, 4, 1, -1, 0);
        LiveViewYLianIPCActivity live = start(LiveViewYLianIPCActivity.class,
                new Intent().putExtra("dev_uid", MUSIC).putExtra("dev_nickName", "Music"));
        until(() -> CPPPPIPCChannelManagement.getInstance().getexistCamera(MUSIC).connectionStatus == 2, 5000);
        // The music_ku click must start an activity carrying the device's DeviceInfo as a
        // serializable extra; the library is then started from that intent.
        live.findViewById(R.id.music_ku).performClick();
        Intent intent = shadowOf(live).getNextStartedActivity();
        assertEquals(MUSIC, ((DeviceInfo) intent.getSerializableExtra("deviceInfo")).UID);
        MusicLibraryActivity library = start(MusicLibraryActivity.class, intent);

        ListView categories = library.findViewById(R.id.music_list);
        // Six categories must arrive, and the first must be named New songs.
        until(() -> categories.getCount() == 6, 3000);
        assertEquals("New songs", ((TextView) row(categories, 0).findViewById(R.id.category_name_tv)).getText().toString());
        // Clicking the first row starts a fetch shown by the adapter's progress bar; that bar
        // object is kept to check later that reopening creates no new one.
        row(categories, 0).performClick();
        CategoryAdapter adapter = (CategoryAdapter) categories.getAdapter();
        MyProgressBar fetching = adapter.mProgressBar;
        assertTrue(fetching.isShowing());
        // Five albums must arrive for the first category, their titles prefixed with its name.
        until(() -> albums(categories, 0).getCount() == 5, 3000);
        assertEquals(View.VISIBLE, albums(categories, 0).getVisibility());
        assertTrue(title(albums(categories, 0), 0).startsWith("New songs "));
        // the cover comes from its local address (stubs/covers/1.png, red) in place of the type's icon
        until(() -> {
            // The cover counts only once it is a BitmapDrawable whose centre pixel is strongly red
            // (red above 180, green below 40).
            Drawable cover = ((ImageView) row(albums(categories, 0), 0).findViewById(R.id.album_cover_img)).getDrawable();
            if (!(cover instanceof BitmapDrawable)) return false;
            Bitmap bitmap = ((BitmapDrawable) cover).getBitmap();
            int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            return Color.red(pixel) > 180 && Color.green(pixel) < 40;
        }, 5000);

        // closed and opened again, the row shows the albums it has without fetching them again
        String first = title(albums(categories, 0), 0);
        // Closing sets the nested list to GONE; reopening shows it again with the same first
        // title.
        row(categories, 0).performClick();
        assertEquals(View.GONE, albums(categories, 0).getVisibility());
        row(categories, 0).performClick();
        assertEquals(View.VISIBLE, albums(categories, 0).getVisibility());
        assertEquals(first, title(albums(categories, 0), 0));
        // The adapter keeping the same progress-bar instance is taken as the sign that no second
        // fetch ran.
        assertSame(fetching, adapter.mProgressBar);
    }

    /** A second row opened while the first one's albums are on their way gets none of them. */
    @Test
    public void albumsGoToTheCategoryTheyWereFetchedFor() throws Exception {
        ListView categories = library().findViewById(R.id.music_list);
        until(() -> categories.getCount() == 6, 3000);
        // Row 1 is clicked before row 0, so both fetches overlap; the five albums must land in row
        // 1 only, and row 0's nested list stays empty.
        row(categories, 1).performClick();
        row(categories, 0).performClick();
        until(() -> albums(categories, 1).getCount() == 5, 3000);
        assertTrue(title(albums(categories, 1), 0).startsWith("Classics "));
        assertEquals(0, albums(categories, 0).getCount());
    }

    @Test
    public void withTheCatalogueACategoryOpensToItsAlbumsFromTheNet() throws Exception {
        // With this flag set, row 1 must fill with two named albums rather than five numbered
        // ones.
        UbiaApplication.ISXMLYFROMNET = true;
        ListView categories = library().findViewById(R.id.music_list);
        until(() -> categories.getCount() == 6, 3000);
        row(categories, 1).performClick();
        until(() -> albums(categories, 1).getCount() == 2, 3000);
        assertEquals("Golden Oldies", title(albums(categories, 1), 0));
        assertEquals("Evergreen Ballads", title(albums(categories, 1), 1));
    }

    @Test
    public void inTheKeeperViewACategoryOpensItsPlaylistOfTheDevicesAlbums() throws Exception {
        // With versionNameSub set to 13, a category click must start AlbumPlaylistActivity instead
        // of expanding the row.
        UbiaApplication.versionNameSub = "13";
        MusicLibraryActivity library = library();
        ListView categories = library.findViewById(R.id.music_list);
        until(() -> categories.getCount() == 6, 3000);
        row(categories, 2).performClick();
        Intent intent = shadowOf(library).getNextStartedActivity();
        assertEquals(AlbumPlaylistActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("YinLeKu", intent.getStringExtra("tagName"));
        // The started intent must carry the tag name and the clicked category, row 2, whose cat_id
        // is 3.
        assertEquals(3, ((XiMaLaYaCategory) intent.getSerializableExtra("XiMaLaYaCategory")).getCat_id());

        AlbumPlaylistActivity playlist = start(AlbumPlaylistActivity.class, intent);
        // The playlist title must join the tag and the category name, and its list must fill with
        // 20 albums numbered from 1.
        assertEquals("YinLeKu / Western", ((TextView) playlist.findViewById(R.id.title)).getText().toString());
        ListView albums = playlist.findViewById(R.id.music_list);
        until(() -> albums.getCount() == 20, 3000);
        assertEquals("Western 1", title(albums, 0));
    }
}
