/*
 * Robolectric tests of effect filters, with the UniformRecorder shadow catching uniform uploads so
 * each value sent appears in its VALUES map by name. The lookup test covers three cases for where
 * LookupFilter gets its table. With no cache it decodes the drawable; on a hit it takes the cached
 * bitmap; on a miss it decodes and stores the result in the cache, keyed by the resource id as a
 * string.
 */
package com.zaldelia.glitchee.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;

import com.zaldelia.glitchee.R;
import com.zaldelia.glitchee.source.effects.GlFilter;
import com.zaldelia.glitchee.source.filter.cache.LruImageCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = UniformRecorder.class)
public class EffectRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void lookupTableComesFromTheImageCacheWhenOneIsSetAndIsDecodedOtherwise() {
        String key = String.valueOf(R.drawable.filter45);
        LookupFilter filter = new LookupFilter(context, R.drawable.filter45);
        Bitmap decoded = filter.loadLookupBitmap();
        assertNotNull(decoded);

        // 1 << 20 is 1,048,576, the size given to each cache.
        LruImageCache cache = new LruImageCache(1 << 20);
        Bitmap cached = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        cache.put(key, cached);
        filter.setImageCache(cache);
        assertSame(cached, filter.loadLookupBitmap());

        LruImageCache empty = new LruImageCache(1 << 20);
        filter.setImageCache(empty);
        Bitmap missed = filter.loadLookupBitmap();
        assertEquals(decoded.getWidth(), missed.getWidth());
        // On a miss the decoded bitmap is put into the cache under the same key, so the very same
        // object comes back from get.
        assertSame(missed, empty.get(key));
    }

    @Test
    public void effectsSendTheirActiveStateToTheShader() {
        GlFilter[] effects = {new DrosteFilter(), new GhostFilter(), new JitterFilter(), new MirrorStripFilter(),
                new SpiralZoomFilter(1), new TouchRingsFilter(), new WaterFilter()};
        for (GlFilter effect : effects) {
            // Fetches uniform locations once per filter before any upload.
            ReflectionHelpers.callInstanceMethod(effect, "fetchUniformLocations");
            // Trying 1 and then 0 makes a filter that always sends one fixed value fail one of the
            // passes.
            for (int active : new int[]{1, 0}) {
                effect.isActive = active;
                ReflectionHelpers.callInstanceMethod(effect, "uploadUniforms");
                assertEquals(effect.getClass().getSimpleName(), active, UniformRecorder.VALUES.get("isActive"));
            }
        }
    }

    @Test
    public void colorAdjustSendsTheModeAndTheValueItWasGiven() {
        ColorAdjustFilter filter = new ColorAdjustFilter();
        filter.fetchUniformLocations();
        GlFilter.brightnessMode = 3;
        filter.setBrightness(1.4f);
        filter.uploadUniforms();
        assertEquals(3, UniformRecorder.VALUES.get("mode"));
        assertEquals(1.4f, UniformRecorder.VALUES.get("value"));
        // brightnessMode is a static shared by all filters, so it is set to 8 after the check
        // rather than left at 3 for later code.
        GlFilter.brightnessMode = 8;
    }
}
