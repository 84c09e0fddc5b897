// Stand-in for Crashlytics (com.crashlytics.android): the crash-reporting kit; it reports nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * The crash-reporting kit. Here it reports nothing.
 */
public class Crashlytics extends Kit {
}
