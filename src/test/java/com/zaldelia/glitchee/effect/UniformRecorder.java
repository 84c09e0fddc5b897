/*
 * Stands in for GLES20 in tests so that uniform writes can be read back by name:
 * glGetUniformLocation links a name to a location, and glUniform1i and glUniform1f look that name
 * up to store their value in VALUES.
 */
package com.zaldelia.glitchee.effect;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

import java.util.HashMap;
import java.util.Map;

/**
 * Test shadow: gives each uniform name its own location and keeps the last value sent to it.
 */
@Implements(GLES20.class)
public class UniformRecorder extends ShadowGLES20 {
    public static final Map<String, Object> VALUES = new HashMap<>();
    private static final Map<Integer, String> NAMES = new HashMap<>();

    @Implementation
    protected static int glGetUniformLocation(int program, String name) {
        // Locations count up from 1 in call order, so a name asked for twice gets two locations
        // that both map back to it.
        NAMES.put(NAMES.size() + 1, name);
        return NAMES.size();
    }

    @Implementation
    protected static void glUniform1i(int location, int value) {
        // A location never handed out maps to null, so its value lands under the null key.
        VALUES.put(NAMES.get(location), value);
    }

    @Implementation
    protected static void glUniform1f(int location, float value) {
        VALUES.put(NAMES.get(location), value);
    }
}
