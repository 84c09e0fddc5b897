/*
 * Animates a 3×3 block of squares that rotates, zooms and flies apart in spiral order, showing the
 * image inside the squares and grey outside them. updateTime supplies elapsed seconds as offset,
 * and setSliderValue sets a speed factor. uploadUniforms sends these, with the inherited frame
 * size and isActive flag, to locations found by fetchUniformLocations. A non-zero isActive makes
 * the shader pass the image through.
 */
package com.zaldelia.glitchee.effect;

import android.opengl.GLES20;

import com.zaldelia.glitchee.source.effects.GlFilter;

/**
 * Spiralling squares animation drawn over the image.
 * <p>
 * The slider sets the animation speed.
 */
public class SquareSpiralFilter extends GlFilter {
    private int offsetLocation;
    private float elapsedSeconds;
    private String offsetName = "offset";
    private int sliderLocation;
    private int frameHeightLocation;
    private int frameWidthLocation;
    private int activeLocation;
    private final String sliderName = "sliderValue";
    private final String frameHeightName = "frameHeight";
    private final String frameWidthName = "frameWidth";
    /**
     * Speed factor: the shader multiplies its looping time by 2·sliderValue, so 0.5 keeps each
     * cycle in [0, 1) and 1 stretches it to [0, 2).
     */
    private float sliderValue = .5f;
    private long startTime;

    @Override
    public void setSliderValue(float progress) {

        // Stored as given; all scaling happens in the shader.
        sliderValue = progress;
    }

    @Override
    protected void uploadUniforms() {
        // Must run while this filter's program is bound, since glUniform writes to the program in
        // use.
        super.uploadUniforms();
        // Pass in the filter  parameters
        GLES20.glUniform1f(offsetLocation, elapsedSeconds);
        GLES20.glUniform1f(sliderLocation, sliderValue);
        GLES20.glUniform1f(frameHeightLocation, frameHeight);
        GLES20.glUniform1f(frameWidthLocation, frameWidth);
        GLES20.glUniform1i(activeLocation, isActive);
    }

    @Override
    protected void fetchUniformLocations() {
        super.fetchUniformLocations();
        offsetLocation = GLES20.glGetUniformLocation(programHandle, offsetName);
        sliderLocation = GLES20.glGetUniformLocation(programHandle, sliderName);
        activeLocation = GLES20.glGetUniformLocation(programHandle, "isActive");
        frameHeightLocation = GLES20.glGetUniformLocation(programHandle, frameHeightName);
        frameWidthLocation = GLES20.glGetUniformLocation(programHandle, frameWidthName);
    }

    @Override
    protected void updateTime() {
        super.updateTime();

        // Elapsed seconds, restarted every 20 seconds
        elapsedSeconds = (float) (System.currentTimeMillis() - startTime) / 1000.f;
        // The clock restarts after 20 s, but the shader loops sooner, every 1/0.6 ≈ 1.67 s,
        // through fract(time·0.6).
        if (elapsedSeconds >= 20) {
            startTime = System.currentTimeMillis();
        }
    }

    public SquareSpiralFilter() {
        super();

        // drawing() rotates the centred coordinates by a quarter turn per time unit, zooms by
        // 3^fract(time) and then by 5. It sums soft squares of half-width 0.5, found by Chebyshev
        // distance, with lthan giving an edge 0.005 wide. A square at grid offset p starts to
        // leave once 8·s passes 9 minus its spiral index: (1, 0) has index 6, so it moves when s >
        // 3/8, by p·(8s−3)². The centre has index 1 and offset zero, so it stays put. main calls
        // drawing() at eleven times 0.002 apart and blends grey from 0.9 to 0.1 by the resulting
        // coverage a, then subtracts a vignette of 0.1·radius. A pixel with a = 1 at radius 0.2
        // reaches 0.08, below 0.1, so it shows the image instead.
        setFragmentShader("precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n" +

                "uniform lowp float frameWidth ;\n" +
                "uniform lowp float frameHeight ;\n" +

                "#define PI 3.1415926535\n" +
                "#define clamps(x) clamp(x,0.,1.0)\n" +

                "lowp vec2 rotate(lowp float angle,lowp vec2 position)\n" +
                "{\n" +
                "     lowp mat2 matrix = mat2(cos(angle),-sin(angle),sin(angle),cos(angle));\n" +
                "    return position*matrix;\n" +
                "}\n" +
                "lowp float chess_dist(lowp vec2 uv) {\n" +
                "    return max(abs(uv.x),abs(uv.y));\n" +
                "}\n" +
                "lowp float lthan(lowp float a,lowp float b) {\n" +
                "    //return step(a,b);\n" +
                "    return clamps(((b-a)*200.)+.5); //Smoother\n" +
                "}\n" +
                "lowp float ulam_spiral(lowp vec2 p)\n" +
                "{\n" +
                "    lowp float x       = abs(p.x);\n" +
                "    lowp float y        = abs(p.y);\n" +
                "    bool q        = x > y;\n" +
                "    x        = q ? x : y;\n" +
                "    y        = q ? p.x + p.y : p.x - p.y;\n" +
                "    y         = abs(y) + 4. * x * x + 1.;\n" +
                "    x         *= 2.;\n" +
                "    return q ? (p.x > 0. ? y - x - x : y) : (p.y > 0. ? y - x : y + x);\n" +
                "}\n" +
                "lowp float drawing(lowp vec2 uv,lowp float time) {\n" +
                "    time = fract(time*.6) * (sliderValue * 2.0);\n" +
                "    uv = rotate((-time*(PI/2.))+(PI/2.),uv);\n" +
                "    uv /= pow(3.,fract(time)); //Zoom in to middle square\n" +
                "    uv *= 5.; //Zoom out\n" +
                "    lowp float a = 0.;\n" +
                "    lowp float s = fract(time); //Seperation time\n" +
                "    for (lowp float i = 0.; i < 9.; i++) { //3x3\n" +
                "        lowp vec2 p = vec2(mod(i,3.),floor(i/3.))-1.;\n" +
                "        p += p*pow(max((s*8.)-(9.-ulam_spiral(-p)),0.),2.); //Move squares\n" +
                "        a += lthan(chess_dist(uv-p),.5); //Draw square\n" +
                "    }\n" +
                "    return clamps(a);\n" +
                "}\n" +
                "void main()\n" +
                "{\n" +
                "    lowp vec4 orgImage = texture2D(inputImageTexture,textureCoordinate);\n" +
                "    lowp vec2 uv = (textureCoordinate.xy )-.5;\n" +
                "    lowp vec2 uv2 = textureCoordinate.xy ;\n" +
                "    lowp float time = offset;\n" +
                "    lowp float a = 0.;\n" +
                "    lowp float  SAMPLES =  10.1;// * sliderValue;\n" +
                "    for (lowp float i = 0.; i < SAMPLES; i++) {\n" +
                "        a += drawing(uv,time-(i*.002));\n" +
                "    }\n" +
                "    a /= SAMPLES;\n" +
                "    lowp vec4 finalClr = vec4(mix(vec3(0.9),vec3(0.1),a)-(length(uv)*.1),1.0);\n" +
                "    if (finalClr.g < 0.1)\n" +
                "    {\n" +
                "        finalClr = texture2D(inputImageTexture,uv2);\n" +
                "    }\n" +
                "if(isActive==0){\n" +
                "    gl_FragColor = finalClr;\n" +
                " \n" +
                "}else{\n" +
                "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}");
       // Starts the clock for updateTime.
       startTime = System.currentTimeMillis();
    }
}
