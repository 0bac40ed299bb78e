/*
 * Break candidates in the node stream: a penalty value, a flagged mark, and a measured width and
 * stretch, where stretch holds the hyphen's height. Two shared sentinels override their getters
 * with fixed values, FORCE_BREAK at -1000 and flagged, FORBIDDEN_BREAK at 1000 and unflagged;
 * NORMAL_GLUE re-exports Glue.ADVICE_BREAK. Other instances come from the static factories, and
 * applyTo sizes a flagged one as a hyphen.
 */
package texas.layout;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import measure.TextMeasurer;
import styles.TextAttributes;
import com.solvilix.lib.texas.text.TextStyle;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class Penalty implements LayoutNode {
    public static final Penalty FORCE_BREAK = new Penalty() {
        @Override
        public float getStretch() {
            return 0f;
        }

        @Override
        public float getPenalty() {
            return -1000f;
        }

        @Override
        public float getWidth() {
            return 0f;
        }

        @Override
        public boolean isFlagged() {
            return true;
        }

        @Override
        public String toString() {
            return "FORCE_BRK";
        }
    };
    /**
     * A Glue, not a Penalty, kept here so callers can compare against it by identity, as
     * LineBuilder.add does.
     */
    public static final LayoutNode NORMAL_GLUE = Glue.ADVICE_BREAK;
    public static final Penalty FORBIDDEN_BREAK = new Penalty() {
        @Override
        public float getStretch() {
            return 0;
        }

        @Override
        public float getPenalty() {
            return 1000f;
        }

        @Override
        public float getWidth() {
            return 0;
        }

        @Override
        public boolean isFlagged() {
            return false;
        }

        @Override
        public String toString() {
            return "FORBIDDEN_BRK";
        }
    };
    private boolean flagged;
    private float penalty;
    private float width;
    private float stretch;
    private TextBox breakPoint;
    private TextStyle style;


    /**
     * Always flagged, so applyTo gives it the size of a hyphen.
     */
    public static Penalty createHyphen(float penalty, TextBox breakPoint, TextStyle style) {
        return create(penalty, true, breakPoint, style);
    }

    @NonNull
    public static Penalty create(float penalty, boolean flag, TextBox breakPoint, TextStyle style) {
        Penalty p = new Penalty();
        p.flagged = flag;
        p.penalty = penalty;
        p.breakPoint = breakPoint;
        p.style = style;
        return p;
    }

    public static Penalty createPenalty(float penalty) {
        return create(penalty, false, null, null);
    }

    public float getStretch() {
        return stretch;
    }

    public float getPenalty() {
        return penalty;
    }

    public float getWidth() {
        return width;
    }

    @Override
    public void applyTo(TextMeasurer impl, TextAttributes value) {
        // Tests the field rather than isFlagged; the sentinels report fixed values from their
        // overridden getters whatever applyTo writes.
        if (!flagged) {
            width = 0;
            stretch = 0;
            return;
        }
        // Without a style the TextAttributes hyphen size is used; otherwise "-" is measured in the
        // penalty's style with the break box passed to the measurer, and the pooled result is
        // released once read.
        if (style == null) {
            width = value.getHyphenWidth();
            stretch = value.getHyphenHeight();
        } else {
            TextMeasurer.MeasureResult ret = TextMeasurer.MeasureResult.obtain();
            impl.measure("-", 0, 1, style, breakPoint, ret);
            width = ret.getWidth();
            stretch = ret.getHeight();
            ret.release();
        }
    }

    public boolean isFlagged() {
        return flagged;
    }

    @Override
    public String toString() {
        return "Penalty{" +
                "mFlag=" + flagged +
                ", mPenalty=" + penalty +
                ", mWidth=" + width +
                '}';
    }

    private Penalty() {
    }
}
