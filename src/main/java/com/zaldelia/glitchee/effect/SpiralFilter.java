/*
 * Animated spiral-tunnel GL filter. Its shader first moves a small circle around the image center,
 * then reprojects each coordinate through a wobbling tilted plane. It then maps the result onto a
 * rotating spiral whose brightness depends on where the point falls between two turns. The Java
 * side supplies the time angle as offset, a slider that becomes iResolution.x, and isActive, where
 * 0 enables the effect.
 */
package com.zaldelia.glitchee.effect;

import android.opengl.GLES20;

import com.zaldelia.glitchee.source.effects.GlFilter;

public class SpiralFilter extends GlFilter {

    private String offsetUniformName = "offset";
    private int offsetLocation;
    /**
     * Time angle sent as the shader's offset. The shader rotates the spiral by 3*offset, tilts the
     * plane at offset/2, and moves the small circle at offset/4 in x and offset/2 in y.
     */
    private float phase;

    private final String sliderUniformName = "sliderValue";
    private int sliderLocation;
    /**
     * Becomes iResolution.x in the shader and divides the x coordinate. A value of 0.5 stretches
     * uv.x to span 0..2 while y stays 0..1.
     */
    private float sliderValue = 0.5f;
    private int activeLocation;
    private long startTime;

    /**
     * In the shader, main must assign smallCircleCenter before calling uvDeform and render,
     * because both read that global. uvDeform casts a ray along +z from (uv,0) onto a plane
     * through (smallCircleCenter, 5) whose normal leans toward 6*(cos(offset/2), sin(offset/2)).
     * It then divides the hit point by its z and scales by 5 for a perspective warp. render
     * marches from the small center toward the big circle of radius 0.5, stepping by the remaining
     * distance for up to 5 steps. It then samples at radius 0.1 + lineL*ratio and multiplies by
     * ratio.
     */
    public SpiralFilter(){
        super();
        // getHelix gives radius 0.01*(theta/2π)^3, so the radii at one to four turns are 0.01,
        // 0.08, 0.27 and 0.64. findNowPieceRatio walks up to 10 turns and returns where the
        // distance n lies between the previous turn's radius and the first turn radius larger than
        // n. For example, n=0.1 with theta=0 gives (0.1-0.08)/(0.27-0.08) ≈ 0.105. If no turn
        // within 10 exceeds n, it returns 0, which renders black.
        this.setFragmentShader("" +
                "precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "varying vec2 textureCoordinate;\n" +
                "uniform float offset;\n"+
                "uniform lowp float sliderValue;\n" +
                "uniform lowp int isActive;\n"+
                "const float PI =3.1415;\n" +
                "const float L=0.01;\n" +
                "vec2 getHelix(float theda,vec2 center)\n" +
                "{\n" +
                "    float t = theda/(2.0*PI);\n" +
                "    return (L*(t*t*t))*vec2(cos(theda),sin(theda));\n" +
                "}\n" +
                "\n" +
                "const int maxPiece =10;\n" +
                "//split Spiral to many piece , each piece is 360 degree\n" +
                "float findNowPieceRatio(vec2 nowVector,float theda,vec2 center)\n" +
                "{\n" +
                "    vec2 oldRef= vec2(0.0,0.0);\n" +
                "    for(int fI=0;fI<maxPiece;fI++)\n" +
                "    {\n" +
                "        // in this piece ?\n" +
                "        vec2 nowRef =getHelix(theda+float(fI)*2.0*PI,center);\n" +
                "        float n=length(nowVector);\n" +
                "        float R =length(nowRef);\n" +
                "        if(n<R)\n" +
                "        {\n" +
                "            float r =length(oldRef);\n" +
                "            float ratio = (n-r)/(R-r);\n" +
                "            return ratio;\n" +
                "        }\n" +
                "        oldRef = nowRef;\n" +
                "    }    \n" +
                "    return 0.0;\n" +
                "}\n" +
                "\n" +
                "vec2 bigCircleCenter=vec2(0.5,0.5);\n" +
                "float R=0.5;\n" +
                "\n" +
                "float nearestDistanceInCircle(vec2 p)\n" +
                "{\n" +
                "    return (R-length(p-bigCircleCenter));\n" +
                "}\n" +
                "\n" +
                "vec2 findIntersectWichCircle(vec2 p,vec2 dir)\n" +
                "{\n" +
                "    for(int i=0;i<5;i++)\n" +
                "    {\n" +
                "        float moveDis=nearestDistanceInCircle(p);\n" +
                "        p = p+dir*moveDis;\n" +
                "        if(R-length(p-bigCircleCenter)<0.000001)\n" +
                "            return p;\n" +
                "    }\n" +
                "    return p;\n" +
                "}\n" +
                "\n" +
                "float r=0.1;\n" +
                "vec2 smallCircleCenter =vec2(0.5,0.5);\n" +
                "\n" +
                "vec4 render(vec2 uv)\n" +
                "{\n" +
                "    vec2 dir=uv-smallCircleCenter;\n" +
                "    float theda =mod(atan(dir.y,dir.x)+2.0*PI+3.0*offset,2.0*PI);\n" +
                "    \n" +
                "    float ratio = findNowPieceRatio(dir,theda,smallCircleCenter);\n" +
                "\n" +
                "    \n" +
                "    float c =ratio;\n" +
                "    //peak ratio\n" +
                "    //return vec4(c,c,c,1.0f);\n" +
                "    \n" +
                "    dir = normalize(dir);\n" +
                "    //find Intersect with big Circle\n" +
                "    vec2 pOnCircle =findIntersectWichCircle(smallCircleCenter,dir);\n" +
                "    float lineL=length(pOnCircle-smallCircleCenter)-r;\n" +
                "\n" +
                "    vec2 fetchUV=smallCircleCenter+dir*(r+lineL*ratio);\n" +
                "    return vec4(c,c,c,1.0)*texture2D(inputImageTexture,fetchUV);      \n" +
                "}\n" +
                "\n" +
                "vec2 uvDeform(vec2 uv)\n" +
                "{\n" +
                "    //find ray hit point\n" +
                "    float depth =5.0;\n" +
                "    vec3 planeCenter = vec3(smallCircleCenter,depth);\n" +
                "    float strength=6.0;\n" +
                "    vec2 target = strength*vec2(cos(offset/2.0),sin(offset/2.0));\n" +
                "    vec3 planeNormal = vec3(target,-1.0);\n" +
                "    planeNormal = normalize(planeNormal);\n" +
                "    \n" +
                "\tvec3 rayFrom =vec3(uv,0.0);\n" +
                "    vec3 ray =vec3(0.0,0.0,1.0);\n" +
                "    \n" +
                "    float t = dot((planeCenter-rayFrom),planeNormal)/(dot(ray,planeNormal));\n" +
                "    \n" +
                "    vec3 hitPoint =rayFrom +t*ray;\n" +
                "    hitPoint = hitPoint- vec3(bigCircleCenter,0.0);\n" +
                "    \n" +
                "    //project to plane z=1\n" +
                "    hitPoint = hitPoint/hitPoint.z;\n" +
                "    return hitPoint.xy*depth+bigCircleCenter; \n" +
                "    //return uv;\n" +
                "}\n" +
                "void main()\n" +
                "{\n" +
                "lowp vec2 iResolution = vec2(sliderValue,1.0);\n" +
                "float moveR=0.2;\n" +
                "smallCircleCenter = bigCircleCenter+moveR*vec2(cos(-offset/4.0),sin(-offset/2.0));\n" +
                "vec2 uv = textureCoordinate.xy / iResolution.xy;\n" +
                "if(isActive==0){\n" +
                "gl_FragColor = render(uvDeform(uv));\n" +
                "}else{\n"+
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}\n"+
                "}");
        this.startTime = System.currentTimeMillis();
    }

    @Override
    public void setSliderValue(float value) {
        this.sliderValue = value;
    }

    @Override
    protected void uploadUniforms() {
        super.uploadUniforms();
        GLES20.glUniform1f(offsetLocation, phase);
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
        // After more than 20 seconds the start is reset, so phase restarts near 0 on the next
        // frame.
        long t = System.currentTimeMillis() - this.startTime;
        if (t>20000){
            this.startTime = System.currentTimeMillis();
        }

        // Same 0.75 turns-per-second angle as the other animated filters. For example, 2000 ms
        // gives about 9.42.
        this.phase = (t / 1000.0f) *2.0f * 3.14159f * 0.75f;
    }
}
