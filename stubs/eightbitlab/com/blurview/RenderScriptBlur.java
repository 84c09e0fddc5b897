// Stand-in for BlurView (eightbitlab.com.blurview): the blur algorithm, a box blur in plain Java.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs a bitmap in place with a box blur: each pixel becomes the mean of the pixels within the
 * radius, first along rows, then along columns. Edges repeat the border pixel.
 */
public class RenderScriptBlur {

    /** The largest radius used, in pixels. */
    static final int MAX_RADIUS = 25;

    public RenderScriptBlur(Context context) {
    }

    /**
     * Blurs the bitmap, which must be mutable.
     *
     * @param radius in pixels, rounded and kept within 1..25
     * @return the same bitmap
     */
    public Bitmap blur(Bitmap bitmap, float radius) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        // Radii outside 1..25 are rounded and clamped here, unlike RenderScript's blur, which
        // accepts only radii above 0 and up to 25.
        int r = Math.max(1, Math.min(MAX_RADIUS, Math.round(radius)));
        int[] pixels = new int[w * h], tmp = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        pass(pixels, tmp, w, h, 1, w, r);
        pass(tmp, pixels, h, w, w, 1, r);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Box-averages lines of len pixels, step apart within a line; lines start lineStep apart.
     * A running sum per channel moves along each line.
     */
    private static void pass(int[] in, int[] out, int len, int lines, int step, int lineStep, int r) {
        int div = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            int a = 0, red = 0, green = 0, blue = 0;
            for (int i = -r; i <= r; i++) {
                int p = in[base + clamp(i, len) * step];
                a += p >>> 24;
                red += (p >> 16) & 0xFF;
                green += (p >> 8) & 0xFF;
                blue += p & 0xFF;
            }
            for (int i = 0; i < len; i++) {
                out[base + i * step] = (a / div) << 24 | (red / div) << 16 | (green / div) << 8 | blue / div;
                int add = in[base + clamp(i + r + 1, len) * step];
                int sub = in[base + clamp(i - r, len) * step];
                a += (add >>> 24) - (sub >>> 24);
                red += ((add >> 16) & 0xFF) - ((sub >> 16) & 0xFF);
                green += ((add >> 8) & 0xFF) - ((sub >> 8) & 0xFF);
                blue += (add & 0xFF) - (sub & 0xFF);
            }
        }
    }

    private static int clamp(int i, int len) {
        return Math.max(0, Math.min(len - 1, i));
    }
}
