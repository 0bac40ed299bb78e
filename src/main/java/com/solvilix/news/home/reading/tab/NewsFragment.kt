/*
 * Shows a paged timeline of news articles under two filter tab rows, one for difficulty level and
 * one for category, with a weekly hot-news banner above them. On first creation it fetches the
 * banner, categories and levels together and renders the header and tabs. Selecting a tab sets
 * levelId or categoryId and refreshes the list, whose pages come through the PagedLoader and are
 * grouped under date headers. Card exposures are reported at most once per article between clears
 * of PageData.selectedIds, and are held back while the shared ProgressViewModel's progress differs
 * from this fragment's tab position. PageData is saved as JSON so a recreated fragment redraws the
 * header without loading it again, and event-bus ArticleEvents update the matching card in place.
 */
package com.solvilix.news.home.reading.tab

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.solvilix.base.android.BaseFragment
import com.solvilix.base.http.Model
import com.solvilix.base.http.resp.v3.sb.SBRespController
import com.solvilix.base.http.resp.v3.sb.SBRespHandler
import com.solvilix.biz.common.utils.FontUtils
import com.solvilix.news.R
import com.solvilix.news.article.news.NewsArticleWebActivity
import com.solvilix.news.common.api.service.NewsApiService
import com.solvilix.news.common.model.BayLabel
import com.solvilix.news.common.model.NewsArticle
import com.solvilix.news.common.model.WeeklyArticlesBanner
import com.solvilix.news.databinding.FragmentHomeNewsBinding
import com.solvilix.news.home.reading.CategoryNewsActivity
import com.solvilix.news.home.reading.hotnews.HotNewsActivity
import com.solvilix.news.home.reading.newscard.NewsCardData
import com.solvilix.news.misc.image.ImageLoader
import com.solvilix.ui.cview.tl.TabLayout
import com.trello.rxlifecycle.FragmentEvent
import errors.handleError
import articleevents.ArticleEvent
import com.solvilix.biz.common.utils.EventBusUtil
import io.ExposureListener
import io.ExposureTracker
import reading.booklist.BookItemDecoration
import reading.booklist.LevelTabView
import loading.LoadingStateHelper
import paging.PagedLoader
import app.media.progress.ProgressViewModel
import recycler.ListItem
import rx.Observable
import rx.schedulers.Schedulers
import app.schedule.MainThreadSchedulers
import bookgroup.TaggedLabel
import app.news.timeline.NewsTimeLineAdapter
import app.news.timeline.TimeLineViewHolder
import tracking.TrackHelper
import java.text.SimpleDateFormat
import java.util.Locale

class NewsFragment : BaseFragment() {

    private lateinit var mAdapter: NewsTimeLineAdapter
    private lateinit var mCategoryAdapter: LevelTabView
    private lateinit var mBayLevelAdapter: LevelTabView

    private lateinit var mIndicator: LoadingStateHelper
    private lateinit var mBinding: FragmentHomeNewsBinding
    private lateinit var mContext: Context
    private lateinit var mFormat: SimpleDateFormat
    private lateinit var mFirstFormat: SimpleDateFormat
    private lateinit var mImageLoader: ImageLoader

    private val viewModel: ProgressViewModel by activityViewModels()

    /**
     * Level id taken from the arguments, used only to preselect the level tab whose tag equals it.
     */
    private var selectedLevelId: String? = null
    /**
     * Filter passed into every page request; it stays null until a level tab is selected.
     */
    private var levelId: String? = null
    private var categoryId: String? = null
    /**
     * Date of the last article rendered; it survives between loadMore calls so a page that
     * continues the same date adds no second header.
     */
    private var lastDate: String? = null
    private var pageData: PageData? = null
    /**
     * This fragment's position among the tabs; it is copied into PageData.position and compared
     * with viewModel.progress to decide whether exposures are reported now or buffered.
     */
    private var tabPos = -1

    /**
     * The list view drives this loader: onRefresh replaces the list with the first page,
     * onLoadMore appends later pages, and isEmpty decides whether a page counts as empty.
     */
    private val listener = object : PagedLoader<List<NewsArticle>>() {

        override fun requestPage(page: Int): Observable<List<NewsArticle>> {
            return NewsApiService.getInstance(mContext).fetchRetrievedArticles(page, levelId, categoryId, null)
        }

        override fun onLoadMore(data: List<NewsArticle>?) = renderArticles(data, false)

        override fun onRefresh(data: List<NewsArticle>?) {
            // Clearing the set lets articles reported before the refresh be reported again once
            // they are seen.
            pageData?.selectedIds?.clear()
            renderArticles(data, true)
        }

        override fun isEmpty(data: List<NewsArticle>?): Boolean {
            return data.isNullOrEmpty()
        }
    }

    /**
     * Fetches the three header requests and fills the banner and tabs; it runs on first creation
     * and again from the retry button.
     */
    private fun loadPageData() {
        mIndicator.showLoading()
        val bannerObs = NewsApiService.getInstance(mContext)
                .fetchWeeklyArticlesBanner()
                .subscribeOn(Schedulers.io())
        val categoryObs = NewsApiService.getInstance(mContext)
                .fetchCategories()
                .subscribeOn(Schedulers.io())
        val levelObs = NewsApiService.getInstance(mContext)
                .fetchBayLevels()
                .subscribeOn(Schedulers.io())
        // zip emits only after all three sources have emitted, so the header is rendered once with
        // complete data; an error from any source goes to onFailure.
        Observable.zip(bannerObs, categoryObs, levelObs) { banner: WeeklyArticlesBanner?, categories: List<BayLabel>?, levels: List<BayLabel>? ->
            PageData().also {
                it.banner = banner
                it.categories = categories
                it.levels = levels
            }
        }.subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(SBRespController.create(null, object : SBRespHandler<PageData>() {

                    override fun onSuccess(data: PageData) {
                        renderPageData(data)
                        mIndicator.showContent()
                    }

                    override fun onFailure(e: Throwable?) {
                        // handleError gets the first chance; only when it returns false is the raw
                        // message shown as a toast.
                        if (!handleError(this@NewsFragment, e) && e != null) {
                            e.message?.let { showToast(it) }
                        }
                        // The error state offers retry, which calls loadPageData again.
                        mIndicator.showError()
                    }
                }))
    }

    /**
     * Builds list items by type: 1 leads a reset list, 4 marks an empty result, 2 is a date header
     * and 3 is an article card. Example: a reset with dates A, A, B gives [1, 2(A), 3, 3, 2(B),
     * 3]; a following page with B, C appends [3, 2(C), 3], because lastDate is still B.
     */
    private fun renderArticles(articles: List<NewsArticle>?, reset: Boolean) {
        val items = mutableListOf<ListItem>()
        if (reset) {
            // Clearing lastDate forces a header before the first article of the new list.
            lastDate = null
            items.add(ListItem(1))
            if (articles.isNullOrEmpty()) {
                items.add(ListItem(4))
                mAdapter.setData(items)
                return
            }
        }
        articles?.forEach {
            if (lastDate != it.date) {
                lastDate = it.date
                items.add(TimeLineViewHolder.TimeLineItem(2, it.date))
            }
            items.add(
                    NewsCardData(3)
                            .fromArticle(it)
            )
        }
        // A reset replaces the adapter contents; a later page is appended to them.
        if (reset) mAdapter.setData(items)
        else mAdapter.addData(items)
    }

    /**
     * Sets up both tab rows, the article list, the loading indicator, click routing and exposure
     * tracking; it must run before loadPageData or renderPageData, which use mIndicator and the
     * adapters.
     */
    private fun initViews() {
        val margin = resources.getDimensionPixelSize(R.dimen.margin4)
        mBayLevelAdapter = LevelTabView(mContext)
        mBinding.tabBayLevel.addItemDecoration(BookItemDecoration(margin))
        mBinding.tabBayLevel.setAdapter(mBayLevelAdapter)
        mBinding.tabBayLevel.setOnTabSelectedListener { tl, position ->
            onBayLevelSelected(tl, position)
        }

        mCategoryAdapter = LevelTabView(mContext)
        mBinding.tabCategory.setAdapter(mCategoryAdapter)
        mBinding.tabCategory.addItemDecoration(BookItemDecoration(margin))
        mBinding.tabCategory.setOnTabSelectedListener { tl, position ->
            onCategorySelected(tl, position)
        }

        mAdapter = NewsTimeLineAdapter(mContext)
        mBinding.rvNewsContent.setLayoutManager(LinearLayoutManager(mContext))
        mBinding.rvNewsContent.setAdapter(mAdapter)
        // Connects the paging loader, so refresh() and scrolling go through requestPage.
        mBinding.rvNewsContent.setListener(listener)
        (mBinding.rvNewsContent.view.itemAnimator as SimpleItemAnimator)
                .supportsChangeAnimations = false

        // The banner row stays hidden until renderPageData has formatted both banner dates.
        mBinding.llHotNews.visibility = View.GONE
        val iconFont = FontUtils.getTypeface(mContext, "Roboto-Regular.otf")
        mBinding.tvWeekPeriod.setTypeface(iconFont, Typeface.ITALIC)
        mBinding.ivHotNews.setOnClickListener { onHotNewsClick(it) }

        mIndicator = LoadingStateHelper.with(mBinding.containerLayout)
        mIndicator.setOnRetryListener {
            onRetry()
        }
        mAdapter.setListener(object : NewsTimeLineAdapter.NewsTimeLineListener {
            // Only the article id is passed on; the other arguments are ignored here.
            override fun onItemClick(articleId: String?, landingPage: String?, isRecommendArticle: Boolean, userWordsTransferStatus: Int, isStudiedArticle: Boolean) {
                startActivity(NewsArticleWebActivity.createIntent(mContext, articleId))
            }

            override fun onCategoryClick(labelId: String?, labelName: String?) {
                startActivity(CategoryNewsActivity.createIntent(mContext, labelId, labelName, false))
            }

            override fun onSourceTagClick(labelId: String?, labelName: String?) {
                startActivity(CategoryNewsActivity.createIntent(mContext, labelId, labelName, true))
                TrackHelper.getInstance().trackArticleCategoryClick("短文tab页", labelName)
            }

            override fun onLevelClick(id: String?) {}

            override fun onItemClick(position: Int) {}
        })
        // Cards exposed while another tab is current wait here until the progress observer flushes
        // them.
        val tempReadyUpload = ArrayList<NewsCardData>()
        //曝光埋点
        val exposureTracker = ExposureTracker()
        exposureTracker.setVisibleRatio(1F)
        exposureTracker.attach(mBinding.rvNewsContent.view, object : ExposureListener {
            override fun onExposure(viewVisible: Boolean, position: Int) {
                if (!viewVisible) {
                    return
                }
                val card = mAdapter.getItem(position)
                if (card is NewsCardData) {
                    // Already reported since the last clear, so skip.
                    if (pageData?.selectedIds?.contains(card.articleId) == true) {
                        return
                    }
                    // Progress not on this tab: buffer the card. A card may be buffered twice, but
                    // trackCardExposure reports it only once.
                    if (viewModel.progress.value != pageData?.position) {
                        tempReadyUpload.add(card)
                    } else {
                        trackCardExposure(card)
                    }
                }
            }
        })
        // The observer is bound to the view's lifecycle, so it is removed when the view is destroyed.
        viewModel.progress.observe(viewLifecycleOwner) {
            // Flush only once progress reaches this tab's position, then empty the buffer so
            // nothing is sent twice.
            if (it == pageData?.position && tempReadyUpload.isNotEmpty()) {
                tempReadyUpload.forEach { card ->
                    trackCardExposure(card)
                }
                tempReadyUpload.clear()
            }
        }
    }

    /**
     * Position 0 is the leading tab added in renderPageData, so only server tabs are tracked; the
     * tab's tag becomes levelId and the list reloads.
     */
    private fun onBayLevelSelected(tl: TabLayout, position: Int) {
        val item = mBayLevelAdapter.getTab(position) as TaggedLabel
        if (position > 0) {
            TrackHelper.getInstance().trackArticleTabFilterClick("难度", item.text as String)
        }
        levelId = item.tag
        resetList()
    }

    /**
     * Same flow as the level row, but the tag becomes categoryId.
     */
    private fun onCategorySelected(tl: TabLayout, position: Int) {
        val item = mCategoryAdapter.getTab(position) as TaggedLabel
        if (position > 0) {
            TrackHelper.getInstance().trackArticleTabFilterClick("分类", item.text as String)
        }
        categoryId = item.tag
        resetList()
    }

    private fun onHotNewsClick(view: View) {
        startActivity(HotNewsActivity.createIntent(mContext, pageData?.banner))
    }

    private fun onRetry() {
        loadPageData()
    }

    /**
     * Clears exposure dedup state and refreshes the list with the current levelId and categoryId.
     */
    private fun resetList() {
        pageData?.selectedIds?.clear()
        mBinding.rvNewsContent.refresh()
    }

    /**
     * Stores the data with tabPos as its position, which the exposure gating compares with
     * progress.
     */
    private fun renderPageData(data: PageData) {
        this.pageData = data.also {
            it.position = tabPos
        }
        /* hot News header */
        val hotNews = data.banner
        hotNews?.let {
            try {
                mImageLoader.loadUrl(it.thumbnailUrl)
                        .into(mBinding.ivHotNews)
                // Each date is parsed as yyyy-MM-dd, reformatted as MMM-dd in US locale and split
                // on "-", giving a month abbreviation and a day that are joined with a dot, as in
                // "Mar.06 - Mar.12".
                val start = mFirstFormat.parse(it.startDate)
                val flatten = mFormat.format(start).split("-")
                val end = mFirstFormat.parse(it.endDate)
                val flattenEnd = mFormat.format(end).split("-")
                mBinding.tvWeekPeriod.text = "${flatten[0]}.${flatten[1]} - ${flattenEnd[0]}.${flattenEnd[1]}"
                // Reached only when loading and both parses succeed; an exception on the way
                // leaves the row hidden.
                mBinding.llHotNews.visibility = View.VISIBLE
            } catch (e: Exception) {
            }
        }
        /* level & category filter */
        val categoryTabs = mutableListOf(TaggedLabel("", "全部"))
        // Each row starts with one fixed tab whose tag is empty, followed by the server labels in
        // their order.
        val bayLevelTabs = mutableListOf(TaggedLabel("", "全部"))
        data.categories?.forEach {
            categoryTabs.add(TaggedLabel(it.id, it.name))
        }
        data.levels?.forEach {
            bayLevelTabs.add(TaggedLabel(it.id, it.name))
        }
        /* bay level filter */
        mBayLevelAdapter.setData(bayLevelTabs)
        // The first level tab whose tag equals selectedLevelId is selected; when none matches, the
        // current item is left unchanged.
        for ((index, item) in bayLevelTabs.withIndex()) {
            if (TextUtils.equals(item.tag, selectedLevelId)) {
                mBinding.tabBayLevel.setCurrentItem(index)
                break
            }
        }
        /* category filter tabs*/
        mCategoryAdapter.setData(categoryTabs)
        // The category row always returns to its first tab.
        mBinding.tabCategory.setCurrentItem(0)
    }

    private fun trackCardExposure(card: NewsCardData) {
        // HashSet.add returns false for an id already present, and a null pageData also yields
        // false, so each article id is reported at most once until the set is cleared.
        if (!(pageData?.selectedIds?.add(card.articleId ?: "") ?: false)) {
            return
        }
        TrackHelper.getInstance().trackNewsCardExposeDefault(card.articleId,
                card.titleEn,card.titleCn,card.length,card.sbayLevel?.name?:"",card.category?.name?:"",card.date,
                card.sourceName,card.freeForMembership,card.suitableLevel,card.weight,card.examLevel?.name?:"","短文tab页")
    }

    /**
     * The date formats and image loader are created before any call to renderPageData. With saved
     * PageData the header is redrawn from it and the early return skips the network load.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mImageLoader = ImageLoader(mContext)
        mFirstFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        mFormat = SimpleDateFormat("MMM-dd", Locale.US)
        initViews()
        /* restore state */
        selectedLevelId = arguments?.getString(KEY_SELECTED_LEVEL_ID) ?: ""
        // With no arguments the position stays -1.
        tabPos = arguments?.getInt(KEY_TAB_POS) ?: -1
        if (savedInstanceState != null) {
            val data = Model.fromJson(savedInstanceState.getString(KEY_PAGE_DATA), PageData::class.java)
            if (data != null) {
                renderPageData(data)
                return
            }
        }
        loadPageData()
    }

    /**
     * mContext is set here, before the lifecycle calls that read it; registering here is matched
     * by unregistering in onDetach.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
        EventBusUtil.register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = FragmentHomeNewsBinding.inflate(inflater)
        return mBinding.root
    }

    override fun onDetach() {
        if (viewModel.progress != null) {
            // This removes only observers bound to this fragment, leaving those of other tabs.
            viewModel.progress.removeObservers(this)
        }
        EventBusUtil.unregister(this)
        super.onDetach()
    }

    /**
     * Scans the adapter for the first card with the event's article id, updates its finished flag
     * and redraws only that row.
     */
    fun onEventMainThread(event: ArticleEvent) {
        val articleId = event.articleId
        for (i in 0 until mAdapter.getItemCount()) {
            val item = mAdapter.getItem(i)
            if (item is NewsCardData && TextUtils.equals(item.articleId, articleId)) {
                item.finished = event.isFinished
                mAdapter.notifyItemChanged(i)
                return
            }
        }
    }

    /**
     * Only the header data is saved; the article list is not kept in the bundle.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        /* save page data */
        pageData?.let {
            outState.putString(KEY_PAGE_DATA, Model.toJson(it))
        }
    }

    /**
     * Holds the three header responses, the ids already reported for exposure and this tab's
     * position; the whole object is written to JSON in onSaveInstanceState.
     */
    inner class PageData {
        var banner: WeeklyArticlesBanner? = null
        var categories: List<BayLabel>? = null
        var levels: List<BayLabel>? = null
        val selectedIds = HashSet<String>()
        var position=-1
    }

    companion object {
        private const val KEY_PAGE_DATA = "key_page_data"
        private const val KEY_SELECTED_LEVEL_ID = "key_selected_level_id"
        private const val KEY_TAB_POS = "key_tab_pos"

        /**
         * A null level id is stored as an empty string, so the argument is always present in the
         * bundle.
         */
        @JvmStatic
        fun newInstance(selectedLevelId: String?,pos:Int): NewsFragment {
            val fragment = NewsFragment()
            val bundle = Bundle()
            bundle.putString(KEY_SELECTED_LEVEL_ID, selectedLevelId ?: "")
            bundle.putInt(KEY_TAB_POS, pos)
            fragment.arguments = bundle
            return fragment
        }
    }

}
