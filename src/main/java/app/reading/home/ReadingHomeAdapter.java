/*
 * Maps each integer view type of the reading home list to a renderer holder, inflating that type's
 * layout or view binding into the parent without attaching it. The single ImageLoader built in the
 * constructor is handed to both the news card and recommended book renderers, so they share one
 * loader for the adapter's life. ReadingHomeView lists the callbacks the host screen implements on
 * top of the news card callbacks: navigation to books, articles, topics and URLs, paging and
 * refresh, loading state, and shelf or word group changes.
 */
package app.reading.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.solvilix.biz.reading.model.api.ChapterRecordInfo;
import com.solvilix.news.R;
import com.solvilix.news.common.readingmodel.biz.Banner;
import com.solvilix.news.databinding.ItemIntensiveReadingCourseListBinding;
import com.solvilix.news.databinding.ItemReadingDayBinding;
import com.solvilix.news.databinding.ItemReadingWebBinding;
import com.solvilix.news.databinding.ItemRecommendedBookBinding;
import com.solvilix.news.home.reading.newscard.NewsCardCallback;
import com.solvilix.news.home.reading.newscard.NewsCardRenderer;
import com.solvilix.news.home.reading.tab.recommend.renderers.ArticleRenderer;
import com.solvilix.news.home.reading.tab.recommend.renderers.AdBundleRenderer;
import com.solvilix.news.home.reading.tab.recommend.renderers.BannerRenderer;
import com.solvilix.news.home.reading.tab.recommend.renderers.BookRenderer;
import com.solvilix.news.home.reading.tab.recommend.renderers.BundleRenderer;
import com.solvilix.news.home.reading.tab.recommend.renderers.CarouselAdRenderer;
import com.solvilix.news.home.reading.tab.recommend.renderers.CheckinRenderer;
import com.solvilix.news.home.reading.tab.recommend.renderers.IntensiveReadingCourseListRenderer;
import com.solvilix.news.home.reading.tab.recommend.renderers.ReadingDayRenderer;
import com.solvilix.news.home.reading.tab.recommend.renderers.ReadingWebRenderer;
import com.solvilix.news.home.reading.tab.recommend.renderers.RecommendedBookRenderer;
import com.solvilix.news.home.reading.tab.recommend.renderers.SeeAllRenderer;
import com.solvilix.news.home.reading.tab.recommend.renderers.SingleAdRenderer;
import com.solvilix.news.home.reading.tab.recommend.renderers.StatsHeaderRenderer;
import com.solvilix.news.home.reading.tab.recommend.renderers.StudyPlanRenderer;
import com.solvilix.news.home.reading.tab.recommend.renderers.TopicListRenderer;
import com.solvilix.news.home.reading.tab.recommend.renderers.ViewClickRenderer;
import com.solvilix.news.misc.image.ImageLoader;

import java.util.List;

import recycler.BaseAdapter;
import recycler.BaseListAdapter;
import recycler.BaseViewHolder;
import recycler.ListItem;

public class ReadingHomeAdapter extends BaseAdapter<ReadingHomeAdapter.ReadingHomeView> {

  /**
   * It is created once per adapter and reused by every news card and recommended book holder.
   */
  private final ImageLoader imageLoader;

  /**
   * The context goes to the base adapter and also builds the loader.
   */
  public ReadingHomeAdapter(Context context) {
    super(context);
    imageLoader = new ImageLoader(context);
  }

  /**
   * Each layout is inflated with attachToRoot false, which returns the item view unattached, as a
   * list holder needs.
   */
  @Override
  protected BaseViewHolder<? extends ListItem, ? extends BaseListAdapter.ItemClickListener> createItemHolder(
      LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {

    // The view types are not contiguous: only 4, 5 and 7 through 22 have cases. Any other value,
    // such as 1 or 6, reaches the default and throws, so a new item type needs a case here before
    // items carrying it are added to the list.
    switch (viewType) {
      case 4:
        return new BundleRenderer(inflater.inflate(R.layout.item_reading_grid_book, parent, false));

      case 5:
        return new AdBundleRenderer(inflater.inflate(R.layout.item_reading_ad_bundle, parent, false));

      case 7:
        return new SingleAdRenderer(
            inflater.inflate(R.layout.item_reading_ad_single, parent, false));

      case 8:
        return new TopicListRenderer(
            inflater.inflate(R.layout.item_reading_topic_list, parent, false));

      case 9:
        return new StatsHeaderRenderer(
            inflater.inflate(R.layout.item_reading_group_line, parent, false));

      case 10:
        return new BookRenderer(inflater.inflate(R.layout.item_reading_book, parent, false));

      case 11:
        // group ad
        return new BannerRenderer(
            inflater.inflate(R.layout.item_reading_group_ad, parent, false));

      case 12:
        return new CheckinRenderer(
            inflater.inflate(R.layout.item_reading_user_data, parent, false));

      case 13:
        return new ArticleRenderer(
            inflater.inflate(R.layout.item_reading_header_news, parent, false));

      case 14:
        // Unlike the others, this renderer takes the inflater and parent to inflate its own
        // layout, and it receives the shared loader.
        return new NewsCardRenderer(inflater, parent, imageLoader);

      case 15:
        return new SeeAllRenderer(
            inflater.inflate(R.layout.item_reading_more_news_line, parent, false));

      case 16:
        return new CarouselAdRenderer(
            inflater.inflate(R.layout.item_reading_carousel_ad, parent, false));

      case 17:
        return new StudyPlanRenderer(inflater.inflate(R.layout.item_reading_study_plan, parent, false));

      case 18:
        return new ViewClickRenderer(inflater.inflate(R.layout.item_reading_content_input, parent, false));

      case 19:
        // Types 19 to 22 pass a generated view binding rather than a bare inflated view.
        return new ReadingDayRenderer(ItemReadingDayBinding.inflate(inflater, parent, false));

      case 20:
        return new IntensiveReadingCourseListRenderer(ItemIntensiveReadingCourseListBinding.inflate(inflater, parent, false));

      case 21:
        return new ReadingWebRenderer(ItemReadingWebBinding.inflate(inflater, parent, false));

      case 22:
        return new RecommendedBookRenderer(ItemRecommendedBookBinding.inflate(inflater, parent, false), imageLoader);

      default:
        // The message includes the unmatched type, which makes it easy to find which item produced
        // it.
        throw new IllegalArgumentException("unknown type: " + viewType);
    }
  }

  /**
   * Extends NewsCardCallback, so an implementer must also handle every news card callback.
   */
  public interface ReadingHomeView extends NewsCardCallback {

    void openUrl(String url);

    void openTopic(String id);

    void onRetry();

    void openBook(String id, String title);

    void onRefresh();

    /**
     * Carries today's index and the reading goal along with the book, plan and word group ids.
     */
    void openStudyPlan(int todayIndex, int readingGoal, String bookId, String planId, String wordGroupId);

    void addBookToShelf(int position, String bookId, String bookName);

    void openArticle(String articleId);

    void openNews(String dataId);

    void setLoading(boolean loading);

    void onNextPage();

    void openBookDetail(String categoryId, String dataId);

    void onWordsSelected(String title, String dataId, List<String> wordGroups);

    void onWordGroupToggled(String bookId, String wordGroupId, boolean add);

    void onChapterRecordClicked(String bookId, String wordGroupId, ChapterRecordInfo item);

    /**
     * Passes the clicked view along with the banner so the handler can use it.
     */
    void onBannerClicked(Banner ad, View view);
  }
}
