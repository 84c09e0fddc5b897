/*
 * Leaves the middle half of the image alone. On frames whose timer falls in the right window, it
 * fills the outer quarters with colour-inverted samples of the central area; on other frames it
 * shows them as normal. A non-zero inherited isActive turns the whole effect off. The constructor
 * sets the shader and starts the clock, fetchUniformLocations looks up the offset, sliderValue and
 * isActive handles, and uploadUniforms sends elapsedSeconds, sliderValue and isActive through them
 * on each draw.
 */
package com.zaldelia.glitchee.effect;

import android.opengl.GLES20;
import com.zaldelia.glitchee.source.effects.GlFilter;

public class MirrorStripFilter extends GlFilter {
    private String offsetName = "offset";

    private int offsetLocation;
    private float elapsedSeconds;
    private final String sliderName = "sliderValue";
    private int sliderLocation;
    private float sliderValue = 0.5f;
    private int activeLocation;
    private long startTime;

    public MirrorStripFilter() {

        // The outer strips remap x. For x below 0.25, adding 0.375 samples 0.375 to 0.625. For x
        // above 0.75, subtracting 0.5 and then adding 0.375 samples 0.625 to 0.875, so 0.9 reads
        // from 0.775. The sample's rgb is then inverted to 1 − rgb with alpha kept; x of exactly
        // 0.25 or 0.75 falls in the untouched middle.
        final String shader =
                "precision mediump float;\n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "uniform float offset;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "uniform lowp float sliderValue;\n" +
                        "\n" +
                        "uniform lowp int isActive;\n" +
                        "const highp vec3 W = vec3(0.3333);\n" +
                        "highp float rand(highp vec2 co) {\n" +
                        "     return fract(sin(dot(co.xy ,vec2(12.9898,78.233)*3.141)) * 43758.5453);\n" +
                        " }\n" +
                        "void main()\n" +
                        "{\n" +
                        "     highp vec2 uv = textureCoordinate;\n" +
                        "     if (uv.x >= 0.25 && uv.x <= 0.75) {\n" +
                        "         gl_FragColor = texture2D(inputImageTexture,uv);\n" +
                        "     } else {\n" +
                        "         if (mod(offset,0.10) < 0.05) {\n" +
                        "             if (uv.x >= 0.75) {\n" +
                        "                 uv.x -= 0.5;\n" +
                        "             }\n" +
                        "             uv.x += 0.375;\n" +
                        "             gl_FragColor = texture2D(inputImageTexture,uv);\n" +
                        "             gl_FragColor = vec4((1.0 - gl_FragColor.rgb), gl_FragColor.w);\n" +
                        "         } else {\n" +
                        "             gl_FragColor = texture2D(inputImageTexture,textureCoordinate);\n" +
                        "         }\n" +
                        "     }\n" +
                        "if(isActive==0){\n" +
                        "gl_FragColor = gl_FragColor;\n" +
                        "}else{\n" +
                        "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                        "}\n" +
                        "}";

        setFragmentShader(shader);
        startTime = System.currentTimeMillis();
    }

    @Override
    public void setSliderValue(float value) {
        // Stored and uploaded as sliderValue with no scaling.
        sliderValue = value ;
    }

    @Override
    protected void uploadUniforms() {
        super.uploadUniforms();

        GLES20.glUniform1f(offsetLocation, elapsedSeconds);
        GLES20.glUniform1f(sliderLocation, sliderValue);
        // The strip effect is kept only while isActive, uploaded as isActive, is 0.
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
        // Past 20000 ms the origin moves to now, and the phase restarts near zero on the next
        // frame. offset grows by about 4.712 per second, so mod(offset, 0.10) passes through each
        // 0.05-wide half in roughly 10.6 ms. Whether a frame shows the inverted strips depends on
        // where its offset lands.
        long time= System.currentTimeMillis()-startTime;
        if(time>20*1000){
            startTime = System.currentTimeMillis();
        }
        elapsedSeconds = (float)time / 1000;
        // Scale seconds to an animation phase.
        elapsedSeconds = elapsedSeconds * 2 * 3.14159f * 0.75f;
    }


}
