// Stand-in for Matisse (com.zhihu.matisse): the MIME types the picker offers.
package com.zhihu.matisse;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * MIME types for the picker.
 */
public final class MimeType {

    private MimeType() {
    }

    /**
     * Images and videos.
     */
    public static Set<String> ofAll() {
        // These are strings here; the library returns a set of its MimeType values.
        return Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList("image/*", "video/*")));
    }
}
