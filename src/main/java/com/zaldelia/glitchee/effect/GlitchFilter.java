/*
 * Animates a glitch over the input texture. The constructor installs a fragment shader and starts
 * a clock. updateTime turns elapsed milliseconds into the offset phase. fetchUniformLocations
 * looks up the shader's uniforms on programHandle, and uploadUniforms pushes offset, sliderValue
 * and isActive on each draw. The upload uses the locations fetched earlier, so
 * fetchUniformLocations must run against the linked program before uploadUniforms has any effect.
 * startTime and timeValue are the state that updateTime and the upload share.
 */
package com.zaldelia.glitchee.effect;

import android.opengl.GLES20;
import com.zaldelia.glitchee.source.effects.GlFilter;

public class GlitchFilter extends GlFilter {
    private int activeLocation;
    private int offsetLocation;
    private String offsetName = "offset";
    private int sliderLocation;
    private final String sliderName = "sliderValue";
    /**
     * Phase sent as the offset uniform; only updateTime writes it.
     */
    private float timeValue;
    private float sliderValue = 0.5f;
    private long startTime;

    public GlitchFilter() {
        // The shader wraps offset with mod 7.0 and adds 35, so the pattern repeats every 7 units
        // of offset: timeValue 9.42 gives time 35 + 2.42 = 37.42. When noise times the glitch
        // strength exceeds 0.62, rows are shifted vertically. Red, green and blue are then sampled
        // at different horizontal offsets scaled by nh, which splits the colour channels.
        setFragmentShader("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform lowp float sliderValue;\n" +
                "\n" +
                "uniform lowp int isActive;\n" +
                "highp float hash(highp vec2 p) {\n" +
                "  highp   float h = dot(p,vec2(127.1,311.7));\n" +
                "     return -1.0 + 2.0*fract(sin(h)*43758.5453123);\n" +
                " }\n" +
                "highp float noise(highp vec2 p) {\n" +
                "     highp vec2 i = floor(p);\n" +
                "     highp vec2 f = fract(p);\n" +
                "     highp vec2 u = f*f*(3.0-2.0*f);\n" +
                "     return mix(mix(hash( i + vec2(0.0,0.0) ),\n" +
                "                    hash( i + vec2(1.0,0.0) ), u.x),\n" +
                "                mix( hash( i + vec2(0.0,1.0) ),\n" +
                "                    hash( i + vec2(1.0,1.0) ), u.x), u.y);\n" +
                " }\n" +
                "highp float noise(highp vec2 p, int oct) {\n" +
                "highp mat2 m = mat2( 1.6,  1.2, -1.2,  1.6 );\n" +
                " highp float f  = 0.0;\n" +
                "     for(int i = 1; i < 3; i++){\n" +
                "       highp  float mul = 1.0/pow(2.0, float(i));\n" +
                "         f += mul*noise(p);\n" +
                "         p = m*p;\n" +
                "     }\n" +
                "     return f;\n" +
                " }\n" +
                "void main()\n" +
                "{\n" +
                "     highp vec2 uv = textureCoordinate;\n" +
                "     highp float time = mod(offset, 7.0) + 35.0;\n" +
                "     highp float glitch = pow(cos(time*0.5)*1.2+1.0, 1.2);\n" +
                "     if(noise(time+vec2(0, 0))*glitch > 0.62){\n" +
                "         uv.y = mod(uv.y+noise(vec2(time*4.0, 0)), 1.0);\n" +
                "     }\n" +
                "     highp vec2 hp = vec2(0.0, uv.y);\n" +
                "     highp float nh = noise(hp*7.0+time*10.0, 3) * (noise(hp+time*0.3)*0.8);\n" +
                "     nh += noise(hp*100.0+time*10.0, 3)*0.02;\n" +
                "     highp float rnd = 0.0;\n" +
                "     if(glitch > 0.0){\n" +
                "         rnd = hash(uv);\n" +
                "         if(glitch < 1.0){\n" +
                "             rnd *= glitch;\n" +
                "         }\n" +
                "     }\n" +
                "     nh *= glitch + rnd;\n" +
                "     highp float r = texture2D(inputImageTexture, uv+vec2(nh, 0.08)*nh).r;\n" +
                "     highp float g = texture2D(inputImageTexture, uv+vec2(nh-0.07, 0.0)*nh).g;\n" +
                "     highp float b = texture2D(inputImageTexture, uv+vec2(nh, 0.0)*nh).b;\n" +
                "     highp vec3 col = vec3(r, g, b);\n" +
                "if(isActive==0){\n" +
                "gl_FragColor =  vec4(col.rgb, 1.0);\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}");
        // offset counts from construction until updateTime first moves this start forward.
        startTime = System.currentTimeMillis();
    }

    @Override
    public void setSliderValue(float value)    {
        // Stored only; it reaches the shader on the next uploadUniforms call.
        sliderValue = value;
    }

    @Override
    protected void uploadUniforms() {
        super.uploadUniforms();
        GLES20.glUniform1f(offsetLocation, timeValue);
        GLES20.glUniform1f(sliderLocation, sliderValue);
        // isActive comes from GlFilter. 0 draws the effect and any other value draws the plain
        // texture.
        GLES20.glUniform1i(activeLocation, isActive);
    }

    @Override
    protected void fetchUniformLocations() {
        // The parent's locations are fetched first, then this shader's. A name the compiled shader
        // lacks yields -1, and GL ignores uploads to location -1.
        super.fetchUniformLocations();
        offsetLocation = GLES20.glGetUniformLocation(programHandle, offsetName);
        sliderLocation = GLES20.glGetUniformLocation(programHandle, sliderName);
        activeLocation = GLES20.glGetUniformLocation(programHandle, "isActive");
    }

    @Override
    protected void updateTime() {
        super.updateTime();
        // l is taken before the reset, so the frame that triggers it still sends the full elapsed
        // time, and the next frame starts near zero.
        long l = System.currentTimeMillis() - startTime;
        // restart the animation clock after 20 seconds
        if (l > 20000) {
            startTime = System.currentTimeMillis();
        }
        // Elapsed seconds times 2π times 0.75, which is about 4.71 per second. For example, l =
        // 2000 gives about 9.42, and l = 1500 gives about 7.07 because the float division keeps
        // the milliseconds. Just before the 20000 ms reset the value peaks near 94.2.
        timeValue = l / 1000.0F * 2.0F * 3.14159F * 0.75F;
    }

}
