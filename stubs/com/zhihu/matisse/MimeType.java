// Stand-in for Matisse (b.g.a, named as its callers name it): the MIME types the picker offers.
package b.g.a;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * MIME types for the picker.
 */
public final class b_2 {

    private b_2() {
    }

    /**
     * Images and videos.
     */
    public static Set<String> a() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList("image/*", "video/*")));
    }
}
