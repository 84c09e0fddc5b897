/*
 * Supplies only a fragment shader; sliderValue and isActive come from the base class. An isActive
 * of 0 shows the beam, and any other value draws the input unchanged.
 */
package com.zaldelia.glitchee.effect;

import com.zaldelia.glitchee.source.effects.GlFilter;

/**
 * Red beam: a red scan beam sweeps up and down a darkened picture, lighting what it crosses.
 * The slider sets the beam width.
 */
public class BeamFilter extends GlFilter {
    public BeamFilter() {
        super();
        // The beam centre is 0.5 + 0.6·sin(1.5·offset), so it swings from -0.1 to 1.1 and briefly
        // leaves the frame. The width w runs from 0.02 at slider 0 to 0.12 at slider 1, and at
        // distance w from the centre the weight is exp(-1), about 0.37. Far from the beam, pixels
        // keep 60% of their colour.
        setFragmentShader("precision mediump float;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n" +
                "void main(){\n" +
                "vec4 c = texture2D(inputImageTexture, textureCoordinate);\n" +
                "float d = textureCoordinate.y - (0.5 + 0.6 * sin(offset * 1.5));\n" +
                "float w = 0.02 + 0.1 * sliderValue;\n" +
                "float beam = exp(-d * d / (w * w));\n" +
                "float l = dot(c.rgb, vec3(0.299, 0.587, 0.114));\n" +
                "vec3 lit = mix(c.rgb * 0.6, vec3(1.0, 0.1, 0.05) * (0.5 + l), beam) + vec3(0.3, 0.0, 0.0) * beam;\n" +
                "vec4 col = vec4(clamp(lit, 0.0, 1.0), c.a);\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = col;\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}");
    }
}
