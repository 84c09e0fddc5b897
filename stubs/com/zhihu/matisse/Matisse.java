// Stand-in for Matisse (com.zhihu.matisse): opens Android's own picker and reads the picked paths.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Entry of the picker: {@code Matisse.from(activity).choose(mimeTypes, false)} gives the options
 * ({@link SelectionCreator}), whose {@code forResult(requestCode)} opens the picker; {@code Matisse.obtainPathResult(data)} reads the result.
 */
public final class Matisse {

    /** Context for reading content: URIs, kept from the last picker opened. */
    private static Context context;

    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
        context = activity.getApplicationContext();
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    /**
     * Options for picking the MIME types.
     */
    public SelectionCreator choose(Set<String> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(activity, mimeTypes);
    }

    /**
     * The picked file paths: a file: URI gives its path, a content: URI the MediaStore "_data"
     * column when present, else a copy in the cache directory under its display name (as the
     * document picker's links have no "_data"); empty when nothing was picked.
     */
    public static List<String> obtainPathResult(Intent data) {
        List<String> paths = new ArrayList<>();
        // Reads the picker's single URI, where the library reads the paths its own screen puts in
        // the result's extras.
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            return paths;
        }
        if ("file".equals(uri.getScheme())) {
            paths.add(uri.getPath());
        } else if ("content".equals(uri.getScheme()) && context != null) {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                try {
                    int column = cursor.getColumnIndex("_data");
                    if (!cursor.moveToFirst()) {
                        return paths;
                    }
                    if (column >= 0 && cursor.getString(column) != null) {
                        paths.add(cursor.getString(column));
                    } else {
                        File copy = new File(context.getCacheDir(),
                                new File(cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))).getName());
                        try (InputStream in = context.getContentResolver().openInputStream(uri);
                             OutputStream out = new FileOutputStream(copy)) {
                            byte[] buffer = new byte[8192];
                            for (int n; (n = in.read(buffer)) > 0; ) {
                                out.write(buffer, 0, n);
                            }
                            paths.add(copy.getPath());
                        } catch (IOException e) {
                            // unreadable content: nothing picked
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return paths;
    }
}
