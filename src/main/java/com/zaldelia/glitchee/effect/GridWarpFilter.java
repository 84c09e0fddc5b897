/*
 * Warps the input texture with a time-driven distortion and scales its brightness by the slider
 * value. The constructor installs the shader and starts the clock. updateTime turns elapsed
 * milliseconds into offset, and fetchUniformLocations resolves offset, touchX and isActive on
 * programHandle. uploadUniforms then sends timeValue, touchValue and isActive on each draw.
 */
package com.zaldelia.glitchee.effect;

import android.opengl.GLES20;
import com.zaldelia.glitchee.source.effects.GlFilter;

public class GridWarpFilter extends GlFilter {
    private int activeLocation;
    private int offsetLocation;
    private String offsetName = "offset";
    private long startTime;
    private int touchLocation;
    private final String touchName = "touchX";
    private float timeValue;
    private float touchValue = 0.5f;

    public GridWarpFilter()
    {
        // Four sines of offset, at rates 1, 1.5, 2 and 2.5, are mixed across uv and used as
        // Hermite tangents. The end points are fixed at 0 and 1, so the texture edges stay put
        // while the interior bends. At offset 0 all four sines are 0.5 and every tangent is 1.5;
        // Hermite at 0.5 then returns 0.5, so the centre does not move. For warped uv within 0 to
        // 1 the grid weight is at most 0.05, so brightness stays close to touchX times the colour.
        setFragmentShader("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform lowp int isActive;\n" +
                "#define iResolution vec2(1.0,1.0)\n" +
                "uniform float touchX;\n" +
                "uniform float touchY;\n" +
                "#define iMouse vec2(0.5,0.5) \n" +
                "float h00(float x) { return 2.*x*x*x - 3.*x*x + 1.; }\n" +
                "float h10(float x) { return x*x*x - 2.*x*x + x; }\n" +
                "float h01(float x) { return 3.*x*x - 2.*x*x*x; }\n" +
                "float h11(float x) { return x*x*x - x*x; }\n" +
                "float Hermite(float p0, float p1, float m0, float m1, float x)\n" +
                "{\n" +
                "return p0*h00(x) + m0*h10(x) + p1*h01(x) + m1*h11(x);\n" +
                "}\n \n" +
                "void main()\n" +
                "{\n" +
                "vec2 uv = textureCoordinate.xy / iResolution.xy;\n" +
                "float a = sin(offset * 1.0)*0.5 + 0.5;\n" +
                "float b = sin(offset * 1.5)*0.5 + 0.5;\n" +
                "float c = sin(offset * 2.0)*0.5 + 0.5;\n" +
                "float d = sin(offset * 2.5)*0.5 + 0.5;\n" +
                "float y0 = mix(a, b, uv.x);\n" +
                "float y1 = mix(c, d, uv.x);\n" +
                "float x0 = mix(a, c, uv.y);\n" +
                "float x1 = mix(b, d, uv.y);\n" +
                "uv.x = Hermite(0., 1., 3.*x0, 3.*x1, uv.x);\n" +
                "uv.y = Hermite(0., 1., 3.*y0, 3.*y1, uv.y);\n" +
                "vec3 color = texture2D(inputImageTexture, vec2(uv.x, uv.y)).xyz;\n" +
                "vec2 grid = fract(0.05*iResolution.xy*uv);\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = vec4(mix(touchX, 1., 0.5*(grid.x + grid.y))*color,1.0);\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}");
        startTime = System.currentTimeMillis();
    }

    @Override
    public void setSliderValue(float value)    {
        // The slider value is kept as touchValue and feeds the touchX uniform; no uniform named
        // sliderValue exists in this shader.
        touchValue = value;
    }

    @Override
    protected void uploadUniforms() {
        super.uploadUniforms();
        GLES20.glUniform1f(offsetLocation, timeValue);
        GLES20.glUniform1f(touchLocation, touchValue);
        GLES20.glUniform1i(activeLocation, isActive);
    }

    @Override
    protected void fetchUniformLocations() {
        // Parent locations first, then offset, touchX and isActive from this shader.
        super.fetchUniformLocations();
        offsetLocation = GLES20.glGetUniformLocation(programHandle, offsetName);
        touchLocation = GLES20.glGetUniformLocation(programHandle, touchName);
        activeLocation = GLES20.glGetUniformLocation(programHandle, "isActive");
    }

    @Override
    protected void updateTime() {
        super.updateTime();
        // l is read before the 20000 ms reset, so the resetting frame still uses the full elapsed
        // time.
        long l = System.currentTimeMillis() - startTime;
        // restart the animation clock after 20 seconds
        if (l > 20000) {
            startTime = System.currentTimeMillis();
        }
        // About 4.71 per elapsed second, so 2000 ms gives an offset of about 9.42.
        timeValue = l / 1000.0F * 2.0F * 3.14159F * 0.75F;
    }

}
