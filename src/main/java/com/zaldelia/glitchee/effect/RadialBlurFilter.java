/*
 * Pulsing radial warp filter. Inside a circle of radius 0.5 around the image center, each pixel
 * samples along the line to the center by an amount that swings with sin(offset) and is scaled by
 * touchX. updateTime turns elapsed time into offset, setSliderValue sets touchX, and
 * uploadUniforms sends offset, touchX and isActive.
 */
package com.zaldelia.glitchee.effect;

import android.opengl.GLES20;

import com.zaldelia.glitchee.source.effects.GlFilter;

public class RadialBlurFilter extends GlFilter {
    private String offsetUniformName = "offset";
    private int offsetLocation;
    private float time;

    private final String touchXUniformName = "touchX";
    private int touchXLocation;
    private float touchX = 0.5f;
    private int activeLocation;
    private long startTime;

    public RadialBlurFilter(){
        super();
        // The shift is f = exp(factor*(d-0.5)) - 1, which is 0 at the circle edge and grows toward
        // the center. For touchX 0.5 and sin(offset)=1, factor is 0.5, and at d=0.1 f ≈
        // exp(-0.2)-1 ≈ -0.18. That pixel therefore samples 0.18 farther from the center. A
        // negative sin flips the sign, so it samples toward the center instead. Points with d over
        // 0.5 are left as they are.
        this.setFragmentShader("" +
                "precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n"+
                "varying vec2 textureCoordinate;\n"+
                "uniform lowp int isActive;\n"+
                "#define iResolution vec2(1.0,1.0)\n" +
                "#define taps 6.0\n" +
                "#define tau 6.28 \n" +
                "uniform float touchX;\n" +
                "uniform float touchY;\n" +
                "#define iMouse vec2(0.5,0.5) \n" +
                "void main()\n" +
                "{\n" +
                "vec2 uv = textureCoordinate.xy / iResolution.xy;\n" +
                "vec2 center = vec2( .5 );\n" +

                "vec2 dir = normalize( center - uv );\n" +
                "float d = length( center - uv );\n" +
                "float factor = touchX * sin( offset );\n" +
                "float f = exp( factor * ( d - .5 ) ) - 1.;\n" +
                "if( d > .5 ) f = 0.;\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = texture2D(inputImageTexture, uv + f * dir );\n" +
                "}else{\n"+
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n"+
                "}");
        this.startTime = System.currentTimeMillis();
    }

    @Override
    public void setSliderValue(float value) {
        // The slider drives the warp strength through touchX. The value is stored and only sent on
        // the next upload.
        this.touchX = value;
    }

    @Override
    protected void uploadUniforms() {
        super.uploadUniforms();
        GLES20.glUniform1f(offsetLocation, time);
        GLES20.glUniform1f(touchXLocation, touchX);
        GLES20.glUniform1i(activeLocation, isActive);
    }

    @Override
    protected void fetchUniformLocations() {
        super.fetchUniformLocations();
        offsetLocation = GLES20.glGetUniformLocation(programHandle, offsetUniformName);
        touchXLocation = GLES20.glGetUniformLocation(programHandle, touchXUniformName);
        activeLocation = GLES20.glGetUniformLocation(programHandle, "isActive");
    }

    @Override
    protected void updateTime() {
        super.updateTime();
        long t = System.currentTimeMillis() - this.startTime;
        if (t>20000){
            this.startTime = System.currentTimeMillis();
        }

        // The angle advances 0.75 turns per second, so sin(offset) in the shader repeats about
        // every 1.33 s. It restarts from near 0 on the frame after 20 s have passed.
        this.time = (t / 1000.0f) *2.0f * 3.14159f * 0.75f;
    }

}
