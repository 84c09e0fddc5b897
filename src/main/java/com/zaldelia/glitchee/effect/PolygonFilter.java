/*
 * Lays a hexagonal grid in units of size pixels and samples the input at each cell's centre. It
 * turns that sample into a grey level and tints it sepia. Its brightness jumps to a new
 * pseudo-random level twelve times per unit of offset.
 */
package com.zaldelia.glitchee.effect;

import com.zaldelia.glitchee.source.effects.GlFilter;

/**
 * Old movie: a hexagon mosaic in flickering sepia. The slider sets the hexagon size.
 */
public class PolygonFilter extends GlFilter {
    public PolygonFilter() {
        super();
        // a and b are offsets to the nearest centre in two rectangular lattices of 1 by 1.732
        // cells, the second shifted by half a cell; the nearer of the two gives the hexagon. size
        // runs from 8 to 48 px, and flicker stays between 0.9 and 1.0.
        setFragmentShader("precision highp float;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float offset;\n" +
                "uniform vec2 resolution;\n" +
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n" +
                "float hash(vec2 p){ return fract(sin(dot(p, vec2(12.9898, 78.233))) * 43758.5453); }\n" +
                "void main(){\n" +
                "float size = mix(8.0, 48.0, sliderValue);\n" +
                "vec2 p = textureCoordinate * resolution / size;\n" +
                "vec2 s = vec2(1.0, 1.7320508);\n" +
                "vec2 a = mod(p, s) - s * 0.5;\n" +
                "vec2 b = mod(p - s * 0.5, s) - s * 0.5;\n" +
                "vec2 g = dot(a, a) < dot(b, b) ? a : b;\n" +
                "vec4 c = texture2D(inputImageTexture, (p - g) * size / resolution);\n" +
                "float l = dot(c.rgb, vec3(0.299, 0.587, 0.114));\n" +
                "float flicker = 0.9 + 0.1 * hash(vec2(floor(offset * 12.0), 3.0));\n" +
                "vec4 col = vec4(vec3(1.07, 0.74, 0.43) * l * flicker, c.a);\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = col;\n" +
                "}else{\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n" +
                "}");
    }
}
