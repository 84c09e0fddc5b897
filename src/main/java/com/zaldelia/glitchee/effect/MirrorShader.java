/*
 * Mirrors one half of the image onto the other by rewriting the texture coordinate in the fragment
 * shader, according to an integer choice set at construction. fetchUniformLocations finds choice
 * and isActive in the linked program, and uploadUniforms sends both again on each draw, so a later
 * change to the choice field shows on the next draw.
 */
package com.zaldelia.glitchee.effect;

import android.opengl.GLES20;

import com.zaldelia.glitchee.source.effects.GlFilter;

/**
 * <p>
 * Mirrors one half of the image onto the other half, chosen by {@code choice}:
 * 1 left, 2 right, 3 top, 4 bottom, 5 both right and bottom (quad).
 * </p>
 */

public class MirrorShader extends GlFilter{
    private String choiceUniformName = "choice";
    private int choiceLocation;
    private int isActiveLocation;
    /**
     * Package-visible and read on every uploadUniforms call.
     */
    int choice;

    public MirrorShader(int choice) {
            // Each mode replaces a coordinate c on one side of 0.5 with 1 - c, using step as a 0/1
            // selector. In mode 1, p.x = 0.8 gives step(0.5, 0.8) = 1, so p.x becomes 0.8 - 0.3·2
            // = 0.2, while p.x = 0.3 stays as it is. Modes 2 and 3 flip coordinates at or below
            // 0.5, mode 4 flips y at or above 0.5, and mode 5 applies modes 2 and 4 together. Any
            // other choice leaves p unchanged, and a coordinate of exactly 0.5 maps to itself.
            setFragmentShader("precision highp float;\n" +
                    "varying lowp vec2 textureCoordinate;\n" +
                    "uniform sampler2D inputImageTexture;\n" +
                    "uniform int choice;\n" +
                    "uniform lowp int isActive;\n" +
                    "void main(){\n" +
                    "lowp vec2 iResolution = vec2( 1.0,1.0);\n" +
                    "vec2 p = textureCoordinate.xy/iResolution.xy;\n" +

                    "// Left Mirror\n" +
                    "if(choice == 1){\n" +
                    "p.x -= step(0.5, p.x) * (p.x-0.5) * 2.0;\n" +
                    "}\n" +

                    "// Right Mirror\n" +
                    "if(choice == 2){\n" +
                    "p.x += step(p.x, 0.5) * (0.5-p.x) * 2.0;\n" +
                    "}\n" +

                    "// Top Mirror\n" +
                    "if(choice == 3){\n" +
                    "p.y -= step(p.y, 0.5) * (p.y-.5) * 2.0;\n" +
                    "}\n" +

                    "// Bottom Mirror\n" +
                    "if(choice == 4){\n" +
                    "p.y += step(0.5, p.y) * (0.5-p.y) * 2.0;\n" +
                    "}\n" +

                    "// Quad Mirror\n" +
                    "if(choice == 5){\n" +
                    "p.x += step(p.x, 0.5) * (0.5-p.x) * 2.0;\n" +
                    "p.y += step(0.5, p.y) * (0.5-p.y) * 2.0;\n" +
                    "}\n" +
                    "if(isActive==0){\n" +
                    "gl_FragColor = texture2D(inputImageTexture, p);\n" +
                    "}else{\n" +
                    "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                    "}\n" +
                    "}");

        // Only stored here; it reaches the shader when uploadUniforms runs.
        this.choice =choice;
    }

    @Override
    protected void uploadUniforms() {
        super.uploadUniforms();
        GLES20.glUniform1i(choiceLocation, choice);
        GLES20.glUniform1i(isActiveLocation, isActive);
    }

    @Override
    protected void fetchUniformLocations() {
        super.fetchUniformLocations();
        choiceLocation = GLES20.glGetUniformLocation(programHandle, choiceUniformName);
        isActiveLocation = GLES20.glGetUniformLocation(programHandle, "isActive");
    }

}
