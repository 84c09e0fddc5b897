/*
 * Multiplies the input image by an animated brightness pattern. The pattern combines layered noise
 * read from the image's own red channel, swirled over time, with log-spaced concentric rings that
 * expand and restart periodically. touchValue sets how strongly the rings show, and a non-zero
 * inherited isActive gives the plain image. The constructor sets the shader and starts the clock,
 * fetchUniformLocations resolves offset, touchX and isActive, and uploadUniforms sends
 * elapsedSeconds, touchValue and isActive on each draw.
 */
package com.zaldelia.glitchee.effect;

import android.opengl.GLES20;
import com.zaldelia.glitchee.source.effects.GlFilter;

public class TouchRingsFilter extends GlFilter {
    private String offsetName = "offset";
    private int touchXLocation;
    private final String touchXName = "touchX";

    private int offsetLocation;
    private float elapsedSeconds;

    /**
     * Set through setSliderValue and uploaded as the touchX uniform; starts at 0.5.
     */
    private float touchValue = 0.5f;
    private int activeLocation;
    private long startTime;


    /**
     * In the shader, time expands to offset·0.15, about 0.707 per second with the scaled timer.
     * fbm sums five octaves, i from 1 to 5, with weights 1, 1/2, 1/4, 1/8 and 1/16 while doubling
     * the sample point. noise reads the input texture's red channel at x·0.0125, so the pattern
     * follows the image content.
     */
    public TouchRingsFilter() {

        // circ returns |mod(2·ln r, 2π) − 3.14|·3 + 0.2, so it never drops below 0.2. The ring
        // factor |touchX − circ|^touchX becomes 1 when touchX is 0, leaving only the noise; at 0.5
        // it is a square root. The rings advance as p is divided by exp(mod(time·10, π)), a cycle
        // of about 0.44 s, and the final colour is 1/rz times the image.
        final String shader =
                "precision mediump float;\n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "uniform float offset;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "uniform lowp int isActive;\n" +
                        "#define iResolution vec2(1.0,1.0)\n" +
                        "uniform float touchX;\n" +
                        "uniform float touchY;\n" +
                        "#define iMouse vec2(0.5,0.5) \n" +
                        "#define time offset*0.15\n" +
                        "#define tau 6.2831853\n" +
                        "mat2 makem2(in float theta){float c = cos(theta);float s = sin(theta);return mat2(c,-s,s,c);}\n" +
                        "float noise( in vec2 x ){return texture2D(inputImageTexture, x*.0125).x;}\n" +
                        "\n" +
                        "float fbm(in vec2 p)\n" +
                        "{\n" +
                        "float z=1.;\n" +
                        "float rz = 0.;\n" +
                        "vec2 bp = p;\n" +
                        "for (float i= 1.;i < 6.;i++)\n" +
                        "{\n" +
                        "rz+= abs((noise(p)-0.5)*2.)/z;\n" +
                        "z = z*2.;\n" +
                        "p = p*2.;\n" +
                        "}\n" +
                        "return rz;\n" +
                        "}\n" +
                        "\n" +
                        "float dualfbm(in vec2 p)\n" +
                        "{\n" +
                        "    //get two rotated fbm calls and displace the domain\n" +
                        "vec2 p2 = p*.7;\n" +
                        "vec2 basis = vec2(fbm(p2-time*1.6),fbm(p2+time*1.7));\n" +
                        "basis = (basis-.5)*.2;\n" +
                        "p += basis;\n" +
                        "\n" +
                        "//coloring\n" +
                        "return fbm(p*makem2(time*0.2));\n" +
                        "}\n" +
                        "\n" +
                        "float circ(vec2 p) \n" +
                        "{\n" +
                        "float r = length(p);\n" +
                        "r = log(sqrt(r));\n" +
                        "return abs(mod(r*4.,tau)-3.14)*3.+.2;\n" +
                        "\n" +
                        "}\n" +
                        "void main()\n" +
                        "{\n" +
                        "vec2 p = textureCoordinate.xy / iResolution.xy-0.5;\n" +
                        "p.x *= iResolution.x/iResolution.y;\n" +
                        "p*=4.;\n" +
                        "float rz = dualfbm(p);\n" +
                        "//rings\n" +
                        "p /= exp(mod(time*10.,3.14159));\n" +
                        "rz *= pow(abs((touchX-circ(p))),touchX);\n" +
                        "//final color\n" +
                        "vec3 col = vec3(1.,1.,1.)/rz;\n" +
                        "col=pow(abs(col),vec3(.99));\n" +
                        "vec4 ocol = texture2D(inputImageTexture, textureCoordinate.xy / iResolution.xy);\n" +
                        "if(isActive==0){\n" +
                        "gl_FragColor = vec4(col,1.) * ocol;\n" +
                        "}else{\n" +
                        "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                        "}\n" +
                        "}";


        setFragmentShader(shader);
        startTime = System.currentTimeMillis();
    }

    @Override
    public void setSliderValue(float val){
        // Stored as given; since it is also the exponent in the ring term, 0 removes the rings.
        touchValue = val;
    }




    @Override
    protected void uploadUniforms() {
        super.uploadUniforms();
        GLES20.glUniform1f(offsetLocation, elapsedSeconds);
        GLES20.glUniform1f(touchXLocation, touchValue);
        // The overlay is drawn only while isActive, uploaded as isActive, is 0.
        GLES20.glUniform1i(activeLocation, isActive);
    }

    @Override
    protected void fetchUniformLocations() {
        super.fetchUniformLocations();

        offsetLocation = GLES20.glGetUniformLocation(programHandle, offsetName);
        touchXLocation = GLES20.glGetUniformLocation(programHandle,touchXName);
        activeLocation = GLES20.glGetUniformLocation(programHandle,"isActive");
    }

    @Override
    protected void updateTime() {
        super.updateTime();
        // Past 20000 ms the origin moves to now; seconds are then scaled by 2·π·0.75 ≈ 4.712, so
        // offset spans about 0 to 94.2.
        long time= System.currentTimeMillis()-startTime;
        if(time>20*1000){
            startTime = System.currentTimeMillis();
        }
        elapsedSeconds = (float)time / 1000;

        elapsedSeconds = elapsedSeconds * 2 * 3.14159f * 0.75f;
    }



}
