package com.sylato.fragment;

import com.sylato.AboutActivity;
import com.sylato.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainCameraFragmentTest {

    @Test
    public void runningActivityIsTheOneInFront() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(MainCameraFragment.getRunningActivityName("MainActivity"));

        main.pause();
        ActivityController<AboutActivity> about = Robolectric.buildActivity(AboutActivity.class).setup();
        assertFalse(MainCameraFragment.getRunningActivityName("MainActivity"));
        assertTrue(MainCameraFragment.getRunningActivityName("AboutActivity"));

        // The one leaving pauses before the one coming back resumes.
        about.pause();
        assertFalse(MainCameraFragment.getRunningActivityName("AboutActivity"));
        main.resume();
        assertTrue(MainCameraFragment.getRunningActivityName("MainActivity"));
    }
}
