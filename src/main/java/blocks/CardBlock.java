package blocks;

import androidx.annotation.LayoutRes;

import com.solvilix.lib.texas.text.Segment;

/**
 * A card block of the article document. The reading controller gives it the card padding.
 */
public abstract class CardBlock extends Segment {

    protected CardBlock(@LayoutRes int layoutId) {
        super(layoutId);
    }
}
