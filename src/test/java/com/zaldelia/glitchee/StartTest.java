/*
 * Launches the camera screen through AppStart.launch and checks that camera 0 is open, the render
 * pipeline exists, 55 glitch and 58 trippy effects are loaded, and recording is enabled. It then
 * prints the view tree and saves a screenshot, with native graphics mode so drawing renders.
 */
package com.zaldelia.glitchee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): launches the app as the launcher would, answers Allow, prints the camera
 * screen and saves a screenshot as target/camera-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    @Test
    public void launcherOpensTheCameraScreenOnceThePermissionsAreAllowed() throws Exception {
        CameraFilterActivity activity = AppStart.launch().get();
        assertNotNull("camera 0 is open", activity.mCamera);
        assertNotNull(activity.mRenderPipeline);
        assertEquals(55, activity.glitchFxArray.size());
        assertEquals(58, activity.trippyFilterArray.size());
        assertTrue(activity.mRecordButton.isEnabled());
        // describe walks the decor view for the printed tree; its output is not asserted.
        System.out.println(AppStart.describe(activity.getWindow().getDecorView(), ""));
        System.out.println("screenshot: " + AppStart.screenshot(activity, "camera-screen.png").getAbsolutePath());
    }
}
