/*
 * Multiplies the image by moving, slightly bent bands of brightness whose density and curvature
 * follow the slider value. Unlike the phase-driven effects in this package, updateTime sends plain
 * elapsed seconds. fetchUniformLocations finds the uniforms in the linked program, and
 * uploadUniforms writes time, slider and isActive on each draw.
 */
package com.zaldelia.glitchee.effect;

import android.opengl.GLES20;

import com.zaldelia.glitchee.source.effects.GlFilter;

/**
 * Scan line effect: moving, slightly bent bright and dark lines over the image.
 */

public class ScanLineShader extends GlFilter {
    private String offsetName = "offset";
    private int offsetLocation;
    private final String sliderValueName = "sliderValue";
    private int sliderValueLocation;
    private int isActiveLocation;
    private long startTime;
    /**
     * Elapsed seconds of the current cycle, sent as offset; it falls back near zero after reaching
     * 20.
     */
    private float timeValue ;
    /**
     * Default 0.5 gives a band size of 20 ± 5 and a bend of 0.15 in the shader.
     */
    private float sliderValue=0.5f;

    public ScanLineShader() {
        super();
        // In scan, brightness is |sin(bulge·(uv.y + 0.1·uv.x)·size + offset)| + 0.1, which stays
        // within [0.1, 1.1], and the 0.1·uv.x term tilts the lines slightly. bulge = 1 + (distance
        // from the centre)·bend curves them. main passes size = 40·slider + 5·sin(offset) and bend
        // = 0.8·slider - 0.25, and moves uv vertically by cos(0.4·offset) before the lookup. At
        // slider 0 the bend is -0.25, which turns the curve the other way. The brightness
        // multiplies all four channels of the texel.
        setFragmentShader("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n" +

                "const lowp vec2 iMouse = vec2(0.5,0.5);   // Need Control\n" +

                "const lowp float PIXELSIZE = 1.0 ;\n" +

                "lowp float sliderValue2 = 0.5;\n" +

        "lowp vec4 scan(lowp vec2 uv, lowp float _ScanSize,lowp float _ScanBend){\n" +
                "lowp float bulge = 1.0 +  length( uv - vec2(.5,.5) ) * _ScanBend;\n" +
                "lowp float tempTime = mod(offset,5.0) ;\n" +
                "tempTime = offset;\n" +
                "lowp float lum = abs(sin( bulge * (uv.y + uv.x*.1)*_ScanSize + tempTime))+.1;\n" +
                "return vec4(lum,lum,lum,lum);\n" +
                "}\n" +


                "void main()\n" +
                "{\n" +
                "lowp vec2 iResolution = vec2(1.0,1.0);\n" +
                "lowp vec2 uv = textureCoordinate.xy / iResolution.xy;\n" +
                "lowp float tempTime = mod(offset,5.0) ;\n" +
                "tempTime=offset;\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = scan( uv + vec2(0, cos(.4*tempTime)), (40.0 *sliderValue)  + 5.0 * sin(tempTime), (sliderValue*0.8) -0.25) * texture2D(inputImageTexture, uv);\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}");
        // The clock starts when the filter is built, so the bands begin at offset zero.
        startTime = System.currentTimeMillis();
    }

    @Override
    public void setSliderValue(float sliderValue) {
        // The value is stored and sent on the next uploadUniforms call; the shader uses it both
        // for band count and for bend.
        this.sliderValue = sliderValue;
    }

    @Override
    protected void uploadUniforms() {
        super.uploadUniforms();
        GLES20.glUniform1f(offsetLocation, timeValue);
        GLES20.glUniform1f(sliderValueLocation, sliderValue);
        GLES20.glUniform1i(isActiveLocation, isActive);
    }

    @Override
    protected void fetchUniformLocations() {
        super.fetchUniformLocations();
        offsetLocation = GLES20.glGetUniformLocation(programHandle, offsetName);
        sliderValueLocation = GLES20.glGetUniformLocation(programHandle, sliderValueName);
        isActiveLocation = GLES20.glGetUniformLocation(programHandle, "isActive");
    }

    /**
     * Update time for time uniform
     */
    @Override
    protected void updateTime() {
        super.updateTime();
        long elapsedTime = (System.currentTimeMillis() - startTime);
        float time = elapsedTime / 1000.0f;
        // Checked in seconds; the frame that reaches 20 still sends its full value, and the next
        // one starts near zero.
        if (time >= 20.0f) {
            startTime = System.currentTimeMillis();
        }
        timeValue = time;
    }

}
