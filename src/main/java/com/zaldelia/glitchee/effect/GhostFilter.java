/*
 * Averages each pixel with a second sample of the input taken from a horizontally shifted
 * coordinate, and the shift swings with time to give a wobbling double image; a non-zero inherited
 * isActive shows the plain image instead. The constructor sets the shader and starts the clock.
 * fetchUniformLocations must resolve offset, sliderValue and isActive before uploadUniforms sends
 * elapsedSeconds, the scaled slider and isActive on each draw.
 */
package com.zaldelia.glitchee.effect;

import android.opengl.GLES20;
import com.zaldelia.glitchee.source.effects.GlFilter;

public class GhostFilter extends GlFilter {
    private String offsetName = "offset";

    private int offsetLocation;
    private float elapsedSeconds;
    private final String sliderName = "sliderValue";
    private int sliderLocation;
    private float sliderValue = 0.05f;
    private int activeLocation;
    private long startTime;


    public GhostFilter() {

        // The shift is sin(2·offset)·m − cos(offset)·m, with m = sliderValue. At offset 0 and m
        // 0.05 it is −0.05, so the second sample comes from 0.05 to the left and the two colours
        // are averaged. iResolution is (1, 1), so the division leaves uv unchanged.
        final String shader =
                "precision mediump float;\n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "uniform float offset;\n" +
                        "uniform lowp float sliderValue;\n" +
                        "uniform lowp int isActive;\n" +
                        "void main()\n" +
                        "{\n" +
                        "lowp vec2 iResolution = vec2( 1.0,1.0);\n" +
                        " vec2 uv = textureCoordinate.xy / iResolution.xy;\n" +
                        " float magnitude = sliderValue;\n" +
                        " vec3 color = texture2D(inputImageTexture, uv).rgb;\n" +
                        " color += texture2D(inputImageTexture, uv+vec2(sin(offset*2.0)*magnitude - cos(offset)*magnitude, 0.)).rgb;\n" +
                        " color /= 2.0;\n" +
                        "if(isActive==0){\n" +
                        "gl_FragColor = vec4(color, 1.0);\n" +
                        "}else{\n" +
                        "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                        "}\n" +
                        "}";


        setFragmentShader(shader);
        startTime = System.currentTimeMillis();
    }

    @Override
    public void setSliderValue(float value) {
        // Divided by ten before upload, so a slider of 0.5 gives a shift magnitude of 0.05, the
        // field's starting value.
        sliderValue = value/10.0f;
    }

    @Override
    protected void uploadUniforms() {
        super.uploadUniforms();
        // Upload timer value.
        GLES20.glUniform1f(offsetLocation, elapsedSeconds);
        GLES20.glUniform1f(sliderLocation, sliderValue);
        // The shader draws the ghosted colour only while isActive, uploaded as isActive, is 0.
        GLES20.glUniform1i(activeLocation, isActive);
    }

    @Override
    protected void fetchUniformLocations() {
        super.fetchUniformLocations();
        // Fetch handle for "offset" variable.
        offsetLocation = GLES20.glGetUniformLocation(programHandle, offsetName);
        sliderLocation = GLES20.glGetUniformLocation(programHandle,sliderName);
        activeLocation = GLES20.glGetUniformLocation(programHandle,"isActive");
    }

    @Override
    protected void updateTime() {
        super.updateTime();
        // Once past 20000 ms the origin moves to now; seconds are then scaled by 2·π·0.75 ≈ 4.712,
        // so offset spans about 0 to 94.2.
        long time= System.currentTimeMillis()-startTime;
        if(time>20*1000){
            startTime = System.currentTimeMillis();
        }
        elapsedSeconds = (float)time / 1000;
        elapsedSeconds = elapsedSeconds * 2 * 3.14159f * 0.75f;
    }



}
