package com.zaldelia.glitchee.util;

/**
 * Task callback that finishes editing once the task completes.
 */
class SlidrCompletionCallback implements Slidr.EditTask.Callback {
    /**
     * The keyboard task is kept only to reach its slidr.
     */
    final SlidrShowKeyboardTask task;

    SlidrCompletionCallback(SlidrShowKeyboardTask task) {
        this.task = task;
    }

    /**
     * Editing ends once the edit task reports that it is done.
     */
    @Override
    public void onComplete() {
        task.slidr.finishEditing();
    }
}
