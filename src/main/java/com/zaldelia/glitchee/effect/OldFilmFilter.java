/*
 * Old-film GL filter whose shader runs a repeating cycle driven by the offset uniform. Each cycle
 * shows untouched frames, then a short jittered double exposure, then a grayscale wipe. updateTime
 * converts elapsed milliseconds into offset, and uploadUniforms sends offset, sliderValue and
 * isActive to the fetched locations. isActive 0 applies the effect.
 */
package com.zaldelia.glitchee.effect;

import android.opengl.GLES20;

import com.zaldelia.glitchee.source.effects.GlFilter;

public class OldFilmFilter extends GlFilter {

    private String offsetUniformName = "offset";
    private int offsetLocation;
    private float time;

    private final String sliderUniformName = "sliderValue";
    private int sliderLocation;
    private float sliderValue = 0.5f;
    private int activeLocation;
    private long startTime;

    public OldFilmFilter(){
        super();
        // The shader takes time = mod(offset*0.75, 4.5). Below 2 the pixel is unchanged. From 2 to
        // 2.5 it is mixed 50/50 with a texel shifted by pseudo-random x,y in -0.05..0.05. From 2.5
        // up, t2=(time-2.5)*0.5 runs 0..1, and every pixel with x greater than t2 becomes the
        // plain average of its RGB. So the gray area shrinks from the left edge toward the right
        // as the phase advances.
        this.setFragmentShader("" +
                "precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n"+
                "varying vec2 textureCoordinate;\n"+
                "uniform lowp float sliderValue;\n" +
                "\n" +
                "uniform lowp int isActive;\n"+
                "const highp vec3 W = vec3(0.3333);\n" +
                "highp float rand(highp vec2 co) {\n" +
                "     return fract(sin(dot(co.xy ,vec2(12.9898,78.233)*3.141)) * 43758.5453);\n" +
                " }\n" +
                "void main()\n" +
                "{\n" +
                "lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "gl_FragColor = textureColor;\n"+
                "     float time = mod(offset * 0.75,4.5);\n" +
                "     if (time >= 2.0) {\n" +
                "         if (time < 2.5) {\n" +
                "             float t = mod(time,2.0);\n" +
                "             float x = rand(vec2(t));\n" +
                "             float y = rand(vec2(x,t));\n" +
                "             x = mod(x,0.1) - 0.05;\n" +
                "             y = mod(y,0.1) - 0.05;\n" +
                "             gl_FragColor = mix(gl_FragColor,texture2D(inputImageTexture,textureCoordinate + vec2(x,y)),0.5);\n" +
                "         } else {\n" +
                "             float t2 = (time - 2.5) * 0.5;\n" +
                "             if (textureCoordinate.x > t2) {\n" +
                "                 float luminance = dot(textureColor.rgb, W);\n" +
                "                 gl_FragColor = vec4(vec3(luminance), textureColor.a);\n" +
                "             }\n" +
                "         }\n" +
                "     }\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = gl_FragColor;\n" +
                "}else{\n"+
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n"+
                "}");
        this.startTime = System.currentTimeMillis();
    }

    @Override
    public void setSliderValue(float value) {
        this.sliderValue = value;
    }

    @Override
    protected void uploadUniforms() {
        super.uploadUniforms();
        GLES20.glUniform1f(offsetLocation, time);
        GLES20.glUniform1f(sliderLocation, sliderValue);
        GLES20.glUniform1i(activeLocation, isActive);
    }

    @Override
    protected void fetchUniformLocations() {
        super.fetchUniformLocations();
        offsetLocation = GLES20.glGetUniformLocation(programHandle, offsetUniformName);
        sliderLocation = GLES20.glGetUniformLocation(programHandle, sliderUniformName);
        activeLocation = GLES20.glGetUniformLocation(programHandle, "isActive");
    }

    @Override
    protected void updateTime() {
        super.updateTime();
        long t = System.currentTimeMillis() - this.startTime;
        // After more than 20000 ms the start is reset, so the next frame's offset restarts near 0
        // and the film cycle jumps back to its beginning.
        if (t>20000){
            this.startTime = System.currentTimeMillis();
        }

        // Converts milliseconds to an angle at 0.75 turns per second. For t=1000, time ≈ 4.712.
        // The shader then computes mod(4.712*0.75, 4.5) ≈ 3.534, which is in the grayscale phase
        // with t2 ≈ 0.517. A full shader cycle lasts about 4.5/3.534 ≈ 1.27 s.
        this.time = (t / 1000.0f) *2.0f * 3.14159f * 0.75f;
    }

}
