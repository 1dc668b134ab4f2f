/*
 * Settings cell action that asks for confirmation before clearing the cache; the positive button
 * hands off to ClearCacheConfirmListener, while the negative button has a null listener and only
 * closes the dialog.
 */
package phone.com.mediapad.main;

import android.app.AlertDialog;

import com.king.songsbaidu.R;

import phone.com.mediapad.merge.CellClickListener;

class ClearCacheAction implements CellClickListener {
    final SettingFragment owner;

    @Override
    public void onClick() {
        (new AlertDialog.Builder(owner.context)).setIcon(android.R.drawable.ic_dialog_info).setTitle(R.string.common_tip_dialog_title).setMessage(R.string.comfirm_to_clean_cache).setPositiveButton(R.string.ok, new ClearCacheConfirmListener(this)).setNegativeButton(R.string.cancel, null).show();
    }

    ClearCacheAction(SettingFragment fragment) {
        owner = fragment;
    }
}
