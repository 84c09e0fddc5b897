package com.zaldelia.glitchee.source.effect.stage;

import com.zaldelia.glitchee.source.filter.GLEffect;

/**
 * A pass-through stage that mirrors (left to right) or flips (top to bottom) the picture.
 */
public class NamedFilterStage extends GLEffect {
    /**
     * Used only in toString.
     */
    private final String name;

    public NamedFilterStage(String name, boolean mirrored, boolean flipped) {
        this.name = name;
        // Texture coordinate sets: 1 mirrored, 2 flipped, 3 both.
        textureBufferIndex = (mirrored ? 1 : 0) | (flipped ? 2 : 0);
    }

    @Override
    public String toString() {
        return "NamedFilterStage(" + name + ")";
    }
}
