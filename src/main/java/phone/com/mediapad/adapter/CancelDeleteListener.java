/*
 * Cancel handler for DeleteClickListener's delete dialog: the click changes nothing, so the song,
 * its file and its record stay as they were.
 */
package phone.com.mediapad.adapter;

import android.content.DialogInterface;

class CancelDeleteListener implements android.content.DialogInterface.OnClickListener {
    
    final DeleteClickListener parent;
    
    CancelDeleteListener(DeleteClickListener parent) {
    	this.parent = parent;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // do nothing
    }

}
