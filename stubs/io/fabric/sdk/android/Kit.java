// Stand-in for Fabric (io.fabric.sdk.android): a kit that Fabric starts.
package io.fabric.sdk.android;

/**
 * A kit (an SDK component) that {@link Fabric#with} starts.
 */
public abstract class Kit {
}
