/*
 * Holds integer constants named after styles; waiting_dialog is assigned in the static block, so
 * unlike the others it is read at run time instead of being inlined into callers.
 */
package app.resids;

public final class StyleIds {
    public static final int AppBaseTheme = 2131099740;
    public static final int AppTheme = 2131099741;
    public static final int DoubanContentOverlay = 2131099742;
    public static final int dialog_no_title = 2131099745;
    public static final int dialog_search = 2131099746;
    public static final int push_dialog = 2131099743;
    public static final int waiting_dialog;

    static {
        waiting_dialog = 2131099744;
    }
}
