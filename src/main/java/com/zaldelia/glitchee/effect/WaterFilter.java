/*
 * Distorts the input image with animated water-like noise. A rotated, domain-warped sum of simplex
 * noise is folded twice into sharp ridges, which both shift where each pixel samples the image and
 * blend it toward a grey level set by the slider; a non-zero inherited isActive shows the plain
 * image. The constructor sets the shader and starts the clock. fetchUniformLocations resolves
 * offset, sliderValue and isActive, and uploadUniforms sends sliderValue, elapsedSeconds and
 * isActive on each draw.
 */
package com.zaldelia.glitchee.effect;

import android.opengl.GLES20;
import com.zaldelia.glitchee.source.effects.GlFilter;

public class WaterFilter extends GlFilter {
    private String offsetName = "offset";

    private int offsetLocation;
    private float elapsedSeconds;
    private int activeLocation;
    private final String sliderName = "sliderValue";
    private int sliderLocation;
    /**
     * Grey level the shader blends toward where the water pattern is strongest; 0.5 gives mid
     * grey.
     */
    private float sliderValue = 0.5f;
    private long startTime;


    /**
     * fbm2 runs six steps. Each step adds m2 times the simplex noise at the warped point x + r to
     * r, then moves x by 0.3·r + 0.4. water folds that result twice with abs(x)/dot(x, x) − 1.
     * main assigns the global m2, a rotation by t = 1.5·offset, before calling water, because fbm2
     * reads it on every step.
     */
    public WaterFilter() {

        // In main, uv spans 0 to 20, so uv/20 is the pixel's own coordinate and p/45 displaces the
        // sample. The blend weight is c = clamp((|p|/7)³, 0, 1): with |p| = 3.5, c is 0.125 and
        // the colour moves 12.5% toward the grey sliderValue. From |p| = 7 up, the pixel is
        // entirely that grey. The noise scrolls with uv + 2·offset, about 9.4 units per second.
        final String shader =
                 "precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform float offset;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n" +
                "float hash( in vec2 p ) \n" +
                "{\n" +
                "    return fract(sin(p.x*15.32+p.y*35.78) * 43758.23);\n" +
                "}\n" +
                "\n" +
                "vec2 hash2(vec2 p)\n" +
                "{\n" +
                "return vec2(hash(p*.754),hash(1.5743*p.yx+4.5891))-.5;\n" +
                "}\n" +
                "\n" +
                "\n" +
                "vec2 add = vec2(1.0, 0.0);\n" +
                "\n" +
                "vec2 noise2(vec2 x)\n" +
                "{\n" +
                "    vec2 p = floor(x);\n" +
                "    vec2 f = fract(x);\n" +
                "    f = f*f*(3.0-2.0*f);\n" +
                "    \n" +
                "    vec2 res = mix(mix( hash2(p),          hash2(p + add.xy),f.x),\n" +
                "                    mix( hash2(p + add.yx), hash2(p + add.xx),f.x),f.y);\n" +
                "    return res;\n" +
                "}\n" +
                "\n" +
                "vec2 noise2b( in vec2 p )// Simplex Noise from IQ\n" +
                "{\n" +
                "    const float K1 = 0.366025404; // (sqrt(3)-1)/2;\n" +
                "    const float K2 = 0.211324865; // (3-sqrt(3))/6;\n" +
                "p /=2.;\n" +
                "vec2 i = floor( p + (p.x+p.y)*K1 );\n" +
                "\n" +
                "    vec2 a = p - i + (i.x+i.y)*K2;\n" +
                "    vec2 o = (a.x>a.y) ? vec2(1.0,0.0) : vec2(0.0,1.0); //vec2 of = 0.5 + 0.5*vec2(sign(a.x-a.y), sign(a.y-a.x));\n" +
                "    vec2 b = a - o + K2;\n" +
                "vec2 c = a - 1.0 + 2.0*K2;\n" +
                "\n" +
                "    vec3 h = max( 0.5-vec3(dot(a,a), dot(b,b), dot(c,c) ), 0.0 );\n" +
                "\n" +
                "vec3 nx = h*h*h*h*vec3( dot(a,hash2(i+0.0)), dot(b,hash2(i+o)), dot(c,hash2(i+1.0)));\n" +
                "    vec3 ny = h*h*h*h*vec3( dot(a,hash2(i+4.5)), dot(b,hash2(i+o+4.5)), dot(c,hash2(i+1.0+4.5)));\n" +
                "\n" +
                "    return vec2(dot( nx, vec3(70.0) ),dot( ny, vec3(70.0) ));\n" +
                "\n" +
                "}\n" +
                "\n" +
                "\n" +
                "mat2 m2;\n" +
                "\n" +
                "vec2 fbm2(vec2 x)\n" +
                "{\n" +
                "    vec2 r = vec2(0.0);\n" +
                "    float a = 1.;\n" +
                "    \n" +
                "    for (int i = 0; i < 6; i++)\n" +
                "    {\n" +
                "        r += m2*noise2b(x+r)*a; \n" +
                "        x +=.3*r+.4;\n" +
                "    }     \n" +
                "    return r;\n" +
                "}\n" +
                "\n" +
                "\n" +
                "vec2 water(vec2 x)\n" +
                "{\n" +
                "    x=fbm2(x);\n" +
                "    x=abs(x)/dot(x,x)-1.;\n" +
                "    return abs(x)/dot(x,x)-1.;\n" +
                "}\n" +
                "void main()\n" +
                "{\n" +
                "lowp vec2 iResolution = vec2( 1.0,1.0);\n" +
                "vec2 uv = 2.*textureCoordinate.xy / iResolution.xy;\n" +
                "     uv*=10.;\n" +
                "    float t = 1.5*offset;\n" +
                "    float st = sin(t), ct = cos(t);\n" +
                "    m2 = mat2(ct,st,-st,ct);\n" +
                "    vec2 p = water(uv+2.*offset)+2.;\n" +
                "    float c = length(p)/7.;\n" +
                "    c=clamp(pow(c,3.),0.,1.);\n" +
                "    vec3 col=texture2D(inputImageTexture,uv/20.+p/45.).rgb;    \n" +
                "    col=mix(col,vec3(sliderValue,sliderValue,sliderValue),c);\n" +
                "if(isActive==0){\n" +
                "    gl_FragColor = vec4(col,1.0);\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}";

        setFragmentShader(shader);
        startTime = System.currentTimeMillis();
    }


    @Override
    public void setSliderValue(float value) {
        // Stored as given and uploaded unchanged; values outside 0 to 1 are passed through without
        // clamping.
        sliderValue = value;
    }



    @Override
    protected void uploadUniforms() {
        super.uploadUniforms();
        GLES20.glUniform1f(sliderLocation, sliderValue);
        // Upload timer value.
        GLES20.glUniform1f(offsetLocation, elapsedSeconds);
        // The water effect is drawn only while isActive, uploaded as isActive, is 0.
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
        // Past 20000 ms the origin moves to now, so offset, and with it the rotation and scroll,
        // restarts near zero on the next frame. Seconds are then scaled by about 4.712.
        long time= System.currentTimeMillis()-startTime;
        if(time>20*1000){
            startTime = System.currentTimeMillis();
        }
        elapsedSeconds = (float)time / 1000;
        // Scale seconds to an animation phase.
        elapsedSeconds = elapsedSeconds * 2 * 3.14159f * 0.75f;
    }


}
