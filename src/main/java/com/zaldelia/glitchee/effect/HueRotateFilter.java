/*
 * Rotates the hue of the input texture over time, at a speed set by the slider. updateTime turns
 * elapsed seconds into offset, and fetchUniformLocations resolves offset, sliderValue and isActive
 * on programHandle. uploadUniforms sends all three on each draw. setSliderValue only stores its
 * value for the next upload.
 */
package com.zaldelia.glitchee.effect;

import android.opengl.GLES20;
import com.zaldelia.glitchee.source.effects.GlFilter;

public class HueRotateFilter extends GlFilter {
    private int activeLocation;
    private int offsetLocation;
    private String offsetName = "offset";
    private int sliderLocation;
    private final String sliderName = "sliderValue";
    private long startTime;
    private float timeValue;
    private float sliderValue = 0.5f;

    public HueRotateFilter()  {
        // The rotation angle is offset × 10 × sliderValue, so 2 s with slider 0.5 gives 10
        // radians. The matrix is a luminance part plus a cosine part and a sine part. At angle 0
        // (c = 1, s = 0) the first two sum to about the identity, so colours pass through nearly
        // unchanged. Alpha keeps its 1.0 entry because the other two matrices hold zero there.
        setFragmentShader("precision highp float;\n" +
                "varying lowp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "#define SPEED 10.0\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n" +
                "void main(){\n" +
                "lowp vec2 iResolution = vec2(1.0,1.0);\n" +
                "vec2 uv = textureCoordinate.xy / iResolution.xy;\n" +
                "\n" +
                "float c = cos(offset*SPEED*sliderValue);\n" +
                "float s = sin(offset*SPEED*sliderValue);\n" +
                "mat4 hueRotation =\n" +
                "mat4(  0.299,  0.587,  0.114, 0.0,\n" +
                "     0.299,  0.587,  0.114, 0.0,\n" +
                "     0.299,  0.587,  0.114, 0.0,\n" +
                "    0.000,  0.000,  0.000, 1.0) +\n" +
                "\n" +
                "mat4( 0.701, -0.587, -0.114, 0.0,\n" +
                "-0.299,  0.413, -0.114, 0.0,\n" +
                "-0.300, -0.588,  0.886, 0.0,\n" +
                "  0.000,  0.000,  0.000, 0.0) * c +\n" +
                "\n" +
                "mat4( 0.168,  0.330, -0.497, 0.0,\n" +
                "-0.328,  0.035,  0.292, 0.0,\n" +
                " 1.250, -1.050, -0.203, 0.0,\n" +
                " 0.000,  0.000,  0.000, 0.0) * s;\n" +
                "\n" +
                "vec4 pixel = texture2D(inputImageTexture, uv);\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = pixel * hueRotation;\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}");
        startTime = System.currentTimeMillis();
    }

    @Override
    public void setSliderValue(float value) {
        // Stored only; both the speed and the direction of the rotation follow its sign and size.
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
        // Plain seconds with millisecond precision, so 1500 ms gives 1.5.
        float elapsed = (float) (System.currentTimeMillis() - startTime) / 1000.0f;
        // restart the animation clock after 20 seconds
        if (elapsed >= 20.0f) {
            startTime = System.currentTimeMillis();
        }
        // elapsed is read before the reset, so the frame at 20 s still sends about 20 and the next
        // frame starts near 0. The angle therefore jumps back from 20 × 10 × slider.
        timeValue = elapsed;
    }
}
