/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.zaldelia.glitchee.util;

class EmptyMarker {
}
