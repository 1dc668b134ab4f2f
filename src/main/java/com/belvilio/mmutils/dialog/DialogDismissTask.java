/*
 * Delayed dismissal for WaitingDialog that fires only if no newer show has happened, judged by
 * comparing the show stamp it captured with the dialog's current lastShowTime.
 */
package com.belvilio.mmutils.dialog;

class DialogDismissTask implements Runnable {
    final WaitingDialog dialog;
    private final long startTime;
    DialogDismissTask(WaitingDialog dialog, long time) {
        this.dialog = dialog;
        this.startTime = time;
    }
    @Override
    public void run() {
        try {
            if (dialog.lastShowTime == startTime) {
                dialog.dismiss();
            }
        } catch (Exception e) {
        }
    }
}
