package res;

import com.solvilix.news.R;

/**
 * Styled-attribute arrays and indices by name, as the app R styleable holds them.
 */
public final class Styleable {

    private Styleable() {
    }

    public static final int[] NumAnimTextView = R.styleable.NumAnimTextView;
    public static final int[] UnderlineTextView = R.styleable.UnderlineTextView;
}
