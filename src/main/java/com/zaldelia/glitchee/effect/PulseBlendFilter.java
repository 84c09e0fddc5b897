/*
 * Blends the image with a copy of itself that zooms toward the centre, repeating in pulses.
 * updateTime converts elapsed milliseconds to a phase of 0.75 turn per second, and setSliderValue
 * maps progress to the pulse length. uploadUniforms sends both, plus the inherited isActive flag,
 * to locations fetched by fetchUniformLocations. A non-zero isActive passes the image through.
 */
package com.zaldelia.glitchee.effect;

import android.opengl.GLES20;

import com.zaldelia.glitchee.source.effects.GlFilter;

/**
 * Blends the image with a zooming copy of itself in repeating pulses.
 * <p>
 * The slider sets the pulse period.
 */
public class PulseBlendFilter extends GlFilter {
    private int offsetLocation;
    private float elapsedSeconds;
    private String offsetName = "offset";
    private int sliderLocation;
    private int activeLocation;
    private final String sliderName = "sliderValue";
    /**
     * The default matches progress 0.5: (0.5+0.2)·5 = 3.5.
     */
    private float sliderValue = 3.5f;
    private long startTime;

    @Override
    public void setSliderValue(float progress) {

        // Progress 0 gives 1 and progress 1 gives 6. The shader takes mod(offset/sliderValue, 1),
        // and offset grows about 4.71 per second, so one pulse lasts sliderValue/4.71 s, about
        // 0.74 s at 3.5.
        sliderValue = (progress+0.2f)*5.0f;
    }

    @Override
    protected void uploadUniforms() {
        super.uploadUniforms();
        // Pass in the blend shader parameters
        GLES20.glUniform1f(offsetLocation, elapsedSeconds);
        GLES20.glUniform1f(sliderLocation, sliderValue);
        GLES20.glUniform1i(activeLocation, isActive);
    }

    @Override
    protected void fetchUniformLocations() {
        super.fetchUniformLocations();
        offsetLocation = GLES20.glGetUniformLocation(programHandle, offsetName);
        sliderLocation = GLES20.glGetUniformLocation(programHandle, sliderName);
        activeLocation = GLES20.glGetUniformLocation(programHandle,"isActive");
    }

    @Override
    protected void updateTime() {
        super.updateTime();

        // Milliseconds since startTime, read before any restart, so the restarting frame still
        // carries a phase near 94.2 rad.
        long  previousTime = System.currentTimeMillis() - startTime;

        if(previousTime > 20000.0) {

            startTime = System.currentTimeMillis();
        }
        // Animation phase in radians, three quarters of a turn per second
        elapsedSeconds = previousTime / 1000.0f * 2.0f * 3.14159f * 0.75f;
    }

    public PulseBlendFilter() {
        super();
        // Within each pulse the fraction f moves the sample coordinates toward (0.5, 0.5) by f,
        // which magnifies the copy. The copy's mix weight, 0.5·(0.6−f), is 0.3 at f = 0, falls to
        // 0 at f = 0.6 and is negative after that.
        setFragmentShader("precision mediump float;\n"+
                "uniform sampler2D inputImageTexture;\n"+
                "uniform float offset;\n"+
                "varying vec2 textureCoordinate;\n"+
                "uniform mediump float sliderValue;\n"+
                "\n"+
                "uniform lowp int isActive;\n"+
                "void main()\n"+
                "{\n"+
                "     highp vec2 uv = textureCoordinate;\n"+
                "     highp float time = mod(offset/sliderValue,1.0);\n"+
                "     highp vec4 base = texture2D(inputImageTexture,uv);\n"+
                "     uv.x += (0.5-uv.x)*fract(time);\n"+
                "     uv.y += (0.5-uv.y)*fract(time);\n"+
                "     //uv.y += (1.0-uv.y)*fract(time);\n"+
                "     highp vec4 overlay = texture2D(inputImageTexture,uv);\n"+
                "if(isActive==0){\n"+
				"gl_FragColor = mix(base,overlay,0.5 * (0.6-fract(time)));\n"+
                "}else{\n"+
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"+
                "}\n"+
                "}");
        // Starts the clock for updateTime.
        startTime = System.currentTimeMillis();
    }
}
