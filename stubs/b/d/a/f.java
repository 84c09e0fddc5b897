// Stand-in for TapTargetView (b.d.a, named as its callers name it): the tutorial, showing its targets one by one.
package b.d.a;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A tutorial over an activity: for each target in turn it dims the screen, rings the target's
 * view and shows its title and description. A tap on the target goes to the next one; see
 * {@link d_2#a(boolean)} for taps elsewhere and Back.
 */
public class f {

    /**
     * Listener of the tutorial.
     */
    public interface a_2 {
        /** Every target was shown. */
        void a();

        /** The tutorial was cancelled on this target. */
        void a(d_2 target);

        /** The target was left, by a tap on it (clicked) or elsewhere. */
        void a(d_2 target, boolean clicked);
    }

    private final Activity activity;
    private d_2[] targets = new d_2[0];
    private a_2 listener;
    private int index;
    private Overlay overlay;

    public f(Activity activity) {
        this.activity = activity;
    }

    public f a(d_2... targets) {
        this.targets = targets;
        return this;
    }

    public f a(a_2 listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Starts the tutorial with the first target.
     */
    public void b() {
        index = 0;
        if (targets.length == 0) {
            listener.a();
            return;
        }
        overlay = new Overlay(activity);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(overlay,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        overlay.requestFocus();
    }

    private void next(boolean clicked) {
        d_2 target = targets[index++];
        listener.a(target, clicked);
        if (index < targets.length) {
            overlay.invalidate();
        } else {
            close();
            listener.a();
        }
    }

    private void cancel() {
        close();
        listener.a(targets[index]);
    }

    private void close() {
        ((ViewGroup) overlay.getParent()).removeView(overlay);
        overlay = null;
    }

    /**
     * Full-screen view drawing the current target and taking the taps.
     */
    private class Overlay extends View {

        private final float dp = getResources().getDisplayMetrics().density;
        private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final TextPaint titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        private final int[] location = new int[2], own = new int[2];
        private float cx, cy, radius;

        Overlay(Context context) {
            super(context);
            ring.setStyle(Paint.Style.STROKE);
            ring.setStrokeWidth(4 * dp);
            ring.setColor(0xFFFFFFFF);
            titlePaint.setColor(0xFFFFFFFF);
            titlePaint.setTextSize(22 * dp);
            titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
            textPaint.setColor(0xDDFFFFFF);
            textPaint.setTextSize(16 * dp);
            setClickable(true);
            setFocusable(true);
            setFocusableInTouchMode(true);
        }

        /**
         * Finds the ring around the current target's view, in this view's coordinates.
         */
        private d_2 locate() {
            d_2 target = targets[index];
            target.view.getLocationInWindow(location);
            getLocationInWindow(own);
            cx = location[0] - own[0] + target.view.getWidth() / 2f;
            cy = location[1] - own[1] + target.view.getHeight() / 2f;
            radius = Math.max(target.view.getWidth(), target.view.getHeight()) / 2f + 12 * dp;
            return target;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            d_2 target = locate();
            canvas.drawColor(0xCC1A237E);
            canvas.drawCircle(cx, cy, radius, ring);
            int margin = (int) (24 * dp), width = Math.max(1, getWidth() - 2 * margin);
            StaticLayout title = new StaticLayout(target.title, titlePaint, width,
                    Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
            StaticLayout text = new StaticLayout(target.description, textPaint, width,
                    Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
            float gap = 8 * dp, block = title.getHeight() + gap + text.getHeight();
            // The text goes below a target in the top half, above one in the bottom half.
            float top = cy < getHeight() / 2f ? cy + radius + margin : cy - radius - margin - block;
            canvas.save();
            canvas.translate(margin, top);
            title.draw(canvas);
            canvas.translate(0, title.getHeight() + gap);
            text.draw(canvas);
            canvas.restore();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                locate();
                float dx = event.getX() - cx, dy = event.getY() - cy;
                boolean onTarget = dx * dx + dy * dy <= radius * radius;
                if (onTarget || !targets[index].cancelable) {
                    next(onTarget);
                } else {
                    cancel();
                }
            }
            return true;
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (targets[index].cancelable) {
                    cancel();
                }
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
    }
}
