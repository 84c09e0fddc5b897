// Stand-in for Matisse (b.g.a, named as its callers name it): opens Android's own picker and reads the picked paths.
package b.g.a;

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
 * Entry of the picker: {@code a_2.a(activity).a(mimeTypes, false)} gives the options
 * ({@link k}), whose {@code a(requestCode)} opens the picker; {@code a_2.a(data)} reads the result.
 */
public final class a_2 {

    /** Context for reading content: URIs, kept from the last picker opened. */
    private static Context context;

    private final Activity activity;

    private a_2(Activity activity) {
        this.activity = activity;
        context = activity.getApplicationContext();
    }

    public static a_2 a(Activity activity) {
        return new a_2(activity);
    }

    /**
     * Options for picking the MIME types.
     */
    public k a(Set<String> mimeTypes, boolean mediaTypeExclusive) {
        return new k(activity, mimeTypes);
    }

    /**
     * The picked file paths: a file: URI gives its path, a content: URI the MediaStore "_data"
     * column when present, else a copy in the cache directory under its display name (as the
     * document picker's links have no "_data"); empty when nothing was picked.
     */
    public static List<String> a(Intent data) {
        List<String> paths = new ArrayList<>();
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
