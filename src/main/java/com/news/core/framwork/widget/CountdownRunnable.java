/*
 * Runs one tick of a CountdownCheckBox countdown. Each run posts a fresh instance with 1000 ms
 * less, until the remainder drops below zero; then it unchecks the box, re-enables clicks and
 * restores the original text.
 */
package com.news.core.framwork.widget;

final class CountdownRunnable implements Runnable {

    final long remainingMillis;
    final CountdownCheckBox checkBox;

    CountdownRunnable(CountdownCheckBox checkBox, long remainingMillis){
        this.checkBox = checkBox;
        this.remainingMillis = remainingMillis;
    }

    @Override
    public void run() {
        checkBox.removeCallbacks(this);
        // Example starting from 3000: the ticks show 2s, 1s and 0s, then -1000 ends the countdown.
        long mills = remainingMillis - 1000;
        if (checkBox.handler != null && mills >= 0) {
            checkBox.setClickable(false);
            checkBox.setText((mills / 1000) + "s");
            checkBox.handler.postDelayed(new CountdownRunnable(checkBox, mills), 1000);
        } else {
            checkBox.setChecked(false);
            checkBox.setClickable(true);
            checkBox.setText(checkBox.originalText);
        }
    }
}
