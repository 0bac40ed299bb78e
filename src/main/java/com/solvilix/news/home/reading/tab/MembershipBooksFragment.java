/*
 * Builds the membership reading tab, which has a collapsing header and one scrolling list below
 * it. The header holds a member stats strip, a banner pager and a category menu. The list shows
 * intensive courses, editor-picked groups, badge plans, new and weekly-popular book cards, and one
 * section per tag. refreshData zips the page, stats, categories, badge plans and courses requests,
 * and combineResults folds them into one MembershipData. The success handler stores that object,
 * rebuilds the two card lists with fillBooks, then calls bindItems, which flattens everything into
 * ListItem models for MembershipPageAdapter and records tagSectionPosition. The scroll listener
 * and both tab handlers share tagSectionPosition to keep the in-list tab row and the floating tag
 * bar in step, while exposure tracking records reported positions in membershipData and a JSON
 * snapshot of it survives recreation.
 */
package com.solvilix.news.home.reading.tab;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.android.BaseFragment;
import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.news.R;
import com.solvilix.news.common.api.service.MemberApiService;
import com.solvilix.news.common.api.service.ReadPlanApiService;
import com.solvilix.news.common.api.service.ReadV3ApiService;
import com.solvilix.news.common.model.HomeBookCategory;
import com.solvilix.news.common.model.LevelInfo;
import com.solvilix.news.common.model.MembershipBookInfo;
import com.solvilix.news.common.model.MembershipPageGroupInfo;
import com.solvilix.news.common.model.MembershipPageRes;
import com.solvilix.news.common.model.MembershipTagBook;
import com.solvilix.news.common.model.ReadPlanListRes;
import com.solvilix.news.common.model.TagInfo;
import com.solvilix.news.common.readingmodel.biz.Banner;
import com.solvilix.news.common.readingmodel.biz.MembershipStats;
import com.solvilix.news.common.web.NewsWebViewListener;
import com.solvilix.news.home.bean.HomeBigMemberUpgradeHintBean;
import com.solvilix.news.home.reading.BookListActivity;
import com.solvilix.news.home.reading.MembershipBookListActivity;
import com.solvilix.news.home.reading.MembershipCNBookListActivity;
import com.solvilix.news.home.reading.tab.model.IntensiveReadingCourse;
import com.solvilix.news.home.reading.tab.recommend.renderers.IntensiveReadingCourseListRenderer;
import com.solvilix.news.misc.AppBarStateChangeListener;
import com.solvilix.news.misc.AppBarStateChangeListener.State;
import com.solvilix.news.misc.FixedLinearLayoutManager;
import com.solvilix.news.misc.cview.FloatingHideBehavior;
import com.solvilix.news.reading.LauncherHelper;
import com.solvilix.news.reading.topic.TopicDetailActivity;
import com.solvilix.news.reading.topic.TopicListActivity;
import com.trello.rxlifecycle.FragmentEvent;

import rx.functions.Func1;
import converter.ReadingMapper;
import app.reading.model.TopicItem;
import app.widget.util.MediaFileUtils;
import io.ExposureListener;
import io.ExposureTracker;
import tracking.TrackHelper;
import events.TopicEvent;
import app.analytics2.EventReporter;
import app.media.progress.ProgressViewModel;
import app.payment.ValuePair;
import membership.page.HottestBookAdapter;
import membership.page.MembershipPageAdapter;
import membership.page.MembershipTabAdapter;
import rx.Observable;
import rx.schedulers.Schedulers;
import app.ralrevel.BadgePlansViewHolder;
import app.ralrevel.BookItemViewHolder;
import app.ralrevel.BundleViewHolder;
import app.ralrevel.CategoryTabsViewHolder;
import app.ralrevel.CategoryViewHolder;
import app.ralrevel.GroupBannerViewHolder;
import app.ralrevel.RecommendBooksViewHolder;
import app.ralrevel.RecommendTitleViewHolder;
import app.ralrevel.TitleViewHolder;
import app.ralrevel.TopicListViewHolder;
import bookgroup.BookViewState;
import bookgroup.GroupBookItem;
import bookgroup.GroupSection;
import bookgroup.LabelItem;
import app.home.banner.BannerHolder;
import recycler.ListItem;
import app.schedule.MainThreadSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Lifecycle order matters: onAttach sets context and storageDir, and onCreateView builds every
 * view and listener through initViews. onActivityCreated then creates the mapper and the card
 * lists and may redraw a saved snapshot, and the first onResume starts the network refresh. Every
 * binding method assumes all of these have already run.
 */
public class MembershipBooksFragment extends BaseFragment {
    /**
     * Milliseconds before the floating button is hidden after the view is built, here 2 * 1000 =
     * 2000.
     */
    private static final int FAB_HIDE_DELAY = 2 * 1000;

    /**
     * Created empty in onActivityCreated and rebuilt in place by fillBooks. bindItems reads this
     * list and weekPopularityBooks directly, so both must be filled before it runs.
     */
    private List<HottestBookAdapter.BookItem> newBooks;             //新上架
    private List<HottestBookAdapter.BookItem> weekPopularityBooks;  //一周热榜
    private CoordinatorLayout coordinatorLayout;                    //最外层容器
    private AppBarLayout appBarLayout;                              //顶部可滑动浮条
    private SwipeRefreshLayout refreshLayout;                       //下拉刷新
    private MembershipCardHolder statsView;                         //状态数据角标小条
    private BannerHolder bannerView;                                //会员banner
    /**
     * Header category menu, rendered from MembershipData.categories and cleared in onDetach.
     */
    private HomeCategoryMenu categoryEntryView;
    /**
     * Floating tag bar that mirrors the in-list tab row. It is shown only while the app bar is
     * collapsed and the list's first visible index is at or past tagSectionPosition.
     */
    private RecyclerView categoryRecyclerView;
    private MembershipTabAdapter categoryAdapter;                   //书籍分类的标签UI
    private RecyclerView recyclerView;                              //书籍列表
    private MembershipPageAdapter contentAdapter;                   //书籍列表Adapter
    /**
     * Obtained in onViewCreated; its progress value gates banner exposure reports.
     */
    private ProgressViewModel viewModel;
    private FixedLinearLayoutManager layoutManager;
    /**
     * Converts API models into list and banner models. It is created in onActivityCreated, so no
     * binding can happen before that callback.
     */
    private ReadingMapper dataConverter;
    /**
     * Directory of the saved snapshot file, resolved in onAttach.
     */
    private String storageDir;
    private Context context;
    /**
     * Set by the first onResume so later resumes do not refetch. A recreated fragment starts with
     * false again and therefore refetches.
     */
    private boolean loaded;
    /**
     * Null until the app bar listener first fires; on restore it is set from the saved int.
     */
    private AppBarStateChangeListener.State appBarState;             //浮条的滚动状态
    /**
     * True while a tab tap drives a programmatic scroll, so onScrolled does not overwrite the
     * chosen tab. It is cleared once scrolling goes idle or the user starts dragging.
     */
    private boolean ignoreScroll = false;
    /**
     * Current data set. refreshData replaces the whole object, which also brings in a fresh, empty
     * exposedPositions set.
     */
    private MembershipData membershipData = new MembershipData();
    /**
     * Adapter index of the in-list tab row, or -1 before any tag section has been bound.
     */
    private int tagSectionPosition = -1;

    public static MembershipBooksFragment newInstance() {
        return new MembershipBooksFragment();
    }

    /**
     * Refetches only the stats and upgrade hint and copies those two fields into the existing
     * membershipData, so page data and recorded exposures stay as they are. It is used after a
     * restore and on ValuePair events.
     */
    private void updateMembershipInfo() {
        fetchStatsWithHint()
                .subscribeOn(Schedulers.io())                
                .observeOn(MainThreadSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new SBRespHandler<MembershipData>() {
                    @Override
                    public void onSuccess(MembershipData data) {
                        membershipData.stats = data.stats;
                        membershipData.upgradeHint = data.upgradeHint;
                        statsView.bind(data.stats, data.upgradeHint);
                    }

                    @Override
                    public void onFailure(RespException error) {
                        // handleException gets the error first; a toast with the message appears
                        // only when it returns false.
                        if (!handleException(error)) {
                            showToast(error.getMessage());
                        }
                    }
                });
    }

    private void setRefreshing(boolean refresh) {
        refreshLayout.setRefreshing(refresh);
    }

    /**
     * Opens the link in a web screen with NewsWebViewListener. An empty or null link shows a toast
     * and opens nothing.
     */
    private void openLink(String link) {
        if (TextUtils.isEmpty(link)) {
            showToast("小贝粗心啦，把链接弄丢了~");
            return;
        }
        startActivity(
                new WebIntentBuilder(context)
                        .withListener(NewsWebViewListener.class)
                        .withUrl(link)
                        .build());
    }

    /**
     * Reports a list item once it is exposed and adds its position to exposedPositions, so
     * onExposure skips it later. Only bundle, title, topic and category models are handled; any
     * other item type is neither sent nor recorded. Book-based subtitles join every Chinese book
     * name, each followed by a semicolon, and then the ad title. Books A and B with ad title X
     * give A;B;X, and with an empty ad title the result is A;B; instead.
     */
    private void trackItemExposure(int position, ListItem item) {
        if (item instanceof BundleViewHolder.BundleModel) {
            BundleViewHolder.BundleModel bundle = (BundleViewHolder.BundleModel) item;
            StringBuilder builder = new StringBuilder();
            for (GroupBookItem bookItem : bundle.books) {
                builder.append(bookItem.book.nameCn).append(";");
            }
            // The ad title is always appended, even when it is the empty string set by bindItems
            // for groups without an ad.
            builder.append(bundle.adTitle);

            membershipData.exposedPositions.add(position);
            TrackHelper.getInstance().trackMembershipPageScrollDown(
                    bundle.title,
                    builder.toString(),
                    "横版");
        } else if (item instanceof TitleViewHolder.TitleModel) {
            TitleViewHolder.TitleModel title = (TitleViewHolder.TitleModel) item;
            StringBuilder builder = new StringBuilder();
            for (GroupBookItem bookItem : title.books) {
                builder.append(bookItem.book.nameCn).append(";");
            }
            builder.append(title.adTitle);

            membershipData.exposedPositions.add(position);
            TrackHelper.getInstance().trackMembershipPageScrollDown(
                    title.title,
                    builder.toString(),
                    "竖版");
        } else if (item instanceof TopicListViewHolder.TopicSection) {
            TopicListViewHolder.TopicSection topic = (TopicListViewHolder.TopicSection) item;
            // Only the first topic's product name goes into the subtitle. bindItems adds a
            // TopicSection only when its topic list is non-empty, so index 0 exists for every
            // section built there.
            String subtitle = topic.topics.get(0).product.productName + ";" + topic.moreUrl;

            membershipData.exposedPositions.add(position);
            TrackHelper.getInstance().trackMembershipPageScrollDown(topic.title, subtitle, "专题");
        } else if (item instanceof CategoryViewHolder.CategoryModel) {
            // Category sections carry no ad title, so their subtitle is just the book names, each
            // followed by a semicolon.
            CategoryViewHolder.CategoryModel data = (CategoryViewHolder.CategoryModel) item;
            StringBuilder builder = new StringBuilder();
            for (BookViewState bookItem : data.category.items) {
                builder.append(bookItem.book.nameCn).append(";");
            }

            membershipData.exposedPositions.add(position);
            TrackHelper.getInstance().trackMembershipPageScrollDown(
                    data.category.title,
                    builder.toString(),
                    "横版");
        }
    }

    //加载首页的推荐区域
    private Observable<MembershipPageRes> loadHomePage0() {
        // MembershipPageCreator receives the five lists in this order, so reordering the sources
        // changes which list lands where. The banner source is the only one without its own
        // .subscribeOn(Schedulers.io()) call.
        return Observable.zip(
                ReadV3ApiService.getInstance()
                        .getMembershipPageNewBooks()
                        .subscribeOn(Schedulers.io())
                        .map(page -> page.objects)
                        .onErrorResumeNext(Observable.just(null)),     //新上架

                ReadV3ApiService.getInstance()
                        .getMembershipPageWeekPopularityBooks()
                        .subscribeOn(Schedulers.io())
                        .map(page -> page.objects)
                        .onErrorResumeNext(Observable.just(null)),     //一周热榜

                ReadV3ApiService.getInstance()
                        .getMembershipPageTagBooks()
                        .subscribeOn(Schedulers.io())
                        .map(page -> page.objects)
                        .onErrorResumeNext(Observable.just(null)),      //类别信息

                ReadV3ApiService.getInstance()
                        .getMembershipPageGroups()
                        .subscribeOn(Schedulers.io())
                        .map(page -> page.objects)
                        .onErrorResumeNext(Observable.just(null)),     //推荐区信息

                ReadV3ApiService.getInstance()
                        .getMembershipPageBanners()
                        .map(page -> page.objects)
                        .onErrorResumeNext(Observable.just(null)),     //顶部banner信息

                new MembershipPageCreator());
    }

    /**
     * Turns any badge-plan error into one null emission, so the outer zip in refreshData still
     * emits and bindItems simply omits the badge section.
     */
    private static Observable emptyOnError(Throwable t) {
        return Observable.just(null);
    }

    //刷新所有数据
    private void refreshData() {
        // Shows the spinner before the zip starts; both result handlers below clear it.
        setRefreshing(true);
        // zip emits only after every source has emitted once. The page, badge-plan and course
        // sources turn errors into nulls, but the stats and categories requests have no such
        // fallback. A failure of either sends the whole refresh to onFailure, and the screen keeps
        // its previous data.
        Observable.zip(
                loadHomePage0(),  //首页的推荐区域
                fetchStatsWithHint(),  //顶部角标条目
                ReadV3ApiService.getInstance().getCategories().subscribeOn(Schedulers.io()), //home category
                ReadPlanApiService.getInstance(context)
                        .fetchBadgePlans()
                        .subscribeOn(Schedulers.io())
                        .onErrorResumeNext(t -> emptyOnError(t)),
                fetchIntensiveCourses(),
                this::combineResults)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new SBRespHandler<MembershipData>() {
                    @Override
                    public void onSuccess(MembershipData data) {
                        //data
                        membershipData = data;
                        // The card lists must be rebuilt before bindItems runs, because bindItems
                        // reads newBooks and weekPopularityBooks to decide whether the card row
                        // appears.
                        fillBooks(data.pageRes.getNewBooks(), true);
                        fillBooks(data.pageRes.getWeekPopularityBooks(), false);
                        //render
                        statsView.bind(data.stats, data.upgradeHint);
                        categoryEntryView.renderCategories(data.categories);
                        bannerView.setBanners(data.banners);
                        // Rebuilds the entire adapter list from the new data, which also
                        // recomputes tagSectionPosition.
                        bindItems(data.planList,
                                data.pageRes.getTagBooks(),
                                data.pageRes.getGroups(),
                                data.courses);
                        setRefreshing(false);
                    }

                    @Override
                    public void onFailure(RespException error) {
                        if (!handleException(error)) {
                            showToast(error.getMessage());
                        }
                        // The spinner is cleared on failure too; otherwise it would keep turning
                        // with no request running.
                        setRefreshing(false);
                    }
                });
    }

    //会员的角标条数据
    private Observable<MembershipData> fetchStatsWithHint() {
        // Fetches stats, and only when stats.status equals 1 chains a second request for the
        // upgrade hint. Any other status emits at once with upgradeHint left null. A failed hint
        // request becomes null through onErrorReturn, so only a failure of the stats request
        // itself reaches subscribers.
        return ReadV3ApiService.getInstance()
                .getMembershipStats()
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<MembershipStats, Observable<MembershipData>>() {
                    @Override
                    public Observable<MembershipData> call(MembershipStats stats) {
                        MembershipData data = new MembershipData();
                        data.stats = stats;
                        // Members with any other status value never trigger the hint request.
                        if (stats.status != 1) {
                            return Observable.just(data);
                        }
                        return MemberApiService.getInstance()
                                .fetchBigMemberUpgradeHint()
                                .subscribeOn(Schedulers.io())
                                .onErrorReturn(new Func1<Throwable, HomeBigMemberUpgradeHintBean>() {
                                    @Override
                                    public HomeBigMemberUpgradeHintBean call(Throwable throwable) {
                                        return null;
                                    }
                                })
                                .map(new Func1<HomeBigMemberUpgradeHintBean, MembershipData>() {
                                    @Override
                                    public MembershipData call(HomeBigMemberUpgradeHintBean hint) {
                                        // Fills the hint into the same object built above rather
                                        // than creating a copy, so stats and hint travel together.
                                        MembershipData md = data;
                                        md.upgradeHint = hint;
                                        return md;
                                    }
                                });
                    }
                });
    }

    //精读课数据
    private Observable<List<IntensiveReadingCourse>> fetchIntensiveCourses() {
        // Maps the course page to its object list. An error emits null, which bindItems treats
        // like an empty list, so the course row is left out.
        return ReadV3ApiService
                .getInstance()
                .getBookCourses()
                .map(page -> page.objects)
                .subscribeOn(Schedulers.io())
                .onErrorReturn(t -> null);
    }

    /**
     * zip combiner for refreshData; its arguments arrive in the order the five sources are listed
     * there. It builds a fresh MembershipData, so exposedPositions starts empty, and converts the
     * page's raw banners into Banner models. The membershipData parameter hides the field of the
     * same name and is the object emitted by fetchStatsWithHint.
     */
    private MembershipData combineResults(MembershipPageRes pageRes,
                                          MembershipData membershipData,
                                          List<HomeBookCategory> homeCategory,
                                          ReadPlanListRes planList,
                                          List<IntensiveReadingCourse> courses) {
        MembershipData data = new MembershipData();
        //membership page res
        data.pageRes = pageRes;
        //category data
        data.categories = homeCategory;
        //banners
        data.banners = dataConverter.toBanners(pageRes.getBanners());
        //plan list
        data.planList = planList;
        //stats
        data.stats = membershipData.stats;
        //upgrade hint
        data.upgradeHint = membershipData.upgradeHint;
        //courses
        data.courses = courses;
        return data;
    }

    //重新绑定List
    private void bindItems(ReadPlanListRes planList,
                           List<MembershipTagBook> books,
                           List<MembershipPageGroupInfo> groups,
                           List<IntensiveReadingCourse> courses) {
        // Flattens all sections into adapter items in a fixed order. The order is course row,
        // editor-recommend header and groups, badge-plan header and list, new and weekly card row,
        // category header, tab row and category sections, then one empty trailing item. Each
        // section is omitted when its data is null or empty, so adapter indexes shift with the
        // data. That is why tagSectionPosition and the label positions are recomputed on every
        // bind.
        List<ListItem> items = new ArrayList<>();
        //精读课
        if (courses != null && !courses.isEmpty()) {
            IntensiveReadingCourseListRenderer.IntensiveReadingCourseListData courseListData
                    = new IntensiveReadingCourseListRenderer.IntensiveReadingCourseListData(22, courses);
            items.add(courseListData);
        }
        //编辑推荐
        if (groups != null && !groups.isEmpty()) {
            //用于渲染标题和图标的View
            RecommendTitleViewHolder.RecommendTitleModel headTitle =
                    new RecommendTitleViewHolder.RecommendTitleModel(14);
            // The header is added before any group is examined. A group is then dropped when it is
            // null, when its conversion yields nothing, or when its format is not 1, 2 or 3.
            headTitle.title = context.getString(R.string.membership_editor_recommend);
            headTitle.iconRes = R.drawable.icon_reading_recommend_line;
            items.add(headTitle);

            for (int i = 0; i < groups.size(); i++) {
                MembershipPageGroupInfo group = groups.get(i);
                if (group == null) {
                    continue;
                }
                // Format 1 becomes a single bundle item, format 2 a title item followed by one
                // item per book, and format 3 a topic section. Each may be followed by an ad
                // banner; other format values add nothing.
                switch (group.getFormat()) {
                    case 1: {
                        List<GroupBookItem> gbi =
                                dataConverter.toMembershipBookItems(group.getObjects());
                        if (gbi.isEmpty()) {
                            break;
                        }
                        //组数据的头部描述
                        BundleViewHolder.BundleModel bundle =
                                new BundleViewHolder.BundleModel(18);
                        // i is the index in the server group list, not in items, because skipped
                        // groups still advance it.
                        bundle.position = i;
                        bundle.bundleId = group.getId();
                        bundle.title = group.getGroupTitle();
                        bundle.totalCount = group.getTotal();
                        bundle.bundleType = group.getFormat();
                        bundle.description = group.getDescription();
                        bundle.books = gbi;
                        // When an ad banner follows, the bundle drops its bottom spacing and the
                        // banner sits directly beneath it.
                        bundle.bottomSpaced = group.getGroupAd() == null;
                        // A missing ad becomes an empty title, which trackItemExposure still
                        // appends to the subtitle.
                        bundle.adTitle = group.getGroupAd() == null
                                ? "" : group.getGroupAd().title;
                        items.add(bundle);
                        //广告banner
                        if (group.getGroupAd() != null) {
                            GroupBannerViewHolder.GroupBannerModel banner =
                                    new GroupBannerViewHolder.GroupBannerModel(19);
                            banner.imageUrl = group.getGroupAd().imgUrl;
                            banner.targetUrl = group.getGroupAd().redirectUrl;
                            items.add(banner);
                        }
                        break;
                    }
                    case 2: {
                        List<GroupBookItem> gbi =
                                dataConverter.toMembershipBookItems(group.getObjects());
                        if (gbi.isEmpty()) {
                            break;
                        }
                        //组数据的头部描述
                        TitleViewHolder.TitleModel title =
                                new TitleViewHolder.TitleModel(15);
                        title.position = i;
                        title.bundleId = group.getId();
                        title.title = group.getGroupTitle();
                        title.type = group.getFormat();
                        title.description = group.getDescription();
                        title.totalCount = group.getTotal();
                        //ad信息
                        title.adTitle = group.getGroupAd() == null
                                ? "" : group.getGroupAd().title;
                        title.books = gbi;
                        items.add(title);
                        //每个item
                        int size = gbi.size();
                        for (int bi = 0; bi < size; bi++) {
                            BookItemViewHolder.BookItemModel standingBookModel =
                                    new BookItemViewHolder.BookItemModel(16);
                            standingBookModel.bookStat = gbi.get(bi);
                            standingBookModel.bottomSpaced =
                                    bi == size - 1 && group.getGroupAd() == null;
                            // Each book carries the group title as its source.
                            standingBookModel.source = group.getGroupTitle();
                            items.add(standingBookModel);
                        }
                        //广告banner
                        if (group.getGroupAd() != null) {
                            GroupBannerViewHolder.GroupBannerModel banner =
                                    new GroupBannerViewHolder.GroupBannerModel(19);
                            banner.imageUrl = group.getGroupAd().imgUrl;
                            banner.targetUrl = group.getGroupAd().redirectUrl;
                            items.add(banner);
                        }
                        break;
                    }
                    case 3: {
                        List<TopicItem> topics =
                                dataConverter.toMembershipTopicCards(group.getObjects());
                        if (topics.isEmpty()) {
                            break;
                        }
                        //组数据的头部描述
                        TopicListViewHolder.TopicSection section =
                                new TopicListViewHolder.TopicSection(17);
                        section.spacing = i;
                        section.linkUrl = group.getId();
                        section.title = group.getGroupTitle();
                        section.startIndex = group.getFormat();
                        section.desc = group.getDescription();
                        section.totalCount = group.getTotal();
                        section.topics = topics;
                        section.hasBottomMargin = group.getGroupAd() == null;
                        //ad信息
                        section.moreUrl = group.getGroupAd() == null
                                ? "" : group.getGroupAd().title;
                        items.add(section);
                        //广告banner
                        if (group.getGroupAd() != null) {
                            GroupBannerViewHolder.GroupBannerModel banner =
                                    new GroupBannerViewHolder.GroupBannerModel(19);
                            banner.imageUrl = group.getGroupAd().imgUrl;
                            banner.targetUrl = group.getGroupAd().redirectUrl;
                            items.add(banner);
                        }
                        break;
                    }
                }
            }
        }

        //徽章计划
        if (planList != null && !planList.getObjects().isEmpty()) {
            RecommendTitleViewHolder.RecommendTitleModel headTitle =
                    new RecommendTitleViewHolder.RecommendTitleModel(14);
            headTitle.title = context.getString(R.string.membership_recommend_badge_plans);
            headTitle.iconRes = R.drawable.icon_badge_plans;
            headTitle.showPadding = true;
            items.add(headTitle);
            //显示徽章计划列表
            BadgePlansViewHolder.BadgePlansModel plans =
                    new BadgePlansViewHolder.BadgePlansModel(20);
            plans.plans = planList.getObjects();
            items.add(plans);
        }

        //卡片式Book
        if (newBooks != null && !newBooks.isEmpty()
                && weekPopularityBooks != null && !weekPopularityBooks.isEmpty()) {
            RecommendBooksViewHolder.RecommendBooksData recommendBooks =
                    new RecommendBooksViewHolder.RecommendBooksData(newBooks, weekPopularityBooks);
            items.add(recommendBooks);
        }

        //类别推荐
        if (books != null && !books.isEmpty()) {
            RecommendTitleViewHolder.RecommendTitleModel headTitle =
                    new RecommendTitleViewHolder.RecommendTitleModel(14);
            headTitle.title = context.getString(R.string.membership_recommend_title2);
            headTitle.iconRes = R.drawable.icon_reading_recommend_line;
            headTitle.showPadding =  true;
            items.add(headTitle);

            List<GroupSection> groupSections = new ArrayList<>();
            List<LabelItem> categoryItems = new ArrayList<>();
            for (MembershipTagBook tagBook : books) {
                //添加每个类别section
                GroupSection section = new GroupSection();
                // Each tag becomes a section whose offset is the index its label will take in
                // categoryItems, so onScrolled can map a visible section back to its tab.
                section.items = dataConverter.toMembershipBookEntries(tagBook.getBooks());
                section.offset = categoryItems.size();
                section.subtitle = tagBook.getTagId();
                section.title = tagBook.getName();
                section.total = tagBook.getTotal();
                groupSections.add(section);
                //添加label
                LabelItem li = new LabelItem(tagBook.getName());
                // items.size() does not change inside this loop, and the tab row is added at index
                // items.size(), so this value equals the adapter index of this tag's
                // CategoryModel. For example, with 5 items before the loop, the tab row lands at
                // 5. The first and second labels then get 1 + 5 = 6 and 2 + 5 = 7, the indexes of
                // their sections.
                li.position = groupSections.size() + items.size();
                categoryItems.add(li);
            }

            CategoryTabsViewHolder.CategoryTabsModel categoryTabsModel = new CategoryTabsViewHolder.CategoryTabsModel(13);
            // A fresh bind sets resetTabs true with the first tab selected. The scroll and tap
            // handlers later set it false and change only selectedIndex.
            categoryTabsModel.resetTabs = true;
            categoryTabsModel.selectedIndex = 0;
            categoryTabsModel.tabs = categoryItems;
            items.add(categoryTabsModel);

            //缓存tab位置
            tagSectionPosition = items.size() - 1;

            //添加所有类别分组
            final int sectionCount = groupSections.size();
            for (int si = 0; si < sectionCount; si++) {
                GroupSection section = groupSections.get(si);
                CategoryViewHolder.CategoryModel categoryModel = new CategoryViewHolder.CategoryModel(11);
                categoryModel.category = section;
                // Every section except the last gets bottom spacing.
                categoryModel.bottomSpaced = si != sectionCount - 1;
                items.add(categoryModel);
            }

            //更新Tabs
            categoryAdapter.setItems(categoryItems);
            // Posted so it runs on a later UI-thread pass, when the bar has a measured height; the
            // bar is then hidden until onScrolled shows it. The null check covers a run after
            // onDetach has cleared the field.
            categoryRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (categoryRecyclerView == null) {
                        return;
                    }
                    // The layout manager receives the floating bar's height through
                    // setScrollOffset.
                    layoutManager.setScrollOffset(categoryRecyclerView.getMeasuredHeight());
                    categoryRecyclerView.setVisibility(View.GONE);
                }
            });
        }


        //添加一个空的没有内容的View
        items.add(new ListItem(12));
        contentAdapter.setItems(items);
    }

    //重排数据
    private void fillBooks(List<MembershipBookInfo> books, boolean newOrHottest) {
        // A null list leaves the previous contents untouched; a non-null list, even an empty one,
        // replaces them.
        if (books == null) {
            return;
        }
        if (newOrHottest) {
            newBooks.clear();
        } else {
            weekPopularityBooks.clear();
        }
        for (MembershipBookInfo book : books) {
            HottestBookAdapter.BookItem bi = new HottestBookAdapter.BookItem();
            // rank is 1 for every new-arrival item and 2 for every weekly-popular one.
            bi.rank = newOrHottest ? 1 : 2;
            bi.book = dataConverter.toMembershipBookEntry(book);
            if (newOrHottest) {
                newBooks.add(bi);
            } else {
                weekPopularityBooks.add(bi);
            }
        }
    }

    /**
     * A pull while the app bar is collapsed is cancelled and pull-to-refresh is disabled. In the
     * expanded state refresh is enabled and runs. IDLE or a still-null state refreshes without
     * changing whether refresh is enabled.
     */
    private void onRefresh() {
        if (appBarState == AppBarStateChangeListener.State.COLLAPSED) {
            refreshLayout.setRefreshing(false);
            refreshLayout.setEnabled(false);
            return;
        } else if (appBarState == AppBarStateChangeListener.State.EXPANDED) {
            refreshLayout.setEnabled(true);
        }
        refreshData();
    }

    /**
     * Opens one of four fixed tracking links chosen by the two flags from the stats strip. It then
     * reports a primary click for a bottom hit and a secondary click otherwise.
     */
    private void openTrackingLink(boolean bottomHit, boolean membership) {
        String trackingLink = bottomHit
                ? membership ? "https://links.example/t/1P" : "https://links.example/t/gP"
                : membership ? "https://links.example/t/3P" : "https://links.example/t/uP";
        startActivity(
                new WebIntentBuilder(context)
                        .withUrl(trackingLink)
                        .withListener(NewsWebViewListener.class)
                        .build());
        if (bottomHit) {
            TrackHelper.getInstance().trackCardPrimaryClick();
        } else {
            TrackHelper.getInstance().trackCardSecondaryClick();
        }
    }

    /**
     * Wires every view and listener. It runs from onCreateView, so all views exist before
     * onActivityCreated may bind restored data.
     */
    private void initViews(View view) {
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinator);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        refreshLayout.setColorSchemeResources(R.color.color_base_theme);
        appBarLayout = (AppBarLayout) view.findViewById(R.id.app_bar_layout);
        // Pull-to-refresh is allowed only in the EXPANDED state. On leaving that state, refresh is
        // disabled unless a refresh is already running, so an active spinner is not cut off.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            protected void onStateChanged(AppBarLayout appBarLayout, State state) {
                appBarState = state;
                if (state == State.EXPANDED) {
                    refreshLayout.setEnabled(true);
                } else if (!refreshLayout.isRefreshing()) {
                    refreshLayout.setEnabled(false);
                }
            }

            @Override
            protected void onOffsetMoved(int offset) {

            }
        });
        refreshLayout.setOnRefreshListener(this::onRefresh);
        statsView = new MembershipCardHolder(view);
        // The strip's action callback passes the two flags that openTrackingLink uses to pick a
        // link.
        statsView.setActionListener(this::openTrackingLink);

        bannerView = new BannerHolder(view);
        bannerView.setListener(new BannerHolder.BannerEventListener() {
            @Override
            public void onBannerClicked(int position, int schemeType, String topicId, String url, String name) {
                // schemeType 1 starts reading, 2 opens the book detail and 3 opens the url in a
                // web screen; any other value does nothing. For 1 and 2, topicId is passed on as
                // the book id.
                if (schemeType == 1) {
                    LauncherHelper.INSTANCE.startBookReading(context, topicId);
                } else if (schemeType == 3) {
                    Intent intent = new WebIntentBuilder(context)
                            .withListener(DefaultWebViewListener.class)
                            .withUrl(url)
                            .build();
                    startActivity(intent);
                } else if (schemeType == 2) {
                    LauncherHelper.INSTANCE.openBookDetail(context, topicId);
                }
            }

            @Override
            public void onBannerVisibilityChanged(int position, boolean visible) {
                // Exposure is reported only for a visible banner and only while the shared
                // progress value equals 1. A missing view model or a null value skips the report.
                if (!visible || viewModel == null || viewModel.progress.getValue() == null ||
                        viewModel.progress.getValue() != 1) {
                    return;
                }
                Banner banner = bannerView.getBanner(position);
                TrackHelper.getInstance().trackBannerAdsExpose(banner.title, banner.userType, "畅读会员专区");
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // While expanded, refresh is enabled only when the pager reports state 0 and
                // disabled for any other state; outside EXPANDED the app bar listener alone
                // decides.
                if (appBarState == State.EXPANDED) {
                    refreshLayout.setEnabled(state == 0);
                }
            }
        });

        categoryEntryView = new HomeCategoryMenu(view);
        categoryEntryView.setListener(new HomeCategoryMenu.CategoryClickListener() {
            @Override
            public void onLevelCategoryClick(String categoryId, String category, ArrayList<LevelInfo> levelInfos, ArrayList<TagInfo> tag_list) {
                // A category with tag entries opens the tag-based list and marks the category
                // active in the menu; otherwise the level-based list opens. The click is reported
                // either way.
                if (tag_list != null && tag_list.size() != 0){
                    startActivity(MembershipCNBookListActivity.newCategoryIntent(context, category, categoryId, tag_list));
                    categoryEntryView.activateCategory(categoryId);
                }
                else{
                    startActivity(MembershipBookListActivity.newCategoryIntent(
                            context, category, categoryId, levelInfos));
                }
                TrackHelper.getInstance().trackCategoryClick(categoryId);
            }

            @Override
            public void onRedirectClick(String category, String linkUrl) {
                // Redirect categories open their link in a web screen and report the category name
                // instead of an id.
                startActivity(
                        new WebIntentBuilder(context)
                                .withUrl(linkUrl)
                                .withListener(NewsWebViewListener.class)
                                .build());
                TrackHelper.getInstance().trackCategoryClick(category);
            }
        });

        recyclerView = (RecyclerView) view.findViewById(R.id.rv_content);
        layoutManager = new FixedLinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // Larger recycled pools for view types 11, 18 and 16. These are the numbers this fragment
        // passes to the CategoryModel, BundleModel and BookItemModel constructors, and those items
        // can appear many times in one list.
        recyclerView.getRecycledViewPool()
                .setMaxRecycledViews(11, 6);
        recyclerView.getRecycledViewPool()
                .setMaxRecycledViews(18, 6);
        recyclerView.getRecycledViewPool()
                .setMaxRecycledViews(16, 8);
        contentAdapter = new MembershipPageAdapter(context);
        recyclerView.setAdapter(contentAdapter);
        SimpleItemAnimator animator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        if (animator != null) {
            // With change animations off, notifyItemChanged on the tab row redraws it in place
            // rather than cross-fading.
            animator.setSupportsChangeAnimations(false);
        }
        // Reports exposure only for the first visible position or for the last adapter position,
        // and at most once per position per data set.
        new ExposureTracker(false)
                .attach(recyclerView, new ExposureListener() {
                    @Override
                    public void onExposure(boolean scrollUp, int position) {
                        int firstVisible = layoutManager.findFirstVisibleItemPosition();
                        int lastVisible = layoutManager.findLastVisibleItemPosition();
                        if (position == firstVisible
                                || position == contentAdapter.getItemCount() - 1) {
                            if (membershipData.exposedPositions.contains(position)) {
                                return;
                            }
                            ListItem item = contentAdapter.getItem(position);
                            // At the very bottom, the last item is also the last visible one and
                            // the list cannot scroll further down. In that case the position is
                            // recorded, the item is reported and one page-bottom event is sent.
                            if (position == lastVisible &&
                                    lastVisible == contentAdapter.getItemCount() - 1 &&
                                    !recyclerView.canScrollVertically(1)) {
                                membershipData.exposedPositions.add(position);
                                trackItemExposure(position, item);
                                TrackHelper.getInstance().trackMembershipPageScrollDown("页面底部", "", "");
                                return;
                            }
                            trackItemExposure(position, item);
                        }
                    }
                });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Last first-visible index seen; onScrolled skips all work until that index changes.
            int lastFirstPosition = -1;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // ignoreScroll is cleared when scrolling stops or the user starts dragging, which
                // ends the suppression set by a tab tap. A settling smooth scroll keeps it set.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    ignoreScroll = false;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                int firstVisible = layoutManager.findFirstVisibleItemPosition();
                if (lastFirstPosition == firstVisible) {
                    return;
                }
                lastFirstPosition = firstVisible;
                // During a tap-driven scroll the index is still recorded above, but visibility and
                // tab selection are left alone.
                if (ignoreScroll) {
                    return;
                }

                final int tagStart = tagSectionPosition;
                // The floating bar shows only when the app bar is collapsed and the first visible
                // index is at or past the tab row.
                categoryRecyclerView.setVisibility(
                        (appBarState == State.COLLAPSED && firstVisible >= tagStart) ?
                                View.VISIBLE : View.GONE);

                // Above the tab row there is no section whose tab should be selected.
                if (tagStart > firstVisible) {
                    return;
                }
                ListItem item = contentAdapter.getItem(firstVisible);
                // The first visible category section selects its tab through its offset.
                if (item instanceof CategoryViewHolder.CategoryModel) {
                    int newPosition = ((CategoryViewHolder.CategoryModel) item).category.offset;
                    categoryAdapter.setSelectedPosition(newPosition);
                }

                // When the tab row itself is first visible, its selection returns to the first tab
                // and the row is rebound.
                if (tagStart == firstVisible) {
                    item = contentAdapter.getItem(tagStart);
                    if (item instanceof CategoryTabsViewHolder.CategoryTabsModel) {
                        CategoryTabsViewHolder.CategoryTabsModel cti = (CategoryTabsViewHolder.CategoryTabsModel) item;
                        cti.resetTabs = false;
                        cti.selectedIndex = 0;

                        contentAdapter.notifyItemChanged(tagStart);
                    }

                }
            }
        });
        // Callbacks from list items; most open another screen by book id, tag, group or url.
        contentAdapter.setListener(
                new MembershipPageAdapter.MembershipPageListener() {
                    @Override
                    public void onItemClick(int offset) {
                        //Do nothing
                    }

                    @Override
                    public void onTabSelected(int tabIndex, int sectionOffset) {
                        // Set before scrolling, so onScrolled does not change the tab while the
                        // smooth scroll runs.
                        ignoreScroll = true;
                        categoryAdapter.setSelectedPosition(tabIndex);
                        // The floating bar is shown at once, without waiting for onScrolled.
                        categoryRecyclerView.setVisibility(View.VISIBLE);
                        ListItem item = contentAdapter.getItem(tagSectionPosition);
                        if (item instanceof CategoryTabsViewHolder.CategoryTabsModel) {
                            CategoryTabsViewHolder.CategoryTabsModel cti = (CategoryTabsViewHolder.CategoryTabsModel) item;
                            cti.resetTabs = false;
                            cti.selectedIndex = tabIndex;

                            contentAdapter.notifyItemChanged(tagSectionPosition);
                        }
                        // Any state other than EXPANDED collapses the app bar before the list
                        // scrolls.
                        if (appBarState != State.EXPANDED) {
                            appBarLayout.setExpanded(false);
                        }
                        // sectionOffset is used as an adapter index and is scrolled to only when
                        // it is below the current item count.
                        if (contentAdapter.getItemCount() > sectionOffset) {
                            recyclerView.smoothScrollToPosition(sectionOffset);
                        }
                    }

                    @Override
                    public void openBook(String bookId) {
                        LauncherHelper.INSTANCE.openBookDetail(context, bookId);
                    }

                    @Override
                    public void addToDesk(int position, String bookId, MembershipPageAdapter.RetryListener retryListener) {
                        // position and retryListener are passed on so addBookToDesk can update
                        // local state after a successful add.
                        addBookToDesk(bookId, position, retryListener);
                    }

                    @Override
                    public void onReadBook(int position, String bookId, Runnable onAdded) {
                        LauncherHelper.INSTANCE.startBookReading(context, bookId);
                    }

                    @Override
                    public void openUrl(String url) {
                        openLink(url);
                    }

                    @Override
                    public void openCategory(String name, String tagId) {
                        startActivity(MembershipBookListActivity.newTagIntent(context, name, tagId));
                    }

                    @Override
                    public void onMoreClick(String tagId, String name) {
                        startActivity(TopicListActivity.createIntent(context, tagId, name));
                    }

                    @Override
                    public void openBundle(String groupId, String name) {
                        startActivity(BookListActivity.newIntent(context, groupId, name));
                    }

                    @Override
                    public void onBookSelected(String bookId) {
                        LauncherHelper.INSTANCE.openBookDetail(context, bookId);
                    }

                    @Override
                    public void onTopicClick(String topicId, String title, List<String> bannerImgUrls) {
                        startActivity(TopicDetailActivity.createIntent(context, topicId));
                    }
                });
        // Starts INVISIBLE, which keeps its layout size until the step posted in bindItems
        // measures it and sets it GONE.
        categoryRecyclerView = (RecyclerView) view.findViewById(R.id.rv_book_category);
        categoryRecyclerView.setVisibility(View.INVISIBLE);
        categoryRecyclerView.setHasFixedSize(true);
        categoryRecyclerView.setItemViewCacheSize(15);
        FlexboxLayoutManager topicLayout = new FlexboxLayoutManager(getContext());
        // Tabs flow in rows and wrap onto further rows when they do not fit.
        topicLayout.setFlexWrap(FlexWrap.WRAP);
        topicLayout.setFlexDirection(FlexDirection.ROW);
        categoryRecyclerView.setLayoutManager(topicLayout);
        categoryAdapter = new MembershipTabAdapter(getContext());
        categoryAdapter.setHasStableIds(true);
        categoryRecyclerView.setAdapter(categoryAdapter);
        categoryAdapter.setSelectedPosition(0);
        categoryAdapter.setListener(new MembershipTabAdapter.TabClickListener() {
            @Override
            public void onItemClick(int offset) {
                //Do nothing
            }

            // Same steps as the in-list tab handler, except that it leaves the floating bar's
            // visibility unchanged.
            @Override
            public void onTabSelected(int tabIndex, int sectionOffset) {
                ignoreScroll = true;
                categoryAdapter.setSelectedPosition(tabIndex);
                ListItem item = contentAdapter.getItem(tagSectionPosition);

                if (item instanceof CategoryTabsViewHolder.CategoryTabsModel) {
                    CategoryTabsViewHolder.CategoryTabsModel cti = (CategoryTabsViewHolder.CategoryTabsModel) item;
                    cti.resetTabs = false;
                    cti.selectedIndex = tabIndex;

                    contentAdapter.notifyItemChanged(tagSectionPosition);
                }

                if (appBarState != State.EXPANDED) {
                    appBarLayout.setExpanded(false);
                }
                if (contentAdapter.getItemCount() > sectionOffset) {
                    recyclerView.smoothScrollToPosition(sectionOffset);
                }
            }
        });

        //悬浮按钮
        View fabBtn = view.findViewById(R.id.fab_btn);
        // The behavior may be absent; hideFabLater and onFabClick both check it for null.
        FloatingHideBehavior behavior = (FloatingHideBehavior) ((CoordinatorLayout.LayoutParams) fabBtn.getLayoutParams()).getBehavior();
        // Hides the button 2000 ms after the view is built.
        fabBtn.postDelayed(() -> hideFabLater(behavior, fabBtn), FAB_HIDE_DELAY);
        fabBtn.setOnClickListener(v -> onFabClick(behavior, fabBtn, v));

    }

    private static void hideFabLater(FloatingHideBehavior behavior, View fab) {
        if (behavior != null) {
            behavior.hide(fab);
        }
    }

    /**
     * Adds a book to the desk with a fixed source label. On success, a null retryListener takes
     * the category-section path: position is treated as that section's adapter index, and the
     * matching book is marked visible and rebound. The same position is then used as an index into
     * the page's tag list to set the stored on-desk flag. A non-null retryListener calls onRetry
     * and updates the new-arrival or weekly-popular entry at position when its id matches.
     */
    private void addBookToDesk(String bookId, int position, MembershipPageAdapter.RetryListener retryListener) {
        ReadV3ApiService.getInstance()
                .addBookToDeskWithSource(bookId, "会员专区")
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement response) {
                        showToastRes(R.string.join_to_desk_success);
                        EventReporter.reportEvent(new TopicEvent());
                        if (retryListener == null) {
                            ListItem item = contentAdapter.getItem(position);
                            boolean update = false;
                            if (item instanceof CategoryViewHolder.CategoryModel) {
                                CategoryViewHolder.CategoryModel data = (CategoryViewHolder.CategoryModel) item;
                                for (BookViewState book : data.category.items) {
                                    if (TextUtils.equals(book.book.bookId, bookId)) {
                                        book.visible = true;
                                        update = true;
                                        break;
                                    }
                                }
                            }
                            // Only a changed section is rebound; a position holding another item
                            // type or no matching id is left as it is.
                            if (update) {
                                contentAdapter.notifyItemChanged(position);
                            }
                            List<MembershipTagBook> tagBooks =
                                    membershipData.pageRes.getTagBooks();
                            // A position past the end of the tag list stops here, after the
                            // adapter update.
                            if (tagBooks == null ||
                                    tagBooks.size() <= position) {
                                return;
                            }

                            List<MembershipBookInfo> bookInfos =
                                    tagBooks.get(position).getBooks();
                            for (MembershipBookInfo bookInfo : bookInfos) {
                                if (TextUtils.equals(bookInfo.getBookId(), bookId)) {
                                    bookInfo.setOnDesk(true);
                                    break;
                                }
                            }
                        } else {
                            retryListener.onRetry();
                            List<MembershipBookInfo> newBookList =
                                    membershipData.pageRes.getNewBooks();
                            List<MembershipBookInfo> popularityBookList =
                                    membershipData.pageRes.getWeekPopularityBooks();

                            final int position0 = position;
                            // The new-arrival list is checked first, and a match there ends the
                            // method. Otherwise the weekly-popular entry at the same index is
                            // checked.
                            if (newBookList != null && newBookList.size() > position0) {
                                MembershipBookInfo bookInfo = newBookList.get(position0);
                                if (TextUtils.equals(bookInfo.getBookId(), bookId)) {
                                    bookInfo.setOnDesk(true);
                                    return;
                                }
                            }
                            if (popularityBookList != null &&
                                    popularityBookList.size() > position0) {
                                MembershipBookInfo bookInfo = popularityBookList.get(position0);
                                if (TextUtils.equals(bookInfo.getBookId(), bookId)) {
                                    bookInfo.setOnDesk(true);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(RespException error) {
                        if (!handleException(error)) {
                            showToast(error.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume loads. The refresh is bound to DESTROY_VIEW, so its result is
        // dropped if the view goes away first.
        if (loaded) {
            return;
        }
        loaded = true;
        refreshData();
    }

    @Override
    public void onAttach(@NotNull Context context) {
        super.onAttach(context);
        this.context = context;
        // Resolved as soon as a context is attached, ahead of any snapshot read or write.
        this.storageDir = StorageUtils.getStorageDir(8);
        EventReporter.reportCrash(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dataConverter = new ReadingMapper();
        newBooks = new ArrayList<>();
        weekPopularityBooks = new ArrayList<>();
        // Same file name that onSaveInstanceState writes to.
        File file = new File(storageDir, "home_membership_temp");
        // On a restore, the saved snapshot is drawn right away. onResume then refetches
        // everything, because loaded starts false on the new instance.
        if (savedInstanceState != null) {
            try {
                int axes = savedInstanceState.getInt("key_axes");
                int stateType = savedInstanceState.getInt("key_current_state");
                MembershipData md = MediaFileUtils.readJson(file, MembershipData.class);
                // No snapshot means nothing to redraw; the finally block still removes any file.
                if (md == null) {
                    return;
                }
                membershipData = md;
                // Same order as in refreshData: card lists first, then bindItems.
                fillBooks(membershipData.pageRes.getNewBooks(), true);
                fillBooks(membershipData.pageRes.getWeekPopularityBooks(), false);
                // The views already exist here, because onCreateView ran initViews before this
                // callback.
                statsView.bind(membershipData.stats, membershipData.upgradeHint);
                categoryEntryView.renderCategories(membershipData.categories);
                bannerView.setBanners(membershipData.banners);
                bindItems(membershipData.planList,
                        membershipData.pageRes.getTagBooks(),
                        membershipData.pageRes.getGroups(),
                        membershipData.courses);

                // A positive saved axes value restarts nested scrolling on the coordinator.
                if (axes > 0) {
                    ViewCompat.startNestedScroll(coordinatorLayout, axes);
                }
                // Pull-to-refresh is enabled only when the saved int matches EXPANDED's state
                // value.
                refreshLayout.setEnabled(stateType == AppBarStateChangeListener.State.EXPANDED.state);
                // Maps the saved int back to a state; other values leave appBarState unchanged.
                switch (stateType) {
                    case 1:
                        appBarState = AppBarStateChangeListener.State.EXPANDED;
                        break;
                    case 2:
                        appBarState = AppBarStateChangeListener.State.COLLAPSED;
                        break;
                    case 3:
                        appBarState = AppBarStateChangeListener.State.IDLE;
                        break;
                }
                // Refreshes the stats strip on its own, since stats may have changed while the
                // snapshot was stored.
                updateMembershipInfo();
            } catch (Exception e) {
                // Any failure while reading or rebinding is printed, and the partly bound screen
                // stays until the refresh from onResume.
                e.printStackTrace();
            } finally {
                // The snapshot is single-use. It is deleted after a restore, and below also when
                // there was no saved state, so a later fresh start never reads it.
                if (file.exists()) {
                    file.delete();
                }
            }
        }
        if (file.exists()) {
            file.delete();
        }
    }

    @SensorsDataInstrumented
    private void onFabClick(FloatingHideBehavior behavior, View fabBtn, View view) {
        if (behavior != null) {
            behavior.hide(fabBtn);
        }
        recyclerView.scrollToPosition(0);
        appBarLayout.setExpanded(true, true);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() != null) {
            // Scoped to the activity, so the progress value is shared with other fragments of the
            // same activity.
            viewModel = new ViewModelProvider(getActivity()).get(ProgressViewModel.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_membership_books, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("key_axes", coordinatorLayout.getNestedScrollAxes());
        // 3 is stored when the app bar state is still null, and onActivityCreated maps 3 back to
        // IDLE.
        int type = 3;
        if (appBarState != null) {
            type = appBarState.state;
        }
        outState.putInt("key_current_state", type);
        // Writes the whole MembershipData as JSON, including exposed positions, for
        // onActivityCreated to read back.
        MediaFileUtils.writeText(Model.toJson(membershipData), storageDir, "home_membership_temp");
    }

    public void onEventMainThread(ValuePair event) {
        // A ValuePair event refreshes only the stats strip and upgrade hint, not the list.
        updateMembershipInfo();
    }

    @Override
    public void onDetach() {
        EventReporter.reportLog(this);
        // Stops banner auto-scrolling before the holder is released.
        if (bannerView != null) {
            bannerView.stopAutoScroll();
        }
        appBarLayout = null;
        bannerView = null;
        viewModel = null;
        context = null;
        categoryEntryView = null;
        categoryAdapter = null;
        // The null left here is what the posted step in bindItems checks before touching the bar.
        categoryRecyclerView = null;
        contentAdapter = null;
        coordinatorLayout = null;
        statsView = null;
        super.onDetach();
    }

    /**
     * Holds everything one bind needs. Its public fields are read directly by the fragment and
     * written to JSON by onSaveInstanceState.
     */
    private static class MembershipData {
        public MembershipPageRes pageRes;
        public MembershipStats stats;
        public List<HomeBookCategory> categories;
        public List<Banner> banners;
        public ReadPlanListRes planList;
        public HomeBigMemberUpgradeHintBean upgradeHint;
        public List<IntensiveReadingCourse> courses;
        /**
         * Adapter positions already reported by exposure tracking. It is a Set, so adding the same
         * position twice has no effect.
         */
        public Set<Integer> exposedPositions = new HashSet<>();
    }
}
