package com.zaldelia.glitchee.source.filter;

/**
 * Marks a filter that produces the picture (camera, bitmap, video) rather than changing one.
 */
public interface GLTextureSource {
}
