package com.zaldelia.glitchee.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.zaldelia.glitchee.source.effects.GlFilter;

/**
 * Colour grading through a 512x512 lookup table drawn as 8 by 8 tiles of 64x64: blue picks the
 * tile, red and green the cell in it. The slider mixes the graded colour over the input.
 */
public class LookupFilter extends GlFilter {
    private final Context context;
    private final int drawableId;
    /**
     * Array form so glDeleteTextures can take it; 0 means nothing is uploaded.
     */
    private final int[] lookupTexture = new int[1];
    private int lookupLocation;

    public LookupFilter(Context context, int drawableId) {
        super();
        this.context = context;
        this.drawableId = drawableId;
        // Starts fully graded; lower values blend back toward the input.
        sliderValue = 1f;
        // tile() puts index 0..63 at column index mod 8 and row index / 8; the half-texel inset
        // keeps samples inside their tile. Blue 0.5 gives 31.5: tiles 31 (column 7, row 3) and 32
        // (column 0, row 4) are mixed half and half.
        setFragmentShader("precision highp float;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform sampler2D inputImageTexture2;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n" +
                "vec2 tile(float index, vec2 rg){\n" +
                "float row = floor(index / 8.0);\n" +
                "return vec2(index - row * 8.0, row) * 0.125 + 0.5 / 512.0 + (0.125 - 1.0 / 512.0) * rg;\n" +
                "}\n" +
                "void main(){\n" +
                "vec4 c = texture2D(inputImageTexture, textureCoordinate);\n" +
                "float blue = c.b * 63.0;\n" +
                "vec4 low = texture2D(inputImageTexture2, tile(floor(blue), c.rg));\n" +
                "vec4 high = texture2D(inputImageTexture2, tile(ceil(blue), c.rg));\n" +
                "vec4 graded = vec4(mix(low.rgb, high.rgb, fract(blue)), c.a);\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = mix(c, graded, sliderValue);\n" +
                "}else{\n" +
                "gl_FragColor = c;\n" +
                "}\n" +
                "}");
    }

    /**
     * The table: from the image cache when one is set, keyed by the drawable id, and decoded and
     * put there on a miss; decoded from the drawable when there is no cache. Unscaled, so the
     * tiles keep their 64 pixels whatever the screen density.
     */
    Bitmap loadLookupBitmap() {
        // The key is the drawable id as text, so filters made with the same id share one cached
        // bitmap.
        String key = String.valueOf(drawableId);
        Bitmap bitmap = imageCache == null ? null : imageCache.get(key);
        if (bitmap == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = false;
            bitmap = BitmapFactory.decodeResource(context.getResources(), drawableId, options);
            if (imageCache != null)
                imageCache.put(key, bitmap);
        }
        return bitmap;
    }

    /**
     * Also uploads the table, on the GL thread, to a texture of its own.
     */
    @Override
    protected void fetchUniformLocations() {
        super.fetchUniformLocations();
        lookupLocation = GLES20.glGetUniformLocation(programHandle, "inputImageTexture2");
        lookupTexture[0] = createTexture();
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, loadLookupBitmap(), 0);
    }

    /**
     * The table goes to texture unit 1; unit 0 keeps the input.
     */
    @Override
    protected void uploadUniforms() {
        super.uploadUniforms();
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, lookupTexture[0]);
        GLES20.glUniform1i(lookupLocation, 1);
        // Unit 0 is made active again, so later binds in the chain do not replace the table on
        // unit 1.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    }

    @Override
    public void release() {
        super.release();
        // GL ignores the name 0, so a table never uploaded is fine here.
        GLES20.glDeleteTextures(1, lookupTexture, 0);
        // Reset so a second release does not delete a name GL may have handed out again.
        lookupTexture[0] = 0;
    }
}
