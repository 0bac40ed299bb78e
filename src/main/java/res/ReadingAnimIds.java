package res;

import com.solvilix.news.R;

/**
 * Animation ids of the reading screens by name. Each field is the app R anim of the same name, so it stays a
 * compile-time constant.
 */
public final class ReadingAnimIds {

    private ReadingAnimIds() {
    }

    public static final int biz_reading_translate_from_left_to_right = R.anim.biz_reading_translate_from_left_to_right;
    public static final int biz_reading_translate_from_right_to_left = R.anim.biz_reading_translate_from_right_to_left;
}
