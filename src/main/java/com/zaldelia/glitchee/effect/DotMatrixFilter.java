/*
 * Works in pixels through resolution. Each pixel finds its brick in a grid whose odd rows slide
 * half a brick to the right, then takes that brick's centre colour. It darkens the colour near the
 * edges and brightens a disc in the middle. An isActive of 0 shows the bricks, and other values
 * show the input.
 */
package com.zaldelia.glitchee.effect;

import com.zaldelia.glitchee.source.effects.GlFilter;

/**
 * Brick: the picture laid in staggered bricks, each one the colour at its centre, with dark
 * mortar between them and a round stud on top. The slider sets the brick size.
 */
public class DotMatrixFilter extends GlFilter {
    public DotMatrixFilter() {
        super();
        // Bricks are h tall and 2h wide, with h from 8 to 40 px; at slider 0.5, h is 24 and bricks
        // are 48×24. The shift is added before flooring and subtracted when sampling. Within 2 px
        // of an edge, colour falls toward 40%, and the stud adds 0.12 inside a radius of 0.25h to
        // 0.3h.
        setFragmentShader("precision mediump float;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform vec2 resolution;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n" +
                "void main(){\n" +
                "float h = mix(8.0, 40.0, sliderValue);\n" +
                "vec2 size = vec2(h * 2.0, h);\n" +
                "vec2 p = textureCoordinate * resolution;\n" +
                "float shift = mod(floor(p.y / size.y), 2.0) * size.x * 0.5;\n" +
                "p.x += shift;\n" +
                "vec2 f = fract(p / size);\n" +
                "vec4 col = texture2D(inputImageTexture, ((floor(p / size) + 0.5) * size - vec2(shift, 0.0)) / resolution);\n" +
                "vec2 e = min(f, 1.0 - f) * size;\n" +
                "float mortar = smoothstep(0.0, 2.0, min(e.x, e.y));\n" +
                "float stud = 1.0 - smoothstep(h * 0.25, h * 0.3, length((f - 0.5) * size));\n" +
                "col.rgb = col.rgb * (0.4 + 0.6 * mortar) + stud * 0.12;\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = col;\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}");
    }
}
