/*
 * Drives the app's start the way a launcher tap would and hands back the camera screen, plus two
 * aids for inspecting a running activity. launch registers the host cameras, builds MainActivity
 * from a launcher intent, answers its last permission request with every permission granted, runs
 * the main looper, and then builds the activity that MainActivity started. describe and screenshot
 * read an activity's view tree, as indented text or as a PNG file.
 */
package com.zaldelia.glitchee;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, as the launcher would do it: MainActivity asks for the permissions, the user answers
 * Allow, and the camera screen opens with a back and a front camera present.
 */
public final class AppStart {
    private AppStart() {
    }

    /** The host's cameras: id 0 at the back, id 1 at the front. */
    public static void addCameras() {
        // Each CameraInfo is registered with the shadow under its id, so the camera lookups see
        // exactly these two, with different facings and sensor orientations.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(1, front);
    }

    /** Launches MainActivity, allows what it asks for and returns the camera screen it opens. */
    public static ActivityController<CameraFilterActivity> launch() {
        // Cameras are registered before any activity is built, because the activities built below
        // may query them while they start.
        addCameras();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
        // setup drives create, start and resume and makes the window visible, and the permission
        // request read next must have been made by then.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        String[] asked = request.requestedPermissions;
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Granting here makes later permission checks answer granted, while the callback below
        // tells the activity what the user chose. The results array holds one PERMISSION_GRANTED
        // per requested permission, in the same order.
        app.grantPermissions(asked);
        int[] results = new int[asked.length];
        for (int i = 0; i < results.length; i++) results[i] = PackageManager.PERMISSION_GRANTED;
        main.onRequestPermissionsResult(request.requestCode, asked, results);
        // Runs the tasks due within the next 200 ms of the main looper's clock, so anything
        // MainActivity posts or delays after the answer has run before the started intent is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        Intent next = shadowOf(main).getNextStartedActivity();
        // The next started intent must name CameraFilterActivity, and any other intent or none at
        // all fails the launch, with the intent in the message.
        if (next == null || !CameraFilterActivity.class.getName().equals(next.getComponent().getClassName())) {
            throw new IllegalStateException("the camera screen did not open: " + next);
        }
        // The camera screen is built from the very intent MainActivity sent, so it sees the same
        // extras.
        return Robolectric.buildActivity(CameraFilterActivity.class, next).setup();
    }

    /** Lists the visible views that show something, one a line, indented by depth. */
    public static String describe(View view, String indent) {
        StringBuilder out = new StringBuilder();
        // A view that is invisible or gone yields an empty string, so its whole subtree is left
        // out.
        if (view.getVisibility() != View.VISIBLE) return "";
        // Only views with an id get a name, which is the id's entry name in the resources, e.g. "
        // #flash".
        String name = view.getId() != View.NO_ID ? view.getResources().getResourceEntryName(view.getId()) : "";
        out.append(indent).append(view.getClass().getSimpleName());
        if (!name.isEmpty()) out.append(" #").append(name);
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.append(" \"").append(((TextView) view).getText()).append('"');
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Each level of depth adds two spaces of indent.
            for (int i = 0; i < group.getChildCount(); i++) out.append(describe(group.getChildAt(i), indent + "  "));
        }
        return out.toString();
    }

    /** Draws the activity's window into a PNG. */
    public static File screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Width and height are at least 1 because Bitmap.createBitmap rejects zero sizes, which
        // the decor view has before layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // for the stream to open.
        File file = new File("target", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
