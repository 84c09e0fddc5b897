/*
 * Redraws the input texture as nested frames, each band nearer the centre holding a smaller copy
 * of the whole image, or passes the image through when the inherited isActive is non-zero. The
 * constructor hands the shader source to setFragmentShader and starts the clock.
 * fetchUniformLocations looks up the offset, sliderValue and isActive handles on the inherited
 * programHandle, and uploadUniforms sends the current values through them, so the lookup has to
 * run before the first upload. updateTime keeps elapsedSeconds, which is uploaded as offset,
 * cycling over about twenty seconds.
 */
package com.zaldelia.glitchee.effect;

import android.opengl.GLES20;
import com.zaldelia.glitchee.source.effects.GlFilter;

public class DrosteFilter extends GlFilter {
    /**
     * Must match the uniform name in the shader text; an unmatched name makes glGetUniformLocation
     * return -1, and GL ignores uploads to location -1.
     */
    private String offsetName = "offset";

    private int offsetLocation;
    private float elapsedSeconds;
    private final String sliderName = "sliderValue";
    private int sliderLocation;
    private float sliderValue = 0.5f;
    private int activeLocation;
    private long startTime;


    public DrosteFilter() {

        // With repeat 8, the band comes from the smaller of the forward and reversed UV counts.
        // For uv (0.1, 0.3), fiter is (1, 4), riter is (14, 11), iter is (1, 4) and offset_mul is
        // 1. That makes offset 0.0625 and uv_mul 1/(1 - 0.125) ≈ 1.143, so the pixel samples about
        // (0.043, 0.271). Pixels within 1/16 of any edge get offset_mul 0 and sample their own
        // coordinate.
        final String shader =
                "precision mediump float;\n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "uniform float offset;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "uniform lowp float sliderValue;\n" +
                        "\n" +
                        "uniform lowp int isActive;\n" +
                        "const highp vec3 W = vec3(0.3333);\n" +
                        "void main()\n" +
                        "{\n" +
                        " float repeat = 8.0;            // How many times it should be repeated.\n" +
                        "\n" +
                        "     // UV in 0..1 space and also inverted UV (1..0).\n" +
                        "     highp vec2 uv = textureCoordinate;\n" +
                        "     highp vec2 uv_inverted = 1.0 - uv;\n" +
                        "\n" +
                        "     // Calculate the offset_multiplier using the current uv.\n" +
                        "     // Since droste works by only repeating when both uv parts are above a threshold,\n" +
                        "     // we can just use the min() operator twice on it to get the final multiplier.\n" +
                        "     highp vec2 fiter = floor(uv * repeat * 2.0);            // Calculate forward UV multiplier.\n" +
                        "     highp vec2 riter = floor(uv_inverted * repeat * 2.0);    // Calculate reverse UV multiplier.\n" +
                        "     highp vec2 iter = min(fiter, riter);                    // iter = min(forward UV, reverse UV)\n" +
                        "     float offset_mul = min(iter.x, iter.y);            // min(iter.x, iter.y) - Our Droste multiplier.\n" +
                        "\n" +
                        "     // Offset is calculated by taking half the view and dividing it by the amount of repeats,\n" +
                        "     //  and then we multiply it by the multiplier above.\n" +
                        "     highp vec2 offset = (vec2(0.5, 0.5) / repeat) * offset_mul;\n" +
                        "\n" +
                        "     // The final step is to fix the UVs that are inside a Droste offset back to 0..1 range.\n" +
                        "     // You can do this by calculating the new drawable area and divide 1.0 by this area.\n" +
                        "     highp vec2 uv_mul = 1.0 / (vec2(1.0, 1.0) - offset * 2.0);\n" +
                        "\n" +
                        "     // Calculate the final UV: Screen UV minus Offset, clamped to 0..1, times UV Multiplier.\n" +
                        "     // The clamp could technically be skipped if out-of-bounds UVs are not a problem.\n" +
                        "     //vec2 finaluv = clamp(uv - offset, 0.0, 1.0) * uv_mul;\n" +
                        "     highp vec2 finaluv = (uv - offset) * uv_mul;\n" +
                        "if(isActive==0){\n" +
                        "gl_FragColor = texture2D(inputImageTexture, finaluv);\n" +
                        "}else{\n" +
                        "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                        "}\n" +
                        "}";

        setFragmentShader(shader);
        startTime = System.currentTimeMillis();
    }

    @Override
    public void setSliderValue(float value) {
        // Only stored; the shader sees it on the next uploadUniforms call, with no clamping.
        sliderValue = value;
    }

    @Override
    protected void uploadUniforms() {
        super.uploadUniforms();
        // Upload timer value.
        GLES20.glUniform1f(offsetLocation, elapsedSeconds);
        GLES20.glUniform1f(sliderLocation, sliderValue);
        // isActive receives isActive, so the effect is drawn only while isActive is 0.
        GLES20.glUniform1i(activeLocation, isActive);
    }

    @Override
    protected void fetchUniformLocations() {
        super.fetchUniformLocations();
        // Fetch handle for "offset" variable.
        offsetLocation = GLES20.glGetUniformLocation(programHandle, offsetName);
        sliderLocation = GLES20.glGetUniformLocation(programHandle,sliderName);
        activeLocation = GLES20.glGetUniformLocation(programHandle,"isActive");
    }

    @Override
    protected void updateTime() {
        super.updateTime();
        // Milliseconds since startTime. Once this passes 20000 the origin moves to now, but this
        // frame still uses the full span, such as 20016 ms, and the next frame starts near zero.
        long time= System.currentTimeMillis()-startTime;
        if(time>20*1000){
            startTime = System.currentTimeMillis();
        }
        // Seconds here, then scaled by 2·π·0.75 ≈ 4.712 per second, so offset runs from 0 to about
        // 94.2 over one cycle.
        elapsedSeconds = (float)time / 1000;
        // Scale seconds to an animation phase.
        elapsedSeconds = elapsedSeconds * 2 * 3.14159f * 0.75f;
    }


}
