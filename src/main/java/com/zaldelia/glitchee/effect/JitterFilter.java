/*
 * Moves every pixel's sampling coordinate by a pseudo-random amount computed from that coordinate,
 * giving a grainy jitter whose strength the slider sets, unless the inherited isActive is
 * non-zero. The constructor sets the shader and starts the clock. fetchUniformLocations resolves
 * offset, sliderValue and isActive on programHandle, and uploadUniforms then feeds them on each
 * draw.
 */
package com.zaldelia.glitchee.effect;

import android.opengl.GLES20;
import com.zaldelia.glitchee.source.effects.GlFilter;

public class JitterFilter extends GlFilter {
    private String offsetName = "offset";

    private int offsetLocation;
    private float elapsedSeconds;
    private final String sliderName = "sliderValue";
    private int sliderLocation;
    private float sliderValue = 0.5f;
    private int activeLocation;
    private long startTime;


    public JitterFilter() {

        // rand is called twice with the same uv, so both components of rnd are equal and each
        // pixel moves along the diagonal. fract keeps rnd in [0, 1), so with the default slider
        // 0.5 the shift is at most 0.5 × 0.05 = 0.025 in x and y.
        final String shader =
                "precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n" +
                "lowp float rand(lowp vec2 uv) {\n" +
                "    lowp float a = dot(uv, vec2(92., 80.));\n" +
                "    lowp float b = dot(uv, vec2(41., 62.));\n" +
                "    lowp float x = sin(a) + cos(b) * 51.;\n" +
                "    return fract(x);\n" +
                "}\n" +
                "void main()\n" +
                "{\n" +
                "    lowp vec2 iResolution = vec2(1.0,1.0);\n" +
                "    lowp vec2 uv = textureCoordinate.xy / iResolution.xy;\n" +
                "    lowp vec2 rnd = vec2(rand(uv), rand(uv));\n" +
                "    uv += (rnd * sliderValue ) * 0.05 ;\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = texture2D(inputImageTexture, uv);\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}";

        setFragmentShader(shader);
        startTime = System.currentTimeMillis();
    }


    @Override
    public void setSliderValue(float value) {
        // Stored as given; the shader multiplies it by 0.05, so a value of 1 allows shifts of up
        // to 0.05.
        sliderValue = value;
    }

    @Override
    protected void uploadUniforms() {
        super.uploadUniforms();
        GLES20.glUniform1f(offsetLocation, elapsedSeconds);
        GLES20.glUniform1f(sliderLocation, sliderValue);
        // The jitter is applied only while isActive, uploaded as isActive, is 0.
        GLES20.glUniform1i(activeLocation, isActive);
    }

    @Override
    protected void fetchUniformLocations() {
        super.fetchUniformLocations();

        offsetLocation = GLES20.glGetUniformLocation(programHandle, offsetName);
        sliderLocation = GLES20.glGetUniformLocation(programHandle,sliderName);
        activeLocation = GLES20.glGetUniformLocation(programHandle,"isActive");
    }

    @Override
    protected void updateTime() {
        super.updateTime();
        // Plain seconds with no phase scaling, restarted once they reach 20.0, so the uploaded
        // offset runs from 0 to just over 20.
        float time = (float)(System.currentTimeMillis()-startTime) / 1000;
        if(time>=20.0f){
            startTime = System.currentTimeMillis();
        }
        elapsedSeconds = time;
    }


}
