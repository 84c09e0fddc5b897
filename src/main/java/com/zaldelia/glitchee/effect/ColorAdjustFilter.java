package com.zaldelia.glitchee.effect;

import android.opengl.GLES20;

import com.zaldelia.glitchee.source.effects.GlFilter;

/**
 * The colour-adjust pass at the end of the chain. GlFilter.brightnessMode picks one adjustment and
 * setBrightness gives its value, as the seek listeners send them: 1 brightness (added, -0.7..0.7),
 * 2 contrast (factor around mid grey, 0..4, 1 unchanged), 3 saturation (0 grey .. 2, 1 unchanged),
 * 4 shadow (-1 darker .. 1 lighter), 5 highlight (0 unchanged .. 1 highlights pulled down),
 * 7 exposure (stops, -5..5); 8 and anything else leave the picture as it is.
 */
public class ColorAdjustFilter extends GlFilter {
    /**
     * -1 when the compiled program lacks the uniform; GL ignores uploads to -1.
     */
    private int modeLocation;
    private int valueLocation;

    public ColorAdjustFilter() {
        super();
        // Luminance is taken before any mode changes rgb; modes 3, 4 and 5 weight by it. Example:
        // shadow 1 on l = 0.2 gives smoothstep 0.352, so rgb gains 0.4 * 0.648 = 0.259. Clamping
        // happens only on the active path.
        setFragmentShader("precision mediump float;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform int mode;\n" +
                "uniform float value;\n" +
                "uniform lowp int isActive;\n" +
                "void main(){\n" +
                "vec4 c = texture2D(inputImageTexture, textureCoordinate);\n" +
                "vec3 rgb = c.rgb;\n" +
                "float l = dot(rgb, vec3(0.2125, 0.7154, 0.0721));\n" +
                "if (mode == 1) {\n" +
                "rgb += vec3(value);\n" +
                "} else if (mode == 2) {\n" +
                "rgb = (rgb - 0.5) * value + 0.5;\n" +
                "} else if (mode == 3) {\n" +
                "rgb = mix(vec3(l), rgb, value);\n" +
                "} else if (mode == 4) {\n" +
                "rgb += value * 0.4 * (1.0 - smoothstep(0.0, 0.5, l));\n" +
                "} else if (mode == 5) {\n" +
                "rgb -= value * 0.5 * smoothstep(0.5, 1.0, l);\n" +
                "} else if (mode == 7) {\n" +
                "rgb *= exp2(value);\n" +
                "}\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = vec4(clamp(rgb, 0.0, 1.0), c.a);\n" +
                "}else{\n" +
                "gl_FragColor = c;\n" +
                "}\n" +
                "}");
    }

    @Override
    protected void fetchUniformLocations() {
        super.fetchUniformLocations();
        modeLocation = GLES20.glGetUniformLocation(programHandle, "mode");
        valueLocation = GLES20.glGetUniformLocation(programHandle, "value");
    }

    @Override
    protected void uploadUniforms() {
        // super sends isActive. The mode is read at draw time, so the last listener to fire
        // decides it; the value is the one setBrightness kept.
        super.uploadUniforms();
        GLES20.glUniform1i(modeLocation, brightnessMode);
        GLES20.glUniform1f(valueLocation, brightness);
    }
}
