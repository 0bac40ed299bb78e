package news.desk;

import com.solvilix.news.common.readingmodel.api.DeskBooksRes;

import java.util.List;

import mvp.MvpView;
import app.mvp.view.NewsListView;
import paging.PagedLoader;
import app.picker.text.TextLine;
import recycler.ListItem;

/**
 * The desk book screen contract: a presenter drives all list, loading, count and error display
 * through these calls.
 */
public interface DeskBooksView extends MvpView<NewsListView> {

    void showDeskBooks(PagedLoader<DeskBooksRes> loader);

    void showRecommendBooks(List<TextLine> recommendBooks);

    void showRecentBooks(List<TextLine> recentBooks);

    void showEmpty();

    void showBooks(List<ListItem> list, boolean append);

    void appendBooks(List<ListItem> list);

    boolean isLoading();

    void showLoading();

    void hideLoading();

    int getDeskLimit();

    void showError(int code, String msg);

    int getItemCount();

    void showDeskCount(int count);

    void detach();
}
