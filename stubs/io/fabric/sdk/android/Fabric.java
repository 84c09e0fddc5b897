// Stand-in for Fabric (io.fabric.sdk.android): starts kits; nothing is reported anywhere.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

/**
 * Holds the kits the app started. No data leaves the device.
 */
public class Fabric {

    /** The kits started. */
    public final List<Kit> kits;

    private Fabric(Kit[] kits) {
        this.kits = Arrays.asList(kits);
    }

    public static Fabric with(Context context, Kit... kits) {
        return new Fabric(kits);
    }
}
