package res;

import com.solvilix.news.R;

/**
 * Layout ids of the reading screens by name. Each field is the app R layout of the same name, so it stays a
 * compile-time constant.
 */
public final class ReadingLayoutIds {

    private ReadingLayoutIds() {
    }

    public static final int biz_reading_dialog_book_share_sentence = R.layout.biz_reading_dialog_book_share_sentence;
}
