// Stand-in for Matisse (b.g.a, named as its callers name it): picker options and the start of the picker.
package b.g.a;

import android.app.Activity;
import android.content.Intent;

import java.util.Set;

/**
 * Options of a pick and its start. The stand-in hands on to Android's own picker, which offers
 * the MIME types; the library's grid-screen options (counts, sizes, theme, engine) have no
 * counterpart there and are accepted as they are.
 */
public class k {

    private final Activity activity;
    private final Set<String> mimeTypes;

    k(Activity activity, Set<String> mimeTypes) {
        this.activity = activity;
        this.mimeTypes = mimeTypes;
    }

    public k a(boolean enabled) {
        return this;
    }

    public k b(boolean enabled) {
        return this;
    }

    public k c(int count) {
        return this;
    }

    public k b(int sizePx) {
        return this;
    }

    public k d(int orientation) {
        return this;
    }

    public k a(float scale) {
        return this;
    }

    public k e(int themeId) {
        return this;
    }

    public k a(b.g.a.a.a.b_2 engine) {
        return this;
    }

    /**
     * Opens Android's picker for the MIME types; the result comes to the activity's
     * onActivityResult with this request code, and {@link a_2#a(Intent)} reads it.
     */
    public void a(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toArray(new String[0]));
        activity.startActivityForResult(intent, requestCode);
    }
}
