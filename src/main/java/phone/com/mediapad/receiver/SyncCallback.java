/*
 * Single no-argument hook; implementers get no details of the new network.
 */
package phone.com.mediapad.receiver;

/**
 * Called by ConnectivityReceiver when the active network becomes connected.
 */
public interface SyncCallback {

	void onConnected();
}
