/*
 * Declares what a desk books screen must offer: a paged desk loader, recommended and recent tabs,
 * and item lists to show or append. It also covers empty, loading, error and toast states, plus
 * values it reports back, such as the desk limit and item count.
 */
package news.desk;

import com.solvilix.news.common.readingmodel.api.DeskBooksRes;

import java.util.List;

import mvp.MvpView;
import app.mvp.view.NewsListView;
import paging.PagedLoader;
import tabs.DeskTab;
import recycler.ListItem;

public interface DeskBooksView extends MvpView<NewsListView> {

    void showDeskBooks(PagedLoader<DeskBooksRes> loader);

    void showRecommendBooks(List<DeskTab> recommendBooks);

    void showRecentBooks(List<DeskTab> recentBooks);

    void showEmpty();

    void showBooks(List<ListItem> list, boolean append);

    void appendBooks(List<ListItem> list);

    boolean isLoading();

    void showLoading();

    void hideLoading();

    int getDeskLimit();

    void showError(int code, String msg);

    void showToast(String message);

    int getItemCount();

    void showDeskCount(int count);

    void detach();
}
