/*
 * Shifts each row of the image sideways along a sine wave that scrolls over time, with the slider
 * setting the scroll speed. setSliderValue stores a speed and updateTime advances a phase.
 * uploadUniforms sends both, together with isActive, to the locations that fetchUniformLocations
 * found in the linked program.
 */
package com.zaldelia.glitchee.effect;

import android.opengl.GLES20;

import com.zaldelia.glitchee.source.effects.GlFilter;

/**
 * Sine wave distortion: shifts each row horizontally by a moving sine wave.
 * The slider value sets the wave speed.
 */

public class SineWaveShader extends GlFilter {
    private String offsetName = "offset";
    private int offsetLocation;
    private final String speedName = "speed";
    /**
     * The default of 5.0 equals what setSliderValue produces for a slider of 0.5.
     */
    private float speed=5.0f;
    private int speedLocation;
    private int isActiveLocation;
    private long startTime;
    /**
     * Sent as offset: elapsed seconds times 2π times 0.75.
     */
    private float phase;

    public SineWaveShader(){
        super();
        // The shader adds sin(y·8π + offset·speed)/100 to x. That gives four full waves down the
        // image, and each row moves by at most 1% of the width. One second in, at speed 5, the
        // moving term is about 4.712·5 = 23.6.
        setFragmentShader("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "varying vec2 textureCoordinate;\n" +
        "uniform float speed;\n" +
                "uniform lowp int isActive;\n" +
                "void main()\n" +
                "{\n" +
                "vec2 iResolution = vec2(1.0, 1.0);\n" +
                "vec2 texcoord = textureCoordinate;\n" +
                "texcoord.x += sin(texcoord.y * 4.0 * 2.0 * 3.14159 + offset*speed) / 100.0;\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = texture2D(inputImageTexture, texcoord);\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}");
        startTime = System.currentTimeMillis();
    }

    @Override
    public void setSliderValue(float sliderValue) {
        // Slider 0 freezes the wave in place, and slider 1 gives speed 10.
        this.speed = 10*sliderValue;
    }

    @Override
    protected void uploadUniforms() {
        super.uploadUniforms();
        GLES20.glUniform1f(offsetLocation, phase);
        GLES20.glUniform1f(speedLocation, speed);
        GLES20.glUniform1i(isActiveLocation, isActive);
    }

    @Override
    protected void fetchUniformLocations() {
        super.fetchUniformLocations();
        offsetLocation = GLES20.glGetUniformLocation(programHandle, offsetName);
        speedLocation = GLES20.glGetUniformLocation(programHandle, speedName);
        isActiveLocation = GLES20.glGetUniformLocation(programHandle, "isActive");
    }

    /**
     * Update time for time uniform
     */
    @Override
    protected void updateTime() {
        super.updateTime();
        long elapsedTime = (System.currentTimeMillis() - startTime);
        // When the 20-second cycle restarts, the phase drops back near zero and the wave jumps to
        // its starting shape.
        if (elapsedTime > 20000) {
            startTime = System.currentTimeMillis();
        }
        phase = elapsedTime / 1000.0f * 2 * 3.14159f * 0.75f;
    }
}
