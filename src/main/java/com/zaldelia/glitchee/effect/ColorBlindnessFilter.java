/*
 * Tiles the frame 2×2, and each tile shows the whole input shrunk by fract(2·uv). Three tiles get
 * a fixed channel mix, while the tile with x below 0.5 and y at or above 0.5 keeps its colour.
 * sliderValue blends from the original at 0 to the full mix at 1.
 */
package com.zaldelia.glitchee.effect;

import com.zaldelia.glitchee.source.effects.GlFilter;

/**
 * Collage: four quarters of the picture as seen with normal vision, protanopia, deuteranopia
 * and tritanopia. The slider sets how strongly each simulation is applied.
 */
public class ColorBlindnessFilter extends GlFilter {

    public ColorBlindnessFilter() {
        super();
        // q is the tile index, 0 or 1 on each axis. Each output channel is a dot product of the
        // input rgb with one row of weights, and every row sums to 1, so white stays white. When
        // isActive is not 0, the else branch samples the plain coordinate and shows the whole
        // untiled picture, not four copies.
        setFragmentShader("precision mediump float;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n" +
                "void main(){\n" +
                "vec2 q = floor(textureCoordinate * 2.0);\n" +
                "vec4 c = texture2D(inputImageTexture, fract(textureCoordinate * 2.0));\n" +
                "vec3 s = c.rgb;\n" +
                "if (q.x == 1.0 && q.y == 1.0) {\n" +
                "s = vec3(dot(c.rgb, vec3(0.567, 0.433, 0.0)), dot(c.rgb, vec3(0.558, 0.442, 0.0)), dot(c.rgb, vec3(0.0, 0.242, 0.758)));\n" +
                "} else if (q.x == 0.0 && q.y == 0.0) {\n" +
                "s = vec3(dot(c.rgb, vec3(0.625, 0.375, 0.0)), dot(c.rgb, vec3(0.7, 0.3, 0.0)), dot(c.rgb, vec3(0.0, 0.3, 0.7)));\n" +
                "} else if (q.x == 1.0 && q.y == 0.0) {\n" +
                "s = vec3(dot(c.rgb, vec3(0.95, 0.05, 0.0)), dot(c.rgb, vec3(0.0, 0.433, 0.567)), dot(c.rgb, vec3(0.0, 0.475, 0.525)));\n" +
                "}\n" +
                "vec4 col = vec4(mix(c.rgb, s, sliderValue), c.a);\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = col;\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}");
    }

    @Override
    protected void fetchUniformLocations() {
        super.fetchUniformLocations();
    }

    @Override
    protected void uploadUniforms() {
        // super sends isActive and sliderValue.
        super.uploadUniforms();
    }
}
