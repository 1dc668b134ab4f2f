/*
 * Click handler that finishes the given push activity; it is attached to that activity's confirm
 * button.
 */
package com.belvilio.mmutils.push;

import android.view.View;

class ActivityCloseListener implements View.OnClickListener {
    final DefaultPushAct activity;
    ActivityCloseListener(DefaultPushAct activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
