package topicview;

import com.solvilix.biz.reading.model.biz.Book;
import com.solvilix.biz.reading.model.biz.ShareData;
import com.solvilix.news.common.readingmodel.api.TopicBookInfo;
import com.solvilix.news.common.readingmodel.biz.Product;
import com.solvilix.news.common.readingmodel.biz.Topic;
import com.solvilix.tools.mvp.view.IMvpView;

import java.util.List;

import recycler.ListItem;
import topic.TopicEventListener;

/**
 * The topic detail screen's view, as TopicPresenter drives it.
 */
public interface TopicDetailView extends IMvpView<TopicEventListener> {

    void showRefreshing(boolean refreshing);

    void showWallpaper(List<String> urls);

    void showTopic(String title, List<ListItem> items, Product<Topic> product, boolean isMembershipMode);

    void setBookList(List<Book> bookList);

    void showToast(String message);

    /**
     * A topic as loaded: its product, the book entries, the user's membership and the share data.
     */
    class TopicData {
        public Product<Topic> product;
        public List<TopicBookInfo> bookInfos;
        public boolean membershipValid;
        public ShareData shareData;
        public List<String> introImages;
        public boolean discounted;
    }
}
