// Stand-in for TapTargetView (b.d.a, named as its callers name it): one target of the tutorial.
package b.d.a;

import android.view.View;

/**
 * A tutorial target: a view to point at, with a title and a description.
 */
public class d_2 {

    final View view;
    final String title;
    final String description;
    boolean cancelable = true;

    d_2(View view, String title, String description) {
        this.view = view;
        this.title = title;
        this.description = description;
    }

    /**
     * A target for the view.
     */
    public static d_2 a(View view, String title, String description) {
        return new d_2(view, title, description);
    }

    /**
     * Whether a tap outside the target or Back cancels the tutorial (the default); when not, a
     * tap outside goes on to the next target and Back is ignored.
     */
    public d_2 a(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }
}
