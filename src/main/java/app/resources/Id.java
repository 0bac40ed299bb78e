/*
 * Gathers the view ids used by the phoneme screens under one class in this package, so callers
 * write Id.btn_back and the like instead of reaching into R; the class holds no state and no
 * logic.
 */
package app.resources;

import com.solvilix.news.R;

/**
 * Holder for named id constants of the phoneme screens; each field is the app's R id of the same name.
 */
public final class Id {
    /**
     * Private and empty so the holder is never instantiated; only its static fields are meant for
     * use.
     */
    private Id() {
    }

    /**
     * Each value is copied from R, so it equals the id the inflated layouts carry; a new view id
     * needs one more line of this form, with the field name kept identical to the R name.
     */
    public static final int btn_back = R.id.btn_back;
    public static final int btn_checkin = R.id.btn_checkin;
    public static final int btn_complete = R.id.btn_complete;
    public static final int btn_spacer = R.id.btn_spacer;
    public static final int btn_study_again = R.id.btn_study_again;
    public static final int chat_bubble_intro = R.id.chat_bubble_intro;
    public static final int overview_recycler = R.id.overview_recycler;
    public static final int phoneme_images_row = R.id.phoneme_images_row;
    public static final int phonemes_row = R.id.phonemes_row;
    public static final int progress_bar = R.id.progress_bar;
    public static final int steps = R.id.steps;
    public static final int tv_sentence = R.id.tv_sentence;
    public static final int chat_bubble = R.id.chat_bubble;
    public static final int teaching_video = R.id.teaching_video;
    public static final int tv_steps_title = R.id.tv_steps_title;
    public static final int steps_container = R.id.steps_container;
    public static final int nav_bar = R.id.nav_bar;
    public static final int scroll_container = R.id.scroll_container;
    public static final int tv_step_index = R.id.tv_step_index;
    public static final int tv_step_text = R.id.tv_step_text;
    public static final int tv_phoneme_title = R.id.tv_phoneme_title;
    public static final int combination_container = R.id.combination_container;
    public static final int scroll_view = R.id.scroll_view;
}
