/*
 * Dialog button listener for MainActivity whose onClick does nothing; the activity it keeps is not
 * used by this code.
 */
package phone.com.mediapad.act;

import android.content.DialogInterface;

class DialogNoopListener implements android.content.DialogInterface.OnClickListener {
    final MainActivity activity;

    DialogNoopListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
