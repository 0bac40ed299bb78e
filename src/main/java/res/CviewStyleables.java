package res;

import com.solvilix.news.R;

/**
 * Styled-attribute arrays and indices of the shared custom views, as the app R styleable holds them.
 */
public final class CviewStyleables {

    private CviewStyleables() {
    }

    public static final int[] cview_MaxContentWidth = R.styleable.cview_MaxContentWidth;
    public static final int cview_MaxContentWidth_cview_maxContentWidth = R.styleable.cview_MaxContentWidth_cview_maxContentWidth;
}
