package navigation;

import com.solvilix.ui.cview.tab.navigator.base.PagerTitleView;

/**
 * A tab title that tells where its content lies, so a wrap-content indicator can fit it.
 */
public interface MeasurablePagerTitleView extends PagerTitleView {

    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
