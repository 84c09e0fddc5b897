// Stand-in for Matisse (com.zhihu.matisse): picker options and the start of the picker.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import com.zhihu.matisse.engine.impl.PicassoEngine;

import java.util.Set;

/**
 * Options of a pick and its start. The stand-in hands on to Android's own picker, which offers
 * the MIME types; the library's grid-screen options (counts, sizes, theme, engine) have no
 * counterpart there and are accepted as they are.
 */
public class SelectionCreator {

    private final Activity activity;
    private final Set<String> mimeTypes;

    SelectionCreator(Activity activity, Set<String> mimeTypes) {
        this.activity = activity;
        this.mimeTypes = mimeTypes;
    }

    /**
     * Ignored here, like the other grid options; the library applies each one to its own picker
     * screen.
     */
    public SelectionCreator capture(boolean enabled) {
        return this;
    }

    public SelectionCreator countable(boolean enabled) {
        return this;
    }

    public SelectionCreator maxSelectable(int count) {
        return this;
    }

    public SelectionCreator gridExpectedSize(int sizePx) {
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        return this;
    }

    public SelectionCreator theme(int themeId) {
        return this;
    }

    public SelectionCreator imageEngine(PicassoEngine engine) {
        return this;
    }

    /**
     * Opens Android's picker for the MIME types; the result comes to the activity's
     * onActivityResult with this request code, and {@link Matisse#obtainPathResult(Intent)} reads
     * it.
     */
    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toArray(new String[0]));
        activity.startActivityForResult(intent, requestCode);
    }
}
