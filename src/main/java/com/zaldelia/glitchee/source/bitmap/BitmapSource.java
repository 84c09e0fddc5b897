/*
 * Supplies a fixed Bitmap as the source of a filter chain. The builder methods return this so
 * calls can be chained, the aspect ratio comes from the bitmap's size, and createFilter yields a
 * filter that uploads the bitmap into a GL texture at setup and deletes that texture on release.
 */
package com.zaldelia.glitchee.source.bitmap;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.zaldelia.glitchee.Library.environment.RenderEnvironment;
import com.zaldelia.glitchee.source.SourceFactory;
import com.zaldelia.glitchee.source.filter.GLEffect;
import com.zaldelia.glitchee.source.filter.GLFilter;
import com.zaldelia.glitchee.source.filter.GLTextureSource;

/**
 * A still picture as the chain's source.
 */
public class BitmapSource extends SourceFactory.Builder {
    private final Bitmap bitmap;

    public BitmapSource(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public BitmapSource addFilter(GLEffect effect) {
        super.addEffect(effect);
        return this;
    }

    @Override
    public BitmapSource setOutput(String path, boolean recordable, Boolean audio) {
        super.setOutput(path, recordable, audio);
        return this;
    }

    @Override
    protected float getAspectRatio(RenderEnvironment renderEnvironment) {
        // Multiplying by 1.0f makes the division float, so a 1920 × 1080 bitmap gives about 1.778.
        return bitmap.getWidth() * 1.0f / bitmap.getHeight();
    }

    @Override
    protected GLFilter createFilter(RenderEnvironment renderEnvironment) {
        // Every call makes a new filter over the same bitmap, and each filter gets its own texture
        // once it is set up.
        return new BitmapFilter(bitmap);
    }

    /**
     * Uploads the bitmap to a texture at setup and draws it.
     */
    private static class BitmapFilter extends GLFilter implements GLTextureSource {
        private final Bitmap bitmap;

        BitmapFilter(Bitmap bitmap) {
            this.bitmap = bitmap;
            // The bitmap's first row is its top, GL's is the bottom: flipped coordinates keep it
            // upright.
            textureBufferIndex = 2;
        }

        @Override
        protected void setupPreview() {
            super.setupPreview();
            textureId = createTexture();
            // Loads the bitmap into mip level 0 of whichever texture is currently bound to
            // GL_TEXTURE_2D.
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
            setFrameSize(bitmap.getWidth(), bitmap.getHeight());
        }

        @Override
        public void release() {
            super.release();
            // textureId 0 means no texture, and clearing it after the delete keeps a repeated
            // release from deleting again.
            if (textureId != 0) {
                GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
                textureId = 0;
            }
        }
    }
}
