/*
 * Layout node for the space between items, holding a width, shrink and stretch. Instances come
 * from create with a flag mask, and applyTo later fills only the flagged values from the space
 * metrics of the text attributes; the getters read them back. Two shared constants override the
 * getters with fixed values, so applyTo never changes what they report.
 */
package texas.layout;

import androidx.annotation.RestrictTo;

import measure.TextMeasurer;
import styles.TextAttributes;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class Glue implements LayoutNode {

    public static Glue createDefault() {
        // width | shrink | stretch
        return create(7);
    }

    public static Glue create(int flag) {
        Glue item = new Glue();
        item.flags = flag;
        return item;
    }

    public float getWidth() {
        return this.width;
    }

    public float getShrink() {
        return this.shrink;
    }

    public float getStretch() {
        return this.stretch;
    }

    @Override
    public void applyTo(TextMeasurer context,
        TextAttributes metrics) {
        // flags: 1 width, 2 shrink, 4 stretch, 8 four times the size
        float rate = (flags & 8) != 0 ? 4.0f : 1.0f;
        // For example, create(9) sets width to four times the space width, while shrink and
        // stretch keep their earlier values, which are 0 on a new instance.
        if ((flags & 1) != 0) {
            this.width = metrics.getSpaceWidth() * rate;
        }
        if ((flags & 2) != 0) {
            this.shrink = metrics.getSpaceShrink() * rate;
        }
        if ((flags & 4) != 0) {
            this.stretch = metrics.getSpaceStretch() * rate;
        }
    }

    @Override
    public String toString() {
        return "Glue{" +
            "mStretch=" + stretch +
            ", mShrink=" + shrink +
            ", mWidth=" + width +
            '}';
    }

    protected float stretch;
    protected float shrink;
    protected float width;
    protected int flags;

    protected Glue() {
    }

    /**
     * Shared instance with zero width and shrink and a fixed stretch of 1000; its flags are 0, so
     * applyTo writes nothing to it.
     */
    public static final Glue TERMINAL_GLUE = new Glue() {
        @Override
        public float getWidth() {
            return 0;
        }

        @Override
        public float getShrink() {
            return 0;
        }

        @Override
        public float getStretch() {
            return 1000;
        }

        @Override
        public String toString() {
            return "TERMINAL_GLUE";
        }
    };

    /**
     * Shared instance that reports zero for all three values.
     */
    public static final Glue ADVICE_BREAK = new Glue() {
        @Override
        public float getWidth() {
            return 0;
        }

        @Override
        public float getShrink() {
            return 0;
        }

        @Override
        public float getStretch() {
            return 0;
        }

        @Override
        public String toString() {
            return "ADVICE_BRK";
        }
    };
}
