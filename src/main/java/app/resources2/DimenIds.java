/*
 * Collects dimension resource ids under names in this package, so code can pass them wherever an
 * R.dimen id is expected; each field is an id only, and a caller turns it into pixels through a
 * Context's Resources, for example with getDimensionPixelSize.
 */
package app.resources2;

import com.solvilix.news.R;

/**
 * Dimension ids by name. Each field is the app R dimen of the same name, so it stays a compile-time constant.
 */
public final class DimenIds {

    /**
     * Private so no instance is made; the class is only a namespace for its constants.
     */
    private DimenIds() {
    }

    /**
     * The fields run in text order of their names, not numeric order, so height10 through height16
     * come before height3; a new entry keeps that sorting so it stays easy to find.
     */
    public static final int height10 = R.dimen.height10;
    public static final int height11 = R.dimen.height11;
    public static final int height12 = R.dimen.height12;
    public static final int height13 = R.dimen.height13;
    public static final int height14 = R.dimen.height14;
    public static final int height15 = R.dimen.height15;
    public static final int height16 = R.dimen.height16;
    public static final int height3 = R.dimen.height3;
    public static final int height4 = R.dimen.height4;
    public static final int height5 = R.dimen.height5;
    public static final int height6 = R.dimen.height6;
    public static final int height60 = R.dimen.height60;
    public static final int height7 = R.dimen.height7;
    /**
     * The margin ids follow the same text order: margin1, then margin10 and margin12, before
     * margin2.
     */
    public static final int margin1 = R.dimen.margin1;
    public static final int margin10 = R.dimen.margin10;
    public static final int margin12 = R.dimen.margin12;
    public static final int margin2 = R.dimen.margin2;
    public static final int margin20 = R.dimen.margin20;
    public static final int margin24 = R.dimen.margin24;
    public static final int margin3 = R.dimen.margin3;
    public static final int margin4 = R.dimen.margin4;
    public static final int margin5 = R.dimen.margin5;
    public static final int margin6 = R.dimen.margin6;
    public static final int margin7 = R.dimen.margin7;
    public static final int margin8 = R.dimen.margin8;
    public static final int padding5 = R.dimen.padding5;
    public static final int padding6 = R.dimen.padding6;
    /**
     * An int here is the id of a resource, never the size itself; passing it straight to a setter
     * that expects pixels or sp would use the id number as the size.
     */
    public static final int textsize1 = R.dimen.textsize1;
    public static final int textsize10 = R.dimen.textsize10;
    public static final int textsize14 = R.dimen.textsize14;
    public static final int textsize15 = R.dimen.textsize15;
    public static final int textsize16 = R.dimen.textsize16;
    public static final int textsize17 = R.dimen.textsize17;
    public static final int textsize18 = R.dimen.textsize18;
    public static final int textsize19 = R.dimen.textsize19;
    public static final int textsize20 = R.dimen.textsize20;
    public static final int textsize21 = R.dimen.textsize21;
    public static final int textsize22 = R.dimen.textsize22;
    public static final int textsize23 = R.dimen.textsize23;
    public static final int textsize24 = R.dimen.textsize24;
    public static final int textsize25 = R.dimen.textsize25;
    /**
     * These three keep the tools_media prefix of their R names unchanged, since each field name
     * has to match its R entry exactly.
     */
    public static final int tools_media_margin5 = R.dimen.tools_media_margin5;
    public static final int tools_media_textsize14 = R.dimen.tools_media_textsize14;
    public static final int tools_media_textsize9 = R.dimen.tools_media_textsize9;
    /**
     * The width group ends the list; a new width id goes among these, placed by the text of its
     * name.
     */
    public static final int width12 = R.dimen.width12;
    public static final int width135 = R.dimen.width135;
    public static final int width15 = R.dimen.width15;
    public static final int width2 = R.dimen.width2;
    public static final int width28 = R.dimen.width28;
    public static final int width30 = R.dimen.width30;
    public static final int width34 = R.dimen.width34;
    public static final int width4 = R.dimen.width4;
    public static final int width5 = R.dimen.width5;
    public static final int width6 = R.dimen.width6;
    public static final int width60 = R.dimen.width60;
    public static final int width7 = R.dimen.width7;
    public static final int width72 = R.dimen.width72;
    public static final int width88 = R.dimen.width88;
    public static final int width96 = R.dimen.width96;
    public static final int width97 = R.dimen.width97;
}
