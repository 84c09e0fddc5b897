/*
 * Builder for a camera-backed source. When attached, it wraps the camera and preview size in a
 * CameraPreviewFilter. It also exposes the base builder's setters publicly, each returning this
 * CameraSource for chaining.
 */
package com.zaldelia.glitchee.source.camera;

import android.hardware.Camera;

import com.zaldelia.glitchee.Library.environment.RenderEnvironment;
import com.zaldelia.glitchee.source.SourceFactory;
import com.zaldelia.glitchee.source.filter.GLFilter;
import com.zaldelia.glitchee.source.filter.GLEffect;

public class CameraSource extends SourceFactory.Builder{
    private Camera camera;

    private Camera.Size previewSize;

    public CameraSource(Camera camera, Camera.Size previewSize) {
        this.camera = camera;
        this.previewSize = previewSize;
    }

    @Override
    protected float getAspectRatio(RenderEnvironment renderEnvironment) {
        // Height over width: for example, 720 / 1280 = 0.5625 for a 1280x720 preview, matching the
        // swapped frame size the preview filter sets.
        return previewSize.height * 1.0f / previewSize.width;
    }

    public CameraSource addFilter(GLEffect effect) {
        super.addEffect(effect);
        return this;
    }

    @Override
    public CameraSource setOutput(String path, boolean recordable, Boolean audio) {
        super.setOutput(path, recordable, audio);
        return this;
    }

    public CameraSource withOptions(String filterName, boolean mirrored, boolean flipped){
        super.setOptions(filterName, mirrored, flipped);
        return this;
    }

    @Override
    protected GLFilter createFilter(RenderEnvironment renderEnvironment) {
        // A new filter is made on each attach, using the environment passed in.
        return new CameraPreviewFilter(renderEnvironment, camera, previewSize);
    }
}
