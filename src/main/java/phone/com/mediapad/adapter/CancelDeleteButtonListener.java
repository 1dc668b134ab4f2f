/*
 * Negative-button handler for the delete dialog opened by DeleteButtonListener; clicking it
 * changes nothing and the dialog simply closes.
 */
package phone.com.mediapad.adapter;

import android.content.DialogInterface;

class CancelDeleteButtonListener implements android.content.DialogInterface.OnClickListener {

    final DeleteButtonListener parent;

    CancelDeleteButtonListener(DeleteButtonListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // do nothing
    }

}
