/*
 * Samples the input three times per pixel: red is scaled away from the centre, green stays in
 * place and blue is scaled towards the centre. Green's alpha is kept. An isActive of 0 shows the
 * split, and any other value shows the plain input.
 */
package com.zaldelia.glitchee.effect;

import com.zaldelia.glitchee.source.effects.GlFilter;

/**
 * Chroma 1: radial chromatic split, red pushed outward and blue pulled inward from the centre,
 * pulsing over time. The slider sets the split.
 */
public class ChromaFilter extends GlFilter {
    public ChromaFilter() {
        super();
        // amt = 0.06·slider·(0.6 + 0.4·sin(3·offset)), so at slider 1 it pulses between 0.012 and
        // 0.06. A pixel 0.4 from the centre then reads red from at most 0.024 further out.
        setFragmentShader("precision mediump float;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n" +
                "void main(){\n" +
                "vec2 d = textureCoordinate - 0.5;\n" +
                "float amt = 0.06 * sliderValue * (0.6 + 0.4 * sin(offset * 3.0));\n" +
                "float r = texture2D(inputImageTexture, 0.5 + d * (1.0 + amt)).r;\n" +
                "vec4 g = texture2D(inputImageTexture, textureCoordinate);\n" +
                "float b = texture2D(inputImageTexture, 0.5 + d * (1.0 - amt)).b;\n" +
                "vec4 col = vec4(r, g.g, b, g.a);\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = col;\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}");
    }
}
