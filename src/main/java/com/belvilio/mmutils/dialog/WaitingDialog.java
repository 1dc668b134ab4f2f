/*
 * Modal waiting dialog that can hide itself after a delay. Each show stamps lastShowTime and, with
 * autoHide, posts a DialogDismissTask carrying that stamp, so a later show makes earlier pending
 * dismissals do nothing.
 */
package com.belvilio.mmutils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.resids.LayoutIds;
import app.resids.StyleIds;
import app.resids.ViewIds;

/**
 * 模态等待提示
 */
public class WaitingDialog extends Dialog {
    private Window window = null;
    /** 当前文本 */
    private TextView messageView;
    private Context context;
    long lastShowTime = -1; // 用于延迟关闭Runnable的判断

    public WaitingDialog(Context context) {
        super(context, StyleIds.waiting_dialog);
        this.context = context;
    }

    /**
     * Centers the window, offsets it by 20 along y and sets 90% opacity.
     */
    public void applyWindowParams() {
        window = getWindow();
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        windowLayoutParams.x = 0;
        windowLayoutParams.y = 20;
        windowLayoutParams.alpha = 0.9f;
        windowLayoutParams.gravity = Gravity.CENTER;
        window.setAttributes(windowLayoutParams);

    }

    /**
     * 显示等待弹窗
     * 
     * @param message 提示的内容
     * @param autoHide 是否自动隐藏
     */
    public void showLoading(Handler h, String message, boolean autoHide) {
        // Uses a fixed 1000 ms delay before auto-hiding.
        showLoadingDelayed(h, message, autoHide, 1000);
    }

    /**
     * 显示等待弹窗
     * 
     * @param message 提示的内容
     * @param autoHide 是否自动隐藏
     * @param delayed 自动隐藏前的延迟时间
     */
    public void showLoadingDelayed(Handler h, String message, boolean autoHide, long delayed) {
        // Example: a show at stamp A with autoHide, then a second show at stamp B before the delay
        // ends. A's task then sees lastShowTime B and leaves the dialog open.
        long time = lastShowTime = System.nanoTime();
        setContentView(LayoutIds.waiting);
        messageView = (TextView) findViewById(ViewIds.msg);
        // With an empty or null message, the layout's own text is kept.
        if (!TextUtils.isEmpty(message))
            messageView.setText(message);
        applyWindowParams();
        try {
            this.show();
        } catch (Exception e) {
        }
        if (autoHide) {
            // h must be non-null when autoHide is true, and the dismissal runs on that handler's
            // thread.
            h.postDelayed(new DialogDismissTask(this, time), delayed);
        }
    }

}
