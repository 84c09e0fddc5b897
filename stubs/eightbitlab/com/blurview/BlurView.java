// Stand-in for BlurView (eightbitlab.com.blurview): a FrameLayout that draws a blurred copy of a root view behind its children.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Draws, behind its children, the part of the root view that lies under it, blurred. The root is
 * drawn at 1/8 scale over the frame-clear drawable, blurred there and drawn back scaled up. Set
 * up with the chain {@code setupWith(root).setFrameClearDrawable(frameClear)
 * .setBlurAlgorithm(algorithm).setBlurRadius(radius).setBlurAutoUpdate(autoUpdate)}.
 */
public class BlurView extends FrameLayout {

    /** The root is drawn at 1 / SCALE of its size before blurring. */
    static final int SCALE = 8;

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final int[] rootLocation = new int[2], location = new int[2];
    private ViewGroup root;
    private Drawable frameClear;
    private RenderScriptBlur algorithm;
    private float radius = 16f;
    private boolean autoUpdate;
    private boolean drawingRoot;
    private Bitmap blurred;

    /** While auto-updating, every frame of the root redraws the blur. */
    private final ViewTreeObserver.OnPreDrawListener rootListener =
            new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (!drawingRoot) {
                        invalidate();
                    }
                    return true;
                }
            };

    public BlurView(Context context) {
        super(context);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the root view whose content is blurred.
     */
    public BlurView setupWith(ViewGroup rootView) {
        root = rootView;
        blurred = null;
        setWillNotDraw(false);
        invalidate();
        return this;
    }

    /**
     * Sets the drawable drawn under the root (the window background), or null.
     */
    public BlurView setFrameClearDrawable(Drawable frameClearDrawable) {
        frameClear = frameClearDrawable;
        return this;
    }

    /**
     * Sets the blur algorithm.
     */
    public BlurView setBlurAlgorithm(RenderScriptBlur blurAlgorithm) {
        algorithm = blurAlgorithm;
        return this;
    }

    /**
     * Sets the blur radius, in pixels of the scaled-down copy.
     */
    public BlurView setBlurRadius(float blurRadius) {
        radius = blurRadius;
        blurred = null;
        invalidate();
        return this;
    }

    /**
     * Whether the blur follows every redraw of the root; otherwise it is made once per size.
     */
    public BlurView setBlurAutoUpdate(boolean enabled) {
        autoUpdate = enabled;
        if (root != null) {
            root.getViewTreeObserver().removeOnPreDrawListener(rootListener);
            if (enabled) {
                root.getViewTreeObserver().addOnPreDrawListener(rootListener);
            }
        }
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setBlurAutoUpdate(autoUpdate);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (root != null) {
            root.getViewTreeObserver().removeOnPreDrawListener(rootListener);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void draw(Canvas canvas) {
        if (drawingRoot) {
            // The root is being drawn into the blur and contains this view: skip it.
            return;
        }
        if (root != null && algorithm != null && getWidth() > 0 && getHeight() > 0) {
            int w = (getWidth() + SCALE - 1) / SCALE, h = (getHeight() + SCALE - 1) / SCALE;
            if (blurred == null || blurred.getWidth() != w || blurred.getHeight() != h) {
                blurred = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                blurRoot();
            } else if (autoUpdate) {
                blurRoot();
            }
            canvas.save();
            canvas.scale(SCALE, SCALE);
            canvas.drawBitmap(blurred, 0, 0, paint);
            canvas.restore();
        }
        super.draw(canvas);
    }

    /**
     * Draws the part of the root under this view into the small bitmap and blurs it.
     */
    private void blurRoot() {
        root.getLocationOnScreen(rootLocation);
        getLocationOnScreen(location);
        blurred.eraseColor(0);
        Canvas canvas = new Canvas(blurred);
        canvas.scale(1f / SCALE, 1f / SCALE);
        canvas.translate(rootLocation[0] - location[0], rootLocation[1] - location[1]);
        if (frameClear != null) {
            if (frameClear.getBounds().isEmpty()) {
                // A drawable never placed (not the window's own) covers the root.
                frameClear.setBounds(0, 0, root.getWidth(), root.getHeight());
            }
            frameClear.draw(canvas);
        }
        drawingRoot = true;
        try {
            root.draw(canvas);
        } finally {
            drawingRoot = false;
        }
        algorithm.blur(blurred, radius);
    }
}
