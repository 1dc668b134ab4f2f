/*
 * Callback for a task that reports its start, integer progress updates and its finish.
 */
package phone.com.mediapad.act;

/**
 * 带进度条进度的回调
 * 
 * 
 */
public interface ProgressCallback {
	void onStart();

	void onProgress(int progress);

	void onFinish();
}
