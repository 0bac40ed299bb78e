package blocks;

import androidx.annotation.LayoutRes;

import com.solvilix.lib.texas.text.Segment;

/**
 * A divider block of the article document. The reading controller gives it a large bottom gap.
 */
public abstract class DividerBlock extends Segment {

    protected DividerBlock(@LayoutRes int layoutId) {
        super(layoutId);
    }
}
