package com.zaldelia.glitchee.effect;

import com.zaldelia.glitchee.source.effects.GlFilter;

/**
 * Pulsing zoom in a heartbeat rhythm: two quick beats and a pause, each beat zooming in and
 * flushing the picture red. The slider sets how hard it beats.
 */
public class HeartBeatFilter extends GlFilter {
    public HeartBeatFilter() {
        super();
        // One cycle is 1.25 offset units: the beats peak at t = 0.1 and 0.35, the second at 0.6
        // strength, and the rest is the pause. At slider 1 a full beat zooms in about 25%.
        setFragmentShader("precision mediump float;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n" +
                "void main(){\n" +
                "float t = mod(offset, 1.25);\n" +
                "float b1 = (t - 0.1) * 12.0;\n" +
                "float b2 = (t - 0.35) * 12.0;\n" +
                "float beat = exp(-b1 * b1) + 0.6 * exp(-b2 * b2);\n" +
                "vec2 uv = (textureCoordinate - 0.5) * (1.0 - beat * 0.25 * sliderValue) + 0.5;\n" +
                "vec4 col = texture2D(inputImageTexture, uv);\n" +
                "col.rgb += vec3(0.25, 0.0, 0.05) * beat * sliderValue;\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = col;\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}");
    }
}
