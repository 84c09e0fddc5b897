/*
 * Shows the picture in three vertical bands, and each band switches between the original and the
 * colour-inverted texture at its own rate. The constructor installs the fragment shader and starts
 * the clock. updateTime turns elapsed milliseconds into a phase. fetchUniformLocations looks up
 * the uniforms in the linked program, and uploadUniforms writes phase, slider value and the
 * isActive flag to those locations on each draw, so the lookups must already have run.
 */
package com.zaldelia.glitchee.effect;

import android.opengl.GLES20;

import com.zaldelia.glitchee.source.effects.GlFilter;

/**
 * Gamma stripe effect: three vertical bands that invert the image at different rates.
 */

public class GammaStripeShader extends GlFilter {
    private String offsetName = "offset";
    private int offsetLocation;
    private final String sliderValueName = "sliderValue";
    private int sliderValueLocation;
    private int isActiveLocation;
    /**
     * Wall-clock time in milliseconds at which the current 20-second cycle began; updateTime moves
     * it forward once a cycle has run out.
     */
    private long startTime;
    /**
     * Sent as the offset uniform: elapsed seconds times 2π times 0.75, about 4.712 per second.
     */
    private float phase;
    private float sliderValue=0.5f;

    public GammaStripeShader() {
        super();
        // The shader flips y into uv and flips it back for the lookup, so txt is the unchanged
        // texel, while the band tests read uv.x (below 0.33, below 0.66, the rest). Each band
        // computes mod(k·offset, 2.0), with k set to 3.6, 6.6 or 9.6, and shows txt when the
        // result exceeds 1, otherwise 1 - txt. At offset 4.712 (one second) the left band gets
        // 0.963 and is inverted, while the middle (1.099) and right (1.235) bands show the
        // original. When isActive is 0 the band result is kept; any other value passes the texture
        // through.
        setFragmentShader("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform lowp float sliderValue;\n" +
                "\n" +
                "uniform lowp int isActive;\n" +

                "float gamma = 2.2;\n" +
                "#define togamma(x) pow(x,gamma);\n" +
                "#define ungamma(x) pow(x,1./gamma);\n" +
                "void main()\n" +
                "{\n" +
                " highp vec2 uv = textureCoordinate;\n" +
                "     uv.y = 1.0 - uv.y;\n" +
                "     float t = offset ;\n" +
                "     highp vec2 mouse = vec2(0.0);\n" +
                "     highp vec4 txt = texture2D(inputImageTexture,vec2(uv.x,1.-uv.y));\n" +
                "     //if (iMouse.z>0.) gamma = 4.*mouse.y;\n" +
                "     //     if (uv.y<.05)                 // bottom: gamma(50%)\n" +
                "     //         fragColor = vec4(pow(.5,1./gamma));\n" +
                "     //     else if ((uv.y>.9)) // top: space dithering of txt and reversed (thanks Quillmoor).\n" +
                "     //         fragColor = step(fract(fragCoord.x*fragCoord.y), .5)>0. ? txt : pow(1.-pow(txt,vec4(gamma)),vec4(1./gamma));\n" +
                "     //     else\n" +
                "     if (uv.x<.33) {\n" +
                "         t = mod(3.6 * t,2.);        // left: for reference, slow time-alterning\n" +
                "         gl_FragColor = (t>1.) ? txt : 1.-txt;\n" +
                "     }\n" +
                "     else if(uv.x<.66){\n" +
                "         t =  mod(6.6 * t,2.);    // programm is 60fps on my computure\n" +
                "         gl_FragColor = (t>1.) ? txt : 1.-txt;\n" +
                "         }else {                     // right: time-dithering without gamma\n" +
                "         t =  mod(9.6 * t,2.);    // programm is 60fps on my computure\n" +
                "         gl_FragColor = (t>1.) ? txt : 1.-txt;\n" +
                "     }\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = gl_FragColor;\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}");
        // Starting the clock here makes the first updateTime produce a phase near zero.
        startTime = System.currentTimeMillis();
    }

    @Override
    public void setSliderValue(float sliderValue) {
        this.sliderValue = sliderValue;
    }

    @Override
    protected void uploadUniforms() {
        super.uploadUniforms();
        GLES20.glUniform1f(offsetLocation, phase);
        GLES20.glUniform1f(sliderValueLocation, sliderValue);
        // isActive comes from GlFilter and is written with glUniform1i because the shader declares
        // it as an int.
        GLES20.glUniform1i(isActiveLocation, isActive);
    }

    @Override
    protected void fetchUniformLocations() {
        super.fetchUniformLocations();
        // programHandle comes from GlFilter; a location can only be found in a linked program, so
        // this call must come after linking.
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
        // The reset only affects the next call; this frame still uses the full elapsed time, so
        // the phase peaks near 94.25 at 20 s before it falls back near zero.
        if (elapsedTime > 20000) {
            startTime = System.currentTimeMillis();
        }
        phase = elapsedTime / 1000.0f * 2 * 3.14159f * 0.75f;
    }

}
