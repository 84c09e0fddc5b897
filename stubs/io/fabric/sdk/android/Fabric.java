// Stand-in for Fabric (io.fabric.sdk.android): starts kits; nothing is reported anywhere.
package io.fabric.sdk.android;

import android.content.Context;

/**
 * The kits the app starts. No data leaves the device.
 */
public class Fabric {

    private Fabric() {
    }

    /**
     * Kits are ignored here, unlike Fabric, which starts them.
     */
    public static Fabric with(Context context, Kit... kits) {
        return new Fabric();
    }
}
