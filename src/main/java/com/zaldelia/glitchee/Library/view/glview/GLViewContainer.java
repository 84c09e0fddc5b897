/*
 * Marker interface with no members, implemented by both GL layouts.
 */
package com.zaldelia.glitchee.Library.view.glview;

public interface GLViewContainer {
}
