/*
 * Keeps the enabled flag and progress value a CircularProgressButton had when this manager was
 * created. saveProgress refreshes only the progress.
 */
package com.ralvevex.app11508.view.cpb;

class StateManager {

    private boolean mIsEnabled;
    private int mProgress;

    public StateManager(CircularProgressButton button) {
        mIsEnabled = button.isEnabled();
        mProgress = button.getProgress();
    }

    public void saveProgress(CircularProgressButton button) {
        mProgress = button.getProgress();
    }

    public boolean isEnabled() {
        return mIsEnabled;
    }

    public int getProgress() {
        return mProgress;
    }

    /**
     * When the button's progress differs from the stored value, the button's own current progress
     * is passed back to setProgress. Otherwise, when only the enabled flag differs, setEnabled is
     * called again with the button's current flag.
     */
    public void checkState(CircularProgressButton button) {
        if (button.getProgress() != getProgress()) {
            button.setProgress(button.getProgress());
        } else if (button.isEnabled() != isEnabled()) {
            button.setEnabled(button.isEnabled());
        }
    }
}
