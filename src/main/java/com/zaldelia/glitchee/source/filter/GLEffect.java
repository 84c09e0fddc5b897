package com.zaldelia.glitchee.source.filter;

import android.opengl.GLES20;

import com.zaldelia.glitchee.source.filter.cache.ImageCache;

/**
 * A stage of the chain: draws its input texture into its own framebuffer texture, which the next
 * stage reads.
 */
public class GLEffect extends GLFilter {
    protected ImageCache imageCache;
    private final int[] framebuffer = new int[1];
    private final int[] outputTexture = new int[1];
    private int outputWidth, outputHeight;

    public void setImageCache(ImageCache imageCache) {
        this.imageCache = imageCache;
    }

    /**
     * Draws inputTexture into this stage's texture of the given size and returns that texture. The
     * framebuffer is made on first use and again when the size changes.
     */
    public int drawToTexture(int inputTexture, int width, int height) {
        // Rebuilt when no framebuffer exists (0 is the "none" name, also set by setupPreview after
        // a context rebuild) or when the size differs from the last one.
        if (framebuffer[0] == 0 || width != outputWidth || height != outputHeight) {
            deleteFramebuffer(framebuffer, outputTexture);
            createFramebuffer(framebuffer, outputTexture, width, height);
            outputWidth = width;
            outputHeight = height;
        }
        // Left bound on return, so draw() writes into outputTexture rather than the screen.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer[0]);
        GLES20.glViewport(0, 0, width, height);
        setFrameSize(width, height);
        // The previous stage's texture becomes the one bindDrawData samples.
        textureId = inputTexture;
        draw();
        return outputTexture[0];
    }

    /**
     * The old framebuffer belonged to the old context, so it is forgotten and made again.
     */
    @Override
    protected void setupPreview() {
        super.setupPreview();
        framebuffer[0] = 0;
        outputTexture[0] = 0;
    }

    @Override
    public void release() {
        super.release();
        deleteFramebuffer(framebuffer, outputTexture);
    }

    /**
     * Makes an RGBA texture of the given size, clamped at its edges, and a framebuffer drawing
     * into it.
     */
    public static void createFramebuffer(int[] framebuffer, int[] texture, int width, int height) {
        texture[0] = createTexture();
        // Null data allocates storage with undefined contents; updateFrame clears it before each
        // draw.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glGenFramebuffers(1, framebuffer, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texture[0], 0);
        // Unbound so nothing draws into it until drawToTexture binds it.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public static void deleteFramebuffer(int[] framebuffer, int[] texture) {
        if (framebuffer[0] != 0)
            GLES20.glDeleteFramebuffers(1, framebuffer, 0);
        if (texture[0] != 0)
            GLES20.glDeleteTextures(1, texture, 0);
        // Zeroed so a second call deletes nothing and drawToTexture sees there is no framebuffer.
        framebuffer[0] = 0;
        texture[0] = 0;
    }
}
