/*
 * Maps a reading font name and a weight to a Typeface loaded from bundled font resources. Both
 * lookups compare the name against the localized string resources of three families, so a stored
 * name must match the current resources' string. Any other name falls back to Source Serif Pro.
 * getTypeface picks one of three weights per family through pickWeight, while getTypefaceByStyle
 * only chooses between bold and the family's lightest listed weight.
 */
package com.solvilix.biz.reading.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

import androidx.annotation.FontRes;
import androidx.core.content.res.ResourcesCompat;

import app.reading.res.FontResourceIds;
import app.reading.res.ReadingStringIds;

/**
 * 用来根据阅读设置来选择合适字体的
 */

public class FontTypefaces {

    public static final int SOURCE_SERIF_PRO_REGULAR = FontResourceIds.source_serif_pro_regular;
    public static final int SOURCE_SERIF_PRO_BOLD = FontResourceIds.source_serif_pro_bold;
    public static final int SOURCE_SERIF_PRO_MEDIUM = FontResourceIds.source_serif_pro_medium;
    /**
     * Each family array is ordered regular (light for Roboto), medium, bold, which is the order
     * pickWeight indexes by level.
     */
    public static final int[] SOURCE_SERIF_PRO_IDS = new int[]{FontResourceIds.source_serif_pro_regular, FontResourceIds.source_serif_pro_medium, FontResourceIds.source_serif_pro_bold};

    public static final int ROBOTO_SLAB_REGULAR = FontResourceIds.roboto_slab_regular;
    public static final int ROBOTO_SLAB_BOLD = FontResourceIds.roboto_slab_bold;
    public static final int ROBOTO_SLAB_MEDIUM = FontResourceIds.roboto_slab_medium;
    public static final int[] ROBOTO_SLAB_IDS = new int[]{ROBOTO_SLAB_REGULAR, ROBOTO_SLAB_MEDIUM, ROBOTO_SLAB_BOLD};

    public static final int ROBOTO_LIGHT = FontResourceIds.roboto_light;
    public static final int ROBOTO_BOLD = FontResourceIds.roboto_bold;
    public static final int ROBOTO_MEDIUM = FontResourceIds.roboto_medium;
    public static final int[] ROBOTO_IDS = new int[]{ROBOTO_LIGHT, ROBOTO_MEDIUM, ROBOTO_BOLD};

    public static final int QUICKSAND_REGULAR = FontResourceIds.quicksand_regular;
    public static final int QUICKSAND_BOLD = FontResourceIds.quicksand_bold;
    public static final int QUICKSAND_MEDIUM = FontResourceIds.quicksand_medium;
    public static final int[] QUICKSAND_IDS = new int[]{QUICKSAND_REGULAR, QUICKSAND_MEDIUM, QUICKSAND_BOLD};

    /**
     * These single-weight fonts have no family array and are reachable only by passing their id to
     * loadFont.
     */
    public static final int CABIN_MEDIUM = FontResourceIds.cabin_medium;
    public static final int OSWALD_SEMI_BOLD = FontResourceIds.oswald_semi_bold;
    public static final int OSWALD_REGULAR = FontResourceIds.oswald_regular;
    public static final int DIN_ALTERNATE_BOLD = FontResourceIds.din_alternate_bold;

    public static final int INTER_BOLD = FontResourceIds.inter_bold;
    public static final int INTER_SEMI_BOLD = FontResourceIds.inter_semi_bold;
    public static final int INTER_MEDIUM = FontResourceIds.inter_medium;
    public static final int INTER_REGULAR = FontResourceIds.inter_regular;

    public static final int LORA_MEDIUM = FontResourceIds.lora_medium;

    /**
     * level selects the weight: 1 gives regular, 2 gives medium, anything else gives bold. For
     * example, the Roboto Slab name with level 2 returns roboto_slab_medium.
     */
    public static Typeface getTypeface(Context context, String fontName, int level) {
        context.getString(ReadingStringIds.biz_reading_font_face_source_serif_pro);
        String robotoSlab = context.getString(ReadingStringIds.biz_reading_font_face_roboto_slab);
        String roboto = context.getString(ReadingStringIds.biz_reading_font_face_roboto);
        String quicksand = context.getString(ReadingStringIds.biz_reading_font_face_quicksand);
        // TextUtils.equals is null-safe, so a null fontName matches none of the branches and lands
        // in the Source Serif Pro default.
        if (TextUtils.equals(fontName, quicksand)) {
            return loadFont(context, pickWeight(level, QUICKSAND_IDS));
        } else if (TextUtils.equals(fontName, robotoSlab)) {
            return loadFont(context, pickWeight(level, ROBOTO_SLAB_IDS));
        } else if (TextUtils.equals(fontName, roboto)) {
            return loadFont(context, pickWeight(level, ROBOTO_IDS));
        } else {
            return loadFont(context, pickWeight(level, SOURCE_SERIF_PRO_IDS));
        }
    }

    /**
     * Roboto has no regular entry, so its non-bold face is Roboto Light, while the other families
     * use their regular face.
     */
    public static Typeface getTypefaceByStyle(Context context, String fontName, boolean isBold) {
        context.getString(ReadingStringIds.biz_reading_font_face_source_serif_pro);
        String robotoSlab = context.getString(ReadingStringIds.biz_reading_font_face_roboto_slab);
        String roboto = context.getString(ReadingStringIds.biz_reading_font_face_roboto);
        String quicksand = context.getString(ReadingStringIds.biz_reading_font_face_quicksand);
        if (TextUtils.equals(fontName, quicksand)) {
            return loadFont(context, isBold ? QUICKSAND_BOLD : QUICKSAND_REGULAR);
        } else if (TextUtils.equals(fontName, robotoSlab)) {
            return loadFont(context, isBold ? ROBOTO_SLAB_BOLD : ROBOTO_SLAB_REGULAR);
        } else if (TextUtils.equals(fontName, roboto)) {
            return loadFont(context, isBold ? ROBOTO_BOLD : ROBOTO_LIGHT);
        } else {
            return loadFont(context, isBold ? SOURCE_SERIF_PRO_BOLD : SOURCE_SERIF_PRO_REGULAR);
        }
    }

    /**
     * An id that is not a font resource makes ResourcesCompat.getFont throw
     * Resources.NotFoundException.
     */
    public static Typeface loadFont(Context context, @FontRes int fontRes) {
        return ResourcesCompat.getFont(context, fontRes);
    }

    /**
     * level为1时取第一个，为2时取第二个，其余取第三个
     */
    private static int pickWeight(int level, int[] ids) {
        // Level 0, 3 or any negative value falls through to ids[2], the bold entry. Every array
        // passed here has exactly three entries.
        return level == 1 ? ids[0] : level == 2 ? ids[1] : ids[2];
    }
}
