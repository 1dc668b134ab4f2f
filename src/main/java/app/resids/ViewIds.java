/*
 * Holds integer constants named after views, so code can refer to them by name instead of writing
 * the numbers inline.
 */
package app.resids;

public final class ViewIds {
    
    public static final int AD_Duration = 2131427344;
    public static final int BottomAD_Appear = 2131427338;
    public static final int ContentAD_Click = 2131427339;
    public static final int ListViewAD_Appear = 2131427342;
    public static final int ListViewAD_Click = 2131427343;
    public static final int MainViewAD_Appear = 2131427340;
    public static final int MainViewAD_Click = 2131427341;
    public static final int TopAD_Appear = 2131427337;
    public static final int entry_bottom_ad = 2131427335;
    public static final int entry_top_ad = 2131427336;
    public static final int line_blue = 2131427607;
    public static final int main_rl = 2131427596;
    public static final int msg;
    public static final int ok_text = 2131427606;
    public static final int p_clear_confirm;
    public static final int p_info_title = 2131427598;
    public static final int p_info_titlebar = 2131427597;
    public static final int progressbar = 2131427471;
    public static final int push_text;
    public static final int push_text_text = 2131427601;
    public static final int push_update_text = 2131427603;
    public static final int text_rl = 2131427599;
    public static final int update_alert_text = 2131427662;
    public static final int update_checkbox = 2131427604;
    public static final int update_rl = 2131427602;
    public static final int update_version = 2131427661;

    static {
        // msg, p_clear_confirm and push_text are blank finals, and Java requires each to be
        // assigned exactly once while the class initialises; because they are set here and not at
        // declaration, they are not compile-time constants and are read at run time rather than
        // copied into calling code.
        msg = 2131427676;
        p_clear_confirm = 2131427605;
        push_text = 2131427600;
    }
}
