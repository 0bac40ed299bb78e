/*
 * Declares what a paged list screen tied to PlanPresenter exposes: showing items with a has-more
 * flag, loading state, progress, page number and a load-more listener.
 */
package app.mvp2;

import android.view.View;

import java.util.List;

import mvp.BaseView;
import presenter.PlanPresenter;
import recycler.ListItem;
import recycler.LoadMoreListener;

public interface MvpView extends BaseView<PlanPresenter>, com.solvilix.tools.mvp.view.IMvpView<PlanPresenter> {

    boolean hasMore();

    void showItems(List<ListItem> mItemList, boolean hasMore);

    void setProgress(int mTotalProgress);

    void detach();

    View getView();

    void showLoading();

    void hideLoading();

    void setPage(int mPage);

    void bindItem(LoadMoreListener listener);
}
