package app.resources;

import com.solvilix.news.R;

/**
 * Holder for named layout constants of the phoneme screens; each field is the app's R layout of the same name.
 */
public final class Layout {
    private Layout() {
    }

    public static final int phoneme_activity_overview = R.layout.phoneme_activity_overview;
    public static final int phoneme_activity_review = R.layout.phoneme_activity_review;
    public static final int phoneme_activity_guide_page1 = R.layout.phoneme_activity_guide_page1;
    public static final int phoneme_item_guide_step = R.layout.phoneme_item_guide_step;
    public static final int phoneme_activity_phoneme_summary = R.layout.phoneme_activity_phoneme_summary;
}
