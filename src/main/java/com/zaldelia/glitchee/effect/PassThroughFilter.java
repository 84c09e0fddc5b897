/*
 * Supplies a shader that copies each texel at its own coordinate. It declares no sliderValue or
 * isActive uniform, so nothing the slider sends changes its output.
 */
package com.zaldelia.glitchee.effect;

import com.zaldelia.glitchee.source.effects.GlFilter;

/**
 * Draws its input unchanged: the NONE entry of both strips.
 */
public class PassThroughFilter extends GlFilter {

    public PassThroughFilter() {
        super();
        setFragmentShader("precision mediump float;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "void main(){\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}");
    }
}
