/*
 * Cuts the image into narrow vertical stripes and shifts alternate stripes up and down by a
 * travelling sine wave. updateTime converts elapsed milliseconds to a phase of 0.75 turn per
 * second, and setSliderValue stores the raw progress that sets the stripe width. uploadUniforms
 * sends both, with the inherited isActive flag, to locations found by fetchUniformLocations. A
 * non-zero isActive makes the shader return the unmodified image.
 */
package com.zaldelia.glitchee.effect;

import android.opengl.GLES20;

import com.zaldelia.glitchee.source.effects.GlFilter;

/**
 * Striped image distortion: alternate vertical stripes are shifted up and down in a wave.
 * <p>
 * The slider sets the stripe width.
 */
public class StripeWaveFilter extends GlFilter {
    private int offsetLocation;
    private float elapsedSeconds;
    private String offsetName = "offset";
    private int sliderLocation;
    private int activeLocation;
    private final String sliderName = "sliderValue";
    /**
     * Stripe width control: the shader uses 30·(s+0.05)+0.2 pixels of a fixed 720-pixel width, so
     * 0.5 gives 16.7 pixels, about 43 stripes across.
     */
    private float sliderValue = .5f;
    private long startTime;

    @Override
    public void setSliderValue(float progress) {

        // Stored as given; the shader turns it into a pixel width.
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

        // Milliseconds since startTime; the phase below uses this value even on the frame that
        // restarts the clock, so it peaks near 94.2 rad.
        long previousTime = System.currentTimeMillis() - startTime;

        if (previousTime > 20000.0) {

            startTime = System.currentTimeMillis();
        }
        // Animation phase in radians, three quarters of a turn per second
        elapsedSeconds = previousTime / 1000.0f * 2.0f * 3.14159f * 0.75f;
    }

    public StripeWaveFilter() {
        super();
        // The stripe index floor(0.2 − x·720/width) mod 2 sets the direction: even stripes sample
        // y1 lower in texture space and odd ones y1 higher. y1 = |sin(x − y + phase)|·0.04, so
        // shifts reach 4% of the height and follow diagonal bands. The phase is mod(offset,
        // 20)·15, using the fixed sliderValue2 of 0.5.
        setFragmentShader("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform float offset;\n" +
                "uniform lowp float sliderValue;\n" +
                " lowp float sliderValue2=0.5 ;\n" +
                " lowp float frameWidth=720.0;\n" +
                " lowp float frameHeight=1280.0;\n" +
                "\n" +
                "uniform lowp int isActive;\n" +
                "void main()\n" +
                "{\n" +
                "lowp vec2 iResolution = vec2( 1.0,1.0);\n" +
                " vec2 uv = textureCoordinate.xy / iResolution.xy;\n" +
                "        lowp vec2 uv1 = uv;\n" +
                "        lowp vec2 uv2 = uv;\n" +
                "        lowp vec4 finalColor  = texture2D(inputImageTexture ,textureCoordinate );\n" +
                "        lowp float temDiv = (30.0  *(sliderValue+0.05))+ 0.2;  //2.0\n" +
                "        lowp float timeTemp  = mod(offset,20.0) * (sliderValue2*30.0);\n" +
                "        lowp float x  = mod(floor(uv1.x * frameWidth / temDiv), 2.0);\n" +
                "        lowp float x1 = mod(floor(0.2-uv2.x * frameWidth / temDiv), 2.0);\n" +
                "        lowp float y1 =abs(sin((uv1.x-uv1.y + timeTemp))) * 0.04;\n" +
                "        if (x1 == 0.0 )\n" +
                "        {\n" +
                "            finalColor =  texture2D(inputImageTexture, 1.0*(uv2 + vec2(0. , -y1)));\n" +
                "        }\n" +
                "        else\n" +
                "        {\n" +
                "            finalColor =  texture2D(inputImageTexture, 1.0*(uv1 + vec2(0. , y1)));\n" +
                "        }\n" +
                "if(isActive==0){\n" +
                "        gl_FragColor = finalColor;\n"+
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}");
        // Starts the clock for updateTime.
        startTime = System.currentTimeMillis();
    }
}
