/*
 * Splits the picture's colour channels: red is read from a point shifted one way, blue from the
 * point shifted the opposite way, and green and alpha stay in place, while the shift direction
 * turns with GlFilter's clock.
 */
package com.zaldelia.glitchee.effect;

import com.zaldelia.glitchee.source.effects.GlFilter;

/**
 * Chroma 2: red and blue channels shifted apart along a turning direction, jumping now and then.
 * The slider sets the shift.
 */
public class RgbShiftFilter extends GlFilter {
    public RgbShiftFilter() {
        super();
        // jump is 1, or 3 whenever the hash of the current eighth of a second reaches 0.8, so the
        // shift triples in short bursts. At slider 1 each component of dir stays within 0.02, or
        // within 0.06 during a burst; at slider 0 all three samples come from the same point.
        setFragmentShader("precision highp float;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n" +
                "float hash(vec2 p){ return fract(sin(dot(p, vec2(12.9898, 78.233))) * 43758.5453); }\n" +
                "void main(){\n" +
                "float jump = 1.0 + 2.0 * step(0.8, hash(vec2(floor(offset * 8.0), 1.0)));\n" +
                "vec2 dir = vec2(cos(offset), sin(offset * 0.7)) * 0.02 * sliderValue * jump;\n" +
                "vec4 g = texture2D(inputImageTexture, textureCoordinate);\n" +
                "float r = texture2D(inputImageTexture, textureCoordinate + dir).r;\n" +
                "float b = texture2D(inputImageTexture, textureCoordinate - dir).b;\n" +
                "vec4 col = vec4(r, g.g, b, g.a);\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = col;\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}");
    }
}
