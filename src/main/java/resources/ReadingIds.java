package resources;

import com.solvilix.news.R;

/**
 * View ids of the word-search tabs by name. Each field is the app's R id of the same name, so it stays a compile-time constant.
 */
public final class ReadingIds {
    private ReadingIds() {
    }

    public static final int tv_tab = R.id.tv_tab;
}
