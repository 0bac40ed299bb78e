package menu;

import com.solvilix.news.R;

/**
 * Drawable ids by name. Each field is the app R drawable of the same name, so it stays a compile-time constant.
 */
public final class WordsDrawableRes {

    private WordsDrawableRes() {
    }

    public static final int biz_tp_words_bg_gradient_green_3 = R.drawable.biz_tp_words_bg_gradient_green_3;
    public static final int tp_icon_broadcast_bg_bubble_mine = R.drawable.tp_icon_broadcast_bg_bubble_mine;
    public static final int tp_icon_broadcast_bg_bubble_student = R.drawable.tp_icon_broadcast_bg_bubble_student;
    public static final int tp_icon_broadcast_bg_bubble_teacher = R.drawable.tp_icon_broadcast_bg_bubble_teacher;
    public static final int tp_icon_download_finish = R.drawable.tp_icon_download_finish;
    public static final int tp_icon_download_pause = R.drawable.tp_icon_download_pause;
    public static final int tp_icon_download_start = R.drawable.tp_icon_download_start;
}
