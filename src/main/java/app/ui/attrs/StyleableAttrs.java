/*
 * Holds the attribute tables for the app's custom views: each int array lists attribute resource
 * ids for one view or theme, and the int constants named with that array's prefix are positions
 * into it. An array like this is the form Android's obtainStyledAttributes accepts, and the
 * TypedArray it returns is read with the matching index constants. The arrays and constants have
 * to agree: every array here has exactly one constant for each entry, numbered from 0 to its
 * length minus one. Within each array the app-specific ids appear in ascending numeric order.
 */
package app.ui.attrs;

/**
 * Constants only; final with a private constructor, so nothing can extend or instantiate it, and
 * callers reach every member statically.
 */
public final class StyleableAttrs {

	/**
	 * Never called; it exists only to block instantiation.
	 */
	private StyleableAttrs() {
	}

	/**
	 * Ten attributes, indexed 0 to 9 by the AudioPlayView_ constants below. Inserting an id in the
	 * middle would shift every later position, so each constant after it would then need to be
	 * incremented to keep reading the right value.
	 */
	public static final int[] AudioPlayView = new int[]{
			2130968653, 2130968654,
			2130968655, 2130968656,
			2130968657, 2130968658,
			2130968659, 2130968660,
			2130968661, 2130968662,
	};

	/**
	 * The annotation only silences unused-member warnings for this constant; it has no runtime
	 * effect and is repeated on every index constant in the class.
	 */
	@SuppressWarnings("unused")
	public static final int AudioPlayView_audio_is_playing = 0;
	@SuppressWarnings("unused")
	public static final int AudioPlayView_audio_max_progress = 1;
	@SuppressWarnings("unused")
	public static final int AudioPlayView_audio_pause_color = 2;
	@SuppressWarnings("unused")
	public static final int AudioPlayView_audio_play_drawable = 3;
	/**
	 * Worked example: index 4 selects the fifth array entry, 2130968657. So a TypedArray obtained
	 * with AudioPlayView, read at this index, returns that attribute's value.
	 */
	@SuppressWarnings("unused")
	public static final int AudioPlayView_audio_progress = 4;
	@SuppressWarnings("unused")
	public static final int AudioPlayView_audio_progress_bar_height = 5;
	@SuppressWarnings("unused")
	public static final int AudioPlayView_audio_progress_radius = 6;
	@SuppressWarnings("unused")
	public static final int AudioPlayView_audio_reached_color = 7;
	@SuppressWarnings("unused")
	public static final int AudioPlayView_audio_start_angle = 8;
	@SuppressWarnings("unused")
	public static final int AudioPlayView_audio_unreached_color = 9;

	/**
	 * Three ids, read through the AutoLineTabLayout_ constants 0 to 2; the array length and the
	 * highest constant plus one must stay equal.
	 */
	public static final int[] AutoLineTabLayout = new int[]{
			2130968906,
			2130969569,
			2130970060,
	};
	@SuppressWarnings("unused")
	public static final int AutoLineTabLayout_clip_padding = 0;
	@SuppressWarnings("unused")
	public static final int AutoLineTabLayout_line_item_count = 1;
	@SuppressWarnings("unused")
	public static final int AutoLineTabLayout_tab_count = 2;

	/**
	 * Fourteen attributes, and the ids are not contiguous: four consecutive values, then two, then
	 * six, then two single ones. The numeric gaps don't matter for lookup. Only an entry's
	 * position in the array, given by the BarChartView_ constants 0 to 13, decides which value is
	 * read.
	 */
	public static final int[] BarChartView = new int[]{
			2130968713,
			2130968714,
			2130968715,
			2130968716,
			2130969731,
			2130969732,
			2130970133,
			2130970134,
			2130970135,
			2130970136,
			2130970137,
			2130970138,
			2130970161,
			2130970305,
	};
	/**
	 * Position 0 here is 2130968713, the smallest id in the array, which matches the ascending
	 * order the entries are kept in.
	 */
	@SuppressWarnings("unused")
	public static final int BarChartView_bg_color_bar = 0;
	@SuppressWarnings("unused")
	public static final int BarChartView_bg_color_bar_end = 1;
	@SuppressWarnings("unused")
	public static final int BarChartView_bg_color_bar_start = 2;
	@SuppressWarnings("unused")
	public static final int BarChartView_bg_color_hint_view = 3;
	@SuppressWarnings("unused")
	public static final int BarChartView_offset_abscissa = 4;
	@SuppressWarnings("unused")
	public static final int BarChartView_offset_ordinate = 5;
	@SuppressWarnings("unused")
	public static final int BarChartView_text_color_dark = 6;
	@SuppressWarnings("unused")
	public static final int BarChartView_text_color_dim = 7;
	@SuppressWarnings("unused")
	public static final int BarChartView_text_color_hint = 8;
	@SuppressWarnings("unused")
	public static final int BarChartView_text_size_abscissa = 9;
	@SuppressWarnings("unused")
	public static final int BarChartView_text_size_hint_view = 10;
	@SuppressWarnings("unused")
	public static final int BarChartView_text_size_ordinate = 11;
	@SuppressWarnings("unused")
	public static final int BarChartView_tick_mark_color = 12;
	@SuppressWarnings("unused")
	public static final int BarChartView_width_bar = 13;

	/**
	 * Eighteen attributes for the sentence view, indexed 0 to 17. Adding an id between existing
	 * ones means inserting it at its sorted place and renumbering every later
	 * BayLongDifficultSentenceView_ constant.
	 */
	public static final int[] BayLongDifficultSentenceView = new int[]{
			2130968650,
			2130968862,
			2130969035,
			2130969036,
			2130969045,
			2130969046,
			2130969047,
			2130969156,
			2130969157,
			2130969330,
			2130969411,
			2130969417,
			2130969571,
			2130969589,
			2130970169,
			2130970170,
			2130970171,
			2130970316,
	};
	/**
	 * First slot of the array above; its constants run alphabetically by attribute name, and that
	 * happens to match the array's id order here.
	 */
	@SuppressWarnings("unused")
	public static final int BayLongDifficultSentenceView_assetTypeFace = 0;
	@SuppressWarnings("unused")
	public static final int BayLongDifficultSentenceView_charSpace = 1;
	@SuppressWarnings("unused")
	public static final int BayLongDifficultSentenceView_contentNotStemBackGround = 2;
	@SuppressWarnings("unused")
	public static final int BayLongDifficultSentenceView_contentNotStemTextColor = 3;
	@SuppressWarnings("unused")
	public static final int BayLongDifficultSentenceView_contentStemBackGround = 4;
	@SuppressWarnings("unused")
	public static final int BayLongDifficultSentenceView_contentTextColor = 5;
	@SuppressWarnings("unused")
	public static final int BayLongDifficultSentenceView_contentTextSize = 6;
	@SuppressWarnings("unused")
	public static final int BayLongDifficultSentenceView_decollatorColor = 7;
	@SuppressWarnings("unused")
	public static final int BayLongDifficultSentenceView_decollatorText = 8;
	@SuppressWarnings("unused")
	public static final int BayLongDifficultSentenceView_fontFamily = 9;
	@SuppressWarnings("unused")
	public static final int BayLongDifficultSentenceView_isDrawTipText = 10;
	@SuppressWarnings("unused")
	public static final int BayLongDifficultSentenceView_isTrailRead = 11;
	@SuppressWarnings("unused")
	public static final int BayLongDifficultSentenceView_linesSpace = 12;
	@SuppressWarnings("unused")
	public static final int BayLongDifficultSentenceView_locationColor = 13;
	@SuppressWarnings("unused")
	public static final int BayLongDifficultSentenceView_tipTextNotStemColor = 14;
	@SuppressWarnings("unused")
	public static final int BayLongDifficultSentenceView_tipTextSize = 15;
	@SuppressWarnings("unused")
	public static final int BayLongDifficultSentenceView_tipTextStemColor = 16;
	@SuppressWarnings("unused")
	public static final int BayLongDifficultSentenceView_wordsSpace = 17;

	/**
	 * Four consecutive ids, indexed 0 to 3 by the BeadProgressBar_ constants.
	 */
	public static final int[] BeadProgressBar = new int[]{
			2130968697,
			2130968698,
			2130968699,
			2130968700,
	};
	@SuppressWarnings("unused")
	public static final int BeadProgressBar_bead_axis_color = 0;
	@SuppressWarnings("unused")
	public static final int BeadProgressBar_bead_node_icon = 1;
	@SuppressWarnings("unused")
	public static final int BeadProgressBar_bead_node_index = 2;
	@SuppressWarnings("unused")
	public static final int BeadProgressBar_bead_node_num = 3;

	/**
	 * Mixes two framework attributes from android.R.attr with seven app attributes. The framework
	 * ids sit at positions 0 and 1, before the app ids, so the app attributes start at index 2.
	 */
	public static final int[] BookCoverView = new int[]{
			android.R.attr.src,
			android.R.attr.scaleType,
			2130968781,
			2130968782,
			2130968783,
			2130968784,
			2130968785,
			2130968786,
			2130968787,
	};
	/**
	 * The constants are declared alphabetically, so scaleType is listed before src, but the
	 * indexes follow the array: scaleType is its second entry (1) and src its first (0).
	 * Declaration order must not be mistaken for array order.
	 */
	@SuppressWarnings("unused")
	public static final int BookCoverView_android_scaleType = 1;
	/**
	 * Reading index 0 of a TypedArray built from BookCoverView yields the value given for
	 * android:src.
	 */
	@SuppressWarnings("unused")
	public static final int BookCoverView_android_src = 0;
	@SuppressWarnings("unused")
	public static final int BookCoverView_book_audio_drawable = 2;
	@SuppressWarnings("unused")
	public static final int BookCoverView_book_audio_drawable_margin = 3;
	@SuppressWarnings("unused")
	public static final int BookCoverView_book_cover_radius = 4;
	@SuppressWarnings("unused")
	public static final int BookCoverView_book_cover_view_ratio = 5;
	@SuppressWarnings("unused")
	public static final int BookCoverView_book_language_drawable = 6;
	@SuppressWarnings("unused")
	public static final int BookCoverView_book_stroke_color = 7;
	@SuppressWarnings("unused")
	public static final int BookCoverView_book_stroke_width = 8;

	/**
	 * Eleven consecutive ids, read by the BubbleLayout_ constants 0 to 10.
	 */
	public static final int[] BubbleLayout = new int[]{
			2130968817,
			2130968818,
			2130968819,
			2130968820,
			2130968821,
			2130968822,
			2130968823,
			2130968824,
			2130968825,
			2130968826,
			2130968827,
	};
	@SuppressWarnings("unused")
	public static final int BubbleLayout_bubble_arrow_color = 0;
	@SuppressWarnings("unused")
	public static final int BubbleLayout_bubble_arrow_direction = 1;
	@SuppressWarnings("unused")
	public static final int BubbleLayout_bubble_arrow_offset = 2;
	@SuppressWarnings("unused")
	public static final int BubbleLayout_bubble_arrow_offset_anchor_middle = 3;
	@SuppressWarnings("unused")
	public static final int BubbleLayout_bubble_arrow_visible = 4;
	@SuppressWarnings("unused")
	public static final int BubbleLayout_bubble_background_color = 5;
	@SuppressWarnings("unused")
	public static final int BubbleLayout_bubble_border_color = 6;
	@SuppressWarnings("unused")
	public static final int BubbleLayout_bubble_border_radius = 7;
	@SuppressWarnings("unused")
	public static final int BubbleLayout_bubble_border_width = 8;
	@SuppressWarnings("unused")
	public static final int BubbleLayout_bubble_shadow_color = 9;
	@SuppressWarnings("unused")
	public static final int BubbleLayout_bubble_shadow_size = 10;

	/**
	 * Six consecutive ids; the CouponLayout_ constants 0 to 5 address them in order.
	 */
	public static final int[] CouponLayout = new int[]{
			2130969070,
			2130969071,
			2130969072,
			2130969073,
			2130969074,
			2130969075,
	};
	@SuppressWarnings("unused")
	public static final int CouponLayout_coupon_bg_color = 0;
	@SuppressWarnings("unused")
	public static final int CouponLayout_coupon_border_color = 1;
	@SuppressWarnings("unused")
	public static final int CouponLayout_coupon_border_width = 2;
	@SuppressWarnings("unused")
	public static final int CouponLayout_coupon_corner_radius = 3;
	@SuppressWarnings("unused")
	public static final int CouponLayout_coupon_middle_corner_radius = 4;
	@SuppressWarnings("unused")
	public static final int CouponLayout_coupon_middle_ratio = 5;

	/**
	 * Seven consecutive ids, indexed 0 to 6 by the DividerView_ constants.
	 */
	public static final int[] DividerView = new int[]{
			2130969181,
			2130969182,
			2130969183,
			2130969184,
			2130969185,
			2130969186,
			2130969187,
	};
	@SuppressWarnings("unused")
	public static final int DividerView_divider_color = 0;
	@SuppressWarnings("unused")
	public static final int DividerView_divider_dash_gap = 1;
	@SuppressWarnings("unused")
	public static final int DividerView_divider_dash_width = 2;
	@SuppressWarnings("unused")
	public static final int DividerView_divider_end_color = 3;
	@SuppressWarnings("unused")
	public static final int DividerView_divider_orientation = 4;
	@SuppressWarnings("unused")
	public static final int DividerView_divider_type = 5;
	@SuppressWarnings("unused")
	public static final int DividerView_divider_width = 6;

	/**
	 * Eighteen consecutive ids, from 2130969229 to 2130969246, so each ExpandableTextView2_
	 * constant equals its id minus 2130969229. For example, ep_max_line is 7, and 2130969229 plus
	 * 7 is 2130969236. This holds only because the run has no gaps.
	 */
	public static final int[] ExpandableTextView2 = new int[]{
			2130969229,
			2130969230,
			2130969231,
			2130969232,
			2130969233,
			2130969234,
			2130969235,
			2130969236,
			2130969237,
			2130969238,
			2130969239,
			2130969240,
			2130969241,
			2130969242,
			2130969243,
			2130969244,
			2130969245,
			2130969246,
	};
	@SuppressWarnings("unused")
	public static final int ExpandableTextView2_ep_contract_color = 0;
	@SuppressWarnings("unused")
	public static final int ExpandableTextView2_ep_contract_text = 1;
	@SuppressWarnings("unused")
	public static final int ExpandableTextView2_ep_end_color = 2;
	@SuppressWarnings("unused")
	public static final int ExpandableTextView2_ep_expand_color = 3;
	@SuppressWarnings("unused")
	public static final int ExpandableTextView2_ep_expand_text = 4;
	@SuppressWarnings("unused")
	public static final int ExpandableTextView2_ep_link_color = 5;
	@SuppressWarnings("unused")
	public static final int ExpandableTextView2_ep_link_res = 6;
	@SuppressWarnings("unused")
	public static final int ExpandableTextView2_ep_max_line = 7;
	@SuppressWarnings("unused")
	public static final int ExpandableTextView2_ep_mention_color = 8;
	@SuppressWarnings("unused")
	public static final int ExpandableTextView2_ep_need_always_showright = 9;
	@SuppressWarnings("unused")
	public static final int ExpandableTextView2_ep_need_animation = 10;
	@SuppressWarnings("unused")
	public static final int ExpandableTextView2_ep_need_contract = 11;
	@SuppressWarnings("unused")
	public static final int ExpandableTextView2_ep_need_convert_url = 12;
	@SuppressWarnings("unused")
	public static final int ExpandableTextView2_ep_need_expand = 13;
	@SuppressWarnings("unused")
	public static final int ExpandableTextView2_ep_need_link = 14;
	@SuppressWarnings("unused")
	public static final int ExpandableTextView2_ep_need_mention = 15;
	@SuppressWarnings("unused")
	public static final int ExpandableTextView2_ep_need_self = 16;
	@SuppressWarnings("unused")
	public static final int ExpandableTextView2_ep_self_color = 17;

	/**
	 * Four framework text attributes lead the array, at indexes 0 to 3, followed by ten app ids at
	 * 4 to 13. This is a separate table from ExpandableTextView2, even though both names start the
	 * same way.
	 */
	public static final int[] ExpandableTextView = new int[]{
			android.R.attr.textSize,
			android.R.attr.textColor,
			android.R.attr.text,
			android.R.attr.lineSpacingMultiplier,
			2130968921,
			2130968922,
			2130968923,
			2130969256,
			2130969257,
			2130969258,
			2130969358,
			2130969456,
			2130969457,
			2130969661,
	};
	/**
	 * Like BookCoverView, the android_ constants are listed alphabetically but numbered by array
	 * position: lineSpacingMultiplier is the fourth framework entry, hence 3.
	 */
	@SuppressWarnings("unused")
	public static final int ExpandableTextView_android_lineSpacingMultiplier = 3;
	@SuppressWarnings("unused")
	public static final int ExpandableTextView_android_text = 2;
	@SuppressWarnings("unused")
	public static final int ExpandableTextView_android_textColor = 1;
	/**
	 * textSize is the first array entry, so its index is 0 despite being declared last among the
	 * android_ constants.
	 */
	@SuppressWarnings("unused")
	public static final int ExpandableTextView_android_textSize = 0;
	@SuppressWarnings("unused")
	public static final int ExpandableTextView_collapseLabel = 4;
	@SuppressWarnings("unused")
	public static final int ExpandableTextView_collapseText = 5;
	@SuppressWarnings("unused")
	public static final int ExpandableTextView_collapseTextColor = 6;
	@SuppressWarnings("unused")
	public static final int ExpandableTextView_expandLabel = 7;
	@SuppressWarnings("unused")
	public static final int ExpandableTextView_expandText = 8;
	@SuppressWarnings("unused")
	public static final int ExpandableTextView_expandTextColor = 9;
	@SuppressWarnings("unused")
	public static final int ExpandableTextView_hasAnimation = 10;
	@SuppressWarnings("unused")
	public static final int ExpandableTextView_labelTextSize = 11;
	@SuppressWarnings("unused")
	public static final int ExpandableTextView_labelTextStyle = 12;
	@SuppressWarnings("unused")
	public static final int ExpandableTextView_maxLineCount = 13;

	/**
	 * Three ids for the recycler view, indexed 0 to 2. These are app attributes, not the
	 * framework's android:clipChildren, android:clipToPadding or android:paddingTop, so the index
	 * constants carry no android_ prefix.
	 */
	public static final int[] LoadingRecyclerViewEx = new int[]{
			2130968904,
			2130968905,
			2130969749,
	};
	@SuppressWarnings("unused")
	public static final int LoadingRecyclerViewEx_clipChildren = 0;
	@SuppressWarnings("unused")
	public static final int LoadingRecyclerViewEx_clipToPadding = 1;
	@SuppressWarnings("unused")
	public static final int LoadingRecyclerViewEx_paddingTop = 2;

	/**
	 * A one-entry table; its only valid index is 0, which is
	 * MoreArticleTextView_secondBgCornerRadius.
	 */
	public static final int[] MoreArticleTextView = new int[]{
			2130969880,
	};
	@SuppressWarnings("unused")
	public static final int MoreArticleTextView_secondBgCornerRadius = 0;

	/**
	 * Four consecutive ids, indexed 0 to 3 by the NumAnimTextView_ constants.
	 */
	public static final int[] NumAnimTextView = new int[]{
			2130968634,
			2130968635,
			2130968636,
			2130968637,
	};
	@SuppressWarnings("unused")
	public static final int NumAnimTextView_anim_text_decimal_places = 0;
	@SuppressWarnings("unused")
	public static final int NumAnimTextView_anim_text_duration = 1;
	@SuppressWarnings("unused")
	public static final int NumAnimTextView_anim_text_min_num = 2;
	@SuppressWarnings("unused")
	public static final int NumAnimTextView_anim_text_run_when_change = 3;

	/**
	 * Ten ids with gaps between some values (after 2130969799 and after 2130969804); the
	 * NumberProgressBar_ constants still number them densely from 0 to 9 by position.
	 */
	public static final int[] NumberProgressBar = new int[]{
			2130969799,
			2130969802,
			2130969803,
			2130969804,
			2130969806,
			2130969807,
			2130969808,
			2130969809,
			2130969810,
			2130969811,
	};
	@SuppressWarnings("unused")
	public static final int NumberProgressBar_progress_bar = 0;
	@SuppressWarnings("unused")
	public static final int NumberProgressBar_progress_max = 1;
	@SuppressWarnings("unused")
	public static final int NumberProgressBar_progress_reached_bar_height = 2;
	@SuppressWarnings("unused")
	public static final int NumberProgressBar_progress_reached_color = 3;
	@SuppressWarnings("unused")
	public static final int NumberProgressBar_progress_text_color = 4;
	@SuppressWarnings("unused")
	public static final int NumberProgressBar_progress_text_offset = 5;
	@SuppressWarnings("unused")
	public static final int NumberProgressBar_progress_text_size = 6;
	@SuppressWarnings("unused")
	public static final int NumberProgressBar_progress_text_visibility = 7;
	@SuppressWarnings("unused")
	public static final int NumberProgressBar_progress_unreached_bar_height = 8;
	@SuppressWarnings("unused")
	public static final int NumberProgressBar_progress_unreached_color = 9;

	/**
	 * One framework attribute at index 0, then two app ids at 1 and 2.
	 */
	public static final int[] ProgressChartView = new int[]{
			android.R.attr.textSize,
			2130968696,
			2130969416,
	};
	/**
	 * Read index 0 of a TypedArray from ProgressChartView to get the android:textSize given for
	 * that view.
	 */
	@SuppressWarnings("unused")
	public static final int ProgressChartView_android_textSize = 0;
	@SuppressWarnings("unused")
	public static final int ProgressChartView_baseColor = 1;
	@SuppressWarnings("unused")
	public static final int ProgressChartView_isThumbnailMode = 2;

	/**
	 * Five consecutive ids, indexed 0 to 4 by the RecyclerPickerView_ constants.
	 */
	public static final int[] RecyclerPickerView = new int[]{
			2130969769,
			2130969770,
			2130969771,
			2130969772,
			2130969773,
	};
	@SuppressWarnings("unused")
	public static final int RecyclerPickerView_picker_view_divider = 0;
	@SuppressWarnings("unused")
	public static final int RecyclerPickerView_picker_view_divider_width = 1;
	@SuppressWarnings("unused")
	public static final int RecyclerPickerView_picker_view_hook_offset = 2;
	@SuppressWarnings("unused")
	public static final int RecyclerPickerView_picker_view_hook_visible = 3;
	@SuppressWarnings("unused")
	public static final int RecyclerPickerView_picker_view_visible_lines = 4;

	/**
	 * Fifteen consecutive ids, from 2130969979 to 2130969993, addressed by the StepProgressBar_
	 * constants 0 to 14. For example, step_num is 8, and 2130969979 plus 8 is 2130969987.
	 */
	public static final int[] StepProgressBar = new int[]{
			2130969979,
			2130969980,
			2130969981,
			2130969982,
			2130969983,
			2130969984,
			2130969985,
			2130969986,
			2130969987,
			2130969988,
			2130969989,
			2130969990,
			2130969991,
			2130969992,
			2130969993,
	};
	@SuppressWarnings("unused")
	public static final int StepProgressBar_step_progress_index = 0;
	@SuppressWarnings("unused")
	public static final int StepProgressBar_step_progress_selected_bead_color = 1;
	@SuppressWarnings("unused")
	public static final int StepProgressBar_step_progress_selected_bead_radius = 2;
	@SuppressWarnings("unused")
	public static final int StepProgressBar_step_progress_selected_line_end_color = 3;
	@SuppressWarnings("unused")
	public static final int StepProgressBar_step_progress_selected_line_height = 4;
	@SuppressWarnings("unused")
	public static final int StepProgressBar_step_progress_selected_line_start_color = 5;
	@SuppressWarnings("unused")
	public static final int StepProgressBar_step_progress_selected_ring_color = 6;
	@SuppressWarnings("unused")
	public static final int StepProgressBar_step_progress_selected_ring_radius = 7;
	@SuppressWarnings("unused")
	public static final int StepProgressBar_step_progress_step_num = 8;
	@SuppressWarnings("unused")
	public static final int StepProgressBar_step_progress_unselected_bead_color = 9;
	@SuppressWarnings("unused")
	public static final int StepProgressBar_step_progress_unselected_bead_radius = 10;
	@SuppressWarnings("unused")
	public static final int StepProgressBar_step_progress_unselected_line_color = 11;
	@SuppressWarnings("unused")
	public static final int StepProgressBar_step_progress_unselected_line_height = 12;
	@SuppressWarnings("unused")
	public static final int StepProgressBar_step_progress_unselected_ring_color = 13;
	@SuppressWarnings("unused")
	public static final int StepProgressBar_step_progress_unselected_ring_radius = 14;

	/**
	 * Eighteen consecutive ids, from 2130969850 to 2130969867, indexed 0 to 17 by the
	 * SwitchButton_ constants.
	 */
	public static final int[] SwitchButton = new int[]{
			2130969850,
			2130969851,
			2130969852,
			2130969853,
			2130969854,
			2130969855,
			2130969856,
			2130969857,
			2130969858,
			2130969859,
			2130969860,
			2130969861,
			2130969862,
			2130969863,
			2130969864,
			2130969865,
			2130969866,
			2130969867,
	};
	/**
	 * The constants follow the attribute names alphabetically, and in this table that order
	 * coincides with the id order, so index and position line up one to one.
	 */
	@SuppressWarnings("unused")
	public static final int SwitchButton_sb_background = 0;
	@SuppressWarnings("unused")
	public static final int SwitchButton_sb_border_width = 1;
	@SuppressWarnings("unused")
	public static final int SwitchButton_sb_button_color = 2;
	@SuppressWarnings("unused")
	public static final int SwitchButton_sb_checked = 3;
	@SuppressWarnings("unused")
	public static final int SwitchButton_sb_checked_color = 4;
	@SuppressWarnings("unused")
	public static final int SwitchButton_sb_checkline_color = 5;
	@SuppressWarnings("unused")
	public static final int SwitchButton_sb_checkline_width = 6;
	@SuppressWarnings("unused")
	public static final int SwitchButton_sb_effect_duration = 7;
	@SuppressWarnings("unused")
	public static final int SwitchButton_sb_enable_effect = 8;
	@SuppressWarnings("unused")
	public static final int SwitchButton_sb_shadow_color = 9;
	@SuppressWarnings("unused")
	public static final int SwitchButton_sb_shadow_effect = 10;
	@SuppressWarnings("unused")
	public static final int SwitchButton_sb_shadow_offset = 11;
	@SuppressWarnings("unused")
	public static final int SwitchButton_sb_shadow_radius = 12;
	@SuppressWarnings("unused")
	public static final int SwitchButton_sb_show_indicator = 13;
	@SuppressWarnings("unused")
	public static final int SwitchButton_sb_uncheck_color = 14;
	@SuppressWarnings("unused")
	public static final int SwitchButton_sb_uncheckcircle_color = 15;
	@SuppressWarnings("unused")
	public static final int SwitchButton_sb_uncheckcircle_radius = 16;
	@SuppressWarnings("unused")
	public static final int SwitchButton_sb_uncheckcircle_width = 17;

	/**
	 * A single-entry table for a theme-level attribute rather than a view; its only valid index is
	 * 0.
	 */
	public static final int[] Themes = new int[]{
			2130969727,
	};
	@SuppressWarnings("unused")
	public static final int Themes_numberProgressBarStyle = 0;

	/**
	 * Three consecutive ids, indexed 0 to 2 by the UnderlineTextView_ constants.
	 */
	public static final int[] UnderlineTextView = new int[]{
			2130970272,
			2130970273,
			2130970274,
	};
	@SuppressWarnings("unused")
	public static final int UnderlineTextView_underline_color = 0;
	@SuppressWarnings("unused")
	public static final int UnderlineTextView_underline_height = 1;
	@SuppressWarnings("unused")
	public static final int UnderlineTextView_underline_radius = 2;

	/**
	 * Thirteen ids with uneven gaps, indexed densely from 0 to 12 by the WheelPicker_ constants;
	 * only array position matters for lookup.
	 */
	public static final int[] WheelPicker = new int[]{
			2130968625,
			2130969283,
			2130969653,
			2130969663,
			2130969670,
			2130969675,
			2130969887,
			2130969888,
			2130970113,
			2130970131,
			2130970271,
			2130970304,
			2130970317,
	};
	/**
	 * First slot, holding 2130968625, the smallest id in this array.
	 */
	@SuppressWarnings("unused")
	public static final int WheelPicker_align = 0;
	@SuppressWarnings("unused")
	public static final int WheelPicker_fadingEdgeEnabled = 1;
	@SuppressWarnings("unused")
	public static final int WheelPicker_max = 2;
	@SuppressWarnings("unused")
	public static final int WheelPicker_maxValidIndex = 3;
	@SuppressWarnings("unused")
	public static final int WheelPicker_min = 4;
	@SuppressWarnings("unused")
	public static final int WheelPicker_minValidIndex = 5;
	@SuppressWarnings("unused")
	public static final int WheelPicker_selectedTextColor = 6;
	@SuppressWarnings("unused")
	public static final int WheelPicker_selectedTextScale = 7;
	@SuppressWarnings("unused")
	public static final int WheelPicker_textColor = 8;
	@SuppressWarnings("unused")
	public static final int WheelPicker_textSize = 9;
	@SuppressWarnings("unused")
	public static final int WheelPicker_typeface = 10;
	@SuppressWarnings("unused")
	public static final int WheelPicker_wheelItemCount = 11;
	/**
	 * The last slot; 12 is the highest valid index because the array holds thirteen entries. A new
	 * attribute sorting after 2130970317 would take index 13.
	 */
	@SuppressWarnings("unused")
	public static final int WheelPicker_wrapSelectorWheel = 12;
}
