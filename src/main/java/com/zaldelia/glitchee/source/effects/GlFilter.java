package com.zaldelia.glitchee.source.effects;

import android.opengl.GLES20;

import com.zaldelia.glitchee.source.filter.GLEffect;

/**
 * The base of the app's effects. Its shaders read the uniforms "isActive" (0 draws the effect,
 * anything else passes the input through), "sliderValue", "offset" (the clock in seconds) and
 * "resolution" (the frame size) when they declare them; subclasses add theirs through the
 * fetchUniformLocations, uploadUniforms and updateTime hooks, calling super first.
 */
public class GlFilter extends GLEffect {
    /** In hand mode: 0 while a finger is down, 1 once it is lifted. */
    public static int handTouching = 1;
    /** The last tap, from 0 to 1 across and down the screen. */
    public static float touchX = 0.5f, touchY = 0.5f;
    /** The screen size the tap was measured on. */
    public static float screenWidthPx, screenHeightPx;
    /** ColorAdjustFilter's adjustment: 1 brightness, 2 contrast, 3 saturation, 4 shadow, 5 highlight, 7 exposure, 8 none. */
    public static int brightnessMode = 8;
    /** Shared by all filters; the camera screen resets it to 0 when it closes. */
    public static int state;

    /** 1 shows the effect only while a finger is down (handTouching), 0 always. */
    public int handMode;
    public int screenWidth, screenHeight;
    /** 0 draws the effect, anything else passes the input through; set each frame from handMode. */
    public int isActive;
    /**
     * Not clamped. Shaders treat it as 0 to 1; mix extrapolates beyond.
     */
    protected float sliderValue = 0.5f;
    protected float brightness;
    /** Seconds since the effect was made, restarting every 20 seconds; updated each frame. */
    protected float time;
    private final long startTime = System.currentTimeMillis();
    private int isActiveLocation;
    private int sliderValueLocation;
    private int offsetLocation;
    private int resolutionLocation;

    public void setSliderValue(float value) {
        sliderValue = value;
    }

    public void setBrightness(float value) {
        brightness = value;
    }

    @Override
    protected void fetchUniforms() {
        super.fetchUniforms();
        fetchUniformLocations();
    }

    @Override
    protected void updateFrame() {
        super.updateFrame();
        // In hand mode a finger down gives 0, so the effect shows only while touching.
        isActive = handMode == 1 ? handTouching : 0;
        // Runs after isActive is set, so both reach the same frame's upload.
        updateTime();
    }

    @Override
    protected void bindDrawData() {
        super.bindDrawData();
        // After super, so the program is in use for the uniform calls.
        uploadUniforms();
    }

    /**
     * Runs after the program is linked.
     */
    protected void fetchUniformLocations() {
        // Each is -1 when the shader lacks the uniform or does not use it.
        isActiveLocation = GLES20.glGetUniformLocation(programHandle, "isActive");
        sliderValueLocation = GLES20.glGetUniformLocation(programHandle, "sliderValue");
        offsetLocation = GLES20.glGetUniformLocation(programHandle, "offset");
        resolutionLocation = GLES20.glGetUniformLocation(programHandle, "resolution");
    }

    /**
     * Runs before each draw, with the program in use. A location of -1 (a uniform the shader does
     * not have) is ignored by GL.
     */
    protected void uploadUniforms() {
        GLES20.glUniform1i(isActiveLocation, isActive);
        GLES20.glUniform1f(sliderValueLocation, sliderValue);
        // Shaders read the clock through the "offset" uniform.
        GLES20.glUniform1f(offsetLocation, time);
        GLES20.glUniform2f(resolutionLocation, frameWidth, frameHeight);
    }

    /**
     * Runs once per frame before the uniforms are uploaded.
     */
    protected void updateTime() {
        // E.g. 25.3 seconds gives 5.3. Shaders see offset fall back to 0 every 20 seconds.
        time = (System.currentTimeMillis() - startTime) / 1000f % 20f;
    }
}
