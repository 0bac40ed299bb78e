package headerview;

import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

/**
 * Gives the views put at the top of a header's content view.
 */
public interface HeaderViewProvider {
    List<View> createViews(LinearLayout contentView);
}
