/*
 * Declares integer arrays of attribute ids for custom views, together with each attribute's
 * zero-based position inside its array, in the shape of a declare-styleable block. A view passes
 * one array to Context.obtainStyledAttributes and reads the resulting TypedArray with the matching
 * index constant, because the TypedArray keeps values in the order of the requested array. Groups
 * are independent of each other. Within a group, each constant must equal its attribute's position
 * in the array. App attributes are sorted by name, and the framework attributes come first where
 * they appear.
 */
package app.reading.res;

public final class Styleables {

    /**
     * Only static constants live here, so instances are never needed.
     */
    private Styleables(){}

    // attr: tagPadding
    // attr: tagTint
    // attr: tagSrc
    public static final int BayTagCustomTextView_tagPadding = 0;
    /**
     * The constants, not the comment lines above them, give the order: padding 0, src 1, tint 2.
     */
    public static final int BayTagCustomTextView_tagSrc = 1;
    public static final int BayTagCustomTextView_tagTint = 2;

    /**
     * Reordering these three ids would make reads through the constants above return the wrong
     * attribute. For example, swapping tagSrc and tagTint would make index 1 yield the tint value.
     */
    public static final int[] BayTagCustomTextView = new int[]{
            R.attr.tagPadding,
            R.attr.tagSrc,
            R.attr.tagTint};

    // attr: maxHeight
    public static final int MaxHeightScrollView_maxHeight = 0;

    /**
     * The array has a single entry, so maxHeight is always read at index 0.
     */
    public static final int[] MaxHeightScrollView = new int[]{
            R.attr.maxHeight};

    // attr: shaderRadius
    // attr: useShader
    // attr: shaderColor
    // attr: corner
    public static final int CornerImageView_shaderRadius = 2;
    /**
     * useShader is last by name, so it takes index 3 of 4.
     */
    public static final int CornerImageView_useShader = 3;
    public static final int CornerImageView_shaderColor = 1;
    public static final int CornerImageView_corner = 0;

    /**
     * Sorted by name: corner 0, shaderColor 1, shaderRadius 2, useShader 3. This matches the
     * constants, although they are declared out of that order.
     */
    public static final int[] CornerImageView = new int[]{
            R.attr.corner,
            R.attr.shaderColor,
            R.attr.shaderRadius,
            R.attr.useShader};

    // attr: underline_radius
    // attr: underline_height
    // attr: underline_color
    public static final int UnderlineTextView_underline_radius = 2;
    public static final int UnderlineTextView_underline_height = 1;
    public static final int UnderlineTextView_underline_color = 0;

    /**
     * Sorted by name: underline_color 0, underline_height 1, underline_radius 2. The declaration
     * order of the constants above is the reverse of the array order.
     */
    public static final int[] UnderlineTextView = new int[]{
            R.attr.underline_color,
            R.attr.underline_height,
            R.attr.underline_radius};

    // attr: gradeMax
    // attr: gradeTintColor
    // attr: gradeBgTintColor
    // attr: grade
    // attr: gradeItemSrc
    public static final int GradeTintImageView_gradeMax = 3;
    public static final int GradeTintImageView_gradeTintColor = 4;
    public static final int GradeTintImageView_gradeBgTintColor = 1;
    /**
     * grade sorts first among the five names, so it reads from index 0, and gradeTintColor sorts
     * last at index 4.
     */
    public static final int GradeTintImageView_grade = 0;
    public static final int GradeTintImageView_gradeItemSrc = 2;

    /**
     * The five ids follow name order: grade, gradeBgTintColor, gradeItemSrc, gradeMax,
     * gradeTintColor. This gives the indices 0 to 4 declared above.
     */
    public static final int[] GradeTintImageView = new int[]{
            R.attr.grade,
            R.attr.gradeBgTintColor,
            R.attr.gradeItemSrc,
            R.attr.gradeMax,
            R.attr.gradeTintColor
    };

    // attr: switch_bg_select_color
    // attr: switch_ball_color
    // attr: switch_bg_color
    public static final int SwitchView_switch_bg_select_color = 2;
    public static final int SwitchView_switch_ball_color = 0;
    public static final int SwitchView_switch_bg_color = 1;

    /**
     * Sorted by name: switch_ball_color 0, switch_bg_color 1, switch_bg_select_color 2. The select
     * colour is last because "bg_select" sorts after "bg_color".
     */
    public static final int[] SwitchView = new int[]{
            R.attr.switch_ball_color,
            R.attr.switch_bg_color,
            R.attr.switch_bg_select_color
    };

    // attr: bead_node_icon
    // attr: bead_node_num
    // attr: bead_axis_color
    // attr: bead_node_index
    public static final int BeadProgressBar_bead_node_icon = 1;
    public static final int BeadProgressBar_bead_node_num = 3;
    public static final int BeadProgressBar_bead_axis_color = 0;
    public static final int BeadProgressBar_bead_node_index = 2;

    /**
     * Sorted by name: axis colour 0, node icon 1, node index 2, node num 3. Adding a bead
     * attribute alphabetically between these would shift every later index.
     */
    public static final int[] BeadProgressBar = new int[]{
            R.attr.bead_axis_color,
            R.attr.bead_node_icon,
            R.attr.bead_node_index,
            R.attr.bead_node_num};

    //attr:bubble_arrow_visible
    public static final int BubbleLayout_bubble_arrow_visible = 4;
    //attr:bubble_background_color
    public static final int BubbleLayout_bubble_background_color = 5;
    //attr:bubble_arrow_offset
    public static final int BubbleLayout_bubble_arrow_offset = 2;
    //attr:bubble_border_radius
    public static final int BubbleLayout_bubble_border_radius = 7;
    //attr:bubble_arrow_direction
    public static final int BubbleLayout_bubble_arrow_direction = 1;
    //attr:bubble_border_color
    public static final int BubbleLayout_bubble_border_color = 6;
    //attr:bubble_arrow_color
    public static final int BubbleLayout_bubble_arrow_color = 0;
    //attr:bubble_shadow_size
    public static final int BubbleLayout_bubble_shadow_size = 10;
    //attr:bubble_border_width
    public static final int BubbleLayout_bubble_border_width = 8;
    //attr:bubble_arrow_offset_anchor_middle
    public static final int BubbleLayout_bubble_arrow_offset_anchor_middle = 3;
    //attr:bubble_shadow_color
    public static final int BubbleLayout_bubble_shadow_color = 9;

    /**
     * Eleven ids, indices 0 to 10, in name order. For example, bubble_arrow_offset_anchor_middle
     * sorts after bubble_arrow_offset, so it is 3, ahead of bubble_arrow_visible at 4.
     * bubble_shadow_size sorts last, at 10.
     */
    public static final int[] BubbleLayout = new int[]{
            R.attr.bubble_arrow_color,
            R.attr.bubble_arrow_direction,
            R.attr.bubble_arrow_offset,
            R.attr.bubble_arrow_offset_anchor_middle,
            R.attr.bubble_arrow_visible,
            R.attr.bubble_background_color,
            R.attr.bubble_border_color,
            R.attr.bubble_border_radius,
            R.attr.bubble_border_width,
            R.attr.bubble_shadow_color,
            R.attr.bubble_shadow_size};

    // attr: audio_pause_color
    // attr: audio_unreached_color
    // attr: audio_is_playing
    // attr: audio_progress
    // attr: audio_start_angle
    // attr: audio_progress_radius
    // attr: audio_progress_bar_height
    // attr: audio_reached_color
    // attr: audio_max_progress
    // attr: audio_play_drawable
    public static final int AudioPlayView_audio_pause_color = 2;
    public static final int AudioPlayView_audio_unreached_color = 9;
    public static final int AudioPlayView_audio_is_playing = 0;
    public static final int AudioPlayView_audio_progress = 4;
    public static final int AudioPlayView_audio_start_angle = 8;
    public static final int AudioPlayView_audio_progress_radius = 6;
    public static final int AudioPlayView_audio_progress_bar_height = 5;
    public static final int AudioPlayView_audio_reached_color = 7;
    public static final int AudioPlayView_audio_max_progress = 1;
    public static final int AudioPlayView_audio_play_drawable = 3;

    /**
     * Ten ids, indices 0 to 9, in name order. audio_progress at 4 comes before
     * audio_progress_bar_height at 5 and audio_progress_radius at 6, because a shorter prefix
     * sorts first.
     */
    public static final int[] AudioPlayView = new int[]{
            R.attr.audio_is_playing,
            R.attr.audio_max_progress,
            R.attr.audio_pause_color,
            R.attr.audio_play_drawable,
            R.attr.audio_progress,
            R.attr.audio_progress_bar_height,
            R.attr.audio_progress_radius,
            R.attr.audio_reached_color,
            R.attr.audio_start_angle,
            R.attr.audio_unreached_color};

    // attr: maxLineCount
    // attr: labelTextSize
    // attr: collapseLabel
    // attr: expandTextColor
    // attr: expandText
    // attr: labelTextStyle
    // attr: expandLabel
    // attr: collapseText
    // attr: collapseTextColor
    // attr: hasAnimation
    // android:text
    // android:textColor
    // android:textSize
    public static final int ExpandableTextView_android_lineSpacingMultiplier = 3;
    public static final int ExpandableTextView_android_text = 2;
    public static final int ExpandableTextView_android_textColor = 1;
    /**
     * The four framework attributes occupy indices 0 to 3 in the order textSize, textColor, text,
     * lineSpacingMultiplier. They are not alphabetical.
     */
    public static final int ExpandableTextView_android_textSize = 0;
    /**
     * App attributes start at 4, after the framework block, and run alphabetically up to
     * maxLineCount at 13.
     */
    public static final int ExpandableTextView_collapseLabel = 4;
    public static final int ExpandableTextView_collapseText = 5;
    public static final int ExpandableTextView_collapseTextColor = 6;
    public static final int ExpandableTextView_expandLabel = 7;
    public static final int ExpandableTextView_expandText = 8;
    public static final int ExpandableTextView_expandTextColor = 9;
    public static final int ExpandableTextView_hasAnimation = 10;
    public static final int ExpandableTextView_labelTextSize = 11;
    public static final int ExpandableTextView_labelTextStyle = 12;
    public static final int ExpandableTextView_maxLineCount = 13;

    /**
     * Fourteen ids in total. The framework ones lead, so every app attribute index is offset by 4;
     * for example, collapseLabel is the first app name and reads from index 4.
     */
    public static final int[] ExpandableTextView = new int[]{
            android.R.attr.textSize,
            android.R.attr.textColor,
            android.R.attr.text,
            android.R.attr.lineSpacingMultiplier,
            R.attr.collapseLabel,
            R.attr.collapseText,
            R.attr.collapseTextColor,
            R.attr.expandLabel,
            R.attr.expandText,
            R.attr.expandTextColor,
            R.attr.hasAnimation,
            R.attr.labelTextSize,
            R.attr.labelTextStyle,
            R.attr.maxLineCount};

    // attr: news_nest_scroll_enable
    public static final int NewsNestScrollWebView_news_nest_scroll_enable = 0;

    /**
     * The array has a single entry, so the nested-scroll flag is read at index 0.
     */
    public static final int[] NewsNestScrollWebView = new int[]{
            R.attr.news_nest_scroll_enable};

    // attr: contentNotStemTextColor
    // attr: isTrailRead
    // attr: decollatorColor
    // attr: charSpace
    // attr: decollatorText
    // attr: contentTextColor
    // attr: fontFamily
    // attr: contentStemBackGround
    // attr: tipTextStemColor
    // attr: tipTextNotStemColor
    // attr: locationColor
    // attr: wordsSpace
    // attr: isDrawTipText
    // attr: linesSpace
    // attr: tipTextSize
    // attr: contentTextSize
    // attr: contentNotStemBackGround
    // attr: assetTypeFace
    public static final int BayLongDifficultSentenceView_contentNotStemTextColor = 3;
    /**
     * isTrailRead sorts just after isDrawTipText (10), so it takes 11.
     */
    public static final int BayLongDifficultSentenceView_isTrailRead = 11;
    public static final int BayLongDifficultSentenceView_decollatorColor = 7;
    public static final int BayLongDifficultSentenceView_charSpace = 1;
    public static final int BayLongDifficultSentenceView_decollatorText = 8;
    public static final int BayLongDifficultSentenceView_contentTextColor = 5;
    public static final int BayLongDifficultSentenceView_fontFamily = 9;
    public static final int BayLongDifficultSentenceView_contentStemBackGround = 4;
    public static final int BayLongDifficultSentenceView_tipTextStemColor = 16;
    public static final int BayLongDifficultSentenceView_tipTextNotStemColor = 14;
    public static final int BayLongDifficultSentenceView_locationColor = 13;
    public static final int BayLongDifficultSentenceView_wordsSpace = 17;
    public static final int BayLongDifficultSentenceView_isDrawTipText = 10;
    public static final int BayLongDifficultSentenceView_linesSpace = 12;
    public static final int BayLongDifficultSentenceView_tipTextSize = 15;
    public static final int BayLongDifficultSentenceView_contentTextSize = 6;
    public static final int BayLongDifficultSentenceView_contentNotStemBackGround = 2;
    public static final int BayLongDifficultSentenceView_assetTypeFace = 0;

    /**
     * Eighteen ids, indices 0 to 17, sorted by name with case-sensitive order.
     * contentNotStemBackGround (2) and contentNotStemTextColor (3) precede contentStemBackGround
     * (4) because "N" sorts before "S".
     */
    public static final int[] BayLongDifficultSentenceView = new int[]{
            R.attr.assetTypeFace,
            R.attr.charSpace,
            R.attr.contentNotStemBackGround,
            R.attr.contentNotStemTextColor,
            R.attr.contentStemBackGround,
            R.attr.contentTextColor,
            R.attr.contentTextSize,
            R.attr.decollatorColor,
            R.attr.decollatorText,
            R.attr.fontFamily,
            R.attr.isDrawTipText,
            R.attr.isTrailRead,
            R.attr.linesSpace,
            R.attr.locationColor,
            R.attr.tipTextNotStemColor,
            R.attr.tipTextSize,
            R.attr.tipTextStemColor,
            R.attr.wordsSpace};
}
