/*
 * Loads and assembles the reading-plan home list and handles deleting a desk plan. A PagedLoader
 * drives paging. Page 1 fetches the desk plans, read plans, review words, today's new words and
 * the first page of finished plans together through zip. combinePageData stores all but the last
 * in fields, and onRefresh turns them into header sections followed by finished-plan rows; later
 * pages fetch only finished plans and are appended. onInit must run before loadData, which creates
 * the mapper and binds the loader to the view. onRelease clears the view reference, so the delete
 * and ready callbacks check it for null before touching the view.
 */
package app.readplan.home;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import app.mvp2.MvpView;
import app.payment.ValuePair;
import app.reading.plan.ReadPlanModel;
import app.schedule.MainThreadSchedulers;
import com.google.gson.JsonElement;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.news.common.model.UserDailyWordsRes;
import com.solvilix.news.common.model.UserDeskPlan;
import com.solvilix.news.common.model.UserDeskPlanRes;
import com.solvilix.news.common.model.UserFinishedPlan;
import com.solvilix.news.common.readingmodel.api.Page;
import com.solvilix.news.readplan.model.Badge;
import com.solvilix.news.readplan.model.ReadPlan;

import base.BasePresenter;
import callback.InitCallback;
import callback.RefreshCallback;
import converter.ReadingMapper;
import errors.ErrorHandler;
import event.PageEvent;
import presenter.PlanPresenter;
import mvp.MvpPresenter;
import news.bean.BookInfo2;
import news.bean.CountHolder;
import news.bean.PlanCardItem;
import news.bean.PlanDetail;
import news.bean.PlanHolder;
import news.bean.PlanItem;
import news.bean.ReadingProgress;
import news.bean.ArticleInfo;
import news.bean.VocabularyList2;
import paging.PagedLoader;
import de.greenrobot.event.EventBus;
import recycler.ListItem;
import rx.Observable;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ReadPlanHomePresenter extends BasePresenter<ReadPlanModel, MvpView> implements MvpPresenter {

    /**
     * Set in onInit and cleared in onRelease; the delete callbacks and the ready callback check it
     * for null because they can arrive after release.
     */
    private MvpView homeView;

    private int dividerIndex = -1;
    //我的计划
    private UserDeskPlanRes deskPlanRes;
    private List<ReadPlan> readPlans;
    private UserDailyWordsRes reviewWordsRes;
    private UserDailyWordsRes todayWordsRes;

    /**
     * True when the desk-plan fetch produced null, including when it failed and emptyDeskPlanRes
     * substituted null; buildItems then shows a separate placeholder row.
     */
    private boolean noDeskPlan;

    //数据分页
    private PagedLoader<Page<UserFinishedPlan>> pager =
            new PagedLoader<Page<UserFinishedPlan>>() {
                @Override
                protected Observable<Page<UserFinishedPlan>> requestPage(int page) {
                    // Each of the five first-page requests has an onErrorReturn that yields null,
                    // so one failing request does not fail the zip; combinePageData receives null
                    // for the failed parts and buildItems treats them as missing data.
                    if (page == 1) {
                        return Observable.zip(
                                getModel().fetchUserDeskPlan().onErrorReturn(ReadPlanHomePresenter.this::emptyDeskPlanRes),
                                getModel().fetchReadPlans().onErrorReturn(ReadPlanHomePresenter.this::emptyPlanList),
                                getModel().fetchUserDailyWords("review", 1).onErrorReturn(ReadPlanHomePresenter.this::emptyReviewWords),
                                getModel().fetchUserDailyWords("new", 1).onErrorReturn(ReadPlanHomePresenter.this::emptyTodayWords),
                                fetchFinishedPlanPage(page).onErrorReturn(ReadPlanHomePresenter.this::emptyPage),
                                ReadPlanHomePresenter.this::combinePageData);
                    } else {
                        // Pages after the first have no error fallback, so their failures are
                        // emitted as errors to the loader.
                        return fetchFinishedPlanPage(page);
                    }
                }

                @Override
                protected void onLoadMore(Page<UserFinishedPlan> data) {
                    // Later pages append only the finished plans. The header sections are built
                    // only for the first page.
                    List<UserFinishedPlan> finishedPlanList = data.objects == null
                            ? new ArrayList<UserFinishedPlan>() : data.objects;
                    List<ListItem> items = buildItems(finishedPlanList, data.total, false);
                    homeView.showItems(items, false);
                }

                @Override
                protected void onRefresh(Page<UserFinishedPlan> data) {
                    // data is null when the first-page finished-plan request failed and emptyPage
                    // substituted null, so the total falls back to 0 and no progress row is added.
                    int total = data == null ? 0 : data.total;
                    List<UserFinishedPlan> finishedPlanList = data == null || data.objects == null
                            ? new ArrayList<UserFinishedPlan>() : data.objects;
                    List<ListItem> items = buildItems(finishedPlanList, total, true);
                    homeView.showItems(items, true);
                }

                @Override
                protected boolean isEmpty(Page<UserFinishedPlan> data) {
                    // Returns false for every page, so the loader is never told that the list has
                    // ended.
                    return false;
                }
            };

    private Observable<Page<UserFinishedPlan>> fetchFinishedPlanPage(int page) {
        return getModel().fetchFinishedPlans(page);
    }

    /**
     * Runs as the zip combiner, so the header fields are written before onRefresh builds the list
     * from them; the finished-plan page is passed through unchanged.
     */
    private Page<UserFinishedPlan> combinePageData(UserDeskPlanRes planRes, List<ReadPlan> readPlans,
                                 UserDailyWordsRes reviewWordsRes, UserDailyWordsRes todayWordsRes,
                                 Page<UserFinishedPlan> finishedPlanPage) {
        noDeskPlan = planRes == null;
        deskPlanRes = planRes;
        this.readPlans = readPlans;
        this.reviewWordsRes = reviewWordsRes;
        this.todayWordsRes = todayWordsRes;
        return finishedPlanPage;
    }

    /**
     * This and the four fallbacks below turn any error into null, which downstream code reads as
     * no data for that section.
     */
    private UserDeskPlanRes emptyDeskPlanRes(Throwable e) {
        return null;
    }

    private List<ReadPlan> emptyPlanList(Throwable e) {
        return null;
    }

    private UserDailyWordsRes emptyReviewWords(Throwable e) {
        return null;
    }

    private UserDailyWordsRes emptyTodayWords(Throwable e) {
        return null;
    }

    private Page<UserFinishedPlan> emptyPage(Throwable e) {
        return null;
    }

    /**
     * Created in loadData before the loader is bound, so it exists by the time any page builds
     * items.
     */
    private ReadingMapper dataSource;

    // 各列表项构造函数的参数为其视图类型
    private List<ListItem> buildItems(List<UserFinishedPlan> finishedPlanList, int total, boolean withHeaders) {
        // With withHeaders true the list runs, in order: the review header and word list, the plan
        // header with its plan rows or a placeholder, the today header and count row, then the
        // read-plan row and progress row when present; finished-plan rows always follow.
        List<ListItem> items = new ArrayList<>();
        if (withHeaders) {
            BookInfo2 bookInfo = new BookInfo2(9);
            bookInfo.count = 1;
            bookInfo.title = "复习巩固";
            // A header is marked selected only when its response has status 1; a null response
            // leaves it unselected.
            bookInfo.selected = reviewWordsRes != null && reviewWordsRes.status == 1;
            if (reviewWordsRes != null && reviewWordsRes.objects != null && reviewWordsRes.objects.size() > 0) {
                // With 5 review words the subtitle reads "你有 5 个生词待复习"; with no words no subtitle
                // is set.
                bookInfo.subtitle = String.format(Locale.CHINA, "你有 %d 个生词待复习", reviewWordsRes.objects.size());
            }
            items.add(bookInfo);

            VocabularyList2 list = new VocabularyList2(10);
            list.hasMore = reviewWordsRes != null && reviewWordsRes.status == 1;
            // An empty or missing hint falls back to the built-in guidance text.
            list.keyword = reviewWordsRes != null && !TextUtils.isEmpty(reviewWordsRes.hintText) ?
                    reviewWordsRes.hintText :
                    "阅读时将不认识的词「加入生词本」，就会根据「艾宾浩斯遗忘曲线」安排复习哦~";
            if (reviewWordsRes != null) {
                list.words = reviewWordsRes.objects;
                list.total = reviewWordsRes.total;
                list.offset = reviewWordsRes.forecastTime;
            }
            items.add(list);

            BookInfo2 planHeader = new BookInfo2(9);
            planHeader.selected = deskPlanRes != null && deskPlanRes.getStatus() == 1;
            planHeader.count = 2;
            planHeader.title = "我的计划";
            items.add(planHeader);
            // noDeskPlan is checked first, so the next branch is reached only with a non-null
            // response that has no plans, and the two cases get different placeholder rows.
            if (noDeskPlan) {
                items.add(new ListItem(12));
            } else if (deskPlanRes == null || deskPlanRes.getObjects() == null || deskPlanRes.getObjects().isEmpty()) {
                items.add(new ListItem(1));
            } else {
                int size = deskPlanRes.getObjects().size();
                for (int k = 0; k < size; k++) {
                    UserDeskPlan deskPlan = deskPlanRes.getObjects().get(k);
                    int planType = deskPlan.getPlanType();
                    // Plan type 0 becomes a plan card; every other type becomes a detail row.
                    if (planType == 0) {
                        PlanCardItem cardItem = new PlanCardItem(3);
                        cardItem.planId = deskPlan.getId();
                        cardItem.stepId = deskPlan.getUserPlanId();
                        cardItem.title = deskPlan.getTitle();
                        cardItem.coverUrl = deskPlan.getCoverUrl();
                        String bkColor = deskPlan.getBackgroundColor();
                        // A missing background color falls back to a fixed dark color.
                        cardItem.color = TextUtils.isEmpty(bkColor) ? "#32445b" : bkColor;
                        cardItem.bookCoverUrl = deskPlan.getBookCoverUrl();
                        cardItem.leftDays = deskPlan.getLeftDays();
                        cardItem.progress = deskPlan.getFinishedPercent();
                        cardItem.finished = deskPlan.getDailyTaskStatus() == 1;
                        cardItem.taskState = deskPlan.getPurchaseStatus();
                        cardItem.tasks = dataSource.toPlanTasks(deskPlan.getTasks());
                        // Every card except the last keeps a margin; with 3 plans, k = 0 and 1
                        // give true and k = 2 gives false.
                        cardItem.hasMargin = k != size - 1;
                        cardItem.count = deskPlan.getLeftDays();
                        cardItem.showLanguageLabel = deskPlan.getDisplayLanguage();
                        items.add(cardItem);
                    } else {
                        PlanDetail detail = new PlanDetail(4);
                        detail.name = deskPlan.getId();
                        detail.cover = deskPlan.getUserPlanId();
                        detail.tag = deskPlan.getBookId();
                        detail.author = deskPlan.getTitle();
                        detail.description = deskPlan.getBookCoverUrl();
                        String bkColor = deskPlan.getBackgroundColor();
                        detail.source = TextUtils.isEmpty(bkColor) ? "#32445b" : bkColor;
                        detail.wordCount = deskPlan.getPurchaseStatus();
                        detail.pageCount = deskPlan.getLeftDays();
                        detail.count = deskPlan.getLeftDays();
                        detail.index = deskPlan.getFinishedPercent();
                        detail.vip = deskPlan.getDailyTaskStatus() == 1;
                        detail.done = deskPlan.isTrial();
                        detail.planItems = dataSource.toPlanTasks(deskPlan.getTasks());
                        detail.flag = k != size - 1;
                        detail.state = deskPlan.getLanguage();
                        detail.open = deskPlan.getDisplayLanguage();
                        items.add(detail);
                    }
                }
            }
            BookInfo2 todayHeader = new BookInfo2(9);
            todayHeader.selected = todayWordsRes != null && todayWordsRes.status == 1;
            todayHeader.count = 3;
            todayHeader.title = "今日收获";
            items.add(todayHeader);

            dividerIndex = items.size();
            CountHolder holder = new CountHolder(11);
            // A failed today-words fetch shows a count of 0.
            holder.count = todayWordsRes == null ? 0 : todayWordsRes.total;
            items.add(holder);

            if (readPlans != null && !readPlans.isEmpty()) {
                PlanHolder readPlanHolder = new PlanHolder(2);
                readPlanHolder.plans = dataSource.toSimplePlans(readPlans);
                items.add(readPlanHolder);
            }

            // total is the finished-plan count reported by the first page; the progress row
            // appears only when it is positive.
            if (total > 0) {
                ReadingProgress progress = new ReadingProgress(6);
                progress.count = total;
                items.add(progress);
            }
        }

        // Runs for every page; on later pages these rows are the only items and onLoadMore appends
        // them.
        for (UserFinishedPlan finishedPlan : finishedPlanList) {
            if (finishedPlan.getPlanType() == 0) {
                PlanItem planItem = new PlanItem(7);
                planItem.id = finishedPlan.getUserPlanId();
                planItem.name = finishedPlan.getTitle();
                planItem.coverUrl = finishedPlan.getCoverUrl();
                planItem.level = finishedPlan.getSbayLevelName();
                planItem.levelDetail = finishedPlan.getExamLevelName();
                planItem.targetText = finishedPlan.getGoal();
                Badge badge = finishedPlan.getBadgeInfo();
                // A plan without badge info gets an empty badge URL rather than null.
                planItem.badgeUrl = badge == null ? "" : badge.badgeImageUrl;
                items.add(planItem);
            } else {
                ArticleInfo articleInfo = new ArticleInfo(8);
                articleInfo.id = finishedPlan.getUserPlanId();
                articleInfo.title = finishedPlan.getTitle();
                articleInfo.imageUrl = finishedPlan.getBookCoverUrl();
                articleInfo.backgroundColor = finishedPlan.getBackgroundColor();
                articleInfo.authors = dataSource.toAuthors(finishedPlan.getAuthors());
                // A null language becomes 0 and a null display flag becomes false, so no null is
                // unboxed.
                articleInfo.state = finishedPlan.getLanguage() == null ? 0 : finishedPlan.getLanguage();
                articleInfo.pinned = finishedPlan.getDisplayLanguage() != null && finishedPlan.getDisplayLanguage();
                items.add(articleInfo);
            }
        }
        return items;
    }

    @Override
    protected void onInit() {
        homeView = getView(MvpView.class);
        // Delete requests from the view come back through this listener to deletePlan.
        homeView.setEventListener(new PlanPresenter() {
            @Override
            public void onDeletePlan(int position, String userPlanId) {
                deletePlan(position, userPlanId);
            }
        });
        homeView.hideLoading();
        // The ready callback shows loading only if the view is still attached when it fires.
        whenReady(new InitCallback() {
            @Override
            public Void call(Void aVoid) {
                if (homeView == null) return null;
                homeView.showLoading();
                return null;
            }
        });
        // Registering lets the two onEventMainThread methods receive PageEvent and ValuePair posts
        // on the main thread.
        EventBus.getDefault().register(this);
    }

    private void deletePlan(final int position, final String userPlanId) {
        // The request runs on an IO thread and its result is handled on the main thread; the
        // subscription is handed to addSubscription.
        addSubscription(getModel().deleteUserDeskPlan(userPlanId)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement response) {
                        if (homeView == null) return;
                        // On success the view is given the deleted position and any
                        // RefreshCallback listener is called with null.
                        homeView.setProgress(position);
                        RefreshCallback callback = getListener(RefreshCallback.class);
                        if (callback != null) callback.call(null);
                    }

                    @Override
                    public void onFailure(RespException e) {
                        if (homeView == null) return;
                        // The toast appears only when ErrorHandler does not handle the error
                        // itself.
                        if (!ErrorHandler.handle(e)) {
                            Toast.makeText(homeView.getView().getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
    }

    @Override
    protected void onRelease() {
        // The view is detached and nulled before unregistering, so pending callbacks that check
        // homeView do nothing afterwards.
        homeView.detach();
        homeView = null;
        EventBus.getDefault().unregister(this);
        if (pager != null) {
            pager.release();
        }
    }

    public void loadData(Context context) {
        dataSource = new ReadingMapper();
        // The loader is bound here, after the mapper that buildItems uses has been created.
        homeView.bindItem(pager);
        homeView.showLoading();
    }

    public void onEventMainThread(PageEvent event) {
        if (event == null) return;
        // A page value of -1 means show the loading state instead of switching page.
        if (event.page != -1) {
            homeView.setPage(event.page);
        } else {
            if (homeView != null) {
                homeView.showLoading();
            }
        }
    }

    public void onEventMainThread(ValuePair value) {
        // Any ValuePair event shows loading again, whatever its contents.
        if (homeView != null) {
            homeView.showLoading();
        }
    }
}
