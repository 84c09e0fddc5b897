/*
 * Blends each pixel with five copies sampled further and further back along a direction that
 * circles with GlFilter's clock, each weighted less than the last, so the picture leaves fading
 * trails.
 */
package com.zaldelia.glitchee.effect;

import com.zaldelia.glitchee.source.effects.GlFilter;

/**
 * Clone trails: fading copies of the picture follow it along a circling direction. The slider
 * sets how far apart the copies are.
 */
public class SmearFilter extends GlFilter {
    public SmearFilter() {
        super();
        // Weights go 1, 0.7, 0.49, 0.343, 0.2401 and 0.16807, totalling 2.94117; dividing by total
        // keeps overall brightness and leaves the pixel itself about 34% of the result. At slider
        // 1 the furthest copy is up to 5 × 0.06 = 0.3 of the frame away on each axis.
        setFragmentShader("precision mediump float;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n" +
                "void main(){\n" +
                "vec2 dir = vec2(cos(offset * 1.5), sin(offset * 2.0)) * 0.06 * sliderValue;\n" +
                "vec4 col = texture2D(inputImageTexture, textureCoordinate);\n" +
                "float w = 1.0;\n" +
                "float total = 1.0;\n" +
                "for (int i = 1; i < 6; i++) {\n" +
                "w *= 0.7;\n" +
                "col += texture2D(inputImageTexture, textureCoordinate - dir * float(i)) * w;\n" +
                "total += w;\n" +
                "}\n" +
                "col /= total;\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = col;\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}");
    }
}
