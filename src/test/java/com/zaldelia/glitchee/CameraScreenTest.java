/*
 * Robolectric tests of the camera screen. Each test starts from a fresh AppStart.launch, acts
 * through clicks and synthetic touch events, and then checks the activity's fields, view
 * visibilities, the shadow camera and GlFilter's static state. The BusyCamera shadow makes camera
 * 0 fail to open on demand, UniformRecorder captures the shader values a drawn frame sets, and
 * reflection reads private state such as the pipeline's effect list. resetStatics puts back the
 * static flags a test changes.
 */
package com.zaldelia.glitchee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zaldelia.glitchee.effect.UniformRecorder;
import com.zaldelia.glitchee.source.effects.GlFilter;
import com.zaldelia.glitchee.util.StartPointSeekBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The live camera screen's jobs, run by tapping and touching its views. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {UniformRecorder.class, CameraScreenTest.BusyCamera.class})
public class CameraScreenTest {
    /** The host's cameras, with camera 0 held by another app while busy is set. */
    @Implements(Camera.class)
    public static class BusyCamera extends ShadowCamera {
        /**
         * Static so a test can flip it between clicks; resetStatics clears it after each test.
         */
        static boolean busy;

        @Implementation
        protected static Camera open(int id) {
            // The open fails only for id 0 and only while busy, by throwing as a refused
            // Camera.open would. Every other open goes to ShadowCamera, which records the last
            // opened id.
            if (busy && id == 0) throw new RuntimeException("Fail to connect to camera service");
            return ShadowCamera.open(id);
        }
    }

    private ActivityController<CameraFilterActivity> controller;
    private CameraFilterActivity activity;

    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        // The flash feature lets the screen offer its flash button for the back camera. The
        // accelerometer gives OrientationEventListener a sensor: without one, enable does nothing
        // and the listener checks in the first test would fail.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // Cleared so that the values read after drawFrame come only from this test's frames.
        UniformRecorder.VALUES.clear();
        controller = AppStart.launch();
        activity = controller.get();
    }

    @After
    public void resetStatics() {
        // Building a new activity does not reset these statics, so each one goes back to the value
        // the tests start from: brightness mode 8, the hand flag at 1 and the touch point in the
        // middle.
        BusyCamera.busy = false;
        GlFilter.brightnessMode = 8;
        GlFilter.handTouching = 1;
        GlFilter.touchX = GlFilter.touchY = 0.5f;
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    static MotionEvent touch(int action, float... xy) {
        // Integer division means an odd count of coordinates drops the last one. Pointers get ids
        // 0 to n-1 in order.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // The action is passed as given, not combined with a pointer index, so a two-pointer event
        // is a plain ACTION_MOVE carrying both pointers. The trailing arguments are meta state,
        // buttons, x and y precision, device, edge flags, source and flags.
        return MotionEvent.obtain(now, now, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** The strip's item at pos. */
    static View item(CameraFilterActivity activity, int listId, int pos) {
        // The strip's first child holds the items in list order, so pos indexes that container's
        // children, and the item must already have been added as a child.
        return ((ViewGroup) ((ViewGroup) activity.findViewById(listId)).getChildAt(0)).getChildAt(pos);
    }

    /** Taps the strip's item at pos. */
    static void pick(CameraFilterActivity activity, int listId, int pos) {
        item(activity, listId, pos).findViewById(R.id.filter_image).performClick();
    }

    private void pick(int listId, int pos) {
        pick(activity, listId, pos);
    }

    @SuppressWarnings("unchecked")
    private List<Object> chain() {
        // Reads the pipeline's private effects list, which the tests check for the filters they
        // picked.
        return (List<Object>) ReflectionHelpers.getField(activity.mRenderPipeline, "effects");
    }

    private static boolean enabled(Object orientationListener) {
        // mEnabled is OrientationEventListener's private flag, set by enable and cleared by
        // disable.
        return ReflectionHelpers.getField(orientationListener, "mEnabled");
    }

    @Test
    public void liveCameraSwitchesTorchesAndZooms() {
        assertTrue(enabled(activity.mOrientationEventListener));
        // The first flash tap must turn the torch on and the second must turn it off.
        view(R.id.flash).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, activity.mCamera.getParameters().getFlashMode());
        view(R.id.flash).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, activity.mCamera.getParameters().getFlashMode());

        // Switching to the front camera opens id 1 and hides the flash button, and switching back
        // reopens id 0 and shows it again.
        view(R.id.switch_camera).performClick();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals(View.GONE, view(R.id.flash).getVisibility());
        view(R.id.switch_camera).performClick();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertEquals(View.VISIBLE, view(R.id.flash).getVisibility());

        // A camera with zoom: the host's parameters for camera 0, read when the screen comes back.
        Camera.Parameters host = activity.mCamera.getParameters();
        host.set("zoom-supported", "true");
        // max-zoom of 30 is the top of the range that both the pinch and the zoom bar work within.
        host.set("max-zoom", "30");
        // Pause must disable the orientation listener and resume must enable it again.
        controller.pause();
        assertFalse("the orientation listener stops with the camera", enabled(activity.mOrientationEventListener));
        controller.resume();
        assertTrue(enabled(activity.mOrientationEventListener));
        View parent = view(R.id.parent_lay);
        // In this pinch the two pointers start about 70.7 apart (a diagonal of 50) and move to
        // about 212.1 apart (a diagonal of 150), which must leave zoom at 2. The next move brings
        // them to about 28.3 apart and must drop zoom to 1.
        parent.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 150, 150));
        parent.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 50, 200, 200));
        assertEquals("fingers apart zoom in", 2, host.getZoom());
        parent.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 120, 120));
        assertEquals(1, host.getZoom());

        View bar = view(R.id.boxed_vertical);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // A touch at y 0, the bar's top edge, must set zoom to the maximum of 30.
        bar.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 5, 0));
        assertEquals("the top of the bar is the largest zoom", 30, host.getZoom());
        // Removes the added key, so the parameters object no longer reports zoom support.
        host.remove("zoom-supported");
    }

    @Test
    public void switchingToABusyCameraKeepsTheScreenAndResumeOpensIt() {
        // The first tap moves to the front camera, so the second tap tries to open camera 0 while
        // it is busy.
        view(R.id.switch_camera).performClick();
        BusyCamera.busy = true;
        view(R.id.switch_camera).performClick();
        assertNull(activity.mCamera);
        BusyCamera.busy = false;
        // Once the camera is free, pause and resume must reopen camera 0, the camera the failed
        // switch was heading for.
        controller.pause().resume();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertNotNull(activity.mCamera);
    }

    @Test
    public void trippyStripPutsThePickedFilterInTheChainAtFullIntensity() {
        view(R.id.filter_fx).performClick();
        View strip = view(R.id.first_listview);
        assertEquals(View.VISIBLE, strip.getVisibility());
        pick(R.id.first_listview, 3);
        GlFilter picked = activity.trippyFilterArray.get(3);
        // The picked filter must join the chain and only its item may show the selection mark. The
        // intensity bar must appear at 100, which the filter holds as sliderValue 1.
        assertTrue(chain().contains(picked));
        assertEquals(View.VISIBLE, item(activity, R.id.first_listview, 3).findViewById(R.id.selected_filter).getVisibility());
        assertEquals(View.INVISIBLE, item(activity, R.id.first_listview, 2).findViewById(R.id.selected_filter).getVisibility());
        assertEquals(100, activity.seekBar.getProgress());
        assertEquals(View.VISIBLE, activity.seekBar.getVisibility());
        assertEquals(1f, (float) ReflectionHelpers.getField(picked, "sliderValue"), 1e-6);

        // Picking item 7 swaps filter 3 out of the chain. The new filter takes the bar's current
        // 100 as 1, and moving the bar to 40 gives 0.4, so sliderValue is progress divided by 100.
        pick(R.id.first_listview, 7);
        assertFalse("the previous filter leaves the chain", chain().contains(picked));
        GlFilter second = activity.trippyFilterArray.get(7);
        assertTrue(chain().contains(second));
        assertEquals("the bar already stood at 100", 1f, (float) ReflectionHelpers.getField(second, "sliderValue"), 1e-6);
        activity.seekBar.setProgress(40);
        assertEquals(0.4f, (float) ReflectionHelpers.getField(second, "sliderValue"), 1e-6);
    }

    @Test
    public void glitchStripPicksShowTheirLocks() {
        view(R.id.glitch_fx).performClick();
        assertEquals(View.VISIBLE, view(R.id.second_listview).getVisibility());
        View rate = view(R.id.rate_lay), purchase = view(R.id.purchase_layout);
        pick(R.id.second_listview, 0);
        // Effect 0 leaves recording enabled.
        assertTrue(activity.mRecordButton.isEnabled());
        // Effects 5 and 13 must become the first current render and join the chain, but they
        // disable recording and show the rate layout. Picking 13 removes 5 from the chain, as the
        // check after the loop confirms.
        for (int pos : new int[]{5, 13}) {
            pick(R.id.second_listview, pos);
            assertSame(activity.glitchFxArray.get(pos), activity.mCurrentRender1);
            assertTrue(chain().contains(activity.glitchFxArray.get(pos)));
            assertFalse("effect " + pos + " needs a rating", activity.mRecordButton.isEnabled());
            assertEquals(View.VISIBLE, rate.getVisibility());
            assertEquals(View.GONE, purchase.getVisibility());
        }
        assertFalse(chain().contains(activity.glitchFxArray.get(5)));
        // Effects 22 and 54 show the purchase layout instead, with the ad count text "  x2", two
        // leading spaces included.
        for (int pos : new int[]{22, 54}) {
            pick(R.id.second_listview, pos);
            assertTrue(chain().contains(activity.glitchFxArray.get(pos)));
            assertFalse("effect " + pos + " needs two ads", activity.mRecordButton.isEnabled());
            assertEquals(View.GONE, rate.getVisibility());
            assertEquals(View.VISIBLE, purchase.getVisibility());
            assertEquals("  x2", activity.adsCount.getText().toString());
        }
        // Going back to effect 0 must re-enable recording and hide the purchase layout.
        pick(R.id.second_listview, 0);
        assertTrue(activity.mRecordButton.isEnabled());
        assertEquals(View.GONE, purchase.getVisibility());
    }

    private void drawFrame() {
        // Calls the renderer callbacks directly with a null GL object: the surface is created at
        // 320 by 480 and one frame is drawn, so the colour pass sets its uniforms and
        // UniformRecorder records them.
        activity.mRenderView.onSurfaceCreated(null, null);
        activity.mRenderView.onSurfaceChanged(null, 320, 480);
        activity.mRenderView.onDrawFrame(null);
    }

    @Test
    public void colourAdjustSheetSendsEachBarToTheColourPass() {
        view(R.id.bright_settings).performClick();
        assertTrue(activity.dialog.isShowing());
        int[] tabs = {R.id.brightness_iv, R.id.contrast_iv, R.id.saturation_iv, R.id.shadow_iv, R.id.highlight_iv, R.id.exposure_iv};
        StartPointSeekBar[] bars = {activity.brightnessSeekBar, activity.contrastSeekbar, activity.saturationSeekbar,
                activity.shadowSeekbar, activity.highlightSeekbar, activity.exposureSeekbar};
        // Tab i shows bar i and must set brightness mode modes[i]; mode 6 belongs to no tab.
        // atRightEnd holds the value each bar must report at its right end.
        int[] modes = {1, 2, 3, 4, 5, 7};
        float[] atRightEnd = {0.7f, 4f, 2f, 1f, 1f, 5f};
        for (int i = 0; i < tabs.length; i++) {
            activity.dialog.findViewById(tabs[i]).performClick();
            // Running the looper gives the bar a real width, which the x-to-value mapping needs
            // for the touch below.
            shadowOf(Looper.getMainLooper()).idle(); // lays the bar out
            assertEquals(View.VISIBLE, bars[i].getVisibility());
            // The next bar must be gone, and after the last tab the check wraps to the first bar.
            assertEquals(View.GONE, bars[(i + 1) % 6].getVisibility());
            // An x of 10000 is far past the right end, so setProgress clamps the value to the
            // bar's max. The drawn frame must then carry the tab's mode and that end value, e.g. 4
            // for contrast.
            bars[i].dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10000, 5));
            drawFrame();
            assertEquals(modes[i], GlFilter.brightnessMode);
            assertEquals(modes[i], UniformRecorder.VALUES.get("mode"));
            assertEquals(atRightEnd[i], (float) UniformRecorder.VALUES.get("value"), 1e-6);
        }
        // Reset must set the mode back to 8 with value 0 and put every bar's value back to 0.
        activity.dialog.findViewById(R.id.reset_button).performClick();
        drawFrame();
        assertEquals(8, UniformRecorder.VALUES.get("mode"));
        assertEquals(0f, (float) UniformRecorder.VALUES.get("value"), 0);
        for (StartPointSeekBar bar : bars) assertEquals(0.0, (double) ReflectionHelpers.getField(bar, "value"), 0);
    }

    @Test
    public void handModeShowsTheEffectWhileAFingerIsDown() {
        // Hand mode must be set on both current renders. A touch at a quarter of the screen width
        // and half its height must be stored as the normalised point 0.25, 0.5.
        view(R.id.hand_icon).performClick();
        assertEquals(1, activity.mCurrentRender1.handMode);
        assertEquals(1, activity.mCurrentRender2.handMode);
        View parent = view(R.id.parent_lay);
        parent.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, activity.screenWidth / 4f, activity.screenHeight / 2f));
        // handTouching must read 0 while the finger is down and 1 once it lifts.
        assertEquals(0, GlFilter.handTouching);
        assertEquals(0.25f, GlFilter.touchX, 1e-3);
        assertEquals(0.5f, GlFilter.touchY, 1e-3);
        parent.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, activity.screenWidth / 4f, activity.screenHeight / 2f));
        assertEquals(1, GlFilter.handTouching);
        // A second tap on the hand icon must turn hand mode off on both renders.
        view(R.id.hand_icon).performClick();
        assertEquals(0, activity.mCurrentRender1.handMode);
        assertEquals(0, activity.mCurrentRender2.handMode);
    }
}
