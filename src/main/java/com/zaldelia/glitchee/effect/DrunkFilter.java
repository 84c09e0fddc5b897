/*
 * Warps the coordinates with a sine/cosine wobble and samples the picture at two points mirrored
 * about each warped coordinate. It averages the two samples and multiplies them by a tint that
 * cycles with offset. The result's alpha is always 1, whatever the input's alpha.
 */
package com.zaldelia.glitchee.effect;

import com.zaldelia.glitchee.source.effects.GlFilter;

/**
 * Disco: wobbling double vision, two drifting copies of the picture under colour-cycling light.
 * The slider sets how far the copies drift and how strong the light is.
 */
public class DrunkFilter extends GlFilter {
    public DrunkFilter() {
        super();
        // The wobble amplitude is 0.01·slider. The two copies sit ±o apart, with each component of
        // o up to 0.01 + 0.05·slider, so they still drift by 0.01 at slider 0. The tint's channels
        // are phase-shifted cosines in 0..1, and at slider 1 the light multiplier lies halfway
        // between 1 and 1.5·tint.
        setFragmentShader("precision mediump float;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n" +
                "void main(){\n" +
                "vec2 uv = textureCoordinate;\n" +
                "uv += vec2(sin(uv.y * 6.0 + offset * 3.0), cos(uv.x * 6.0 + offset * 2.0)) * 0.01 * sliderValue;\n" +
                "vec2 o = vec2(sin(offset * 2.0), cos(offset * 1.3)) * (0.01 + 0.05 * sliderValue);\n" +
                "vec4 a = texture2D(inputImageTexture, uv + o);\n" +
                "vec4 b = texture2D(inputImageTexture, uv - o);\n" +
                "vec3 tint = 0.5 + 0.5 * cos(offset * 3.0 + vec3(0.0, 2.094, 4.188));\n" +
                "vec4 col = vec4(mix(a.rgb, b.rgb, 0.5) * mix(vec3(1.0), tint * 1.5, 0.5 * sliderValue), 1.0);\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = col;\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}");
    }
}
