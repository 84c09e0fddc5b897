/*
 * Blends a briefly shifted copy of the image over itself at regular moments, driven by a time
 * phase computed on the CPU. updateTime converts elapsed time to that phase. fetchUniformLocations
 * finds the uniforms in the linked program, and uploadUniforms then writes phase, slider value and
 * isActive on each draw.
 */
package com.zaldelia.glitchee.effect;

import android.opengl.GLES20;

import com.zaldelia.glitchee.source.effects.GlFilter;

/**
 * Jitter Shader
 */

public class JitterShader extends GlFilter {
    private String offsetName = "offset";
    private int offsetLocation;
    private final String sliderValueName = "sliderValue";
    private int sliderValueLocation;
    private int isActiveLocation;
    private long startTime;
    /**
     * Sent as offset: elapsed seconds times 2π times 0.75.
     */
    private float phase;
    private float sliderValue=0.5f;

    public JitterShader() {
        super();
        // The shader reduces offset to t = mod(offset, 2.0) and jitters only while t > 1.5, which
        // is a quarter of each cycle. At 4.712 phase units per second a cycle lasts about 0.42 s,
        // with about 0.11 s of jitter. rand is seeded by t alone, so every pixel gets the same
        // shift within a frame, and mod(x, 0.1) - 0.05 maps that shift into [-0.05, 0.05). The
        // shifted sample is mixed 50/50 with the unshifted one, which gives a ghosted double
        // image.
        setFragmentShader("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform lowp float sliderValue;\n" +
                "\n" +
                "uniform lowp int isActive;\n" +

                "highp float rand(highp vec2 co) {\n" +
                "    return fract(sin(dot(co.xy ,vec2(12.9898,78.233)*3.141)) * 43758.5453);\n" +
                "}\n" +

                "void main()\n" +
                "{\n" +
                "     gl_FragColor = texture2D(inputImageTexture,textureCoordinate);\n" +
                "     highp float t = mod(offset,2.0);\n" +
                "     if (t > 1.5) {\n" +
                "         highp float x = rand(vec2(t));\n" +
                "         highp float y = rand(vec2(x,t));\n" +
                "         x = mod(x,0.1) - 0.05;\n" +
                "         y = mod(y,0.1) - 0.05;\n" +
                "         gl_FragColor = mix(gl_FragColor,texture2D(inputImageTexture,textureCoordinate + vec2(x,y)),0.5);\n" +
                "     }\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = gl_FragColor;\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}");
        // Starting the clock here makes the first updateTime give a phase near zero.
        startTime = System.currentTimeMillis();
    }

    @Override
    public void setSliderValue(float sliderValue) {
        this.sliderValue = sliderValue;
    }

    @Override
    protected void uploadUniforms() {
        super.uploadUniforms();
        GLES20.glUniform1f(offsetLocation, phase);
        GLES20.glUniform1f(sliderValueLocation, sliderValue);
        GLES20.glUniform1i(isActiveLocation, isActive);
    }

    @Override
    protected void fetchUniformLocations() {
        super.fetchUniformLocations();
        // A location is only valid for the program it came from, so this lookup must run again
        // whenever programHandle changes.
        offsetLocation = GLES20.glGetUniformLocation(programHandle, offsetName);
        sliderValueLocation = GLES20.glGetUniformLocation(programHandle, sliderValueName);
        isActiveLocation = GLES20.glGetUniformLocation(programHandle, "isActive");
    }

    /**
     * Update time for time uniform
     */
    @Override
    protected void updateTime() {
        super.updateTime();
        long elapsedTime = System.currentTimeMillis() - startTime;
        // Once more than 20000 ms have passed, the next call starts counting from zero, so jitter
        // timing begins a fresh cycle.
        if (elapsedTime > 20000) {
            startTime = System.currentTimeMillis();
        }
        phase = elapsedTime / 1000.0f * 2 * 3.14159f * 0.75f;
    }

}
