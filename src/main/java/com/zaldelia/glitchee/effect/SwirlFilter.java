/*
 * Overlays animated concentric rings of brightness centred on the middle of the texture.
 * updateTime provides elapsed seconds as offset, and the slider sets both the ring speed and the
 * ring spacing. uploadUniforms sends offset, sliderValue and isActive through the locations found
 * by fetchUniformLocations.
 */
package com.zaldelia.glitchee.effect;

import android.opengl.GLES20;
import com.zaldelia.glitchee.source.effects.GlFilter;

public class SwirlFilter extends GlFilter {
    private int activeLocation;
    private int offsetLocation;
    private String offsetName = "offset";
    private int sliderLocation;
    private final String sliderName = "sliderValue";
    private long startTime;
    private float timeValue;
    private float sliderValue = 0.5f;

    public SwirlFilter()  {
        // r is minus the squared distance from (0.5, 0.5), and z = 1 + 0.5 × sin(...) scales the
        // colour between 0.5 and 1.5. The divisor slider × 0.02 + 0.002 is 0.012 at slider 0.5, so
        // the phase turns a full 2π each time r changes by about 0.075. The 0.002 keeps the
        // divisor above zero when the slider is 0. tempTime = mod(offset, 2) restarts the ring
        // motion every 2 seconds. Output alpha is always 1.
        setFragmentShader("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n" +
                "const lowp vec2 iMouse = vec2(0.5,0.5);\n" +
                "void main()\n" +
                "{\n" +
                "    lowp vec2 U = textureCoordinate;\n" +
                "    lowp vec2 iResolution = vec2(1.0,1.0);\n" +
                "    lowp vec2 uv = textureCoordinate.xy / iResolution.xy;\n" +
                "    lowp float invAr = 1.0;\n" +
                "    lowp float tempTime = mod(offset,2.0);\n" +
                "    lowp vec2 center = iMouse;\n" +
                "    lowp float speed = 1.0 * sliderValue ;     //0.5\n" +
                "    lowp vec4 OrgClr  = texture2D(inputImageTexture,textureCoordinate);\n" +
                "    lowp vec3 col = OrgClr.xyz ;\n" +
                "    lowp vec3 texcol;\n" +
                "    lowp float x = (center.x-uv.x);\n" +
                "    lowp float y = (center.y-uv.y) *invAr;\n" +
                "    lowp float r = -(x*x + y*y);\n" +
                "    lowp float z = 1.0 + 0.5*sin((r+tempTime*speed)/((sliderValue*0.02)+0.002)); //0.013\n" +
                "    texcol.x = z;\n" +
                "    texcol.y = z;\n" +
                "    texcol.z = z;\n" +
                "if(isActive==0){\n" +
                "    gl_FragColor = vec4(col*texcol,1.0);\n" +
                "}else{\n" +
                "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}");
        startTime = System.currentTimeMillis();
    }

    @Override
    public void setSliderValue(float value) {
        // Stored only; it reaches the shader on the next uploadUniforms call.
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
        // Seconds with millisecond precision, so 1500 ms gives 1.5.
        float elapsed = (float) (System.currentTimeMillis() - startTime) / 1000.0f;
        // restart the animation clock after 20 seconds
        if (elapsed >= 20.0f) {
            startTime = System.currentTimeMillis();
        }
        // elapsed is read before the reset, so the frame at 20 s still sends about 20, and the
        // next frame starts near 0.
        timeValue = elapsed;
    }
}
