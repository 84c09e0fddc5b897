/*
 * Bends the image with circular ripples that spread out from the texture corner at (1, 1),
 * animated by a CPU-side phase and scaled by the slider value. updateTime derives the phase from
 * elapsed time. fetchUniformLocations finds offset, sliderValue and isActive in the linked
 * program, and uploadUniforms writes them on each draw. setSliderValue only stores its value until
 * the next upload.
 */
package com.zaldelia.glitchee.effect;

import android.opengl.GLES20;

import com.zaldelia.glitchee.source.effects.GlFilter;

/**
 * Ripple Shader
 */

public class RippleShader extends GlFilter {

    private String offsetName = "offset";
    private int offsetLocation;
    private final String sliderValueName = "sliderValue";
    private int sliderValueLocation;
    private int isActiveLocation;
    private long startTime;
    private float phase;
    /**
     * With the default of 0.5, the term (wave + 1)·sliderValue in genWave1 spans 0 to 1 before the
     * 0.3 is subtracted.
     */
    private float sliderValue=0.5f;

    public RippleShader() {
        super();
        // time is -offset·5, so a point of constant phase in sin(8π·len + time) sits at a len that
        // grows as offset grows, which makes the rings travel outward from iMouse = (1, 1).
        // genWave1 maps the sine to [0, 2·sliderValue], subtracts 0.3 and cubes the result. The
        // sample point then moves along the line to the origin, toward it when the wave is
        // positive, divided by 1 + 5·len so that distant pixels move less. Example with slider
        // 0.5, len 0.5 and sine 1: (1 - 0.3)^3 = 0.343, and 0.343 / 3.5 gives a shift of about
        // 0.098.
        setFragmentShader("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform float offset;\n" +

                "const float PI = 3.14159265359;\n" +

                "#define time (-offset*5.0)\n" +
                "const vec3 eps = vec3(0.01, 0.0, 0.0);\n" +

                "vec2 iMouse = vec2(1.0,1.0);\n" +

                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n" +

                "float genWave1(float len)\n" +
                "{\n" +
                "float wave = sin(8.0 * PI * len + time);\n" +
                "wave = (wave + 1.0) * sliderValue; // <0 ; 1>\n" +
                "wave -= 0.3;\n" +
                "wave *= wave * wave;\n" +
                "return wave;\n" +
                "}\n" +
                "\n" +

                "float genWave2(float len)\n" +
                "{\n" +
                "float wave = sin(7.0 * PI * len + time);\n" +
                "float wavePow = 1.0 - pow(abs(wave*1.1), 0.8);\n" +
                "wave = wavePow * wave; \n" +
                "return wave;\n" +
                "}\n" +
                "\n" +

                "float scene(float len)\n" +
                "{\n" +
                "// you can select type of waves\n" +
                "return genWave1(len);\n" +
                "}\n" +
                "\n" +

                "vec2 normal(float len) \n" +
                "{\n" +
                "float tg = (scene(len + eps.x) - scene(len)) / eps.x;\n" +
                "return normalize(vec2(-tg, 1.0));\n" +
                "}\n" +

                "void main()\n" +
                "{\n" +
                "lowp vec2 iResolution = vec2( 1.0,1.0);\n" +
                "vec2 uv = textureCoordinate.xy / iResolution.xy;\n" +
                "vec2 so = iMouse.xy / iResolution.xy;\n" +
                "vec2 pos2 = vec2(uv - so);   //wave origin\n" +
                "vec2 pos2n = normalize(pos2);\n" +
                "float len = length(pos2);\n" +
                "float wave = scene(len); \n" +
                "vec2 uv2 = -pos2n * wave/(1.0 + 5.0 * len);\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = vec4(texture2D(inputImageTexture, uv + uv2));\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}");
        // Starting the clock here means the ripples start at phase zero.
        startTime = System.currentTimeMillis();
    }

    @Override
    public void setSliderValue(float sliderValue) {
        // A larger value raises the whole wave before the cube, so the ripples grow sharply; at
        // 1.0 the peak before cubing is 1.7.
        this.sliderValue = sliderValue;
    }

    @Override
    protected void uploadUniforms() {
        super.uploadUniforms();
        // The value sent is the phase, which the shader multiplies by -5.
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
        // After 20 s the next call restarts from zero, so the ring pattern jumps back to its
        // starting position.
        if (elapsedTime > 20000) {
            startTime = System.currentTimeMillis();
        }
        // About 4.712 per second, which after the factor of -5 in the shader moves the sine by
        // about 23.6 per second.
        phase = elapsedTime / 1000.0f * 2 * 3.14159f * 0.75f;
    }
}
