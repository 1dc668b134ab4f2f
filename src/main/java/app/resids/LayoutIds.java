/*
 * Holds integer constants named after layouts; push_default and waiting are set in the static
 * block, so they are not compile-time constants.
 */
package app.resids;

public final class LayoutIds {
    
    public static final int activity_main = 2130903062;
    public static final int push = 2130903102;
    public static final int push_default;
    public static final int update_alert = 2130903114;
    public static final int waiting;

    static {
        push_default = 2130903103;
        waiting = 2130903119;
    }
}
