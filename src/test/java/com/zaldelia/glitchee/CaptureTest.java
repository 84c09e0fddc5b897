/*
 * Robolectric tests of the camera screen's two capture paths, video recording and still photos.
 * They check control visibility, the pipeline's private fields, the files written under the
 * external storage's "Glitchee Cam" folder, the media scanner's saved paths and the alert shown
 * afterwards. The static helpers read a private field, find a TextView by a prefix of its text and
 * check the latest SweetAlertDialog; GalleryImportTest reuses field.
 */
package com.zaldelia.glitchee;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zaldelia.glitchee.source.effects.RenderPipeline;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Jobs 7 and 8: record a video and take a photo into the "Glitchee Cam" folder. The encoder and
 * the draw need a device; here the controls, the output path, the relock, the scan and the alert.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureTest {
    /** Each test has its own external storage. */
    static File folder() {
        // Resolved on every call, so each test gets the folder under its own storage root.
        return new File(Environment.getExternalStorageDirectory(), "Glitchee Cam");
    }

    /** A private field of the pipeline, which keeps the recording's settings to itself. */
    static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the object's runtime class, so a field declared in a
        // superclass throws NoSuchFieldException.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** The first TextView under view whose text starts with text, or null. */
    static View find(View view, String text) {
        // Searches depth first in child order, and a prefix match lets "Video saved" find a longer
        // text.
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The latest alert, which must be showing with the given title. */
    static SweetAlertDialog alert(String title) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails unless the newest dialog is a SweetAlertDialog that is showing. The title is the
        // failure message when no text in the dialog starts with it.
        assertTrue(dialog instanceof SweetAlertDialog && dialog.isShowing());
        assertNotNull(title, find(dialog.getWindow().getDecorView(), title));
        return (SweetAlertDialog) dialog;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void recordingWithTheMicOffSavesAVideoRelocksTheEffectAndOffersTheAd() throws Exception {
        // An effect from 22 on that two rewarded ads unlocked earlier: its counter is 0.
        List<Integer> counters = new ArrayList<>(Collections.nCopies(33, 2));
        // 33 counters set to 2 with the first set to 0. The first counter belongs to effect 22, so
        // that effect starts unlocked. The list is stored in its toString form, "[0, 2, 2, ...]",
        // alongside first_time_3 set to 1.
        counters.set(0, 0);
        RuntimeEnvironment.getApplication().getSharedPreferences("zaldelia_glitchee_MyPrefsFile_1", 0).edit()
                .putInt("first_time_3", 1).putString("adsArray", counters.toString()).commit();
        CameraFilterActivity a = AppStart.launch().get();
        a.glitchIcon.performClick();
        ((ViewGroup) a.horizontalListView2.getChildAt(0)).getChildAt(22).findViewById(R.id.filter_image).performClick();
        assertTrue("unlocked", a.mRecordButton.isEnabled());

        // Three mic taps turn sound off, on and off again. The pipeline's audioEnabled follows
        // each tap, so the recording below runs without sound.
        a.mic.performClick();
        assertEquals(false, a.isAudio);
        assertEquals("no sound recorded", false, field(a.mRenderPipeline, "audioEnabled"));
        a.mic.performClick();
        assertEquals(true, field(a.mRenderPipeline, "audioEnabled"));
        a.mic.performClick();

        RenderPipeline pipeline = a.mRenderPipeline;
        // Starting a recording must show the timer, hide the mic, switch, share and record-type
        // controls, and name the output file Vid_ followed by eight digits, an underscore and six
        // digits.
        a.mRecordButton.performClick();
        assertTrue(pipeline.isRecording());
        assertEquals(View.VISIBLE, a.findViewById(R.id.timer_lay).getVisibility());
        for (View control : new View[]{a.mic, a.cameraSwitch, a.findViewById(R.id.share), a.findViewById(R.id.recordBtn)})
            assertEquals(View.GONE, control.getVisibility());
        assertEquals(View.INVISIBLE, a.previewGalleryImg.getVisibility());
        String path = (String) field(pipeline, "outputPath");
        assertTrue(path, path.matches(folder() + "/Vid_\\d{8}_\\d{6}\\.mp4"));

        // Stopping must restore the controls and hand the file to the media scanner. It must also
        // set counter 0 back to 2, which locks effect 22 again and disables recording.
        a.mRecordButton.performClick();
        assertFalse(pipeline.isRecording());
        assertEquals(View.GONE, a.findViewById(R.id.timer_lay).getVisibility());
        for (View control : new View[]{a.mic, a.cameraSwitch, a.previewGalleryImg, a.findViewById(R.id.share)})
            assertEquals(View.VISIBLE, control.getVisibility());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
        assertEquals("relocked", Integer.valueOf(2), a.ReadData().get(0));
        assertFalse(a.mRecordButton.isEnabled());
        assertEquals(View.VISIBLE, a.purchaseLayout.getVisibility());

        // Confirming the saved alert must close it and make one interstitial ad request with the
        // full-screen unit id.
        SweetAlertDialog saved = alert("Video saved");
        saved.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertFalse(saved.isShowing());
        assertEquals(1, a.mInterstitialAd.requests.size());
        assertEquals(a.getString(R.string.ad_id_full), a.mInterstitialAd.adUnitId);
    }

    @Test
    public void photoModeCapturesTheNextFrameAsAJpeg() throws Exception {
        CameraFilterActivity a = AppStart.launch().get();
        // The switch toggles photo mode, and its icon must change to a different drawable, checked
        // by resource id.
        a.cameraSwitch.performClick();
        assertFalse(a.isVideoCam);
        assertEquals(0x7f070147, shadowOf(a.cameraSwitch.getDrawable()).getCreatedFromResId());

        // In photo mode the record button starts no recording. The photo comes from the next
        // frame, drawn here at 64 by 48, and idling the looper lets the work posted after that
        // frame finish.
        a.mRecordButton.performClick();
        assertFalse(a.mRenderPipeline.isRecording());
        a.mRenderView.onSurfaceCreated(null, null);
        a.mRenderView.onSurfaceChanged(null, 64, 48);
        a.mRenderView.onDrawFrame(null);
        idle();
        // Exactly one file must appear, named IMG_ plus eight digits, an underscore, six digits
        // and .jpg.
        File[] photos = folder().listFiles((dir, name) -> name.matches("IMG_\\d{8}_\\d{6}\\.jpg"));
        assertEquals(1, photos.length);
        byte[] start = new byte[2];
        try (FileInputStream in = new FileInputStream(photos[0])) {
            assertEquals(2, in.read(start));
        }
        // The file's first two bytes must be the JPEG start marker.
        assertArrayEquals("a JPEG", new byte[]{(byte) 0xFF, (byte) 0xD8}, start);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(photos[0].getPath()));
        alert("Photo saved");

        // Tapping the switch again must return to video mode and its icon.
        a.cameraSwitch.performClick();
        assertTrue(a.isVideoCam);
        assertEquals(0x7f070146, shadowOf(a.cameraSwitch.getDrawable()).getCreatedFromResId());
    }
}
