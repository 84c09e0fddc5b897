/*
 * Produces a glitch frame: a horizontal tear at a random height, rare rows of grey dotted noise,
 * and a gentle sideways bend in the other rows. All of it is reseeded whenever the offset uniform
 * changes. updateTime turns elapsed time into a phase. fetchUniformLocations finds offset,
 * sliderValue and isActive once the program is linked, and uploadUniforms writes them on each
 * draw. The slider sets both the tear strength and the dot density.
 */
package com.zaldelia.glitchee.effect;

import android.opengl.GLES20;

import com.zaldelia.glitchee.source.effects.GlFilter;

/**
 * Wave Distort Shader
 */

public class WaveDistortShader extends GlFilter {

    private String offsetName = "offset";
    private int offsetLocation;
    private final String sliderValueName = "sliderValue";
    private int sliderValueLocation;
    private int isActiveLocation;
    private long startTime;
    private float phase;
    /**
     * With the default of 0.5, the tear shift reaches at most 0.5 of the width and about half of
     * the noise rows' pixels turn grey.
     */
    private float sliderValue=0.5f;

    /**
     * rand1 and rand2 in the shader depend only on offset, so they stay the same across a frame.
     * The tear is centred at y = rand1 and moves x left by rand1·rand2·slider·exp(-200·(y -
     * rand1)^2); the exponent comes from ((y - rand1)·100)^2 / 50. With rand1 0.5, rand2 0.4 and
     * slider 0.5, the shift is 0.1 at y 0.5, about 0.061 at y 0.45, and about 0.014 at y 0.4.
     */
    public WaveDistortShader() {
        super();
        // rand1y depends on the row, and a row gets dotted noise only when rand1y < rand2y/100,
        // which needs rand1y below 0.01. In such rows a pixel becomes grey at level rand1xy with
        // alpha 0 when rand2xy < slider, and otherwise keeps the torn sample. All other rows are
        // sampled again with x moved by rand1y·sin(π·y)/115. That shift is at most about 0.0087
        // and is zero at the top and bottom edges.
        setFragmentShader("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n" +

                "float rand(vec2 co){\n" +
                "    return fract(sin(dot(co.xy ,vec2(12.9898,78.233)*3.141)) * 43758.5453);\n" +
                "}\n" +
                "\n" +

                "void main()\n" +
                "{\n" +
                "vec2 iResolution = vec2(1,1);\n" +
                "vec2 uv = textureCoordinate.xy / iResolution.xy;\n" +

                "    float horz_wav_strength =sliderValue;\n" +
                "    float horz_wav_screen_size = 50.0;\n" +
                "    float horz_wav_vert_size = 100.0;\n" +
                "    float dotted_noise_strength = sliderValue;\n" +
                "    float horz_dist_strength = 1.0 / 115.0;\n" +
                " \n" +

                "    vec2 uv_org = vec2(uv);\n" +
                "\n" +

                "    float x=uv.x;\n" +
                "float y=uv.y;\n" +
                "\n" +

                "    float time360 = mod(offset, 360.0);\n" +
                "    float time216 = floor(time360*0.6);\n" +
                "\n" +

                "    float rand1 = rand(vec2(time360,time360));\n" +
                "    float rand2 = rand(vec2(time360,rand1));\n" +
                "\n" +

                "    float rand1xy = rand(vec2(rand1*x,rand2*y));\n" +
                "    float rand2xy = rand(vec2(rand1*y,rand2*x));\n" +
                "  \n" +

                "   float rand1x = rand(vec2(rand1*x,rand2));\n" +
                "    float rand1y = rand(vec2(rand1*y,rand2));\n" +
                "    float rand2y = rand(vec2(rand1y,rand1y));\n" +
                "        \n" +

                "    x=uv.x-rand1*rand2*horz_wav_strength*exp(-pow((y-rand1)*horz_wav_vert_size,2.0)/horz_wav_screen_size);\n" +
                "y=uv.y;\n" +
                "        \n" +

                "    uv.x=x;\n" +
                "    uv.y=y;\n" +
                "\n" +

                "if(isActive==0){\n" +
                "    gl_FragColor = texture2D(inputImageTexture, uv);\n" +
                "    if (((rand2y/100.0>rand1y))) {\n" +
                "        if ((rand2xy<dotted_noise_strength)) {\n" +
                "            gl_FragColor = vec4(rand1xy, rand1xy, rand1xy,0.0);\n" +
                "        }\n" +
                "    }\n" +
                "else {\n" +
                "uv.x = uv.x + rand1y * horz_dist_strength * sin(y*3.141);\n" +
                "gl_FragColor = texture2D(inputImageTexture, uv);\n" +
                "}\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}");
        // Starting the clock here makes the first frame's seeds come from a phase near zero.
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
            startTime = System.currentTimeMillis();
        }
        // About 4.712 per second, so each frame has a different phase and therefore new random
        // values.
        phase = elapsedTime / 1000.0f * 2 * 3.14159f * 0.75f;
    }

}
