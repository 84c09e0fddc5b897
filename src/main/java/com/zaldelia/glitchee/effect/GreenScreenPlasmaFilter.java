/*
 * Keys out green pixels and shows an animated rainbow plasma in their place. The fragment shader
 * compares each texel with a fixed key colour and blends the image with plasma by that closeness.
 * The plasma phase comes from elapsed seconds sent as offset, and its rate comes from sliderValue.
 * updateTime advances the clock, fetchUniformLocations finds the uniform locations once the
 * program exists, and uploadUniforms writes the values each frame. A non-zero isActive makes the
 * shader pass the image through unchanged.
 */
package com.zaldelia.glitchee.effect;

import android.opengl.GLES20;

import com.zaldelia.glitchee.source.effects.GlFilter;

/**
 * Replaces green-screen areas of the image with an animated plasma.
 * <p>
 * The slider sets the plasma speed, and the plasma colours are affected by image values.
 */
public class GreenScreenPlasmaFilter extends GlFilter {
    private int offsetLocation;
    private float elapsedSeconds;
    private String offsetName = "offset";
    private int sliderLocation;
    private int activeLocation;
    private final String sliderName = "sliderValue";
    /**
     * Raw slider progress; the shader multiplies it by 12 to get the plasma speed, so 0.5 gives 6.
     */
    private float sliderValue = .5f;
    private long startTime;


    @Override
    public void setSliderValue(float progress) {

        // Stored without scaling, since the shader does the conversion.
        sliderValue = progress;
    }

    @Override
    protected void uploadUniforms() {
        // Runs while this filter's program is bound, since glUniform targets the program in use.
        super.uploadUniforms();
        // Pass in the shader parameters
        GLES20.glUniform1f(offsetLocation, elapsedSeconds);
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

        // Elapsed seconds, restarted every 20 seconds
        elapsedSeconds = (float) (System.currentTimeMillis() - startTime) / 1000.f;
        // Restarting the clock makes the four plasma phases return to their start values every 20
        // seconds.
        if (elapsedSeconds >= 20) {
            startTime = System.currentTimeMillis();
        }
    }

    public GreenScreenPlasmaFilter() {
        super();
        // Keying: greenness is 1 minus the distance to the key colour divided by √3, the largest
        // RGB distance. Alpha is clamp((greenness−0.7)/0.2): 0 at 0.7 or below, 1 at 0.9 or above,
        // and 0.5 for a greenness of 0.8. The output is image·(1−α) + plasma·α. The plasma sums
        // four sines whose phases advance by offset·speed, maps the sum from [−4, 4] to [0, 2] and
        // then mod 1, adds the image's red channel and uses that as a wrapping hue, where
        // rainbow(0) is red and rainbow(1/3) is green.
        setFragmentShader("precision highp float;\n" +
                "varying lowp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n" +
                "lowp vec2 iResolution = vec2(1.0,1.0);\n" +
                "vec3 rainbow(float h) {\n" +
                "h = mod(mod(h, 1.0) + 1.0, 1.0);\n" +
                "float h6 = h * 6.0;\n" +
                "float r = clamp(h6 - 4.0, 0.0, 1.0) +\n" +
                "clamp(2.0 - h6, 0.0, 1.0);\n" +
                "float g = h6 < 2.0\n" +
                "? clamp(h6, 0.0, 1.0)\n" +
                ": clamp(4.0 - h6, 0.0, 1.0);\n" +
                "float b = h6 < 4.0\n" +
                "? clamp(h6 - 2.0, 0.0, 1.0)\n" +
                ": clamp(6.0 - h6, 0.0, 1.0);\n" +
                "return vec3(r, g, b);\n" +
                "}\n" +
                "\n" +
                "vec3 plasma(vec2 fragCoord)\n" +
                "{\n" +
                "float speed = sliderValue*12.0;\n" +
                "\n" +
                "float scale =2.5;\n" +
                "\n" +
                " float startA = 563.0 / 512.0;\n" +
                " float startB = 233.0 / 512.0;\n" +
                " float startC = 4325.0 / 512.0;\n" +
                " float startD = 312556.0 / 512.0;\n" +
                "\n" +
                " float advanceA = 6.34 / 512.0 * 18.2 * speed;\n" +
                " float advanceB = 4.98 / 512.0 * 18.2 * speed;\n" +
                " float advanceC = 4.46 / 512.0 * 18.2 * speed;\n" +
                " float advanceD = 5.72 / 512.0 * 18.2 * speed;\n" +
                "\n" +
                "vec2 uv = fragCoord * scale / iResolution.xy;\n" +
                "\n" +
                "float a = startA + offset * advanceA;\n" +
                "float b = startB + offset * advanceB;\n" +
                "float c = startC + offset * advanceC;\n" +
                "float d = startD + offset * advanceD;\n" +
                "\n" +
                "float n = sin(a + 3.0 * uv.x) +\n" +
                "sin(b - 4.0 * uv.x) +\n" +
                "sin(c + 2.0 * uv.y) +\n" +
                "sin(d + 5.0 * uv.y);\n" +
                "\n" +
                "n = mod(((4.0 + n) / 4.0), 1.0);\n" +
                "\n" +
                "vec2 tuv = fragCoord.xy / iResolution.xy;\n" +
                "n += texture2D(inputImageTexture, tuv).r;\n" +
                "\n" +
                "return rainbow(n);\n" +
                "}\n" +
                "void main(){\n" +
                "vec2 uv = textureCoordinate.xy / iResolution.xy;\n" +
                "\n" +
                "vec3 green = vec3(0.173, 0.5, 0.106);\n" +
                "vec3 britney = texture2D(inputImageTexture, uv).rgb;\n" +
                "float greenness = 1.0 - (length(britney - green) / length(vec3(1, 1, 1)));\n" +
                "float britneyAlpha = clamp((greenness - 0.7) / 0.2, 0.0, 1.0);\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = vec4(britney * (1.0 - britneyAlpha), 1.0) + vec4(plasma(textureCoordinate) * britneyAlpha, 1.0);\n"+
                "\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}");
        // Starts the clock used by updateTime.
        startTime = System.currentTimeMillis();
    }
}
