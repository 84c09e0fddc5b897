package com.zaldelia.glitchee.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows the soft keyboard for the edit field, then starts the edit task.
 */
class SlidrShowKeyboardTask implements Runnable {
    final Slidr slidr;

    SlidrShowKeyboardTask(Slidr slidr) {
        this.slidr = slidr;
    }

    /**
     * The keyboard is shown for slidr.editText first, and only then is the edit task started. When
     * that task completes, editing is finished through SlidrCompletionCallback. SHOW_IMPLICIT
     * makes this a request for the keyboard, not a forced show.
     */
    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) slidr.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(slidr.editText, InputMethodManager.SHOW_IMPLICIT);
        slidr.editTask.start(new SlidrCompletionCallback(this));
    }
}
