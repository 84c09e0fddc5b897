/*
 * Turns the input into flickering, banded grey. updateTime supplies offset at about 4.71 per
 * elapsed second, and the slider scales how fast the bands cycle. uploadUniforms sends offset,
 * sliderValue and isActive through the locations found by fetchUniformLocations.
 */
package com.zaldelia.glitchee.effect;

import android.opengl.GLES20;
import com.zaldelia.glitchee.source.effects.GlFilter;

public class MonochromeFilter extends GlFilter {
    private int activeLocation;
    private int offsetLocation;
    private String offsetName = "offset";
    private int sliderLocation;
    private final String sliderName = "sliderValue";
    private long startTime;
    private float timeValue;
    private float sliderValue = 0.5f;

    public MonochromeFilter() {
        // Grey is the plain average of red, green and blue. mod(offset, 0.2) switches between -0.5
        // and +0.3 every 0.1 of offset, about 47 times a second. t = mod(offset × slider, 1) picks
        // a band: below 0.33 darkens, above 0.66 adds stripes of 0.3 - i×0.1, and the band between
        // them also darkens where i ≥ 1.8. For t = 0.5, mod(0.5, 0.11) = 0.06, and 0.06/0.11×7 ≈
        // 3.82, which mod 2 gives 1.82, so that pixel darkens by 0.5.
        setFragmentShader("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform lowp float sliderValue;\n" +
                "\n" +
                "uniform lowp int isActive;\n" +
                "const highp vec3 W = vec3(0.3333);\n" +
                "void main()\n" +
                "{\n" +
                "lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "float luminance = dot(textureColor.rgb, W);\n" +
                "    if (mod(offset,0.2) > 0.1) {\n" +
                "         luminance -= 0.5;\n" +
                "     } else {\n" +
                "         luminance += 0.3;\n" +
                "     }\n" +
                "     float t = mod(offset * sliderValue ,1.0);\n" +
                "     if (t < 0.33) {\n" +
                "         luminance -= 0.5;\n" +
                "     } else if (t < 0.66) {\n" +
                "         highp float i = mod(t,0.11) / 0.11 * 7.0;\n" +
                "         //i -= fract(i);\n" +
                "         i = mod(i,2.0);\n" +
                "         if (i < 1.8) {\n" +
                "             luminance += 0.3 - i * 0.1;\n" +
                "         } else {\n" +
                "             luminance -= 0.5;\n" +
                "         }\n" +
                "     } else {\n" +
                "         highp float i = mod(t,0.11) / 0.11 * 7.0;\n" +
                "         //i -= fract(i);\n" +
                "         i = mod(i,2.0);\n" +
                "         luminance += 0.3 - i * 0.1;\n" +
                "     }\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = vec4(vec3(luminance), textureColor.a);\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}");
        startTime = System.currentTimeMillis();
    }

    @Override
    public void setSliderValue(float value) {
        // Stored only; 0.5 halves the rate, so t wraps once every 2 units of offset.
        sliderValue = value;
    }

    @Override
    protected void uploadUniforms() {
        super.uploadUniforms();
        GLES20.glUniform1f(offsetLocation, timeValue);
        GLES20.glUniform1f(sliderLocation, sliderValue);
        GLES20.glUniform1i(activeLocation, isActive);
    }

    @Override
    protected void fetchUniformLocations() {
        super.fetchUniformLocations();
        offsetLocation = GLES20.glGetUniformLocation(programHandle, offsetName);
        sliderLocation = GLES20.glGetUniformLocation(programHandle, sliderName);
        activeLocation = GLES20.glGetUniformLocation(programHandle, "isActive");
    }

    @Override
    protected void updateTime() {
        super.updateTime();
        // l is taken before the 20000 ms reset, so the resetting frame still uses the full elapsed
        // time.
        long l = System.currentTimeMillis() - startTime;
        // restart the animation clock after 20 seconds
        if (l > 20000) {
            startTime = System.currentTimeMillis();
        }
        // About 4.71 per elapsed second, so 2000 ms gives about 9.42.
        timeValue = l / 1000.0F * 2.0F * 3.14159F * 0.75F;
    }

}
