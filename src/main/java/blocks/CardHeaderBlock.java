package blocks;

import androidx.annotation.LayoutRes;

import com.solvilix.lib.texas.text.Segment;

/**
 * The header of a card block. The reading controller pads it like a card, with a smaller gap when a card follows.
 */
public abstract class CardHeaderBlock extends Segment {

    protected CardHeaderBlock(@LayoutRes int layoutId) {
        super(layoutId);
    }
}
