/*
 * Cancel handler for DownloadClickListener's non-wifi download prompt; declining starts nothing
 * and only closes the dialog.
 */
package phone.com.mediapad.adapter;

import android.content.DialogInterface;

// 取消下载弹出框监听
class CancelDownloadListener implements android.content.DialogInterface.OnClickListener {

    final DownloadClickListener parent;

    CancelDownloadListener(DownloadClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

}
