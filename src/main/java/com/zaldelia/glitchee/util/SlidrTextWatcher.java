/*
 * Keeps the slider in step with its edit field on every keystroke, and onTextChanged is the only
 * callback that does anything.
 */
package com.zaldelia.glitchee.util;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Text watcher that stores the edited text, redraws and relayouts after text changes.
 */
class SlidrTextWatcher implements TextWatcher {
    final Slidr slidr;

    SlidrTextWatcher(Slidr slidr) {
        this.slidr = slidr;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Stores the field's full current text before the update, redraw and relayout calls that
        // follow.
        slidr.editedText = slidr.editText.getText().toString();
        slidr.updateFromEditedText();
        slidr.invalidate();
        slidr.relayoutEditText();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
