/*
 * Folds the input texture about its centre on both axes and multiplies two warped samples of it.
 * The constructor installs the shader. updateTime keeps an elapsed-seconds clock in timeValue, and
 * uploadUniforms sends it as offset, together with isActive, using the locations found by
 * fetchUniformLocations.
 */
package com.zaldelia.glitchee.effect;

import android.opengl.GLES20;
import com.zaldelia.glitchee.source.effects.GlFilter;

public class MirrorFilter2 extends GlFilter {
    private int activeLocation;
    private int offsetLocation;
    private String offsetName = "offset";
    private long startTime;
    private float timeValue;

    public MirrorFilter2() {
        // abs(uv*2-1) maps both 0.25 and 0.75 to 0.5 and the centre to 0, so each quadrant holds a
        // mirrored image. For uv (0.75, 0.75) the folded point is (0.5, 0.5) and sin(0.25) ≈
        // 0.247, so left ≈ (0.253, 0.5) and right ≈ (0.747, 0.5). Multiplying the two samples
        // darkens the result.
        setFragmentShader("precision highp float;\n" +
                "varying lowp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "uniform lowp int isActive;\n" +
                "lowp vec2 iResolution = vec2(1.0,1.0);\n" +
                "void main(){\n" +
                "vec2 uv = textureCoordinate.xy / iResolution.xy;\n" +
                "\n" +
                "    uv.x = (abs(uv.x*2.0-1.0));\n" +
                "    uv.y = (abs(uv.y*2.0-1.0));\n" +
                "    vec2 left  = vec2(uv.x - sin(uv.x*uv.y), uv.x);\n" +
                "    vec2 right = vec2(uv.x + sin(uv.x*uv.y), uv.y);\n" +
                "     \n" +
                "    vec4 color = texture2D(inputImageTexture, left) * texture2D(inputImageTexture, right);\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = color;\n" +
                "\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}");
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void uploadUniforms() {
        super.uploadUniforms();
        GLES20.glUniform1f(offsetLocation, timeValue);
        GLES20.glUniform1i(activeLocation, isActive);
    }

    @Override
    protected void fetchUniformLocations() {
        super.fetchUniformLocations();
        offsetLocation = GLES20.glGetUniformLocation(programHandle, offsetName);
        activeLocation = GLES20.glGetUniformLocation(programHandle, "isActive");
    }

    @Override
    protected void updateTime() {
        super.updateTime();
        // Seconds with millisecond precision; the value is read before the 20 s reset, so the
        // resetting frame sends about 20.
        float elapsed = (float) (System.currentTimeMillis() - startTime) / 1000.0f;
        // restart the animation clock after 20 seconds
        if (elapsed >= 20.0f) {
            startTime = System.currentTimeMillis();
        }
        timeValue = elapsed;
    }
}
