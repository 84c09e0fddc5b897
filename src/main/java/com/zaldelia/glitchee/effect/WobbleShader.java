/*
 * Warps the image by moving its four corners along separate sine paths and interpolating
 * bilinearly between them, with the slider setting both speed and amplitude. updateTime sends
 * plain elapsed seconds. fetchUniformLocations finds the uniforms after linking, and
 * uploadUniforms writes time, slider and isActive on each draw.
 */
package com.zaldelia.glitchee.effect;

import android.opengl.GLES20;

import com.zaldelia.glitchee.source.effects.GlFilter;

/**
 * Wobble distortion: the image corners drift over time, scaled by the slider value.
 */

public class WobbleShader extends GlFilter {
    private String offsetName = "offset";
    private int offsetLocation;
    private final String sliderValueName = "sliderValue";
    private int sliderValueLocation;
    private int isActiveLocation;
    private long startTime;
    /**
     * Elapsed seconds of the current cycle, sent as offset; it falls back near zero after reaching
     * 20.
     */
    private float timeValue;
    /**
     * At the default of 0.5 the animation runs at 2.5 times real time, and the corner shifts reach
     * half of their full amplitudes.
     */
    private float sliderValue=0.5f;

    public WobbleShader() {
        super();
        // The shader scales time by 5·slider and corner movement by slider, so slider 0 leaves
        // every coordinate unchanged. The corners start at (0,0), (1,0), (0,1) and (1,1) and move
        // with amplitudes of 0.55, 0.4, 0.6 and 0.7 times the slider. Each pixel's sample point is
        // found by mixing the left-edge and right-edge points at uv.y, then mixing those two at
        // uv.x. At slider 0.5 the (0,0) corner drifts up to 0.275 on each axis, and the centre
        // pixel samples the average of the four moved corners.
        setFragmentShader("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp float sliderValue2;\n" +
                "uniform lowp int isActive;\n" +

                "void main()\n" +
                "{\n" +
                "    lowp vec2 iResolution = vec2(1.0,1.0);\n" +
                "    lowp  vec2 uv = textureCoordinate.xy / iResolution.xy;\n" +
                "    lowp float time = offset * (sliderValue*5.0);\n" +
                "    lowp float amp = 1.0 * sliderValue;\n" +
                "    lowp vec2 p0 = vec2(0.0, 0.0) + amp * 0.55 * vec2(sin(time*1.1), -sin(time*0.9));\n" +
                "    lowp vec2 p1 = vec2(1.0, 0.0) + amp * 0.4 * vec2(-sin(time*1.2), sin(time*0.8));\n" +
                "    lowp vec2 p2 = vec2(0.0, 1.0) + amp * 0.6 * vec2(sin(time*1.3), -sin(time*1.7));\n" +
                "    lowp vec2 p3 = vec2(1.0, 1.0) + amp * 0.7 * vec2(-sin(time*0.8), sin(time*0.7));\n" +
                "    lowp vec2 pd0 = mix(p0, p2, uv.y);\n" +
                "    lowp vec2 pd1 = mix(p1, p3, uv.y);\n" +
                "    lowp vec2 p = mix(pd0, pd1, uv.x);\n" +
                "if(isActive==0){\n" +
                "    gl_FragColor = texture2D(inputImageTexture, p);\n" +
                "\n" +
                "}else{\n" +
                "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}");
        startTime = System.currentTimeMillis();
    }

    @Override
    public void setSliderValue(float sliderValue) {
        // Stored and sent on the next upload; changing it also changes the animation speed, so the
        // corners can jump when the slider moves.
        this.sliderValue = sliderValue;
    }

    @Override
    protected void uploadUniforms() {
        super.uploadUniforms();
        GLES20.glUniform1f(offsetLocation, timeValue);
        GLES20.glUniform1f(sliderValueLocation, sliderValue);
        GLES20.glUniform1i(isActiveLocation, isActive);
    }

    @Override
    protected void fetchUniformLocations() {
        super.fetchUniformLocations();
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
        long elapsedTime = (System.currentTimeMillis() - startTime);
        float time = elapsedTime / 1000.0f;
        // Checked in seconds; the frame that reaches 20 still sends its full value, so the corners
        // jump back to their starting path on the next frame.
        if (time >= 20.0f) {
            startTime = System.currentTimeMillis();
        }
        timeValue = time;
    }

}
