/*
 * Draws raindrop-style expanding rings that refract and highlight the image. The fragment shader
 * divides the picture into a grid whose size follows sliderValue and lets each cell emit a ring
 * from a hashed point at a hashed time. The summed ring slopes act as a surface normal that shifts
 * the texture lookup and adds a highlight. The Java side only supplies elapsed seconds, the raw
 * slider value and the inherited isActive flag; updateTime refreshes them and uploadUniforms sends
 * them to locations found by fetchUniformLocations.
 */
package com.zaldelia.glitchee.effect;

import android.opengl.GLES20;

import com.zaldelia.glitchee.source.effects.GlFilter;

/**
 * Animated ripple circles that distort the image.
 * <p>
 * The slider sets the ripple cell size.
 */
public class RippleCirclesFilter extends GlFilter {
    private int offsetLocation;
    private float elapsedSeconds;
    private String offsetName = "offset";
    private int sliderLocation;
    private int activeLocation;
    private final String sliderName = "sliderValue";
    /**
     * Raw progress; the shader sets the grid to 10·2^(−3(s+0.01)) cells across, about 9.8 at 0,
     * 3.5 at 0.5 and 1.2 at 1.
     */
    private float sliderValue = .5f;
    private long startTime;

    @Override
    public void setSliderValue(float progress) {

        // Larger values give fewer, larger cells and so larger rings.
        sliderValue = progress;
    }

    @Override
    protected void uploadUniforms() {
        super.uploadUniforms();
        // Pass in the filter  parameters
        GLES20.glUniform1f(offsetLocation, elapsedSeconds);
        GLES20.glUniform1f(sliderLocation, sliderValue);
        // The shader shows rings only when this is 0.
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
        // The clock restarts after 20 s, while the shader wraps its own time every 5 s with
        // mod(offset, 5).
        if (elapsedSeconds >= 20) {
            startTime = System.currentTimeMillis();
        }
    }

    public RippleCirclesFilter() {
        super();
        // Each pixel visits the 5×5 cells around it, MAX_RADIUS of 2 on each side. A ring's age t
        // = fract(0.3·time + hash) repeats every 1/0.3 ≈ 3.3 s with a per-cell phase, and its
        // radius grows toward 3 cells as t approaches 1. The ring profile sin(31d) is windowed by
        // two smoothsteps. Its slope is taken by central difference with h = 0.001, faded by
        // (1−t)², added along the direction from the pixel to the ring centre, and averaged over
        // the 25 cells. The resulting 2D vector becomes a normal. Its xy shifts the lookup by an
        // intensity between 0.01 and 0.15, and its dot product with a fixed light direction,
        // raised to the sixth power and scaled by 5, adds a highlight.
        setFragmentShader("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n" +
                "\n" +
                "// Maximum number of cells a ripple can cross.\n" +
                "const lowp int MAX_RADIUS = 2;   //2\n" +
                "\n" +
                "// Set to 1 to hash twice. Slower, but less patterns.\n" +
                "const lowp int DOUBLE_HASH = 1;\n" +
                "\n" +
                "const lowp float HASHSCALE1 = .1031;\n" +
                "const lowp vec3  HASHSCALE3 = vec3(.0631, .0530, .0473);\n" +
                "\n" +
                "\n" +
                "lowp float hash12(lowp vec2 p)\n" +
                "{\n" +
                "    lowp vec3 p3  = fract(vec3(p.xyx) * HASHSCALE1 );\n" +
                "    p3 += dot(p3, p3.yzx + 19.19);\n" +
                "    return fract((p3.x + p3.y) * p3.z);\n" +
                "}\n" +
                "\n" +
                "lowp vec2 hash22(lowp vec2 p)\n" +
                "{\n" +
                "    lowp vec3 p3 = fract(vec3(p.xyx) * HASHSCALE3);\n" +
                "    p3 += dot(p3, p3.yzx+19.19);\n" +
                "    return fract((p3.xx+p3.yz)*p3.zy);\n" +
                "}\n" +
                "\n" +
                "void main()\n" +
                "{\n" +
                " lowp vec2 U = textureCoordinate;\n" +
                "    lowp vec2 iResolution = vec2(1.0,1.0);\n" +
                "    lowp float tempTime = mod(offset,5.0) ;\n" +
                "    lowp float resolution = 10. * exp2(-3.*(sliderValue+0.01));\n" +
                "\n" +
                "    lowp vec2 uv = textureCoordinate.xy / iResolution.y * resolution;\n" +
                "    lowp vec2 p0 = floor(uv);\n" +
                "\n" +
                "\n" +
                "    lowp vec2 circles = vec2(0.);\n" +
                "\n" +
                "    for (int j = -MAX_RADIUS; j <= MAX_RADIUS; ++j)\n" +
                "    {\n" +
                "        for (int i = -MAX_RADIUS; i <= MAX_RADIUS; ++i)\n" +
                "        {\n" +
                "            lowp vec2 pi = p0 + vec2(i, j);\n" +
                "            lowp vec2 hsh;\n" +
                "\n" +
                "            if (DOUBLE_HASH == 1)\n" +
                "            {\n" +
                "                hsh = hash22(pi);\n" +
                "            }\n" +
                "            if (DOUBLE_HASH == 0)\n" +
                "            {\n" +
                "                hsh = pi;\n" +
                "            }\n" +
                "\n" +
                "            lowp vec2 p = pi + hash22(hsh);\n" +
                "\n" +
                "            lowp float t = fract(0.3*tempTime + hash12(hsh));\n" +
                "            lowp vec2  v = p - uv;\n" +
                "            lowp float d = length(v) - (float(MAX_RADIUS) + 1.)*t;\n" +
                "\n" +
                "            lowp float h = 1e-3;\n" +
                "            lowp float d1 = d - h;\n" +
                "            lowp float d2 = d + h;\n" +
                "            lowp float p1 = sin(31.*d1) * smoothstep(-0.6, -0.3, d1) * smoothstep(0., -0.3, d1);\n" +
                "            lowp float p2 = sin(31.*d2) * smoothstep(-0.6, -0.3, d2) * smoothstep(0., -0.3, d2);\n" +
                "            circles += 0.5 * normalize(v) * ((p2 - p1) / (2. * h) * (1. - t) * (1. - t));\n" +
                "        }\n" +
                "    }\n" +
                "    circles /= float((MAX_RADIUS*2+1)*(MAX_RADIUS*2+1));\n" +
                "\n" +
                "    lowp float intensity = mix(0.01, 0.15, smoothstep(0.1, 0.6, abs(fract(0.05*tempTime + 0.5)*2.-1.)));\n" +
                "    lowp vec3 n = vec3(circles, sqrt(1. - dot(circles, circles)));\n" +
                "    lowp vec3 color = texture2D(inputImageTexture, uv/resolution - intensity*n.xy).rgb + 5.*pow(clamp(dot(n, normalize(vec3(1., 0.7, 0.5))), 0., 1.), 6.);\n" +
                "if(isActive==0){\n" +
                "    gl_FragColor = vec4(color, 1.0);\n" +
                "\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}");
        // Starts the clock for updateTime.
        startTime = System.currentTimeMillis();
    }
}
