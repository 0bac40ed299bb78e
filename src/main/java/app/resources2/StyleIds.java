/*
 * Holds a fixed table of named int constants and has no state, methods or required call order.
 * Other code reads each value through the class name, such as StyleIds.OverflowMenu. Each field is
 * a static final int set from a literal, which makes it a compile-time constant that the Java
 * compiler copies into every class that reads it.
 */
package app.resources2;

/**
 * Being final with only a private constructor, the class can be neither subclassed nor
 * instantiated, so the constants are its whole use.
 */
public final class StyleIds {
    /**
     * Because the compiler inlines this value at each use site, editing a number here leaves
     * already compiled callers holding the old value until they are rebuilt.
     */
    public static final int Animation_BottomSlide = 2131951622;
    /**
     * The values are not contiguous: this one jumps from 2131951622 to 2131951887, and the next
     * entry jumps again to 2131951994, so no id can be found by adding an offset to another.
     */
    public static final int BizCommonSolvilixBase_ProgressDialog = 2131951887;
    public static final int OverflowMenu = 2131951994;
    public static final int PrivacyDialog = 2131952022;
    public static final int PrivacyDialogButtonStyle = 2131952023;
    /**
     * From here through SolvilixShareDialogAnim the values rise by exactly one per entry,
     * 2131952062 up to 2131952117 across 56 names, but nothing shown depends on that spacing.
     */
    public static final int SolvilixBase_ActionBar = 2131952062;
    public static final int SolvilixBase_ActionBar_Theme = 2131952063;
    public static final int SolvilixBase_ActionBar_Theme_Studyroom = 2131952064;
    public static final int SolvilixBase_ActionBar_Theme_White = 2131952065;
    public static final int SolvilixBase_AlertDialog = 2131952066;
    public static final int SolvilixBase_AlertDialog_NegativeButtonStyle = 2131952067;
    public static final int SolvilixBase_AlertDialog_PositiveButtonStyle = 2131952068;
    public static final int SolvilixBase_AppTheme = 2131952069;
    public static final int SolvilixBase_AppTheme_Feedback = 2131952070;
    public static final int SolvilixBase_AppTheme_FullScreen = 2131952071;
    public static final int SolvilixBase_AppTheme_NoActionBar = 2131952072;
    public static final int SolvilixBase_AppTheme_NoActionBar_White = 2131952073;
    public static final int SolvilixBase_AppTheme_NoDisplay = 2131952074;
    public static final int SolvilixBase_AppTheme_Overlay = 2131952075;
    public static final int SolvilixBase_AppTheme_Transparent = 2131952076;
    public static final int SolvilixBase_AppTheme_TransparentActionBar = 2131952077;
    public static final int SolvilixBase_AppTheme_White = 2131952078;
    public static final int SolvilixBase_Biz_Teenager_EditText = 2131952079;
    public static final int SolvilixBase_Button = 2131952080;
    public static final int SolvilixBase_Button_Disable = 2131952081;
    public static final int SolvilixBase_Button_Gray = 2131952082;
    public static final int SolvilixBase_Button_Green = 2131952083;
    public static final int SolvilixBase_Button_Green_Border = 2131952084;
    public static final int SolvilixBase_Button_Green_Border_New = 2131952085;
    public static final int SolvilixBase_Button_Green_L = 2131952086;
    public static final int SolvilixBase_Button_Green_M = 2131952087;
    public static final int SolvilixBase_Button_Green_S = 2131952088;
    public static final int SolvilixBase_Button_Green_Theme = 2131952089;
    public static final int SolvilixBase_Button_HOLLOW = 2131952090;
    public static final int SolvilixBase_Button_Red = 2131952091;
    public static final int SolvilixBase_Button_WordSearching = 2131952092;
    public static final int SolvilixBase_DatePickerDialog_NoTitle = 2131952093;
    public static final int SolvilixBase_Default_Button = 2131952094;
    public static final int SolvilixBase_Dialog = 2131952095;
    public static final int SolvilixBase_Dialog_Day = 2131952096;
    public static final int SolvilixBase_Dialog_NegativeButtonStyle = 2131952097;
    public static final int SolvilixBase_Dialog_Night = 2131952098;
    public static final int SolvilixBase_Dialog_NoTitle = 2131952099;
    public static final int SolvilixBase_Dialog_Normal = 2131952100;
    public static final int SolvilixBase_Dialog_PositiveButtonStyle = 2131952101;
    public static final int SolvilixBase_EditText = 2131952102;
    public static final int SolvilixBase_InputBox = 2131952103;
    public static final int SolvilixBase_OvalButton_Green = 2131952104;
    public static final int SolvilixBase_ProgressDialog = 2131952105;
    public static final int SolvilixBase_RoundButton_Green = 2131952106;
    public static final int SolvilixBase_RoundButton_Green_S = 2131952107;
    public static final int SolvilixBase_RoundButton_HOLLOW = 2131952108;
    public static final int SolvilixBase_RoundButton_White = 2131952109;
    public static final int SolvilixBase_RoundButton_White_Green = 2131952110;
    public static final int SolvilixBase_Switch = 2131952111;
    public static final int SolvilixBiz_BottomDialogStyle = 2131952112;
    public static final int SolvilixBiz_BottomSheet_Dialog = 2131952113;
    public static final int SolvilixBiz_BottonSheet_Animation = 2131952114;
    public static final int SolvilixBiz_PurchaseDialogAnimation = 2131952115;
    public static final int SolvilixBiz_Spinner = 2131952116;
    public static final int SolvilixShareDialogAnim = 2131952117;
    /**
     * Another gap follows, from 2131952117 to 2131952309, so the numbers keep rising with the list
     * but not in steps of one.
     */
    public static final int Theme_App_Transparent_SheetActivity = 2131952309;
    public static final int Widget_ActionBar = 2131952516;
    /**
     * Lowercase names come after all the uppercase ones, as in plain character order, and the
     * values keep climbing across that boundary.
     */
    public static final int biz_account_user_BottomSheetDialog = 2131952866;
    public static final int biz_account_user_Chinese_Bold = 2131952867;
    public static final int biz_account_user_NoActionBar = 2131952868;
    public static final int biz_account_user_NoActionBar_Transparent = 2131952869;
    public static final int biz_account_user_bottomSheetStyleWrapper = 2131952870;
    public static final int biz_account_user_notAnimation = 2131952871;
    public static final int biz_core_AppUpdateNotificationProgressBarStyle = 2131952875;
    /**
     * These two are separate ids from PrivacyDialog and PrivacyDialogButtonStyle (2131952022 and
     * 2131952023), not aliases, so code comparing against one will not match the other.
     */
    public static final int biz_law_PrivacyDialog = 2131952876;
    public static final int biz_law_PrivacyDialogButtonStyle = 2131952877;
    /**
     * Likewise distinct from SolvilixBase_Dialog (2131952095) and SolvilixBase_Dialog_Normal
     * (2131952100), even though the names share a suffix.
     */
    public static final int biz_sharing_SolvilixBase_Dialog = 2131952879;
    public static final int biz_sharing_SolvilixBase_Dialog_Normal = 2131952880;
    public static final int biz_sharing_SolvilixShareDialogAnim = 2131952881;

    /**
     * Private and empty, so no instance can be created from outside this class.
     */
    private StyleIds() {
    }
}
