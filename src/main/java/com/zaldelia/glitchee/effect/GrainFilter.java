/*
 * Animated film-grain GL filter. Its fragment shader adds a time-driven flicker and per-pixel
 * noise scaled by the slider, darkens toward the edges, and fades in as offset grows. It then
 * converts to luminance and tints with vec3(0.2, about 1.5, 0.4). updateTime turns elapsed seconds
 * into the offset value, and uploadUniforms writes offset, sliderValue and isActive to the
 * locations found in fetchUniformLocations.
 */
package com.zaldelia.glitchee.effect;

import android.opengl.GLES20;

import com.zaldelia.glitchee.source.effects.GlFilter;

public class GrainFilter extends GlFilter {
    private String offsetUniformName = "offset";
    private int offsetLocation;
    private float time;

    private final String sliderUniformName = "sliderValue";
    private int sliderLocation;
    private float sliderValue = 0.5f;
    private int activeLocation;
    private long startTime;

    public GrainFilter(){
        super();
        // In the shader, isActive equal to 0 applies the effect and any other value passes the
        // source texel through. iResolution is fixed at (1,1), so p equals the texture coordinate
        // and u spans -1..1. The fade term smoothstep(0.001, 3.5, offset) * 1.5 gives 0 at offset
        // 0 and 1.5 from offset 3.5 on, so the image ramps up over roughly the first 3.5 seconds
        // of each cycle.
        this.setFragmentShader("" +
                "precision highp float;\n" +
                "varying lowp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n"+
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n"+

                "float hash(in float n) { return fract(sin(n)*43758.5453123); }\n" +
                "\n" +
                "void main(){\n" +
                " vec4 color;\n"+
                "lowp vec2 iResolution = vec2(1.0,1.0);\n" +
                "vec2 p = textureCoordinate.xy / iResolution.xy;\n" +
                "vec2 u = p * 2. - 1.;\n" +
                "vec2 n = u * vec2(iResolution.x / iResolution.y, 1.0);\n" +
                "vec3 c = texture2D(inputImageTexture, p).xyz;\n" +
                "// flicker, grain, vignette, fade in\n" +
                "c += sin(hash(offset)) * 0.8;\n" +
                "c += hash((hash(n.x) + n.y) * offset) * sliderValue;\n" +
                "c *= smoothstep(length(n * n * n * vec2(0.075, 0.4)), 1.0, 0.4);\n" +
                "c *= smoothstep(0.001, 3.5, offset) * 1.5;\n" +
                "c = dot(c, vec3(0.2126, 0.7152, 0.0722)) \n" +
                "  * vec3(0.2, 1.5 - hash(offset) * 0.1,0.4);\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = vec4(c,1.0);\n" +
                "}else{\n"+
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n"+
                "}");
        this.startTime = System.currentTimeMillis();
    }

    @Override
    public void setSliderValue(float value) {
        // Only stored here. The shader sees it on the next uploadUniforms.
        this.sliderValue = value;
    }

    @Override
    protected void uploadUniforms() {
        super.uploadUniforms();
        GLES20.glUniform1f(offsetLocation, time);
        GLES20.glUniform1f(sliderLocation, sliderValue);
        GLES20.glUniform1i(activeLocation, isActive);
    }

    @Override
    protected void fetchUniformLocations() {
        super.fetchUniformLocations();
        offsetLocation = GLES20.glGetUniformLocation(programHandle, offsetUniformName);
        sliderLocation = GLES20.glGetUniformLocation(programHandle, sliderUniformName);
        activeLocation = GLES20.glGetUniformLocation(programHandle, "isActive");
    }

    @Override
    protected void updateTime() {
        super.updateTime();
        // Elapsed seconds, e.g. 2500 ms gives 2.5. This frame still sends t even when it reaches
        // 20. The reset makes the next frame restart near 0, which replays the shader's fade-in.
        float t = (System.currentTimeMillis() - this.startTime)/1000.0f;
        if (t>=20.0f){
            this.startTime = System.currentTimeMillis();
        }
        this.time = t;
    }

}
