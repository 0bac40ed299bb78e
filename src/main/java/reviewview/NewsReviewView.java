/*
 * Lists what the article review screen can be told to do: switch between loading, content and
 * empty states, show reviews, dialogs and toasts, and open other screens with their argument
 * objects. Its listener type, GalvoVioListener, comes through IMvpView.
 */
package reviewview;

import com.solvilix.news.common.model.UserArticleStats;
import com.solvilix.news.review.news.activity.HotGalvoVioActivity;
import com.solvilix.news.review.news.activity.WriteGalvoVioActivity;
import com.solvilix.tools.mvp.view.IMvpView;

import java.util.List;

import app.galvovio.GalvoVioListener;
import recycler.ListItem;
import recycler.LoadMoreListener;

/**
 * The article review screen's view, as GalvoVioPresenter drives it.
 */
public interface NewsReviewView extends IMvpView<GalvoVioListener> {

    void showLoading();

    void showContent();

    void showToast(String message);

    void onEmpty();

    void openCheckin(String checkinSource);

    /**
     * Takes its argument object from HotGalvoVioActivity, so the caller builds the target screen's
     * data.
     */
    void openHotNews(HotGalvoVioActivity.ArticleReviewData reviewData);

    void openWriteReview(WriteGalvoVioActivity.ReviewArgs reviewArgs);

    void refreshItem(int position);

    /**
     * This is the listener that refresh asks for page 1 again.
     */
    void setLoadMoreListener(LoadMoreListener listener);

    /**
     * Asks the list's listener for page 1 again.
     */
    void refresh();

    void setWriteReviewHidden(boolean hidden);

    void showCheckinDialog(UserArticleStats stats, boolean modify);

    /**
     * days and articles are plain counts, shown as given.
     */
    void showCheckinStatus(int days, int articles);

    void showLoadingFinished();

    void showReportDialog(String content, String reportUrl);

    /**
     * The refresh flag is passed along with the list, so one method serves both a first load and
     * later pages.
     */
    void showReviews(List<ListItem> reviews, boolean refresh);
}
