/*
 * Renders an endless zoom into the input image. The picture is split into nested rings, each
 * showing a scaled copy of the whole image, and the ring scale animates with time, either
 * uniformly or varying with angle to form a spiral; a non-zero inherited isActive shows the plain
 * image. The constructor fixes the mode and sets the shader. fetchUniformLocations resolves
 * offset, isSpiral, sliderValue and isActive, uploadUniforms sends them on each draw, and
 * updateTime supplies plain seconds.
 */
package com.zaldelia.glitchee.effect;

import android.opengl.GLES20;
import com.zaldelia.glitchee.source.effects.GlFilter;

public class SpiralZoomFilter extends GlFilter {
    private String offsetName = "offset";

    private int offsetLocation;
    private float elapsedSeconds;
    private final String sliderName = "sliderValue";
    private int sliderLocation;
    private float sliderValue = 0.5f;
    /**
     * Mode passed to the constructor and uploaded as isSpiral. The shader takes the spiral
     * branches only when it equals 1; any other value gives square rings with a uniform zoom.
     */
    int spiralFlag;
    int spiralLocation;
    private int activeLocation;
    private long startTime;


    public SpiralZoomFilter(int spiral) {
        spiralFlag = spiral;
        // zoom is the smaller of 2^floor(−log2 tri) over both axes, and zoom_id and div map that
        // ring back onto the full image. For zoom 1, div is 0 and uv2 = uv. For zoom 2, zoom_id is
        // 2 and div is 2^−3·2 = 0.25, so uv2 = (uv − 0.25)·2 maps 0.25..0.75 onto 0..1. For zoom
        // 4, div is 6/16 = 0.375 and uv2 = (uv − 0.375)·4.
        final String shader =
                "precision mediump float;\n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "uniform float offset;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "uniform lowp float sliderValue;\n" +
                        "uniform lowp int isSpiral;\n" +
                        "uniform lowp int isActive;\n" +
                        "lowp vec2 iMouse=vec2(0.5,0.5);   // Need Control\n" +
                        "#define PI 3.141592653589793238462643383279502884197169\n" +
                        "\n" +
                        "void main()\n" +
                        "{\n" +
                        "lowp vec4 orgImage = texture2D(inputImageTexture,textureCoordinate);\n" +
                        "        lowp vec2 uv = textureCoordinate.xy ;\n" +
                        "        lowp float atans = (atan(uv.x-0.5,uv.y-0.5)+3.14)/(3.14*2.0);\n" +
                        "        lowp float time = offset * (sliderValue*4.0);\n" +
                        "        uv.x -= iMouse.x;\n" +
                        "        uv.y -= iMouse.y;\n" +
                        "        if (isSpiral == 1)\n" +
                        "        {\n" +
                        "            uv *= (1./pow(4.,fract((time+atans)/2.0)));\n" +
                        "        } else {\n" +
                        "            uv *= (1./pow(4.,fract(time/2.0)));\n" +
                        "        }\n" +
                        "        uv += .5;\n" +
                        "        lowp vec2 tri = abs(1.-(uv*2.0));\n" +
                        "        if (isSpiral == 1)\n" +
                        "        {\n" +
                        "            tri = (vec2(length(uv-.5)))*2.;\n" +
                        "        }\n" +
                        "        lowp float zoom = min(pow(2.,floor(-log2(tri.x))),pow(2.,floor(-log2(tri.y))));\n" +
                        "        lowp float zoom_id = log2(zoom)+1.;\n" +
                        "        lowp float div = ((pow(2.,((-zoom_id)-1.))*((-2.)+pow(2.,zoom_id))));\n" +
                        "        lowp vec2 uv2 = (((uv)-(div))*zoom);\n" +
                        "        lowp vec4 fragColor = vec4(texture2D(inputImageTexture,uv2).rgb,1.0);\n" +
                        "if(isActive==0){\n" +
                        "        gl_FragColor = fragColor;\n" +
                        "\n" +
                        "}else{\n" +
                        "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                        "}\n" +
                        "}";

        setFragmentShader(shader);
        startTime = System.currentTimeMillis();
    }


    @Override
    public void setSliderValue(float value) {
        sliderValue = value;
    }

    @Override
    protected void uploadUniforms() {
        super.uploadUniforms();
        // Upload timer value.
        GLES20.glUniform1f(offsetLocation, elapsedSeconds);
        GLES20.glUniform1i(spiralLocation, spiralFlag);
        GLES20.glUniform1f(sliderLocation, sliderValue);
        // The zoom is drawn only while isActive, uploaded as isActive, is 0.
        GLES20.glUniform1i(activeLocation, isActive);
    }

    @Override
    protected void fetchUniformLocations() {
        super.fetchUniformLocations();
        // Fetch handle for "offset" variable.
        offsetLocation = GLES20.glGetUniformLocation(programHandle, offsetName);
        spiralLocation = GLES20.glGetUniformLocation(programHandle,"isSpiral");
        sliderLocation = GLES20.glGetUniformLocation(programHandle,sliderName);
        activeLocation = GLES20.glGetUniformLocation(programHandle,"isActive");
    }

    @Override
    protected void updateTime() {
        super.updateTime();
        // Plain seconds, restarted once they reach 20. The shader scales uv by 1/4^fract(...),
        // between 1 and 1/4. With the default slider 0.5, the shader's time/2 equals these
        // seconds, so the plain zoom repeats once per second and the restart lands on a whole
        // cycle.
        float time = (float)(System.currentTimeMillis()-startTime) / 1000;
        if(time>=20.0f){
            startTime = System.currentTimeMillis();
        }
        elapsedSeconds = time;
    }


}
