/*
 * Draws live camera preview frames. setupPreview creates an external OES texture, wraps it in a
 * SurfaceTexture, points the camera at it and starts the preview. Each new frame only requests a
 * render. updateFrame then latches the latest image, and bindDrawData binds the texture along with
 * the SurfaceTexture's current transform matrix. setupPreview must run before drawing, because
 * updateFrame and bindDrawData use the SurfaceTexture it creates; release frees both, with
 * textureId 0 meaning no texture.
 */
package com.zaldelia.glitchee.source.camera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;

import com.zaldelia.glitchee.Library.environment.GLEnvironment;
import com.zaldelia.glitchee.source.filter.GLFilter;
import com.zaldelia.glitchee.source.filter.GLTextureSource;

public class CameraPreviewFilter extends GLFilter implements SurfaceTexture.OnFrameAvailableListener, GLTextureSource {
    private SurfaceTexture surfaceTexture;
    private int matrixLocation;
    private float[] transformMatrix = new float[16];

    private GLEnvironment environment;
    private Camera camera;
    private Camera.Size previewSize;

    public CameraPreviewFilter(GLEnvironment environment, Camera camera, Camera.Size previewSize) {
        this.environment = environment;
        this.camera = camera;
        this.previewSize = previewSize;

        // Texture coordinates are multiplied by u_Matrix and only xy is kept; positions pass
        // through unchanged.
        setVertexShader("uniform mat4 u_Matrix;\n" +
                "attribute vec4 position;\n" +
                "attribute vec2 inputTextureCoordinate;\n" +
                "varying vec2 textureCoordinate;\n" +
                "void main() {\n" +
                "   vec4 texPos = u_Matrix * vec4(inputTextureCoordinate, 1, 1);\n" +
                "   textureCoordinate = texPos.xy;\n" +
                "   gl_Position = position;\n" +
                "}\n");
        // External OES textures need this extension and a samplerExternalOES sampler instead of
        // sampler2D.
        setFragmentShader("#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "uniform samplerExternalOES inputImageTexture;\n" +
                "varying vec2 textureCoordinate;\n" +
                "void main() {\n" +
                "   gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n");
    }

    @Override
    protected void bindDrawData() {
        vertexBuffer.position(0);
        // A stride of 8 bytes is two floats per vertex, matching the size of 2.
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionHandle);

        textureBuffers[textureBufferIndex].position(0);
        GLES20.glVertexAttribPointer(textureCoordinateHandle, 2, GLES20.GL_FLOAT, false, 8, textureBuffers[textureBufferIndex]);
        GLES20.glEnableVertexAttribArray(textureCoordinateHandle);

        // Texture unit 0 holds the external camera texture, and inputImageTexture is pointed at
        // unit 0.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(36197, textureId);
        GLES20.glUniform1i(inputTextureHandle, 0);

        // The matrix is read on every draw, since it belongs to the most recently latched frame.
        surfaceTexture.getTransformMatrix(transformMatrix);
        GLES20.glUniformMatrix4fv(matrixLocation, 1, false, transformMatrix, 0);
    }

    @Override
    public void release() {
        super.release();
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }

        if (textureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = 0;
        }
    }

    @Override
    protected void updateFrame() {
        try {
            // A failed latch is only logged, so the frame is drawn from whatever the texture last
            // held.
            surfaceTexture.updateTexImage();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.updateFrame();
    }

    @Override
    protected void setupPreview() {
        super.setupPreview();
        // Any earlier texture and SurfaceTexture are freed first, so calling setupPreview again
        // does not leak them.
        if (textureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = 0;
        }

        // 36197: GL_TEXTURE_EXTERNAL_OES, the target camera frames are streamed into
        int[] tids = new int[1];
        GLES20.glGenTextures(1, tids, 0);
        GLES20.glBindTexture(36197, tids[0]);
        GLES20.glTexParameterf(36197, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(36197, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(36197, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(36197, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        textureId = tids[0];

        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        surfaceTexture = new SurfaceTexture(textureId);
        surfaceTexture.setDefaultBufferSize(previewSize.width, previewSize.height);
        surfaceTexture.setOnFrameAvailableListener(this);

        // Camera errors are logged, not thrown, so setup completes even if the preview fails to
        // start.
        try {
            camera.setPreviewTexture(surfaceTexture);
            camera.startPreview();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Width and height are swapped. A 1280x720 preview gives a frame 720 wide and 1280 tall,
        // matching CameraSource's height/width aspect ratio of 0.5625.
        setFrameSize(previewSize.height, previewSize.width);
    }

    @Override
    protected void fetchUniforms() {
        super.fetchUniforms();
        matrixLocation = GLES20.glGetUniformLocation(programHandle, "u_Matrix");
    }

    /**
     * The callback only asks for a render; the new image is latched later, in updateFrame.
     */
    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        environment.requestRender();
    }
}
