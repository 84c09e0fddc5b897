package com.zaldelia.glitchee.Library.environment;

/**
 * How a picture is fitted into the space its view's parent offers.
 */
public final class RenderScale {
    /**
     * The class only holds the enum and is not meant to be created.
     */
    private RenderScale() {
    }

    public enum ScaleType {
        /** The whole picture shows; the view shrinks in one direction (letterbox). */
        FIT_CENTER,
        /** The picture fills the space; the view grows past it in one direction. */
        CENTER_CROP
    }
}
