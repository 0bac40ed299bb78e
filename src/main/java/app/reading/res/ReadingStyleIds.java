/*
 * Named int constants for styles, themes and animations, kept in a final class with a private
 * constructor. Some are fixed in the declaration and inlined into callers at compile time; the
 * rest are blank finals set when the static initializer runs.
 */
package app.reading.res;

/**
 * 描述： 资源id管理
 */
public final class ReadingStyleIds {

    public final static int CircleStyle = 2131951898;

    /**
     * Blank final, assigned 2131952897 in the static initializer. Like the dialog and panel
     * animation fields below it, it cannot be used as a switch case label.
     */
    public final static int def_switch_view;

    public final static int RoundedStyle_4 = 2131952027;

    public final static int Solvilix_ActionBar_Theme_White = 2131952048;

    public final static int Solvilix_AppTheme_NoActionBar = 2131952049;

    public final static int Solvilix_AppTheme_NoActionBar_Fullscreen = 2131952050;

    public final static int DialogBottomAnimation;

    public final static int DialogNoWindowAnimation;

    public final static int DialogSlideAnimation;

    public final static int RightSlideAnimation;

    public final static int TransparentDialog;

    public final static int DisplayModePanelAnimation;

    public final static int DisplayModePanelNoAnimation;

    public final static int DisplayModePanelEnterSilent;

    public final static int FullScreenDialogTheme;

    public final static int Chinese_Medium = 2131951897;

    public final static int Chinese_Bold = 2131951896;

    public final static int biz_reading_settings_switch = 2131952878;

    public final static int WSIconIvStyle = 2131952515;

    public final static int ShortArticleDetailPageTopIcomStyle = 2131952170;

    public final static int ShorArticleDetailPageTypeFaceSelectDialogTypeTextStyle = 2131952168;

    public final static int WisdomRootItemStyle = 2131952865;

    static {
        DialogBottomAnimation = 2131951906;
        DialogNoWindowAnimation = 2131951907;
        DialogSlideAnimation = 2131951908;
        DisplayModePanelAnimation = 2131951910;
        DisplayModePanelEnterSilent = 2131951911;
        DisplayModePanelNoAnimation = 2131951912;
        FullScreenDialogTheme = 2131951957;
        RightSlideAnimation = 2131952024;
        TransparentDialog = 2131952511;
        def_switch_view = 2131952897;
    }

    /**
     * Only the static fields are meant to be used; nothing outside this class can construct an
     * instance.
     */
    private ReadingStyleIds() {
    }
}
