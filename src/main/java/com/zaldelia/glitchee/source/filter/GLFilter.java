package com.zaldelia.glitchee.source.filter;

import android.opengl.GLES20;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * One shader program drawing a full-screen quad that samples textureId. Subclasses change the
 * shaders and hook into setup (setupPreview, fetchUniforms) and drawing (updateFrame,
 * bindDrawData). Every GL call runs on the GL thread.
 */
public class GLFilter {
    private static final String TAG = "GLFilter";

    /**
     * Subclass shaders must keep the names fetchUniforms looks up: position,
     * inputTextureCoordinate and inputImageTexture.
     */
    public static final String DEFAULT_VERTEX_SHADER = "attribute vec4 position;\n" +
            "attribute vec2 inputTextureCoordinate;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main() {\n" +
            "   gl_Position = position;\n" +
            "   textureCoordinate = inputTextureCoordinate;\n" +
            "}\n";
    public static final String DEFAULT_FRAGMENT_SHADER = "precision mediump float;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "void main() {\n" +
            "   gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "}\n";

    // Quad corners as a triangle strip: bottom-left, bottom-right, top-left, top-right.
    private static final float[] QUAD = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    // Texture coordinates by textureBufferIndex: 0 as is, 1 mirrored, 2 flipped, 3 both.
    private static final float[][] TEXTURE_COORDINATES = {
            {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f},
            {1f, 0f, 0f, 0f, 1f, 1f, 0f, 1f},
            {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f},
            {1f, 1f, 0f, 1f, 1f, 0f, 0f, 0f}};

    protected String vertexShader = DEFAULT_VERTEX_SHADER;
    protected String fragmentShader = DEFAULT_FRAGMENT_SHADER;
    protected int programHandle;
    protected int positionHandle;
    protected int textureCoordinateHandle;
    protected int inputTextureHandle;
    /**
     * Direct and in native byte order because GL reads it outside the Java heap.
     */
    protected FloatBuffer vertexBuffer = createFloatBuffer(QUAD);
    protected FloatBuffer[] textureBuffers = new FloatBuffer[TEXTURE_COORDINATES.length];
    /**
     * Must stay in 0..3; it indexes textureBuffers directly.
     */
    protected int textureBufferIndex;
    /** The texture drawn: a source's own texture, or an effect's input. */
    protected int textureId;
    protected int frameWidth;
    protected int frameHeight;

    /**
     * One buffer per orientation is made up front, so changing textureBufferIndex allocates
     * nothing.
     */
    public GLFilter() {
        for (int i = 0; i < textureBuffers.length; i++)
            textureBuffers[i] = createFloatBuffer(TEXTURE_COORDINATES[i]);
    }

    /**
     * Makes a 2D texture, linear and clamped at its edges, and leaves it bound.
     */
    protected static int createTexture() {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // Left bound so createFramebuffer's glTexImage2D fills this texture.
        return ids[0];
    }

    protected static FloatBuffer createFloatBuffer(float[] values) {
        // Four bytes per float: the 8 quad values take 32 bytes.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // put leaves the position at the end; GL reads from the current position, so it goes back
        // to 0.
        buffer.put(values).position(0);
        return buffer;
    }

    /**
     * Takes effect at the next setup.
     */
    public void setVertexShader(String vertexShader) {
        this.vertexShader = vertexShader;
    }

    /**
     * Takes effect at the next setup.
     */
    public void setFragmentShader(String fragmentShader) {
        this.fragmentShader = fragmentShader;
    }

    public void setFrameSize(int width, int height) {
        frameWidth = width;
        frameHeight = height;
    }

    /**
     * Sets the filter up in the current GL context: on first use and again after the context is
     * rebuilt.
     */
    public void prepare() {
        setupPreview();
    }

    /**
     * Draws the quad into the bound framebuffer; the caller sets the viewport.
     */
    public void draw() {
        // The program must be current before updateFrame and bindDrawData set its uniforms.
        GLES20.glUseProgram(programHandle);
        updateFrame();
        bindDrawData();
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Disabled after the draw so the next program does not find these arrays still enabled.
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(textureCoordinateHandle);
    }

    public void release() {
        // 0 means no program, so a second release deletes nothing.
        if (programHandle != 0) {
            GLES20.glDeleteProgram(programHandle);
            programHandle = 0;
        }
    }

    /**
     * Compiles and links the shaders, then fetches the handles. A handle from an old context is
     * dropped, not deleted, since its name may belong to a new object now.
     */
    protected void setupPreview() {
        int vertex = loadShader(GLES20.GL_VERTEX_SHADER, vertexShader);
        int fragment = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader);
        programHandle = GLES20.glCreateProgram();
        GLES20.glAttachShader(programHandle, vertex);
        GLES20.glAttachShader(programHandle, fragment);
        GLES20.glLinkProgram(programHandle);
        int[] status = new int[1];
        GLES20.glGetProgramiv(programHandle, GLES20.GL_LINK_STATUS, status, 0);
        // A failed link is only logged; setup carries on with this handle.
        if (status[0] == 0)
            Log.e(TAG, getClass().getSimpleName() + " link: " + GLES20.glGetProgramInfoLog(programHandle));
        // Flagged for deletion; they go with the program.
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        // Locations exist only after linking, so they are fetched last.
        fetchUniforms();
    }

    private int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0)
            Log.e(TAG, getClass().getSimpleName() + " compile: " + GLES20.glGetShaderInfoLog(shader));
        return shader;
    }

    protected void fetchUniforms() {
        // Each is -1 when the linked program has no active name by that string.
        positionHandle = GLES20.glGetAttribLocation(programHandle, "position");
        textureCoordinateHandle = GLES20.glGetAttribLocation(programHandle, "inputTextureCoordinate");
        inputTextureHandle = GLES20.glGetUniformLocation(programHandle, "inputImageTexture");
    }

    /**
     * Runs each frame before the draw data is bound; clears the target.
     */
    protected void updateFrame() {
        // Opaque black; every draw starts from a cleared target.
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }

    /**
     * Stride 8 is two floats per vertex. The texture goes to unit 0.
     */
    protected void bindDrawData() {
        // The buffers are shared by every draw, so their position is reset before GL reads them.
        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionHandle);

        textureBuffers[textureBufferIndex].position(0);
        GLES20.glVertexAttribPointer(textureCoordinateHandle, 2, GLES20.GL_FLOAT, false, 8, textureBuffers[textureBufferIndex]);
        GLES20.glEnableVertexAttribArray(textureCoordinateHandle);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // The sampler takes the unit number 0, not the texture name.
        GLES20.glUniform1i(inputTextureHandle, 0);
    }
}
