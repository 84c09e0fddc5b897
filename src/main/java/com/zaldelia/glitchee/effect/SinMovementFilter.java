package com.zaldelia.glitchee.effect;

import com.zaldelia.glitchee.source.effects.GlFilter;

/**
 * Sine movement: rows sway sideways in a travelling sine wave while the whole picture bobs up
 * and down, mirrored at the edges. The slider sets the amplitude.
 */
public class SinMovementFilter extends GlFilter {
    public SinMovementFilter() {
        super();
        // Row sway and bob each reach 0.05 at slider 1. The mod/abs step folds any coordinate back
        // into 0 to 1 as a mirror, e.g. 1.03 becomes 0.97 and -0.02 becomes 0.02, so edges never
        // sample outside the picture.
        setFragmentShader("precision mediump float;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n" +
                "void main(){\n" +
                "vec2 uv = textureCoordinate;\n" +
                "uv.x += sin(uv.y * 10.0 + offset * 4.0) * 0.05 * sliderValue;\n" +
                "uv.y += sin(offset * 2.0) * 0.05 * sliderValue;\n" +
                "uv = 1.0 - abs(1.0 - mod(uv, 2.0));\n" +
                "vec4 col = texture2D(inputImageTexture, uv);\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = col;\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}");
    }
}
