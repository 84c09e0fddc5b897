/*
 * Imitates analog static: each line jitters sideways, the whole picture shakes up and down, each
 * line gets colour noise scaled by the slider, and a white speckled band appears. The randomness
 * comes from a hash of coordinates and the offset uniform, which updateTime refreshes from elapsed
 * time. fetchUniformLocations finds the uniforms once the program is linked, and uploadUniforms
 * writes them on each draw.
 */
package com.zaldelia.glitchee.effect;

import android.opengl.GLES20;

import com.zaldelia.glitchee.source.effects.GlFilter;

/**
 * Static Noise Shader
 */

public class StaticNoiseShader extends GlFilter {
    private String offsetName = "offset";
    private int offsetLocation;
    private final String sliderValueName = "sliderValue";
    private int sliderValueLocation;
    private int isActiveLocation;
    private long startTime;
    /**
     * Every change of phase reseeds all the random terms, so the noise pattern changes on each
     * frame.
     */
    private float phase;
    /**
     * With the default of 0.5, the colour noise per channel reaches up to ±0.25.
     */
    private float sliderValue=0.5f;

    /**
     * In the shader, each row moves by (rand - 0.5)/64, at most about 0.0078 of the width, and the
     * whole picture moves by (rand - 0.5)/32 vertically. The noise added per row is (r - 0.5, g -
     * 0.5, b - 0.5, -0.5)·sliderValue, so sampled pixels also lose alpha equal to half the slider
     * value.
     */
    public StaticNoiseShader() {
        super();
        // whiteNoise, a hash over an 80 by 50 grid with values in [0, 1), chooses between the
        // texture and white according to the jittered y. Below 0.1 the texture is always used.
        // From 0.1 to 0.3 the texture appears with probability 1.5 - 5y (0.5 at y = 0.2). From 0.3
        // to 0.35 neither bound can hold, so pixels are white. From 0.35 to about 0.383 the
        // probability is 30y - 10.5, and above that the texture is always used. White replaces the
        // colour noise rather than adding to it.
        setFragmentShader("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n" +

                "float rand(vec2 co){\n" +
                "    return fract(sin(dot(co.xy ,vec2(12.9898,78.233))) * 43758.5453);\n" +
                "}\n" +

                "void main()\n" +
                "{\n" +
                "vec2 iResolution = vec2(1,1);\n" +
                "vec2 samplePosition = textureCoordinate.xy / iResolution.xy;\n" +
                " vec4 texColor = vec4(0);\n"+
                "    // get position to sample\n" +
                "    float whiteNoise = 9999.0;\n" +
                "    \n" +
                " // Jitter each line left and right\n" +
                "    samplePosition.x = samplePosition.x+(rand(vec2(offset,textureCoordinate.y))-0.5)/64.0;\n" +
                "    // Jitter the whole picture up and down\n" +
                "    samplePosition.y = samplePosition.y+(rand(vec2(offset))-0.5)/32.0;\n" +
                "    // Slightly add color noise to each line\n" +
                "    texColor = texColor + (vec4(-0.5)+vec4(rand(vec2(textureCoordinate.y,offset)),rand(vec2(textureCoordinate.y,offset+1.0)),rand(vec2(textureCoordinate.y,offset+2.0)),0))*sliderValue;\n" +
                "   \n" +
                "    // Either sample the texture, or just make the pixel white (to get the staticy-bit at the bottom)\n" +
                "    whiteNoise = rand(vec2(floor(samplePosition.y*80.0),floor(samplePosition.x*50.0))+vec2(offset,0));\n" +
                "    if (whiteNoise > 11.5-30.0*samplePosition.y || whiteNoise < 1.5-5.0*samplePosition.y) {\n" +
                "        // Sample the texture.\n" +
                "    texColor = texColor + texture2D(inputImageTexture,samplePosition);\n" +
                "    } else {\n" +
                "        // Use white. (I'm adding here so the color noise still applies)\n" +
                "        texColor = vec4(1);\n" +
                "    }\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = texColor;\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}");
        // Starting the clock here makes the first frame's seed near zero.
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
        if (elapsedTime > 20000) {
            // The next call after 20000 ms restarts the count, so the seeds repeat from the start
            // of the cycle.
            startTime = System.currentTimeMillis();
        }
        phase = elapsedTime / 1000.0f * 2 * 3.14159f * 0.75f;
    }

}
