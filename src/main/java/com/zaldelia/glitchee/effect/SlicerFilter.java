/*
 * Cuts the frame into horizontal bands and slides each band sideways, wrapping what leaves one
 * edge back in at the other. The band count and every band's shift come from hashes of the clock,
 * so they all change together at each tick.
 */
package com.zaldelia.glitchee.effect;

import com.zaldelia.glitchee.source.effects.GlFilter;

/**
 * Slicer: the picture cut into horizontal slices that jump sideways by random amounts several
 * times a second. The slider sets how far they jump.
 */
public class SlicerFilter extends GlFilter {
    public SlicerFilter() {
        super();
        // tick changes six times a second, and slices runs from 6 to 25 because the hash lies in
        // [0, 1). Example: with 10 slices a pixel at y 0.55 falls in row 5, and its shift lies
        // within ±0.15 times the slider.
        setFragmentShader("precision highp float;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n" +
                "float hash(vec2 p){ return fract(sin(dot(p, vec2(12.9898, 78.233))) * 43758.5453); }\n" +
                "void main(){\n" +
                "float tick = floor(offset * 6.0);\n" +
                "float slices = 6.0 + floor(hash(vec2(tick, 7.0)) * 20.0);\n" +
                "float row = floor(textureCoordinate.y * slices);\n" +
                "float shift = (hash(vec2(row, tick)) - 0.5) * 0.3 * sliderValue;\n" +
                "vec4 col = texture2D(inputImageTexture, vec2(fract(textureCoordinate.x + shift), textureCoordinate.y));\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = col;\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}");
    }
}
