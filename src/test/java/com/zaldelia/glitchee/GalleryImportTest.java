/*
 * Robolectric tests of showing a picked gallery photo or video through the effect chain in place
 * of the camera. pick answers the picker that the gallery icon starts with a file URI, photo
 * writes a small JPEG with a chosen EXIF orientation, and turn recovers the rotation a bitmap was
 * created with from its shadow's matrix. The tests check the mode flags, the released camera, the
 * swapped icons and the shown bitmap's size and turn, and that delete or back returns to the
 * camera.
 */
package com.zaldelia.glitchee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A photo or a video picked in Android's picker is shown through the chain; back or the
 * delete icon returns to the camera.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryImportTest {

    /** Clicks the gallery icon and answers the picker with the file; the picker covers the screen meanwhile. */
    private static void pick(ActivityController<CameraFilterActivity> c, File file) {
        CameraFilterActivity a = c.get();
        a.previewGalleryImg.performClick();
        // The gallery icon must start a GET_CONTENT picker that returns a result.
        ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // Pausing before the result and resuming after it matches a device, where the picker
        // covers the screen, so the result arrives between pause and resume.
        c.pause();
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        c.resume();
    }

    /** An 80x40 JPEG with an EXIF orientation (0 for none). */
    private static File photo(CameraFilterActivity a, int orientation) throws Exception {
        // The bitmap is 80 by 40, so a quarter turn shows up as swapped width and height.
        Bitmap bitmap = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888);
        File file = new File(a.getCacheDir(), "photo" + orientation + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // EXIF is written only for a nonzero orientation, so 0 leaves the file without the tag.
        if (orientation != 0) {
            ExifInterface exif = new ExifInterface(file.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
            exif.saveAttributes();
        }
        return file;
    }

    private static Bitmap shown(CameraFilterActivity a) throws Exception {
        // mBitmap is the activity's private field that holds the picture being shown.
        return (Bitmap) CaptureTest.field(a, "mBitmap");
    }

    /** Degrees clockwise the bitmap was turned from its source by (the host keeps the matrix). */
    private static int turn(Bitmap bitmap) {
        Matrix matrix = shadowOf(bitmap).getCreatedFromMatrix();
        // A bitmap with no creation matrix was not made by a transform, so it counts as unturned.
        if (matrix == null) return 0;
        float[] x = {1, 0};
        // mapVectors ignores translation, so the unit x vector shows only the rotation, and with y
        // pointing down a positive angle is clockwise. At 90 degrees, (1,0) maps to (0,1) and
        // atan2 gives 90. A quarter turn the other way gives -90, which +360 and then %360 make
        // 270.
        matrix.mapVectors(x);
        return (Math.round((float) Math.toDegrees(Math.atan2(x[1], x[0]))) + 360) % 360;
    }

    private static int image(ImageView view) {
        // The resource id the drawable was created from, compared against R.drawable values.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static void assertCamera(CameraFilterActivity a) {
        // Camera mode means neither photo nor video is set, the camera is open again and the
        // gallery icon is back.
        assertTrue(a.isCamera);
        assertFalse(a.isPhoto || a.isVideo);
        assertNotNull("camera open", a.mCamera);
        assertEquals(R.drawable.gallery, image(a.previewGalleryImg));
    }

    @Test
    public void importedPhotoIsTurnedUprightRotatesAndTheDeleteIconReturnsToTheCamera() throws Exception {
        ActivityController<CameraFilterActivity> c = AppStart.launch();
        CameraFilterActivity a = c.get();
        pick(c, photo(a, ExifInterface.ORIENTATION_ROTATE_90));
        // The photo replaces the camera: the camera is released, the flash button becomes rotate
        // and the gallery icon becomes delete.
        assertTrue(a.isPhoto);
        assertFalse(a.isCamera);
        assertNull("camera released", a.mCamera);
        assertEquals(R.drawable.rotate_media, image(a.flash));
        assertEquals(R.drawable.delete, image(a.previewGalleryImg));
        // 80 by 40 decoded at half size is 40 by 20, and the 90-degree EXIF turn makes it 20 by
        // 40.
        assertEquals("decoded at half size, turned a quarter", 20, shown(a).getWidth());
        assertEquals(40, shown(a).getHeight());

        // The rotate button turns the shown 20 by 40 bitmap by 270 degrees, which gives 40 by 20.
        a.flash.performClick();
        assertEquals("the rotate button turns it back", 270, turn(shown(a)));
        assertEquals(40, shown(a).getWidth());
        assertEquals(20, shown(a).getHeight());

        // In photo mode the gallery icon, now delete, drops the import and returns to the camera.
        a.previewGalleryImg.performClick();
        assertCamera(a);
    }

    @Test
    public void unknownFileIsRefusedAndAVideoPlaysTurnsAndGoesBackToTheCamera() throws Exception {
        ActivityController<CameraFilterActivity> c = AppStart.launch();
        CameraFilterActivity a = c.get();
        // An empty file with an unknown extension must be refused with a toast, and the screen
        // stays on the camera.
        File notes = new File(a.getCacheDir(), "notes.xyz");
        assertTrue(notes.createNewFile());
        pick(c, notes);
        assertEquals("Can't open this file", ShadowToast.getTextOfLatestToast());
        assertCamera(a);

        // An empty file named .mp4 must be taken as a video, and the camera is released.
        File clip = new File(a.getCacheDir(), "clip.mp4");
        assertTrue(clip.createNewFile());
        pick(c, clip);
        assertTrue(a.isVideo);
        assertFalse(a.isCamera);
        assertNull("camera released", a.mCamera);
        assertEquals(R.drawable.rotate_media, image(a.flash));
        // Rotating a video turns the render view by one quarter step rather than making a new
        // bitmap.
        a.flash.performClick();
        assertEquals("the rotate button turns the picture", 1, a.mRenderView.getRotation90Degrees());

        // Back returns to the camera and resets the render view's rotation to 0.
        a.onBackPressed();
        assertCamera(a);
        assertEquals("the camera is shown upright", 0, a.mRenderView.getRotation90Degrees());
    }

    /** The EXIF orientation turns the picture clockwise by its angle; none leaves it. */
    @Test
    public void exifOrientationTurnsThePhotoUpright() throws Exception {
        ActivityController<CameraFilterActivity> c = AppStart.launch();
        CameraFilterActivity a = c.get();
        // Each pair is an EXIF code and the clockwise degrees expected for it. The shown width is
        // 40 for 0 and 180 and 20 for the quarter turns, since the half-size decode is 40 by 20.
        int[][] cases = {{0, 0}, {ExifInterface.ORIENTATION_ROTATE_90, 90},
                {ExifInterface.ORIENTATION_ROTATE_180, 180}, {ExifInterface.ORIENTATION_ROTATE_270, 270}};
        for (int[] e : cases) {
            pick(c, photo(a, e[0]));
            assertEquals("orientation " + e[0], e[1], turn(shown(a)));
            assertEquals(e[1] % 180 == 0 ? 40 : 20, shown(a).getWidth());
            // Back returns to the camera before the next pick.
            a.onBackPressed();
        }
        // A picked image whose file cannot be opened for its EXIF data is shown as decoded.
        pick(c, new File(a.getCacheDir(), "gone.jpg"));
        assertTrue(a.isPhoto);
        assertEquals(0, turn(shown(a)));
    }
}
