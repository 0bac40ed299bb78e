package blocks;

import androidx.annotation.LayoutRes;

import com.solvilix.lib.texas.text.Segment;

/**
 * The block at the top of the article document. The reading controller pads it like the titles.
 */
public abstract class TopBlock extends Segment {

    protected TopBlock(@LayoutRes int layoutId) {
        super(layoutId);
    }
}
