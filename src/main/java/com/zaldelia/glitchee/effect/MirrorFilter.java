/*
 * GL filter that mirrors the image across the diagonal from (0,0) to (1,1). Pixels on one side
 * sample their reflected position, and pixels on the other side keep their own texel. There is no
 * time or slider input: only isActive is uploaded, and 0 enables the effect.
 */
package com.zaldelia.glitchee.effect;

import android.opengl.GLES20;

import com.zaldelia.glitchee.source.effects.GlFilter;

public class MirrorFilter extends GlFilter {
    private int activeLocation;

    public MirrorFilter(){
        super();
        // d is the part of P perpendicular to the diagonal, and under*100000 clamped to 0..1 acts
        // as a near step switch. For P=(0.8,0.2), d=(0.3,-0.3) and under=1, so P becomes
        // abs(0.8-0.6, 0.2+0.6)=(0.2,0.8), its mirror. For P=(0.2,0.8), d=(-0.3,0.3) and under=0,
        // so the point samples itself.
        this.setFragmentShader("" +
                "precision highp float;\n" +
                "varying lowp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform lowp int isActive;\n"+
                "#define MIRROR_P0X 0.\n" +
                "#define MIRROR_P0Y 0.\n" +
                "#define MIRROR_P1X 1.\n" +
                "#define MIRROR_P1Y 1.\n" +
                "void main(){\n" +
                "lowp vec2 iResolution = vec2( 1.0,1.0);\n" +
                "float height = iResolution.y;\n" +
                "bool above = (textureCoordinate.y > height/2.);\n" +
                "vec2 P = textureCoordinate.xy / iResolution.xy;\n" +
                "vec2 P0 = vec2(MIRROR_P0X, MIRROR_P0Y);\n" +
                "vec2 P1 = vec2(MIRROR_P1X, MIRROR_P1Y);\n" +

                "vec2 w = P-P0;\n" +
                "vec2 vL = P1-P0;\n" +
                "vec2 d = w - (dot(w,vL)/dot(vL,vL))*vL;\n" +
                "float under =  -d.y;\n" +
                "under = clamp(under*100000., 0.,1.);\n" +
                "P = abs(P - 2.*d*under);\n" +
                "vec4 color = texture2D(inputImageTexture, P);\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = color;\n" +
                "}else{\n"+
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n"+
                "}");
    }

    @Override
    protected void uploadUniforms() {
        super.uploadUniforms();
        GLES20.glUniform1i(activeLocation, isActive);
    }

    @Override
    protected void fetchUniformLocations() {
        super.fetchUniformLocations();
        // The name must match the shader's isActive uniform, or the location comes back as -1 and
        // the upload has no effect.
        activeLocation = GLES20.glGetUniformLocation(programHandle, "isActive");
    }
}
