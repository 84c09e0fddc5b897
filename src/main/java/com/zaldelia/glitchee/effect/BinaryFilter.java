package com.zaldelia.glitchee.effect;

import com.zaldelia.glitchee.source.effects.GlFilter;

/**
 * Binary: the picture redrawn as green ones and zeros, a one where a cell is light and a zero
 * where it is dark, each as bright as its cell. The slider sets the digit size.
 * <p>
 * The digits are 3x5 bitmaps packed in a float, top-left pixel in the highest bit.
 */
public class BinaryFilter extends GlFilter {
    public BinaryFilter() {
        super();
        // Each cell is 4x6 sub-blocks: the digit uses 3 columns and 5 rows, the rest stay dark as
        // spacing. The bit index is row*3 + 2 - column, so row 2, column 1 reads bit 7. highp,
        // since the glyph values need 15 exact bits.
        setFragmentShader("precision highp float;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform vec2 resolution;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n" +
                "void main(){\n" +
                "float size = mix(6.0, 24.0, sliderValue);\n" +
                "vec2 cellSize = vec2(size, size * 1.5);\n" +
                "vec2 p = textureCoordinate * resolution / cellSize;\n" +
                "vec4 c = texture2D(inputImageTexture, (floor(p) + 0.5) * cellSize / resolution);\n" +
                "float l = dot(c.rgb, vec3(0.299, 0.587, 0.114));\n" +
                "vec2 g = floor(fract(p) * vec2(4.0, 6.0));\n" +
                "float on = 0.0;\n" +
                "if (g.x < 3.0 && g.y < 5.0) {\n" +
                "float glyph = l > 0.5 ? 11415.0 : 31599.0;\n" +
                "on = mod(floor(glyph / exp2(g.y * 3.0 + 2.0 - g.x)), 2.0);\n" +
                "}\n" +
                "vec4 col = vec4(vec3(0.1, 1.0, 0.3) * on * (0.35 + 0.65 * l), 1.0);\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = col;\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}");
    }
}
