/*
 * Divides the frame into a 16 by 24 grid of blocks and 40 horizontal lines. For each block and
 * each tenth of a second, hashes decide whether to tear it sideways, rotate its colour channels or
 * cut it to four levels per channel, and whether each line tears.
 */
package com.zaldelia.glitchee.effect;

import com.zaldelia.glitchee.source.effects.GlFilter;

/**
 * Software glitch: blocks of the picture torn sideways, with swapped colour channels and
 * posterised blocks, re-rolled ten times a second. The slider sets how much of the picture breaks.
 */
public class SwGlitchFilter extends GlFilter {
    public SwGlitchFilter() {
        super();
        // Each hash lies in [0, 1), so at slider 0 no test passes and the frame is untouched. At
        // slider 1 about a quarter of blocks tear by up to ±0.1, about a tenth of lines shift by
        // (line - 0.05) × 2, also within ±0.1, 8% swap channels and 5% posterise. fract wraps
        // shifted coordinates back into the frame.
        setFragmentShader("precision highp float;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n" +
                "float hash(vec2 p){ return fract(sin(dot(p, vec2(12.9898, 78.233))) * 43758.5453); }\n" +
                "void main(){\n" +
                "float t = floor(offset * 10.0);\n" +
                "vec2 block = floor(textureCoordinate * vec2(16.0, 24.0));\n" +
                "vec2 uv = textureCoordinate;\n" +
                "if (hash(block + t) < 0.25 * sliderValue) {\n" +
                "uv.x += (hash(block.yx + t) - 0.5) * 0.2;\n" +
                "}\n" +
                "float line = hash(vec2(t, floor(uv.y * 40.0)));\n" +
                "if (line < 0.1 * sliderValue) {\n" +
                "uv.x += (line - 0.05) * 2.0;\n" +
                "}\n" +
                "vec4 col = texture2D(inputImageTexture, fract(uv));\n" +
                "if (hash(block * 1.7 + t) < 0.08 * sliderValue) {\n" +
                "col.rgb = col.gbr;\n" +
                "}\n" +
                "if (hash(block * 2.3 + t) < 0.05 * sliderValue) {\n" +
                "col.rgb = floor(col.rgb * 4.0) / 4.0;\n" +
                "}\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = col;\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}");
    }
}
