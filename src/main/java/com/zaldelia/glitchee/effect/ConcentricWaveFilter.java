/*
 * Distorts the image with animated concentric ripples around a point chosen by the slider. A
 * fragment shader receives elapsed seconds, the raw slider value and the inherited isActive flag.
 * updateTime refreshes the time each frame, and uploadUniforms sends the values to locations found
 * by fetchUniformLocations. A non-zero isActive makes the shader pass the image through.
 */
package com.zaldelia.glitchee.effect;

import android.opengl.GLES20;

import com.zaldelia.glitchee.source.effects.GlFilter;

/**
 * Concentric wave distortion.
 * <p>
 * The slider sets the position of the wave centre.
 */
public class ConcentricWaveFilter extends GlFilter {
    private int offsetLocation;
    private float elapsedSeconds;
    private String offsetName = "offset";
    private int sliderLocation;
    private int activeLocation;
    private final String sliderName = "sliderValue";
    /**
     * Position of the wave centre on the diagonal: 0.5 puts it at (0.5, 0.5), the image centre.
     */
    private float sliderValue = .5f;
    private long startTime;

    @Override
    public void setSliderValue(float progress) {

        // Stored as given; the shader subtracts it from both coordinates.
        sliderValue = progress;
    }

    @Override
    protected void uploadUniforms() {
        super.uploadUniforms();
        // Pass in the filter  parameters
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
        // The check follows the computation, so the frame that restarts the clock still uploads a
        // value of 20 or more.
        if (elapsedSeconds >= 20) {
            startTime = System.currentTimeMillis();
        }
    }

    public ConcentricWaveFilter() {
        super();

        // The shader offsets each lookup by a radial wave of spatial frequency 60 that moves with
        // 9·offset. Two smoothstep windows depending on t = |sin(offset)| limit the wave, so the
        // ring grows and shrinks as offset advances. pow(d.x·12+0.5, 8) then brightens pixels
        // where the displacement is positive in x.
        setFragmentShader("precision highp float;\n" +
                "varying lowp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n" +
                "void main(){\n" +
                "lowp vec3 iResolution = vec3(1.0,1.0,1.0);\n" +
                "vec3  r = iResolution;\n" +
                "    vec2  a = textureCoordinate/r.y; \n" +
                "    vec2  p = a - r.xy * sliderValue / r.y;\n" +
                "    float l = length(p);\n" +
                "    float t = abs(sin(offset));\n" +
                "    vec2  d = (p/l * 9.)*sin(l*60.-offset*9.)*.01 * smoothstep(1., .4, l / t) * smoothstep(0.1, 1., l * t);\n" +
                "if(isActive==0){\n" +
                "    gl_FragColor = texture2D(inputImageTexture, a + d) + pow(d.x * 12. + .5, 8.);\n"+
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}");
        // Starts the clock for updateTime.
        startTime = System.currentTimeMillis();
    }
}
