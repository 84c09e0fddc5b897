/*
 * Works in pixels through resolution: a sway offset moves the block grid, and each pixel takes the
 * colour at its block's centre. An isActive of 0 shows the blocks, and other values show the
 * input.
 */
package com.zaldelia.glitchee.effect;

import com.zaldelia.glitchee.source.effects.GlFilter;

/**
 * Drunken pixelation: the picture breaks into blocks whose size breathes and whose grid sways.
 * The slider sets the block size.
 */
public class PixelizeFilter extends GlFilter {
    public PixelizeFilter() {
        super();
        // Block size breathes ±30% around 4 to 40 px; at slider 1 it runs from 28 to 52 px. The
        // sway is at most half a block per axis and is subtracted again when sampling, so each
        // block reads its own centre.
        setFragmentShader("precision mediump float;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "uniform vec2 resolution;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n" +
                "void main(){\n" +
                "float size = mix(4.0, 40.0, sliderValue) * (1.0 + 0.3 * sin(offset * 2.0));\n" +
                "vec2 sway = vec2(sin(offset * 1.7), cos(offset * 1.1)) * size * 0.5;\n" +
                "vec2 p = textureCoordinate * resolution + sway;\n" +
                "vec4 col = texture2D(inputImageTexture, ((floor(p / size) + 0.5) * size - sway) / resolution);\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = col;\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}");
    }
}
