/*
 * Ends slider text editing when Enter is pressed and consumes only that key's down event.
 */
package com.zaldelia.glitchee.util;

import android.view.KeyEvent;
import android.view.View;

/**
 * Key listener that finishes editing on Enter key presses.
 */
class SlidrKeyListener implements View.OnKeyListener {
    final Slidr slidr;

    SlidrKeyListener(Slidr slidr) {
        this.slidr = slidr;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN is acted on, so one press finishes editing once, and the matching
        // ACTION_UP falls through to return false.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_ENTER:
                    slidr.finishEditing();
                    return true;
            }
        }
        // Returning false leaves every other key to the edit field's normal handling.
        return false;
    }
}
