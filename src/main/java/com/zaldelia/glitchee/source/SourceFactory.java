/*
 * Creates camera, bitmap and URI sources, and defines the Builder they share for wiring a source
 * into a RenderEnvironment. A builder collects mirror and flip options, effects and output
 * settings. attachTo then releases the current pipeline, installs the subclass's source filter,
 * adds a NamedFilterStage and the effects, prepares the pipeline, applies output and audio, and
 * updates the aspect ratio. Every effect added through a builder gets the one static image cache
 * created when the class loads.
 */
package com.zaldelia.glitchee.source;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.zaldelia.glitchee.Library.environment.RenderEnvironment;
import com.zaldelia.glitchee.source.filter.GLFilter;
import com.zaldelia.glitchee.source.filter.GLEffect;
import com.zaldelia.glitchee.source.effects.RenderPipeline;
import com.zaldelia.glitchee.source.filter.cache.ImageCache;
import com.zaldelia.glitchee.source.filter.cache.LruImageCache;
import com.zaldelia.glitchee.source.bitmap.BitmapSource;
import com.zaldelia.glitchee.source.effect.stage.NamedFilterStage;
import com.zaldelia.glitchee.source.uri.UriSource;
import com.zaldelia.glitchee.source.camera.CameraSource;

import java.util.ArrayList;
import java.util.List;

public class SourceFactory {

    private static ImageCache imageCache;

    static{
        // maxMemory is in bytes, so a 256 MB heap gives 268435456 / 4 = 67108864 as the cache
        // size.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 4);
        imageCache = new LruImageCache(cacheSize);
    }

    public static CameraSource createCameraSource(Camera camera, Camera.Size previewSize) {
        return new CameraSource(camera, previewSize);
    }

    public static BitmapSource createBitmapSource(Bitmap bitmap) {
        return new BitmapSource(bitmap);
    }

    public static UriSource createUriSource(Uri imageUri){
        return new UriSource(imageUri);
    }

    public static abstract class Builder{
        protected boolean mirrored;

        protected String filterName;
        protected boolean flipped;

        protected String outputPath;
        protected boolean recordable;
        protected Boolean audio;

        protected List<GLEffect> effects = new ArrayList<GLEffect>();
        protected Handler mainHandler = new Handler(Looper.getMainLooper());

        protected Builder(){}

        protected abstract float getAspectRatio(RenderEnvironment renderEnvironment);

        /**
         * Null effects, and ones already in the list by equals, are ignored. Each accepted effect
         * is given the shared cache before it is queued.
         */
        protected Builder addEffect(GLEffect effect) {
            if (effect != null && !effects.contains(effect)) {
                effect.setImageCache(imageCache);
                effects.add(effect);
            }
            return this;
        }

        protected Builder setOptions(String name, boolean mirrored, boolean flipped){
            this.filterName = name;
            this.mirrored = mirrored;
            this.flipped = flipped;
            return this;
        }

        /**
         * recordable false keeps the path off the pipeline, so it records nothing; a null audio
         * leaves the pipeline's setting as it is.
         */
        protected Builder setOutput(String path, boolean recordable, Boolean audio) {
            this.outputPath = path;
            this.recordable = recordable;
            this.audio = audio;
            return this;
        }

        protected abstract GLFilter createFilter(RenderEnvironment renderEnvironment);

        /**
         * Returns the pipeline present after the source filter is set, which may be null. In that
         * case no effects, output or audio are applied, but the aspect ratio and render request
         * still happen.
         */
        public RenderPipeline attachTo(RenderEnvironment environment){
            RenderPipeline pipeline = environment.getRenderPipeline();
            if(pipeline != null)
                pipeline.release();

            environment.setSourceFilter(createFilter(environment));
            // Fetched again after setSourceFilter rather than reusing the reference that was just
            // released.
            pipeline = environment.getRenderPipeline();
            if (pipeline != null) {
                // The mirror/flip stage is added before the builder's effects. It is skipped when
                // neither option is set, or when the pipeline already starts with a
                // NamedFilterStage.
                if ((mirrored || flipped) && !(pipeline.getFirstEffect() instanceof NamedFilterStage))
                    pipeline.addFilter(new NamedFilterStage(filterName, mirrored, flipped));

                for (GLEffect effect : effects)
                    pipeline.addFilter(effect);

                // prepare runs after all filters are added and before the output path and audio
                // are set.
                pipeline.prepare();
                if (recordable)
                    pipeline.setOutputPath(outputPath);
                if (audio != null)
                    pipeline.setAudioEnabled(audio);
            }

            // setAspectRatio reports whether the layout must change. requestLayout is posted to
            // the main looper so it runs on the UI thread, whatever thread calls attachTo.
            boolean needsLayout = environment.setAspectRatio(getAspectRatio(environment), 0, 0);

            environment.requestRender();

            if(needsLayout) {
                mainHandler.post(environment::requestLayout);
            }
            return pipeline;
        }
    }

}
