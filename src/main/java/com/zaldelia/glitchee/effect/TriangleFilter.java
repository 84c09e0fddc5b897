/*
 * Divides the frame into square cells measured in pixels, splits each cell along the diagonal
 * where f.x equals f.y, and paints each half with the texture colour at that triangle's centroid.
 */
package com.zaldelia.glitchee.effect;

import com.zaldelia.glitchee.source.effects.GlFilter;

/**
 * Triangle mosaic: square cells split along their diagonal, each triangle filled with the colour
 * at its centre. The slider sets the cell size.
 */
public class TriangleFilter extends GlFilter {
    public TriangleFilter() {
        super();
        // size runs from 10 to 60 pixels. Example at slider 0.5, size 35: pixel (100, 50) gives p
        // (2.857, 1.429) and f (0.857, 0.429); f.x ≥ f.y picks centroid (2/3, 1/3), which is
        // sampled at pixel (93.3, 46.7). resolution must hold the frame size, which GlFilter
        // uploads.
        setFragmentShader("precision mediump float;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform vec2 resolution;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n" +
                "void main(){\n" +
                "float size = mix(10.0, 60.0, sliderValue);\n" +
                "vec2 p = textureCoordinate * resolution / size;\n" +
                "vec2 f = fract(p);\n" +
                "vec2 centre = mix(vec2(1.0 / 3.0, 2.0 / 3.0), vec2(2.0 / 3.0, 1.0 / 3.0), step(f.y, f.x));\n" +
                "vec4 col = texture2D(inputImageTexture, (floor(p) + centre) * size / resolution);\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = col;\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}");
    }
}
