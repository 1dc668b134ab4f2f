package phone.com.mediapad.view;

/**
 * Listener that MyEditText stores through setOnFinishComposingListener; it is never called.
 */
public interface ComposingListener {
}
