/*
 * Overlays animated white blobs on the camera image with a GLSL fragment shader. The Java side
 * keeps three values in step with the shader: a time-derived phase from updateTime, a noise scale
 * from setSliderValue, and the inherited isActive flag. uploadUniforms writes all three each frame
 * to the locations that fetchUniformLocations looked up by name. The constructor sets the shader
 * source and starts the clock, so updateTime measures from construction. When isActive is non-zero
 * the shader returns the unmodified texel.
 */
package com.zaldelia.glitchee.effect;

import android.opengl.GLES20;

import com.zaldelia.glitchee.source.effects.GlFilter;

/**
 * Animated white blob noise blended over the image.
 * <p>
 * The slider sets the noise scale.
 */
public class BlobNoiseFilter extends GlFilter {
    private int offsetLocation;
    private float elapsedSeconds;
    private String offsetName = "offset";
    private int sliderLocation;
    private int activeLocation;
    private final String sliderName = "sliderValue";
    /**
     * Number of noise cells across the image in each direction; 10 matches a slider progress of
     * 0.2.
     */
    private float sliderValue = 10f;
    /**
     * Clock origin in milliseconds, moved forward by updateTime once more than 20 seconds have
     * passed.
     */
    private long startTime;

    @Override
    public void setSliderValue(float progress) {

        // Scales progress by 50, so 0.2 gives 10 cells and 0.5 gives 25; more cells means smaller
        // blobs, and 0 makes every pixel read the same cell.
        sliderValue = progress*50.0f;
    }

    @Override
    protected void uploadUniforms() {
        // glUniform calls write to the program currently in use, so this must run while this
        // filter's program is bound.
        super.uploadUniforms();
        // Pass in the shader parameters
        GLES20.glUniform1f(offsetLocation, elapsedSeconds);
        GLES20.glUniform1f(sliderLocation, sliderValue);
        // The shader draws the effect only when this value is 0.
        GLES20.glUniform1i(activeLocation, isActive);
    }

    @Override
    protected void fetchUniformLocations() {
        super.fetchUniformLocations();
        // glGetUniformLocation needs the linked program in programHandle; a name the shader does
        // not use yields -1, and glUniform calls on -1 are ignored.
        offsetLocation = GLES20.glGetUniformLocation(programHandle, offsetName);
        sliderLocation = GLES20.glGetUniformLocation(programHandle, sliderName);
        activeLocation = GLES20.glGetUniformLocation(programHandle, "isActive");
    }

    @Override
    protected void updateTime() {
        super.updateTime();

        // Milliseconds since startTime, read before any restart.
        long previousTime = System.currentTimeMillis() - startTime;

        if (previousTime > 20000.0) {

            // The phase below is still computed from previousTime, so on this frame it reaches
            // about 20 × 4.712 ≈ 94.2 rad before falling back near zero on the next frame.
            startTime = System.currentTimeMillis();
        }
        // Animation phase in radians, three quarters of a turn per second
        elapsedSeconds = previousTime / 1000.0f * 2.0f * 3.14159f * 0.75f;
    }

    /**
     * The shader scales each texture coordinate by sliderValue and finds, among the surrounding
     * 3×3 cells, the nearest of one hashed point per cell; each point circles as offset grows.
     * blobnoise doubles that distance, clamps it to 0..1, maps it through 0.5+0.5·cos(π·d) and
     * raises it to the fifth power. A distance of 0 gives 1, a distance of 0.25 gives 0.5^5 ≈
     * 0.03, and 0.5 or more gives 0. The result is the weight of white mixed over the texel.
     */
    public BlobNoiseFilter() {
        super();
        setFragmentShader("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform mediump float sliderValue;\n" +
                "uniform lowp int isActive;\n" +
                "#define pi 3.1415926\n" +
                "float T;\n" +
                "// iq's hash function from https://www.shadertoy.com/view/MslGD8\n" +
                "vec2 hash( vec2 p ) { p=vec2(dot(p,vec2(127.1,311.7)),dot(p,vec2(269.5,183.3))); return fract(sin(p)*18.5453); }\n" +
                "float simplegridnoise(vec2 v)\n" +
                "{\n" +
                "    float s = 1. / 256.;\n" +
                "    vec2 fl = floor(v), fr = fract(v);\n" +
                "    float mindist = 1e9;\n" +
                "    for(int y = -1; y <= 1; y++)\n" +
                "        for(int x = -1; x <= 1; x++)\n" +
                "        {\n" +
                "            vec2 offset = vec2(x, y);\n" +
                "            vec2 pos = .5 + .5 * cos(2. * pi * (T*.1 + hash(fl+offset)) + vec2(0,1.6));\n" +
                "            mindist = min(mindist, length(pos+offset -fr));\n" +
                "        }\n" +
                "    \n" +
                "    return mindist;\n" +
                "}\n" +
                "\n" +
                "float blobnoise(vec2 v, float s)\n" +
                "{\n" +
                "    return pow(.5 + .5 * cos(pi * clamp(simplegridnoise(v)*2., 0., 1.)), s);\n" +
                "}\n" +
                "\n" +
                "float fractalblobnoise(vec2 v, float s)\n" +
                "{\n" +
                "    float val = 0.;\n" +
                "    const float n = 4.;\n" +
                "    for(float i = 0.; i < n; i++)\n" +
                "        //val += 1.0 / (i + 1.0) * blobnoise((i + 1.0) * v + vec2(0.0, iTime * 1.0), s);\n" +
                "    \tval += pow(0.5, i+1.) * blobnoise(exp2(i) * v + vec2(0, T), s);\n" +
                "\n" +
                "    return val;\n" +
                "}\n" +
                "\n" +
                "void main()\n" +
                "{\n" +
                " T = offset;\n" +
                "    lowp vec2 iResolution = vec2(1.0,1.0);\n" +
                "    lowp vec2 uv = textureCoordinate.xy / iResolution.xy;\n" +
                "    vec2 r = vec2(1.0, iResolution.y / iResolution.x);\n" +
                "    float val = blobnoise(r * uv * sliderValue, 5.0);\n" +
                "if(isActive==0){\n" +
                "    gl_FragColor = mix(texture2D(inputImageTexture, uv), vec4(1.0), vec4(val));\n"+
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}");
        // Starts the animation clock used by updateTime.
        startTime = System.currentTimeMillis();
    }
}
