/*
 * Shows one book's detail page. It reads the book id from the launching intent, builds a
 * BookDetailViewModel backed by a BookDetailRepository for that id, and observes its LiveData
 * streams to fill the collapsing header, a horizontal tab strip, a vertical item list and a bottom
 * menu. onCreate must run initView before initObserver, because the observers write into the
 * indicator, adapters and menu holder that initView creates. Tab taps scroll the list to an anchor
 * item, and list scrolling moves the selected tab back; the shared scrolling flag keeps the two
 * from overriding each other. Clicks on list items, header views and the bottom menu open other
 * screens, dialogs or share targets, and event-bus reload or update events make the view model
 * refresh.
 */
package com.solvilix.news.reading.detail2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.MarginLayoutParamsCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.solvilix.biz.common.utils.NightModeUtils
import com.solvilix.biz.reading.sharing.ShareUtils
import com.solvilix.lib.anr.mt.MethodTrace
import com.solvilix.news.R
import com.solvilix.news.article.BookReadingActivity
import com.solvilix.news.base.Result
import com.solvilix.news.common.Navigation
import com.solvilix.news.common.NewsActivity
import com.solvilix.news.common.readingmodel.api.BookDetailResp
import com.solvilix.news.common.web.WebLauncher
import com.solvilix.news.home.reading.MembershipBookListActivity
import com.solvilix.news.home.reading.MembershipCNBookListActivity
import com.solvilix.news.misc.AppBarStateChangeListener
import com.solvilix.news.misc.AppBarStateChangeListener.State
import com.solvilix.news.misc.image.ImageLoader
import com.solvilix.news.reading.catalog.BookCatalogListActivity
import com.solvilix.news.reading.comment.BookCommentListActivity
import com.solvilix.news.reading.detail2.author.AuthorBookListActivity
import com.solvilix.news.reading.detail2.progress.BookReadingListActivity
import com.solvilix.news.reading.detail2.renderer.CatalogRenderer
import com.solvilix.news.reading.detail2.renderer.CommentRenderer
import com.solvilix.news.reading.detail2.renderer.HotWordsRenderer
import com.solvilix.news.reading.detail2.renderer.IntroRenderer
import com.solvilix.news.reading.detail2.renderer.TabAnchor
import com.solvilix.news.reading.puchase2.PurchaseFragment
import com.solvilix.news.reading.underline.BookMarkedListActivity
import com.solvilix.news.reading.underline.cn.CnBookMarkedListActivity

import adapter.ItemData
import databinding.BookDetailActivityBinding
import decoration.SpaceItemDecoration
import display.DisplayUtils
import errors.ErrorMessages
import eventbus.EventBusUtils
import events.ReloadEvent
import indicator.IndicatorWrapper
import notify.UpdateEvent
import progress.ReadingProgressHelper
import reader.ReadingLauncher
import service.ServiceManager
import share.ShareService
import sharedialog.ShareDialog
import tab.TabItem
import track.Tracker
import ui.ImageLoadListener
import util.DimenUtils
import util.NumberUtils
import widget.ReportPopup
import widget.ThemeColorHelper

import kotlin.jvm.JvmStatic

import org.apache.commons.lang.StringUtils

/**
 * The view getters below read through mBinding on every call and cache nothing, so they all point
 * at the single binding inflated on first access in onCreate.
 */
class BookDetailActivity2 : NewsActivity() {
    /**
     * Converts a detail response into the progress data handed to BookReadingListActivity when the
     * read info area is tapped.
     */
    private val readingProgressHelper = ReadingProgressHelper()

    /**
     * The lazy delegate creates the binding once, on first use, with the activity's
     * layoutInflater; setContentView in onCreate is that first use, so every later getter sees the
     * same view tree.
     */
    private val mBinding by lazy { BookDetailActivityBinding.inflate(layoutInflater) }
    private val bayLevelView
        get() = mBinding.tvBookDetailBayLevel

    private val bookNameCnView
        get() = mBinding.tvBookDetailBookNameCn

    private val bookNameEnView
        get() = mBinding.tvBookDetailBookNameEn

    private val lawTipView
        get() = mBinding.tvBookDetailLawTip

    private val bookPriceView
        get() = mBinding.tvBookDetailBookPrice

    private val priceLabelView
        get() = mBinding.tvBookDetailPriceLabel

    private val bookDescView
        get() = mBinding.tvBookDetailBookDesc

    private val menuAuthorNameView
        get() = mBinding.tvBookDetailMenuAuthorName

    private val menuBookNameView
        get() = mBinding.tvBookDetailMenuBookName

    private val publisherBookAmountView
        get() = mBinding.tvBookDetailPublisherBookAmount

    private val publisherNameView
        get() = mBinding.tvBookDetailPublisherName

    private val readAmountView
        get() = mBinding.tvBookDetailReadAmount

    private val readAmountSuffixView
        get() = mBinding.tvBookDetailReadAmountSuffix

    private val wordIssueView
        get() = mBinding.ivWordIssue

    private val serviceLabelView
        get() = mBinding.tvBookDetailServiceLabel

    /**
     * Holds the overlapped reader avatars that render adds and removes; declared as FrameLayout
     * because the avatars are given FrameLayout.LayoutParams with END gravity.
     */
    private val userLayout: FrameLayout
        get() = mBinding.layoutBookDetailUser

    private val appBarLayout
        get() = mBinding.appbarBookDetail

    private val toolbar
        get() = mBinding.toolbarBase

    private val bayLevelBackground
        get() = mBinding.bgBookDetailBayLevel

    private val bookCover
        get() = mBinding.ivBookDetailBookCover

    private val categoryLayout
        get() = mBinding.layoutBookDetailCategory

    private val collapsingToolbar
        get() = mBinding.collapsingToolbar

    private val serviceScrollView
        get() = mBinding.scrollLayoutBookDetailService

    private val freeIcon
        get() = mBinding.ivBookDetailFreeForMembership

    private val headerImage
        get() = mBinding.ivBookDetailHeader

    private val headerCover
        get() = mBinding.ivBookDetailHeaderCover

    private val backButton
        get() = mBinding.ivBookDetailMenuBack

    private val menuBookCover
        get() = mBinding.ivBookDetailMenuBookCover

    private val shareButton
        get() = mBinding.ivBookDetailMenuShare

    /**
     * Tinted with the response's theme color in render.
     */
    private val user6CoverView
        get() = mBinding.ivBookDetailUser6Cover

    private val bayLevelLabelView
        get() = mBinding.tvBookDetailBayLevelLabel

    /**
     * Its click listener is replaced on each render so it always opens the reading list for the
     * newest response.
     */
    private val readInfoBackground
        get() = mBinding.bgBookDetailReadInfo

    private val recyclerView
        get() = mBinding.rvBookDetail

    private val serviceLayout
        get() = mBinding.layoutBookDetailService

    private val tabLayout
        get() = mBinding.tabBookDetailTabs

    private val authorBookAmountView
        get() = mBinding.tvBookDetailAuthorBookAmount

    private val authorNameView
        get() = mBinding.tvBookDetailAuthorName

    /**
     * Created in onCreate and used by render for the ad, header, cover and reader images, and by
     * the membership dialog.
     */
    private lateinit var mImageLoader: ImageLoader

    /**
     * Created in onCreate; share, copy-link and the forwarded activity callbacks all go through
     * this one instance.
     */
    private lateinit var mShareUtils: ShareUtils

    /**
     * Set by initViewModel; the listeners set up in initView read it only when they are invoked,
     * which happens after onCreate has finished.
     */
    private lateinit var mViewModel: BookDetailViewModel

    /**
     * Switches the page between loading, failure and content according to the bookDetail stream.
     */
    private lateinit var mIndicator: IndicatorWrapper

    /**
     * Found by id rather than through the binding; visible only when the response carries a book
     * ad.
     */
    private lateinit var mIvBookAd: ImageView

    /**
     * Avatar views added to userLayout by the previous render, kept so the next render removes
     * exactly these views and leaves userLayout's other children in place.
     */
    private val readerViews = mutableListOf<View>()

    /**
     * Passes the binding's toolbar to the UI helper's toolbar setup.
     */
    override fun setupToolbar() {
        MethodTrace.enter(2871)
        getUiHelper().getToolbarHelper().setup(toolbar)
        MethodTrace.exit(2871)
    }

    /**
     * Receives the tab list from the tabs stream and reports taps through the onTabSelected
     * callback built in initView.
     */
    private lateinit var mBookDetailTabAdapter: BookDetailTabAdapter

    private lateinit var mBookDetailAdapter: BookDetailAdapter

    /**
     * Bound in render with the button group, paid, membership and status flags; its button clicks
     * come back through the listener set in initView.
     */
    private lateinit var mBottomMenuHolder: BottomMenuHolder

    /**
     * True while a smooth scroll started by a tab tap is running; onScrolled then leaves the
     * selected tab alone. It goes back to false when the list goes idle or the user starts
     * dragging.
     */
    private var scrolling = false

    /**
     * Copied from the latest rendered response and forwarded to the catalog, underline, comment
     * and purchase screens; false until the first successful load.
     */
    private var isDisplayLanguage = false

    /**
     * Empty when the intent has no id; it is still passed to the repository and to the underline
     * list.
     */
    private lateinit var mBookId: String

    /**
     * -1 when the intent has no such extra, the same value newIntent uses as its default.
     */
    private var autoPurchaseServiceType = -1

    /**
     * Updated by the app bar offset listener. The tab callback uses it to decide whether to
     * collapse the bar, and onScrolled does nothing unless it is COLLAPSED.
     */
    private var appBarState = State.EXPANDED

    /**
     * The order is fixed: the binding becomes the content view, the view model exists before the
     * listeners that read it run, and initObserver runs last because its observers use the
     * lateinit adapters, indicator and menu holder that initView creates.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        MethodTrace.enter(2857)
        super.onCreate(savedInstanceState)

        setContentView(mBinding.root)
        // Hides the default home-as-up control; the header's own back button in the binding
        // handles back instead.
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(false)
            setHomeButtonEnabled(false)
        }
        // Each read has a fallback for a missing intent or extra: an empty id, and -1 for the
        // service type.
        mBookId = intent?.getStringExtra(EXTRA_BOOK_ID) ?: ""
        autoPurchaseServiceType = intent?.getIntExtra(EXTRA_AUTO_PURCHASE_SERVICE_TYPE, -1) ?: -1

        mShareUtils = ShareUtils(this)

        mImageLoader = ImageLoader(this)

        initViewModel(mBookId)

        initView()

        // Must follow initView: LiveData may deliver a value as soon as the observer is added, and
        // the observers write into lateinit fields that would throw if still unset.
        initObserver()

        Tracker.getInstance().trackBookDetailPageView()
        // Registers this activity for ReloadEvent and UpdateEvent delivery through the
        // onEventMainThread methods; onDestroy unregisters it.
        EventBusUtils.register(this)

        MethodTrace.exit(2857)
    }

    override fun onDestroy() {
        MethodTrace.enter(2872)
        super.onDestroy()
        EventBusUtils.unregister(this)
        MethodTrace.exit(2872)
    }

    /**
     * The viewModels delegate with a factory lambda is read at once through .value. If a
     * BookDetailViewModel already exists in this activity's store, for example after a
     * configuration change, that instance is returned and the repository built here goes unused.
     */
    private fun initViewModel(bookId: String) {
        MethodTrace.enter(2863)
        mViewModel = viewModels<BookDetailViewModel> {
            BookDetailViewModel.factory(BookDetailRepository(this, bookId))
        }.value

        MethodTrace.exit(2863)
    }

    /**
     * Adds four observers with this activity as lifecycle owner, so LiveData delivers values only
     * while the activity is started and drops the observers when it is destroyed.
     */
    private fun initObserver() {
        MethodTrace.enter(2858)
        // Maps the load state onto the page: Loading shows the indicator's loading state, Error
        // shows the failure state and a toast built from the error, and Success shows the content
        // and renders the response.
        val l1 = { b: Result<BookDetailResp> ->
            MethodTrace.enter(3023)
            when (b) {
                is Result.Loading -> {
                    mIndicator.showLoading()
                }
                is Result.Error -> {
                    mIndicator.showFailure()
                    showToast(ErrorMessages.from(b.error))
                }
                is Result.Success -> {
                    mIndicator.showContent()
                    render(b.data)
                }
            }
            MethodTrace.exit(3023)
        }
        mViewModel.bookDetail().observe(this, Observer { l1(it) })
        // Each emission replaces the adapter's whole item list.
        val l2 = { it: List<ItemData> ->
            MethodTrace.enter(2509)

            mBookDetailAdapter.setItems(it)
            MethodTrace.exit(2509)
        }
        mViewModel.items().observe(this, Observer { l2(it) })
        // Every new tab list moves the selection back to the first tab, even if the user had
        // picked another tab before the refresh.
        val l3 = { it: List<TabItem> ->
            MethodTrace.enter(2816)
            mBookDetailTabAdapter.setTabs(it)
            tabLayout.setCurrentItem(0)
            MethodTrace.exit(2816)
        }
        mViewModel.tabs().observe(this, Observer { l3(it) })
        // Only successful desk changes count; Loading and Error emissions are ignored.
        val l4 = { b: Result<Boolean> ->
            MethodTrace.enter(2506)
            when (b) {
                is Result.Success -> {
                    // Updates the bottom menu, then sets an OK result with the book id and the new
                    // desk status, so the caller gets the latest status when this screen finishes.
                    mBottomMenuHolder.setDeskStatus(b.data, b.extra)
                    // Null when the product stream has not emitted yet; the null is then written
                    // into the result intent.
                    val bookId = mViewModel.product().value?.goods?.bookId
                    Intent().also {
                        // The result uses the literal key book_id, not EXTRA_BOOK_ID, so callers
                        // must read that key.
                        it.putExtra("book_id", bookId)
                        it.putExtra(EXTRA_DESK_STATUS, b.data)
                        setResult(Activity.RESULT_OK, it)
                    }
                }
                else -> {}
            }
            MethodTrace.exit(2506)
        }
        mViewModel.deskStatus().observe(this, Observer { l4(it) })
        MethodTrace.exit(2858)
    }

    /**
     * Creates the indicator, both adapters, the scroll and app bar listeners and the bottom menu
     * holder, and wires every click path. Nothing here reads data from the view model at setup
     * time; it is read only inside the callbacks.
     */
    private fun initView() {
        MethodTrace.enter(2864)

        mIndicator = IndicatorWrapper.with(this)
        // A retry from the failure state re-runs the load through the view model.
        mIndicator.setOnRetryListener { mViewModel.refresh() }
        backButton.setOnClickListener { super.onBackPressed() }
        // Looked up here once, so render only needs to change its visibility, image and click
        // target.
        mIvBookAd = findViewById(R.id.ivTop)
        // Aligns the target item with the top of the list when jumping from a tab
        val smoothScroller = object : LinearSmoothScroller(this) {
            override fun getVerticalSnapPreference(): Int {
                MethodTrace.enter(2811)
                MethodTrace.exit(2811)

                return SNAP_TO_START
            }
        }

        // Kept in a local variable because both the tab callback and the scroll listener use it,
        // one to start smooth scrolls and the other to read visible positions.
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Gets the tapped tab index and the adapter position of that tab's anchor item. Tapping
        // the selected tab does nothing. Otherwise it sets scrolling so onScrolled won't move the
        // tab mid-scroll, collapses the app bar if needed, and scrolls only when the position
        // exists: with 5 items, position 7 is skipped but the tab is still selected.
        val onTabSelected: (Int, Int) -> Unit = { tabIndex: Int, adapterIndex: Int ->
            MethodTrace.enter(2464)
            if (tabLayout.currentItem == tabIndex) {
                MethodTrace.exit(2464)
            } else {
                scrolling = true
                if (appBarState != State.COLLAPSED) {
                    appBarLayout.setExpanded(false)
                }
                if (adapterIndex < mBookDetailAdapter.itemCount) {
                    smoothScroller.targetPosition = adapterIndex
                    layoutManager.startSmoothScroll(smoothScroller)
                }
                tabLayout.currentItem = tabIndex
                MethodTrace.exit(2464)
            }
        }
        mBookDetailTabAdapter = BookDetailTabAdapter(this, onTabSelected)
        // Adds a fixed gap before each tab and none on the other three sides.
        tabLayout.addItemDecoration(SpaceItemDecoration(DimenUtils.getDimensionPixelSize(this, com.arialyy.aria.R.dimen.margin23), 0, 0, 0))
        tabLayout.setAdapter(mBookDetailTabAdapter)

        mBookDetailAdapter = BookDetailAdapter(this)
        recyclerView.adapter = mBookDetailAdapter

        recyclerView.layoutManager = layoutManager
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // -1 until the first handled scroll. It then holds the first visible position, so
            // further callbacks at the same position return early and track nothing twice.
            private var scrollPosition = -1
            // The last position already tracked as the page bottom, so the bottom event is not
            // sent again for the same last item.
            private var lastPageBottomAction = -1

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                MethodTrace.enter(3031)
                // SETTLING is not listed, so a smooth scroll in progress keeps the flag set, while
                // a user drag or the end of any scroll clears it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    scrolling = false
                }
                MethodTrace.exit(3031)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                MethodTrace.enter(3030)
                // While the app bar is expanded or between states, scrolling syncs no tab and
                // tracks nothing.
                if (appBarState != State.COLLAPSED) {
                    MethodTrace.exit(3030)
                    return
                }
                val lastPosition: Int = layoutManager.findLastVisibleItemPosition()
                // With 10 items, the bottom is tracked the first time position 9 becomes visible
                // and is not tracked again unless the item count changes and a new last position
                // is reached.
                if (lastPosition == mBookDetailAdapter.itemCount - 1 && lastPosition != lastPageBottomAction) {
                    lastPageBottomAction = lastPosition
                    Tracker.getInstance().trackBookDetailSectionView("页面底部")
                }
                val position: Int = layoutManager.findFirstVisibleItemPosition()
                if (scrollPosition == position) {
                    MethodTrace.exit(3030)
                    return
                }
                scrollPosition = position
                val itemData = mBookDetailAdapter.getItem(position)
                // The tab follows the list only for anchor items, and only when the scroll did not
                // start from a tab tap.
                if (itemData is TabAnchor && !scrolling) {
                    tabLayout.currentItem = itemData.getTabIndex()
                }
                // Each of the four section renderer types maps to a fixed tracking label, and all
                // other items track nothing. Because this runs whenever the first visible position
                // changes, scrolling back to a section tracks it again.
                var trackProperty: String? = null
                when (itemData) {
                    is HotWordsRenderer.Data -> {
                        trackProperty = "热门词汇"
                    }
                    is IntroRenderer.Data -> {
                        trackProperty = "详情"
                    }
                    is CatalogRenderer.Data -> {
                        trackProperty = "目录"
                    }
                    is CommentRenderer.Data -> {
                        trackProperty = "书评"
                    }
                }
                if (trackProperty != null) {
                    Tracker.getInstance().trackBookDetailSectionView(trackProperty)
                }
                MethodTrace.exit(3030)
            }
        })
        // All clicks inside the list come here; most open another screen with the product's goods
        // and the isDisplayLanguage value of the last rendered response.
        mBookDetailAdapter.setListener(object : BookDetailAdapter.Listener {
            override fun onPdfClicked(pdfUrl: String?, vipPdf: Boolean) {
                MethodTrace.enter(2968)
                // A non-VIP PDF only shows a tip. A VIP PDF with a null URL shows the empty-URL
                // tip and does not launch.
                if (!vipPdf) {
                    showToastRes(R.string.non_vip_read_tip)
                } else {
                    pdfUrl?.let {
                        ReadingLauncher.launchArticle(this@BookDetailActivity2, it)
                    } ?: showToastRes(R.string.pdf_url_is_empty_tip)
                }
                MethodTrace.exit(2968)
            }

            override fun onImagePreviewClicked(startPosition: Int) {
                MethodTrace.enter(2974)

                // Does nothing until the preview image stream has a value.
                mViewModel.previewImages().value?.also {
                    BookDetailDialogs.showImagePreview(this@BookDetailActivity2, it, startPosition)
                }
                MethodTrace.exit(2974)
            }

            override fun onCatalogClicked() {
                MethodTrace.enter(2969)
                // The catalog opens only after a successful detail load. Its last flag is true
                // only when the product is loaded and productEnable accepts the membership flag.
                // The click is tracked even when no screen opens.
                val b = mViewModel.bookDetail().value
                if (b is Result.Success) {
                    val r = b.data
                    startActivity(BookCatalogListActivity.newIntent(this@BookDetailActivity2, mViewModel.product().value?.goods, isDisplayLanguage, mViewModel.product().value?.productEnable(r.isMembership) == true))
                }
                Tracker.getInstance().trackCatalogClick()
                MethodTrace.exit(2969)
            }

            override fun onItemChanged(bookListCount: Int) {
                MethodTrace.enter(2965)
                // The argument is passed straight through as an adapter position.
                mBookDetailAdapter.notifyItemChanged(bookListCount)
                MethodTrace.exit(2965)
            }

            override fun onUnderlineClicked(bookIndex: String?) {
                MethodTrace.enter(2966)

                startActivity(BookMarkedListActivity.newIntent(this@BookDetailActivity2, mBookId, bookIndex, mViewModel.product().value?.goods, isDisplayLanguage))
                MethodTrace.exit(2966)
            }

            override fun onWordClicked(descOrigin: String?, titleOrigin: String?, wordIndex: String?,
                                       mastery: String?) {
                MethodTrace.enter(2964)
                // A null or empty word index passes null instead of a one-element list.
                ReadingLauncher.launch(this@BookDetailActivity2, descOrigin, titleOrigin, if (TextUtils.isEmpty(wordIndex)) null else arrayListOf(wordIndex!!), true)
                Tracker.getInstance().trackWordClick(mastery)
                MethodTrace.exit(2964)
            }

            override fun onCommentClicked() {
                MethodTrace.enter(2972)
                startActivity(BookCommentListActivity.newIntent(this@BookDetailActivity2, mViewModel.product().value?.goods, isDisplayLanguage))
                MethodTrace.exit(2972)
            }

            override fun onReportClicked(view: View, bookPgcId: String?) {
                MethodTrace.enter(2970)
                showReportDialog(view, bookPgcId)
                MethodTrace.exit(2970)
            }

            override fun onBookReadingClicked(
                articleId: String?,
                bptId: String?,
                bookId: String?,
                allBookIds: List<String>?,
                channel: String?,
                page: String?,
                labelKey: String?,
                labelName: String?,
                labelType: String?
            ) {
                MethodTrace.enter(2973)
                // allBookIds is copied into a new ArrayList, so a null list becomes an empty one.
                startActivity(BookReadingActivity.newIntent(this@BookDetailActivity2, bptId,
                        bookId, ArrayList<String>().apply { allBookIds?.forEach { add(it) } }, true))
                // The last argument is true when the label name is null or empty.
                Tracker.getInstance().trackReadClick(articleId, channel, bptId, page, labelKey, labelName, labelType, TextUtils.isEmpty(labelName))
                MethodTrace.exit(2973)
            }

            override fun onBookLinkClicked(bookId: String?) {
                MethodTrace.enter(2971)
                startActivity(Navigation.intentFor(this@BookDetailActivity2, bookId))
                MethodTrace.exit(2971)
            }

            override fun onTagClicked(tag: Int) {
                MethodTrace.enter(2975)
                MethodTrace.exit(2975)
            }

            override fun onRelatedPlanClicked(bookId: String?, bookTitle: String?) {
                MethodTrace.enter(2962)
                WebLauncher.open(this@BookDetailActivity2, bookId)
                // Tracked with a fixed label and the book title.
                Tracker.getInstance().trackBookDetailClick("相关计划", bookTitle)
                MethodTrace.exit(2962)
            }

            override fun onCnUnderlineClicked() {
                MethodTrace.enter(2967)
                startActivity(CnBookMarkedListActivity.newIntent(this@BookDetailActivity2, mViewModel.product().value?.goods, isDisplayLanguage))
                MethodTrace.exit(2967)
            }

            override fun onRelatedBookClicked(bookId: String?, nameCn: String) {
                MethodTrace.enter(2963)
                // Opens another instance of this screen for the related book, using the companion
                // newIntent with its default auto-purchase values.
                startActivity(newIntent(this@BookDetailActivity2, bookId))
                Tracker.getInstance().trackBookDetailClick("相关书籍", nameCn)
                MethodTrace.exit(2963)
            }


        })
        // The compact menu cover, title and author start hidden; the app bar listener below shows
        // them only when the bar collapses.
        menuBookCover.visibility = View.INVISIBLE

        menuBookNameView.visibility = View.INVISIBLE
        menuAuthorNameView.visibility = View.INVISIBLE
        // In night mode a half-transparent dark layer dims the page. On API 23 and up it is set as
        // the app bar's foreground, which View supports from that level. Below that it is added as
        // a full-size view on the indicator's root, so it covers the whole root rather than only
        // the app bar.
        if (NightModeUtils.isNightMode()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                appBarLayout.foreground = ColorDrawable(ContextCompat.getColor(this, R.color.color_80_101828))
            } else {
                (mIndicator.getRootView() as ViewGroup).addView(View(this).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    background = ColorDrawable(ContextCompat.getColor(this@BookDetailActivity2, R.color.color_80_101828))
                })
            }
        }
        // Saves each new state for the tab and scroll logic. COLLAPSED shows the compact menu
        // items; EXPANDED and any in-between state hide them.
        appBarLayout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                MethodTrace.enter(2767)
                appBarState = state
                val menuVisibility = if (state == State.COLLAPSED) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
                menuBookCover.visibility = menuVisibility
                menuBookNameView.visibility = menuVisibility
                menuAuthorNameView.visibility = menuVisibility
                MethodTrace.exit(2767)
            }

            override fun onOffsetChange(i: Int) {
                MethodTrace.enter(2766)
                MethodTrace.exit(2766)
            }

        })
        mBottomMenuHolder = BottomMenuHolder(this)
        mBottomMenuHolder.setListener(object : BottomMenuHolder.Listener {
            // Works only after a successful load. It opens the purchase dialog with the product,
            // the services and the reading record, each of which may still be null, and tracks the
            // click with the product's id, title and membership flags.
            override fun onPurchaseClicked() {
                MethodTrace.enter(2499)
                val b = mViewModel.bookDetail().value
                if (b is Result.Success) {
                    val bookInfo = b.data
                    val dialog = PurchaseFragment.newInstance(mViewModel.product().value, mViewModel.services().value, mViewModel.bookRecord().value, bookInfo.isMembership, false, isDisplayLanguage)
                    dialog.show(supportFragmentManager, null)
                    val productInfo = bookInfo.productInfo
                    Tracker.getInstance().trackPurchaseClick(productInfo.id, productInfo.title, productInfo.freeForMembership, bookInfo.isEnLanguage)
                }
                MethodTrace.exit(2499)
            }

            // If the product is free for membership, the membership dialog comes first, with the
            // price (0 when not loaded), the purchase callback, and a refresh as its second
            // action. Otherwise the purchase dialog opens directly with null services and true as
            // its fifth argument.
            override fun onPurchaseBookClicked() {
                MethodTrace.enter(2496)
                val b = mViewModel.bookDetail().value
                if (b is Result.Success) {
                    val r = b.data
                    val onPurchased = r.productInfo?.freeForMembership
                    val callback = {
                        PurchaseFragment.newInstance(mViewModel.product().value, null, mViewModel.bookRecord().value, r.isMembership, true, isDisplayLanguage)
                                .show(supportFragmentManager, null)
                    }
                    if (onPurchased == true) {
                        BookDetailDialogs.showMembershipDialog(this@BookDetailActivity2, mImageLoader, mViewModel.price().value ?: 0, callback) {
                            mViewModel.refresh()
                        }
                    } else {
                        callback()
                    }
                    Tracker.getInstance().trackPurchaseClick(r.productInfo?.id, r.productInfo?.title, onPurchased == true, r.isEnLanguage)
                }
                MethodTrace.exit(2496)
            }

            // Toggles the desk state from the last successful value. A tap while the status is
            // loading or has failed does nothing.
            override fun onDeskClicked() {
                MethodTrace.enter(2500)
                val b = mViewModel.deskStatus().value
                if (b is Result.Success) {
                    if (b.data) {
                        mViewModel.removeFromDesk()
                    } else {
                        mViewModel.addToDesk()
                    }
                }
                MethodTrace.exit(2500)
            }

            // Opens the membership sale page with tracking query parameters. The term text changes
            // when buttonGroup equals 5, and the content is the URL-encoded Chinese name, or empty
            // when that name is null.
            override fun onMembershipClicked() {
                MethodTrace.enter(2497)
                val b = mViewModel.bookDetail().value
                if (b is Result.Success) {
                    b.data.let {
                        WebLauncher.open(this@BookDetailActivity2, "https://web.app.example/reading/sale/membership/simple?utm_campaign=畅读卡&utm_source=示例应用&utm_medium=APP&utm_term=${
                            if (it.buttonGroup != 5) {
                                "原生书籍售卖详情页"
                            } else {
                                "原生书籍售卖详情页-畅读会员专享书"
                            }}&utm_content=${Uri.encode(it.nameCn ?: "")}")
                    }
                }
                MethodTrace.exit(2497)
            }

            override fun onStartReadClicked() {
                MethodTrace.enter(2498)
                // Start and continue both open the record's article id, which is null when the
                // reading record has not loaded.
                ReadingLauncher.launchArticle(this@BookDetailActivity2, mViewModel.bookRecord().value?.articleId)
                MethodTrace.exit(2498)
            }

            override fun onContinueReadClicked() {
                MethodTrace.enter(2501)
                ReadingLauncher.launchArticle(this@BookDetailActivity2, mViewModel.bookRecord().value?.articleId)
                MethodTrace.exit(2501)
            }
        })
        // The share dialog always opens, but the click is tracked only when the product is already
        // loaded.
        shareButton.setOnClickListener {
            onShareClick()
            mViewModel.product().value?.let { product ->
                Tracker.getInstance().trackShareClick(product.productId, product.productName, product.goods.isEnLanguage)
            }
        }

        MethodTrace.exit(2864)
    }

    /**
     * Fills the header from one response. It runs again on each refresh, so tag, service and
     * avatar children are removed before being rebuilt, and click listeners are replaced so they
     * capture the newest response.
     */
    private fun render(bookDetailResp: BookDetailResp) {
        MethodTrace.enter(2859)
        // True only when productInfo exists and is free for membership; a null productInfo counts
        // as false. It controls the free icon, the bottom menu and tracking.
        val isPaid: Boolean = bookDetailResp.productInfo?.freeForMembership == true

        wordIssueView.setOnClickListener {
            WebLauncher.open(this, bookDetailResp.pgcReportUrl)
        }

        // With an ad, the image is loaded and a tap opens its redirect URL; without one, the ad
        // view is gone and takes no space.
        bookDetailResp.bookAd?.let {
            mIvBookAd.visibility = View.VISIBLE
            mImageLoader.load(it.imgUrl)
                    .into(mIvBookAd)
            mIvBookAd.setOnClickListener { _ ->
                WebLauncher.open(getContext(), it.redirectUrl)
            }
        } ?: run {
            mIvBookAd.visibility = View.GONE
        }

        // Stored before anything else reads it, so the click handlers set up in initView forward
        // the value from the newest response.
        isDisplayLanguage = bookDetailResp.displayLanguage
        // The share button appears only for English-language books.
        shareButton.visibility = if (bookDetailResp.isEnLanguage) {
            View.VISIBLE
        } else {
            View.GONE
        }

        val themeColor = ThemeColorHelper.parse(bookDetailResp.themeColor)
        // With no background URL, the image and its overlay are hidden. Otherwise a top-to-bottom
        // gradient goes from fully transparent theme color, through 80 percent alpha, to the
        // opaque theme color, so the image fades into the app bar color set below.
        if (bookDetailResp.backgroundUrl.isNullOrEmpty()) {
            headerImage.visibility = View.GONE
            headerCover.visibility = View.GONE
        } else {
            headerImage.visibility = View.VISIBLE
            headerCover.visibility = View.VISIBLE
            mImageLoader.load(bookDetailResp.backgroundUrl)
                    .into(headerImage)
            headerCover.background = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(ThemeColorHelper.withAlpha(0f, themeColor), ThemeColorHelper.withAlpha(0.8f, themeColor), themeColor))
        }
        // Set whether or not there is a background image, so the expanded bar and the collapsed
        // scrim share one color.
        appBarLayout.setBackgroundColor(themeColor)
        collapsingToolbar.setContentScrimColor(themeColor)
        user6CoverView.imageTintList = ColorStateList.valueOf(themeColor)

        // The cover is loaded once from the URL list, and that one drawable fills both the compact
        // menu cover and the large cover.
        mImageLoader.loadUrls(bookDetailResp.coverUrls)
                .listener(object : ImageLoadListener<Drawable>() {
                    override fun onLoaded(loader: ImageLoader, resources: Drawable) {
                        MethodTrace.enter(2775)
                        loader.loadDrawable(resources).into(menuBookCover)
                        loader.loadDrawable(resources).into(bookCover.imageView)
                        MethodTrace.exit(2775)
                    }
                })

        bookNameEnView.text = bookDetailResp.nameEn
        bookNameEnView.visibility = if (bookDetailResp.isEnLanguage) {
            View.VISIBLE
        } else {
            View.GONE
        }
        bookNameCnView.text = bookDetailResp.nameCn
        menuBookNameView.text = bookDetailResp.nameCn

        bookCover.setLabels(bookDetailResp.isEnLanguage, bookDetailResp.displayLanguage, bookDetailResp.productInfo?.hasAudio
                ?: false)

        // Authors are joined with commas; a null author list gives an empty string in both name
        // views.
        val authorName = bookDetailResp.authors?.joinToString(",") { it.name } ?: ""
        menuAuthorNameView.text = authorName
        authorNameView.text = authorName

        authorBookAmountView.text = "${bookDetailResp.authorsBookAmount}本"
        authorBookAmountView.setOnClickListener {
            // The ids are joined into one comma-separated string and wrapped in a one-element
            // array: authors with ids 11 and 12 give a single entry reading 11,12.
            val authorIds = bookDetailResp.authors?.joinToString(",") { it.id } ?: ""
            startActivity(AuthorBookListActivity.newAuthorIntent(this@BookDetailActivity2, arrayOf(authorIds), authorName))
            Tracker.getInstance().trackBookDetailClick("作者", authorName)
        }

        publisherNameView.text = bookDetailResp.publisher?.nameCn ?: ""
        publisherBookAmountView.text = "${bookDetailResp.publisherBookAmount}本"
        publisherBookAmountView.setOnClickListener {
            // Tapping does nothing when the response has no publisher.
            bookDetailResp.publisher?.let {
                startActivity(AuthorBookListActivity.newPublisherIntent(this@BookDetailActivity2, it.id, it.nameCn))
                Tracker.getInstance().trackBookDetailClick("出版商", it.nameCn)
            }
        }

        // The level background, label and value are shown or hidden together, depending on whether
        // sbayLevel exists.
        if (bookDetailResp.sbayLevel == null) {
            bayLevelBackground.visibility = View.GONE
            bayLevelLabelView.visibility = View.GONE
            bayLevelView.visibility = View.GONE
        } else {
            bayLevelBackground.visibility = View.VISIBLE
            bayLevelLabelView.visibility = View.VISIBLE
            bayLevelView.visibility = View.VISIBLE
            bayLevelView.text = bookDetailResp.sbayLevel.name
        }

        // The result is read at indexes 0 and 1, so formatAmount must return at least two entries.
        NumberUtils.formatAmount(bookDetailResp.readAmount.toString()).apply {
            readAmountView.text = this[0] //数字
            readAmountSuffixView.text = this[1] //后缀
        }
        // Status 2 hides the price, its label and the free icon. Any other status formats the
        // promo price with two decimals: 12.5 becomes ¥12.50. A null productInfo leaves the price
        // text null.
        if (bookDetailResp.userBook.status == 2) {
            bookPriceView.visibility = View.GONE
            priceLabelView.visibility = View.GONE
            freeIcon.visibility = View.GONE
        } else {
            bookPriceView.text = bookDetailResp.productInfo?.let {
                String.format("¥%.2f", it.promoPrice)
            }

            // Membership-only books hide the price and use the card-only tag; others show the
            // price and the regular tag. In both cases the tag is visible only when isPaid.
            if (bookDetailResp.productInfo?.let { it.membershipOnly } == true) {
                bookPriceView.visibility = View.GONE
                freeIcon.setImageResource(R.drawable.ic_reading_read_card_only_tag)
            } else {
                bookPriceView.visibility = View.VISIBLE
                freeIcon.setImageResource(R.drawable.ic_reading_read_card_tag)
            }
            freeIcon.visibility = if (isPaid) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        bookDescView.setContent(bookDetailResp.briefIntroduction)
        // Cleared first so repeated renders don't pile up duplicate tags. The level tag, if any,
        // goes first and opens the level list.
        categoryLayout.removeAllViews()
        bookDetailResp.level?.run {
            createTagView(id, name) {
                startActivity(MembershipBookListActivity.newLevelIntent(this@BookDetailActivity2, id, name))
            }.also {
                categoryLayout.addView(it)
            }
        }

        // English books open the category list and track the click; other books open the Chinese
        // category list without tracking.
        for (label in bookDetailResp.tags) {
            createTagView(label.id, label.name) {
                if (bookDetailResp.isEnLanguage) {
                    openCategoryBookList(label.id, label.name)
                } else {
                    openCnCategoryBookList(label.id, label.name)
                }
            }.also {
                categoryLayout.addView(it)
            }
        }

        // A null productInfo or null service list counts as empty and hides both the label and the
        // scroll area.
        val isAllNullService = bookDetailResp.productInfo?.services?.isEmpty() ?: true
        serviceLabelView.visibility = if (isAllNullService) {
            View.GONE
        } else {
            View.VISIBLE
        }
        serviceScrollView.visibility = if (isAllNullService) {
            View.GONE
        } else {
            View.VISIBLE
        }
        serviceLayout.removeAllViews()
        // Content types 5 and 6 set the video and audio flags, which only feed the tracking call
        // at the end. Every service, whatever its type, gets a tag.
        var containAudioService = false
        var containVideoService = false
        if (!isAllNullService) {
            for (service in bookDetailResp.productInfo.services) {
                when (service.contentType) {
                    5 -> {
                        containVideoService = true
                    }
                    6 -> {
                        containAudioService = true
                    }
                    else -> {}
                }
                TextView(this).apply {
                    // -2 is WRAP_CONTENT for both width and height.
                    layoutParams = LinearLayout.LayoutParams(-2, -2).apply {
                        MarginLayoutParamsCompat.setMarginStart(this, DimenUtils.getDimensionPixelSize(this@BookDetailActivity2, com.arialyy.aria.R.dimen.margin5))
                    }
                    compoundDrawablePadding = DisplayUtils.dp2px(this@BookDetailActivity2, 3f)
                    setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_product_list_service_tag, 0, 0, 0)
                    setTextColor(ContextCompat.getColor(this@BookDetailActivity2, R.color.color_text))
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.getDimension(this@BookDetailActivity2, com.arialyy.aria.R.dimen.textsize10))
                    text = service.title
                }.also {
                    serviceLayout.addView(it)
                }
            }
        }

        lawTipView.text = bookDetailResp.notice

        // Removes only the avatars from the previous render, then forgets them.
        readerViews.forEach { userLayout.removeView(it) }
        readerViews.clear()
        // A null reader list adds no avatars.
        bookDetailResp.readers?.let { readers ->
            val widthReaderIcon = DimenUtils.getDimensionPixelSize(this, com.arialyy.aria.R.dimen.width14)
            val offsetLead = DimenUtils.getDimensionPixelSize(this, com.arialyy.aria.R.dimen.margin8)
            val offsetEach = DimenUtils.getDimensionPixelSize(this, com.arialyy.aria.R.dimen.margin9)
            val widthStroke = DimenUtils.getDimension(this, com.arialyy.aria.R.dimen.width1)
            val widthPadding = DisplayUtils.dp2px(this, 1f)
            // Each avatar gets a start margin of offsetLead + (last - pos) * offsetEach. With 3
            // readers, last is 2, so reader 2 gets offsetLead, reader 1 offsetLead + offsetEach,
            // and reader 0 offsetLead + 2 * offsetEach.
            val range = 0 until readers.size
            // Added from the last reader backwards so the first reader ends up on top
            for (pos in range.reversed()) {
                val readerView = ShapeableImageView(this).apply {
                    layoutParams = FrameLayout.LayoutParams(widthReaderIcon, widthReaderIcon).apply {
                        MarginLayoutParamsCompat.setMarginStart(this, offsetLead + (range.last - pos) * offsetEach)
                        gravity = Gravity.END or Gravity.CENTER_VERTICAL
                    }
                    // The 1dp padding plus a stroke in the theme color frame each avatar, and the
                    // circle shape style rounds it.
                    setPadding(widthPadding, widthPadding, widthPadding, widthPadding)
                    strokeColor = ColorStateList.valueOf(themeColor)
                    strokeWidth = widthStroke
                    setBackgroundResource(R.color.color_text)
                    shapeAppearanceModel = ShapeAppearanceModel.builder(this@BookDetailActivity2, com.arialyy.aria.R.style.ImageViewCircle, 0).build()
                }
                // The anonymous icon is shown until the reader image loads.
                mImageLoader.load(readers[pos])
                        .placeholder(R.drawable.ic_reading_anonymous_icon)
                        .into(readerView)
                userLayout.addView(readerView)
                readerViews.add(readerView)
            }
        }

        // The progress data is converted at tap time from the response captured by this render.
        readInfoBackground.setOnClickListener {
            startActivity(BookReadingListActivity.newIntent(this, readingProgressHelper.convert(bookDetailResp), bookDetailResp.readAmount, bookDetailResp.displayLanguage))
        }

        // The last argument repeats the status-2 check that hid the price above.
        mBottomMenuHolder.bind(bookDetailResp.buttonGroup, isPaid, bookDetailResp.isMembership,
                bookDetailResp.userBook?.status == 2)
        // Tags are joined with the Chinese enumeration comma, and a missing level becomes an empty
        // name. The video and audio flags come from the service loop.
        Tracker.getInstance().trackBookDetailView(bookDetailResp.productInfo?.id, bookDetailResp.productInfo?.title, isPaid, bookDetailResp.isMembership, bookDetailResp.isEnLanguage, bookDetailResp.level?.name ?: "", bookDetailResp.tags?.joinToString("、") { it.name } ?: ""
                , bookDetailResp.productInfo?.membershipOnly ?: false, containVideoService, containAudioService)
        MethodTrace.exit(2859)
    }

    /**
     * Tracks the category click; the Chinese-list variant below opens its list without tracking.
     */
    private fun openCategoryBookList(categoryId: String?, categoryName: String?) {
        MethodTrace.enter(2861)
        startActivity(MembershipBookListActivity.newCategoryIntent(this, categoryName, categoryId))
        Tracker.getInstance().trackBookDetailClick("分类", categoryName)
        MethodTrace.exit(2861)
    }

    private fun openCnCategoryBookList(categoryId: String?, categoryName: String?) {
        MethodTrace.enter(2862)
        startActivity(MembershipCNBookListActivity.newIntent(this, categoryName, categoryId))
        MethodTrace.exit(2862)
    }

    /**
     * Builds a tag that wraps its text width and matches the parent's height, with a trailing
     * arrow; a tap runs callback. The trace exit sits in also, so it runs once the view is built,
     * just before returning.
     */
    private fun createTagView(tagId: String?, tagTitle: String?, callback: () -> Unit): TextView {
        MethodTrace.enter(2860)
        return TextView(this).apply {
            layoutParams = LinearLayout.LayoutParams(-2, -1).apply {
                MarginLayoutParamsCompat.setMarginStart(this, DimenUtils.getDimensionPixelSize(this@BookDetailActivity2, com.arialyy.aria.R.dimen.margin4))
            }
            setBackgroundResource(R.drawable.bg_reading_book_detail_category)
            setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_reading_right_icon, 0)
            gravity = Gravity.CENTER
            setPadding(DimenUtils.getDimensionPixelSize(this@BookDetailActivity2, com.arialyy.aria.R.dimen.padding6), 0, DimenUtils.getDimensionPixelSize(this@BookDetailActivity2, com.arialyy.aria.R.dimen.padding3), 0)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.getDimension(this@BookDetailActivity2, com.arialyy.aria.R.dimen.textsize12))
            setTextColor(ContextCompat.getColor(this@BookDetailActivity2, R.color.color_text))
            text = tagTitle
            setOnClickListener {
                callback()
            }
        }.also {
            MethodTrace.exit(2860)
        }
    }

    /**
     * Offers five share targets by code, and onShareItemClick handles the same codes. ShareUtils
     * supplies the three availability flags, and the chosen code is passed on unchanged.
     */
    private fun onShareClick() {
        MethodTrace.enter(2865)
        val shareService: ShareService = ServiceManager.getInstance().getService(ShareService::class.java)
        shareService.createShareDialog(this, arrayListOf<Int>().apply {
            add(8)
            add(4)
            add(2)
            add(1)
            add(16)
        }, ShareDialog.OnItemClickListener { type ->
            onShareItemClick(type)
        }, mShareUtils.isWechatAvailable(), mShareUtils.isWeiboAvailable(), mShareUtils.isQzoneAvailable()).show()
        MethodTrace.exit(2865)
    }

    /**
     * With no share data it shows a failure toast. Codes 1 and 2 both share to WeChat, with false
     * and true as the last argument. 4 shares to Weibo, 8 to Qzone, and 16 copies the link. Any
     * other code does nothing.
     */
    private fun onShareItemClick(type: Int) {
        MethodTrace.enter(2866)
        val data = mViewModel.shareData().value
        if (data == null) {
            showToast("分享失败")
            MethodTrace.exit(2866)
            return
        }
        val content = data.shareContent
        val urls = data.shareUrls
        when (type) {
            1 -> {
                mShareUtils.shareToWechat(content, urls.wechat, false)
            }
            2 -> {
                mShareUtils.shareToWechat(content, urls.wechatUser, true)
            }
            4 -> {
                mShareUtils.shareToWeibo(content, urls.weibo)
            }
            8 -> {
                mShareUtils.shareToQzone(content, urls.qzone)
            }
            16 -> {
                // A blank link and a failed copy give the same failure toast; only a successful
                // copy shows the copied message.
                if (StringUtils.isBlank(urls.solvilix)) {
                    showToast("复制链接失败")
                    MethodTrace.exit(2866)
                    return
                }
                if (!mShareUtils.copyLink(urls.solvilix)) {
                    showToast("复制链接失败")
                    MethodTrace.exit(2866)
                    return
                }
                showToast("已复制链接")

            }
        }
        MethodTrace.exit(2866)
    }

    /**
     * Shows no popup while the activity is finishing. A chosen reason is sent with the PGC id to
     * the view model.
     */
    private fun showReportDialog(view: View, bookPgcId: String?) {
        MethodTrace.enter(2867)
        if (isFinishing) {
            MethodTrace.exit(2867)
            return
        }
        ReportPopup.show(this, view) { reason ->
            mViewModel.reportPgc(bookPgcId, reason)
        }
        MethodTrace.exit(2867)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        MethodTrace.enter(2868)

        // Each of these three callbacks forwards to ShareUtils after super, so share results, new
        // intents and permission results reach it.
        super.onActivityResult(requestCode, resultCode, data)
        mShareUtils.onActivityResult(requestCode, resultCode, data)
        MethodTrace.exit(2868)
    }

    override fun onNewIntent(intent: Intent?) {
        MethodTrace.enter(2869)

        super.onNewIntent(intent)
        mShareUtils.onNewIntent(intent)
        MethodTrace.exit(2869)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        MethodTrace.enter(2870)

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        mShareUtils.onRequestPermissionsResult(requestCode, permissions, grantResults)
        MethodTrace.exit(2870)
    }


    /**
     * Runs for each ReloadEvent between onCreate and onDestroy; the event's content is ignored and
     * the view model reloads, which re-emits into the observers.
     */
    fun onEventMainThread(event: ReloadEvent?) {
        MethodTrace.enter(2873)
        mViewModel.refresh()
        MethodTrace.exit(2873)
    }

    /**
     * Same as the ReloadEvent handler: any UpdateEvent triggers a refresh.
     */
    fun onEventMainThread(event: UpdateEvent?) {
        MethodTrace.enter(2874)
        mViewModel.refresh()
        MethodTrace.exit(2874)
    }

    companion object {
        /**
         * 书籍id
         */
        private const val EXTRA_BOOK_ID = "extra_book_id"

        /**
         * Written by newIntent with the other extras.
         */
        private const val EXTRA_AUTO_PURCHASE = "extra_auto_purchase"

        /**
         * 自动唤起该服务的购买流程
         */
        private const val EXTRA_AUTO_PURCHASE_SERVICE_TYPE = "extra_auto_purchase_service_type"

        /**
         * 桌面状态
         */
        private const val EXTRA_DESK_STATUS = "desk_status"

        /**
         * By default autoPurchase is false and serviceType is -1, the same value onCreate uses
         * when the extra is missing. A null bookId is stored as a null extra, which onCreate turns
         * into an empty id.
         */
        @JvmStatic
        fun newIntent(context: Context, bookId: String?, autoPurchase: Boolean = false, serviceType: Int = -1): Intent {
            MethodTrace.enter(2914)

            return Intent(context, BookDetailActivity2::class.java).apply {
                putExtra(EXTRA_BOOK_ID, bookId)
                putExtra(EXTRA_AUTO_PURCHASE, autoPurchase)
                putExtra(EXTRA_AUTO_PURCHASE_SERVICE_TYPE, serviceType)
                MethodTrace.exit(2914)

            }
        }
    }
}
