/*
 * Switches the whole frame, on a period set by the slider, between its normal colours and a tinted
 * negative built from the brightness of the inverted colours.
 */
package com.zaldelia.glitchee.effect;

import com.zaldelia.glitchee.source.effects.GlFilter;

/**
 * X-ray: the picture flips between its own colours and a bluish negative at regular intervals.
 * The slider sets how fast it flips.
 */
public class TimedInvertFilter extends GlFilter {
    public TimedInvertFilter() {
        super();
        // period falls from 2 s at slider 0 to 0.25 s at slider 1, and the negative shows in the
        // second half of each period: at slider 0.5 the period is 1.125 s, with the negative from
        // 0.5625 s on. The blue factor 1.15 can push a value past 1, hence the clamp.
        setFragmentShader("precision mediump float;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n" +
                "void main(){\n" +
                "vec4 c = texture2D(inputImageTexture, textureCoordinate);\n" +
                "float period = mix(2.0, 0.25, sliderValue);\n" +
                "float on = step(0.5, fract(offset / period));\n" +
                "float l = dot(1.0 - c.rgb, vec3(0.299, 0.587, 0.114));\n" +
                "vec3 xray = clamp(vec3(l * 0.8, l * 0.95, l * 1.15), 0.0, 1.0);\n" +
                "vec4 col = vec4(mix(c.rgb, xray, on), c.a);\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = col;\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}");
    }
}
