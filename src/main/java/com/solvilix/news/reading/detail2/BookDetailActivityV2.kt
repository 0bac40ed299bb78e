/*
 * Shows one book's detail screen. The screen has a themed header with cover, price, tags and
 * services, a sectioned list kept in step with a tab strip, and a bottom purchase bar. A view
 * model built from the intent's book id feeds all of it. onCreate reads the extras, then calls
 * initViewModel, initViews and initObservers in that order, because the observers write into
 * adapters and the bar that initViews creates. Each Success of bookDetail reruns renderDetail, and
 * the first one may also open the purchase flow. Desk changes made here or in nested detail
 * screens collect into two parallel lists, which are sent back as this activity's result.
 */
package com.solvilix.news.reading.detail2

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.analytics.Tracker
import com.google.android.material.appbar.AppBarLayout
import com.solvilix.biz.common.utils.ThemeUtils
import com.solvilix.biz.web.WebIntentBuilder
import com.solvilix.news.R
import app.state2.Result2 as Result
import com.solvilix.news.common.HomepageIntentFactory
import com.solvilix.news.common.NewsActivity
import com.solvilix.news.common.readingmodel.api.BookDetailResp
import com.solvilix.news.common.web.NewsWebLauncher
import com.solvilix.news.databinding.ActivityBookDetailV2Binding
import com.solvilix.news.home.reading.MembershipBookListActivity
import com.solvilix.news.home.reading.MembershipCNBookListActivity
import com.solvilix.news.misc.AppBarStateChangeListener
import com.solvilix.news.misc.cview.expandable.StatusType
import com.solvilix.news.misc.image.ImageLoader
import com.solvilix.news.reading.LauncherHelper
import com.solvilix.news.reading.catalog.BookCatalogListActivity
import com.solvilix.news.reading.comment.BookCommentListActivity
import com.solvilix.news.reading.detail2.author.AuthorBookListActivity
import com.solvilix.news.reading.detail2.progress.BookReadingListActivity
import com.solvilix.news.reading.detail2.renderer.CatalogSectionViewHolder
import com.solvilix.news.reading.detail2.renderer.CommentSectionViewHolder
import com.solvilix.news.reading.detail2.renderer.IndexedData
import com.solvilix.news.reading.detail2.renderer.MarkedStickersHolder
import com.solvilix.news.reading.detail2.renderer.PlainTextHolder
import com.solvilix.news.reading.detail2.renderer.ServiceAdapter
import com.solvilix.news.reading.puchase2.PurchaseFragment
import com.solvilix.news.reading.underline.BookMarkedListActivity
import com.solvilix.news.reading.underline.cn.CnBookMarkedListActivity
import com.solvilix.news.review.listener.BookCommentWebListener
import decoration.SpacingDecoration
import app.common.ui.ErrorUtils
import events.EventBusHelper
import app.widget.util.ColorUtils
import app.widget.util.MenuPopup
import app.image.listener.ImageLoadListenerAdapter
import loading.LoadingStateHelper
import converter.ReadingMapper
import message.UpdateEvent
import notify.RefreshEvent
import org.apache.commons.lang.StringUtils
import service.ServiceLocator
import app.share2.ShareManager
import app.sharing.SharingSdk
import tracking.TrackHelper
import utils.DimenUtils
import com.solvilix.biz.reading.utils.NumberUnitFormatter

class BookDetailActivityV2 : NewsActivity() {

    /**
     * Created in initViews. renderDetail and the desk-status observer call it, so initViews must
     * run before any observer fires.
     */
    private lateinit var bottomMenuHolder: BookDetailPurchaseBar

    /**
     * Assigned once in initViewModel from an activity-scoped viewModels delegate. Every callback
     * reads it when it is invoked.
     */
    private lateinit var viewModel: BookDetailViewModel

    /**
     * Switched between loading, failure and content by the bookDetail observer. Its retry action
     * reloads through viewModel.refresh.
     */
    private lateinit var indicator: LoadingStateHelper
    /**
     * Feeds the tab strip. A tab click is routed to scrollToSection with the tab index and its
     * list position.
     */
    private lateinit var bookDetailTabAdapter: BookDetailTabView
    /**
     * Taken from EXTRA_BOOK_ID, or an empty string when the extra is missing. onWriteCommentClick
     * does nothing while it is empty.
     */
    private lateinit var bookId: String
    /**
     * Read from EXTRA_AUTO_PURCHASE_SERVICE_TYPE, falling back to -1 when absent, and stored here.
     */
    private var autoPurchaseServiceType = -1
    /**
     * Comes from EXTRA_AUTO_PURCHASE. The bookDetail observer consumes it and clears it.
     */
    private var autoPurchase = false
    private lateinit var bookDetailAdapter: BookDetailAdapter
    private lateinit var imageLoader: ImageLoader
    private lateinit var shareUtils: ShareManager
    private lateinit var writeCommentLauncher: ActivityResultLauncher<Intent>

    /**
     * Copied from every rendered response. It is passed on to the catalog, comment, marked-list
     * and purchase screens, and stays false until the first render.
     */
    private var displayLanguage: Boolean = false

    /**
     * Kept current by the app bar offset listener. onScrolled and scrollToSection both branch on
     * whether it is COLLAPSED.
     */
    private var appBarState = AppBarStateChangeListener.State.EXPANDED

    private val bookReadingHelper = ReadingMapper()

    /**
     * True while a tab-started smooth scroll runs, so onScrolled does not move the tab selection
     * back mid-scroll. It is cleared when the list goes idle or the user drags.
     */
    private var scrolling = false

    /**
     * renderDetail sets this to true when any service has contentType 2. Nothing sets it back to
     * false, so it stays true across refreshes once set. It is only sent to buy and page-view
     * tracking.
     */
    private var hasPrivilege = false

    /**
     * Paired by index with deskStatuses: entry i is the book and status i its desk state. The same
     * book id can appear several times, once per change.
     */
    private val bookIds = ArrayList<String>()

    /**
     * Each entry is appended together with a bookIds entry, both here and when merging a nested
     * screen's result, so the two lists keep the same length.
     */
    private val deskStatuses = ArrayList<Boolean>()

    /**
     * Inflated on first access, which is setContentView in onCreate.
     */
    private val binding by lazy {
        ActivityBookDetailV2Binding.inflate(layoutInflater)
    }

    /**
     * A getter, so each use reads the view from the current binding instead of holding a copy.
     */
    private val bookAdView get() = this.binding.bottomMenu.ivBookDetailBookAd

    /**
     * The factory receives a BookDetailRepository bound to this book id. The viewModels delegate
     * scopes the model to this activity.
     */
    private fun initViewModel(bookId: String) {
        val model: BookDetailViewModel by viewModels {
            BookDetailViewModel.factory(BookDetailRepository(this, bookId))
        }
        viewModel = model
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun renderDetail(resp: BookDetailResp) {
        val productInfo = resp.productInfo
        // Holds freeForMembership and is false when productInfo is null. The purchase-button rule,
        // the bottom bar and tracking all use it.
        val productPurchased = productInfo != null && productInfo.freeForMembership

        binding.head.ivWordIssue.setOnClickListener {
            NewsWebLauncher.openUrl(this, resp.pgcReportUrl)
        }
        binding.head.tvBookDeatilContentDeclare.setOnClickListener {
            binding.head.clBookDetailLawTip.visibility = View.VISIBLE
            binding.head.ivBookDetailLawTipDownArrow.visibility = View.VISIBLE
        }
        // Any touch-down anywhere hides the legal tip opened by the declare text. Returning false
        // leaves the touch unconsumed, so it keeps going to its normal target.
        binding.root.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                binding.head.clBookDetailLawTip.visibility = View.GONE
                binding.head.ivBookDetailLawTipDownArrow.visibility = View.GONE
            }
            false
        }
        val bookAd = resp.bookAd
        // The ad image and its click are set only when the response carries an ad. Otherwise the
        // ad view is hidden, so a refresh that drops the ad also removes it.
        if (bookAd != null) {
            bookAdView.visibility = View.VISIBLE
            imageLoader.loadUrl(bookAd.imgUrl).into(bookAdView)
            bookAdView.setOnClickListener {
                NewsWebLauncher.openUrl(context, bookAd.redirectUrl)
            }
        } else {
            bookAdView.visibility = View.GONE
        }
        // Header
        displayLanguage = resp.displayLanguage
        // Only English-language books show the share button in the toolbar.
        val menuShare = if (resp.isEnLanguage()) View.VISIBLE else View.GONE
        binding.ivBookDetailMenuShare.visibility = menuShare
        // themeColor tints the header gradient, the app bar background and the collapsed scrim, so
        // all three match.
        val themeColor = ColorUtils.safeParseColor(resp.themeColor)
        val backgroundUrl = resp.backgroundUrl

        // A null or empty background url hides both the header image and the gradient cover that
        // sits over it.
        if (backgroundUrl.isNullOrEmpty()) {
            binding.head.ivBookDetailHeader.visibility = View.GONE
            binding.head.ivBookDetailHeaderCover.visibility = View.GONE
        } else {
            binding.head.ivBookDetailHeader.visibility = View.VISIBLE
            binding.head.ivBookDetailHeaderCover.visibility = View.VISIBLE
            imageLoader.loadUrl(resp.backgroundUrl).into(binding.head.ivBookDetailHeader)
            // The gradient runs top to bottom from the theme color at alpha 0, through alpha 0.8,
            // to fully opaque. The image fades into the theme-colored app bar below it.
            binding.head.ivBookDetailHeaderCover.background =
                GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(
                        ColorUtils.withAlpha(0f, themeColor),
                        ColorUtils.withAlpha(0.8f, themeColor),
                        themeColor
                    )
                )
        }

        binding.appbarBookDetail.setBackgroundColor(themeColor)
        binding.collapsingToolbar.setContentScrimColor(themeColor)

        // Book Cover
        imageLoader.loadFirstUrl(resp.coverUrls).intoDrawable(object : ImageLoadListenerAdapter<Drawable>() {
            // The cover is fetched once as a Drawable from the first of coverUrls, then applied to
            // both the toolbar cover and the header cover.
            override fun onLoaded(loader: ImageLoader, resources: Drawable) {
                loader.loadDrawable(resources).into(binding.ivBookDetailMenuBookCover)
                loader.loadDrawable(resources).into(binding.head.ivBookDetailBookCover.imageView)
            }
        })

        // Book title
        val bookNameEn = resp.nameEn
        // The English name is always assigned, but shown only for English-language books. The
        // Chinese name fills both the header and the collapsed toolbar.
        binding.head.tvBookDetailBookNameEn.text = bookNameEn
        binding.head.tvBookDetailBookNameEn.visibility =
            if (resp.isEnLanguage()) View.VISIBLE else View.GONE
        val nameCn = resp.nameCn
        binding.head.tvBookDetailBookNameCn.text = nameCn
        binding.tvBookDetailMenuBookName.text = nameCn
        binding.head.ivBookDetailBookCover.updateState(
            resp.isEnLanguage(),
            resp.displayLanguage,
            resp.productInfo?.hasAudio ?: false
        )

        // Author names are joined with commas; for authors A and B the text is "A,B". Null authors
        // give an empty string.
        val authorName = resp.authors?.joinToString(",") { it.nameCn } ?: ""
        binding.tvBookDetailMenuAuthorName.text = authorName
        binding.head.tvBookDetailAuthorName.text = authorName
        binding.head.tvBookDetailAuthorName.setOnClickListener {
            // The ids are joined into one comma-separated string and passed as a single-element
            // array, not one element per author.
            val authorIds = resp.authors?.joinToString(",") { it.id } ?: ""
            startActivity(AuthorBookListActivity.createIntent(this, arrayOf(authorIds), authorName))
            TrackHelper.getInstance().trackBookElementClick("作者", authorName)
        }
        // Without sbayLevel the whole level block and its divider are hidden. The level click and
        // its click tracking are wired only when level is also present.
        if (resp.sbayLevel == null) {
            binding.head.llBookDetailBayLevel.visibility = View.GONE
            binding.head.vBookDetailReadInfoDivider.visibility = View.GONE
        } else {
            binding.head.llBookDetailBayLevel.visibility = View.VISIBLE
            binding.head.vBookDetailReadInfoDivider.visibility = View.VISIBLE
            binding.head.tvBookDetailBayLevel.text = resp.sbayLevel.name
            val level = resp.level
            if (level != null) {
                binding.head.tvBookDetailLevel.text = "(${level.name})"
                binding.head.llBookDetailBayLevel.setOnClickListener {
                    startActivity(
                        MembershipBookListActivity.newLevelIntent(
                            this@BookDetailActivityV2,
                            level.id, level.name
                        )
                    )
                    TrackHelper.getInstance().trackDifficultyLevelClick(resp.sbayLevel.name)
                }
            }
        }
        // The formatter's result is indexed at 0 and 1 and shown as the number and its unit in two
        // separate views.
        val readAmount = NumberUnitFormatter.splitNumberUnit(resp.readAmount.toString())
        binding.head.tvBookDetailReadAmount.text = readAmount[0]
        binding.head.tvBookDetailReadAmountSuffix.text = readAmount[1]
        // A user book with status 2 hides price, purchase button and membership badge, and shows
        // only the limited-free label when that applies. Every other status goes to the pricing
        // branch.
        when {
            resp.userBook.status == 2 -> {
                binding.head.tvBookDetailBookPrice.visibility = View.GONE
                binding.head.tvBookDetailPurchase.visibility = View.GONE
                binding.head.ivBookDetailFreeForMembership.visibility = View.GONE
                if (productInfo != null && productInfo.isFreeLimited) {
                    binding.head.tvBookDetailBookPrice.text = "限时免费"
                    binding.head.tvBookDetailBookPrice.visibility = View.VISIBLE
                }
            }
            else -> {
                // For a limited-free product the label replaces the price. Otherwise promoPrice is
                // formatted to two decimals, so 12.5 shows as ¥12.50. A null productInfo leaves
                // the text null.
                val price = productInfo?.let {
                    if (it.isFreeLimited) "限时免费" else String.format("¥%.2f", it.promoPrice)
                }
                binding.head.tvBookDetailBookPrice.text = price
                // A membership-only product hides all three price views.
                if (productInfo?.membershipOnly == true) {
                    binding.head.tvBookDetailBookPrice.visibility = View.GONE
                    binding.head.tvBookDetailPurchase.visibility = View.GONE
                    binding.head.ivBookDetailFreeForMembership.visibility = View.GONE
                } else {
                    binding.head.tvBookDetailBookPrice.visibility = View.VISIBLE
                    // For other products the purchase button is hidden only when the user is a
                    // member and the book is free for membership.
                    binding.head.tvBookDetailPurchase.visibility =
                        if (resp.isMembership && productPurchased) View.GONE else View.VISIBLE
                    binding.head.ivBookDetailFreeForMembership.visibility = View.GONE
                }
            }
        }

        // Only expanding the brief is tracked; collapsing sends nothing.
        binding.head.tvBookDetailBookDesc.setContent(resp.briefIntroduction)
        binding.head.tvBookDetailBookDesc.setExpandOrContractClickListener { status ->
            if (status == StatusType.STATUS_EXPAND) {
                Tracker.getDefault()
                    .createEvent("RDreading_BookProductDetail_MoreBrief")
                    .send()
            }
        }

        // Cleared before re-adding because renderDetail repeats on refresh; without this the tags
        // would pile up.
        binding.head.layoutBookDetailCategory.removeAllViews()
        for (tag in resp.tags) {
            binding.head.layoutBookDetailCategory.addView(
                createCategoryView(tag.id, tag.name) {
                    if (resp.isEnLanguage()) {
                        openMembershipBookList(tag.id, tag.name)
                    } else {
                        openMembershipCnBookList(tag.id, tag.name)
                    }
                }
            )
        }
        val services = productInfo?.services
        // True when productInfo or its services list is null or empty. That hides the services
        // background.
        val noServices = services?.isEmpty() ?: true
        binding.head.bgBookDetailServices.visibility = if (!noServices) View.VISIBLE else View.GONE
        // Four columns per row. The adapter is attached even when the list is empty, and data is
        // set only when services exist.
        binding.head.rvBookDetailService.layoutManager = GridLayoutManager(this, 4)
        val serviceAdapter = ServiceAdapter(this)
        val publisherName = resp.publisher?.nameCn ?: ""
        // An empty publisher makes the label INVISIBLE, not GONE, so it keeps its space in the
        // layout.
        if (TextUtils.isEmpty(publisherName)) {
            binding.head.tvPublisher.visibility = View.INVISIBLE
        } else {
            binding.head.tvPublisher.visibility = View.VISIBLE
            binding.head.tvPublisher.text = "出版商：$publisherName"
        }
        binding.head.rvBookDetailService.adapter = serviceAdapter
        // These two flags come from contentType 5 and 6 and are used only for the page-view
        // tracking below.
        var purchaseFlagA = false
        var purchaseFlagB = false
        if (!noServices) {
            serviceAdapter.setData(resp.productInfo?.services)
            resp.productInfo.services.forEach { product ->
                when (product.contentType) {
                    2 -> hasPrivilege = true
                    5 -> purchaseFlagA = true
                    6 -> purchaseFlagB = true
                }
            }
        }

        // Highlights this phrase wherever it occurs inside the notice text, using the given color.
        val declare = "「我的-帮助与反馈」"
        binding.head.tvBookDetailLawTip.text = ColorUtils.highlightText(
            this, resp.notice,
            declare, R.color.color_28bea0
        )
        binding.head.llBookDetailReadAmount.setOnClickListener {
            // The response is converted through ReadingMapper at click time, so the reading list
            // gets the data of this render.
            val articleReadingStatus = bookReadingHelper.toBookDetail(resp)

            startActivity(
                BookReadingListActivity.newIntent(
                    this,
                    articleReadingStatus,
                    resp.readAmount,
                    resp.displayLanguage
                )
            )
        }

        val userBook = resp.userBook
        // The "user book status is 2" check here is null-safe, while the price branch above reads
        // userBook.status directly.
        bottomMenuHolder.updateState(
            resp.buttonGroup,
            productPurchased,
            resp.isMembership,
            userBook != null && userBook.status == 2,
            resp.hasTrialArticles,
            resp.diversionConfig
        )
        val productId = productInfo?.id
        val productTitle = productInfo?.title
        val membershipOnly = productInfo?.membershipOnly ?: false
        // Sent on every render, refreshes included. Tag names are joined with "、", and a null
        // level gives an empty level name.
        TrackHelper.getInstance().trackBookProductDetailPv(
            productId,
            productTitle,
            productPurchased,
            resp.isMembership,
            resp.isEnLanguage(),
            resp.level?.name ?: "",
            resp.tags?.joinToString("、") { it.name } ?: "",
            membershipOnly,
            purchaseFlagA,
            purchaseFlagB,
            hasPrivilege,
            resp.bookType
        )
    }

    /**
     * Builds one category chip: start margin, rounded background, a trailing arrow and centered
     * text. Text size is set in pixels because getDimension already returns pixels.
     */
    private fun createCategoryView(id: String, name: String, whenClick: () -> Unit): TextView {
        return TextView(this).apply {
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            layoutParams.marginStart = DimenUtils.getPixelSize(this@BookDetailActivityV2, R.dimen.margin4)
            setLayoutParams(layoutParams)
            setBackgroundResource(R.drawable.bg_shape_book_detail_category)
            setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_book_detail_category_arrow, 0)
            gravity = Gravity.CENTER
            setPadding(
                DimenUtils.getPixelSize(this@BookDetailActivityV2, R.dimen.padding6),
                0,
                DimenUtils.getPixelSize(this@BookDetailActivityV2, R.dimen.padding3),
                0
            )
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                DimenUtils.getDimension(this@BookDetailActivityV2, R.dimen.textsize12)
            )
            setTextColor(ContextCompat.getColor(this@BookDetailActivityV2, R.color.color_book_detail2_ffffff))
            text = name
            setOnClickListener {
                whenClick()
            }
        }
    }

    /**
     * Wires the list, tab strip, app bar, bottom bar and click handlers. These callbacks read
     * viewModel only when invoked, so initViewModel must have run before any user action.
     */
    private fun initViews() {
        indicator = LoadingStateHelper.with(this)
        indicator.setOnRetryListener { viewModel.refresh() }
        binding.ivBookDetailMenuBack.setOnClickListener {
            super.onBackPressed()
        }
        // SNAP_TO_START lines up the target section's first item with the list top, instead of
        // scrolling only until it is visible. One instance is reused for every tab click.
        val smoothScroller = object : LinearSmoothScroller(this) {
            override fun getVerticalSnapPreference(): Int {
                return SNAP_TO_START
            }
        }
        // The same layout manager is handed to the tab callback and read in onScrolled, so both
        // act on one list position space.
        val llm = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        bookDetailTabAdapter = BookDetailTabView(this) { tab, position ->
            scrollToSection(smoothScroller, llm, tab, position)
        }
        binding.tabBookDetailTabs.addItemDecoration(
            SpacingDecoration(
                DimenUtils.getPixelSize(this, R.dimen.margin23),
                0,
                0,
                0
            )
        )
        binding.tabBookDetailTabs.setAdapter(bookDetailTabAdapter)
        bookDetailAdapter = BookDetailAdapter(this)
        binding.rvBookDetail.adapter = bookDetailAdapter
        // Change animations are then turned off, so notifyItemChanged from onItemChanged rebinds
        // rows without a crossfade flicker.
        binding.rvBookDetail.layoutManager = llm
        (binding.rvBookDetail.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rvBookDetail.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Last reported positions for this listener, starting at NO_POSITION. They stop the
            // same bottom or section event from being sent on every scroll pixel.
            private var firstVisiblePosition = RecyclerView.NO_POSITION
            private var lastVisiblePosition = RecyclerView.NO_POSITION
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // IDLE means a programmatic scroll finished, and DRAGGING means the user took
                // over. Either way onScrolled may sync the tab again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    scrolling = false
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // 只有到顶了才需要响应滚动
                if (appBarState != AppBarStateChangeListener.State.COLLAPSED) return
                // 判断是否到底了
                val lastVisiblePos = llm.findLastVisibleItemPosition()
                // Bottom tracking fires when the last item is visible at a position not reported
                // before. With 12 items, reaching index 11 tracks once, and later scrolls still
                // showing index 11 send nothing.
                if (lastVisiblePos == (bookDetailAdapter.itemCount - 1) && lastVisiblePos != lastVisiblePosition) {
                    lastVisiblePosition = lastVisiblePos
                    TrackHelper.getInstance().trackScrollDown("页面底部")
                }
                val firstVisibleItemPos = llm.findFirstVisibleItemPosition()
                // Tab sync and section tracking run only when the top visible item changes.
                if (firstVisiblePosition == firstVisibleItemPos) {
                    return
                } else {
                    firstVisiblePosition = firstVisibleItemPos
                }
                // Only IndexedData rows carry a tab index. The tab is not touched while a
                // tab-started scroll is under way.
                val data = bookDetailAdapter.getItem(firstVisibleItemPos)
                if (data is IndexedData && !scrolling) {
                    binding.tabBookDetailTabs.currentItem = data.index
                }
                val location = when {
                    data is MarkedStickersHolder.MarkedStickersData -> "热门划线"
                    data is PlainTextHolder.PlainTextItem -> "详情"
                    data is CatalogSectionViewHolder.CatalogSectionData -> "目录"
                    data is CommentSectionViewHolder.CommentSectionData -> "书评"
                    else -> null
                }
                // Rows of other types map to null and send no section tracking.
                if (location != null) {
                    TrackHelper.getInstance().trackScrollDown(location)
                }
            }
        })

        // Routes row actions from the list adapter to navigation, dialogs and tracking.
        bookDetailAdapter.setListener(object : BookDetailAdapter.BookDetailCallback {
            override fun onCnMarkedListClick() {
                // goods is null until the product has loaded. It is passed on as is.
                val book = viewModel.product.value?.goods
                startActivity(
                    CnBookMarkedListActivity.newIntent(
                        this@BookDetailActivityV2, book,
                        displayLanguage
                    )
                )
            }

            override fun onCatalogMoreClick() {
                if (viewModel.bookDetail.value is Result.Success) {
                    // The catalog opens only once detail has loaded, but the click is tracked
                    // either way. The enable flag falls back to false without a product.
                    val bookDetailInfo = (viewModel.bookDetail.value as Result.Success<BookDetailResp>).data
                    val book = viewModel.product.value?.goods
                    startActivity(
                        BookCatalogListActivity.newIntent(
                            this@BookDetailActivityV2,
                            book,
                            displayLanguage,
                            viewModel.product.value?.productEnable(bookDetailInfo.isMembership) ?: false
                        )
                    )
                }
                TrackHelper.getInstance().trackBookProductAllContentsClick()
            }

            override fun onRelatedPlanClick(url: String?, title: String?) {
                NewsWebLauncher.openUrl(this@BookDetailActivityV2, url)
                TrackHelper.getInstance().trackBookElementClick("相关计划", title)
            }

            override fun onSectionSelected(position: Int) {
            }

            override fun onMarkedListClick(nodeId: String?) {
                val book = viewModel.product.value?.goods
                startActivity(
                    BookMarkedListActivity.createIntent(
                        this@BookDetailActivityV2, bookId, nodeId, book,
                        displayLanguage
                    )
                )
            }

            // The related book opens as a new instance of this screen for a result, so its desk
            // changes come back through onActivityResult under REQUEST_BOOK_DETAIL.
            override fun onRelatedBookClick(relatedBookId: String?, nameCn: String) {
                // 相关书籍
                startActivityForResult(
                    createIntent(
                        this@BookDetailActivityV2, relatedBookId,
                        false, -1
                    ), REQUEST_BOOK_DETAIL
                )
                TrackHelper.getInstance().trackBookElementClick("相关书籍", nameCn)
            }

            override fun onServiceClick(position: Int) {
                // Ignored until service types have loaded. The position indexes into that list.
                viewModel.serviceTypes.value?.let {
                    BookDetailServiceDialogs.showImagePager(
                        this@BookDetailActivityV2,
                        it, position
                    )
                }
            }

            override fun onUserClick(userId: String?) {
                startActivity(
                    HomepageIntentFactory.createHomepageIntent(
                        this@BookDetailActivityV2,
                        userId
                    )
                )
            }

            override fun onArticleClick(targetType: String?, targetValue: String?, nodeId: String?, location: String?) {
                // An empty or null node id sends a null list; otherwise the list holds just that
                // id.
                val list = if (TextUtils.isEmpty(nodeId)) null else arrayListOf(nodeId!!)
                LauncherHelper.launchBookReading(
                    this@BookDetailActivityV2,
                    targetType,
                    targetValue,
                    list,
                    true
                )
                TrackHelper.getInstance().trackWordJumpToSource(location)
            }

            // Unlike onArticleClick, this passes finishThis = true and sends the underline
            // tracking, whose last argument is true when articleOwner is empty.
            override fun onHotMarkClick(
                expSource: String?, targetType: String?, targetValue: String?,
                articlePartId: List<String>?, articlePartType: String?,
                articlePartContent: String?, articleTitle: String?,
                articleOwner: String?, spanId: String?
            ) {
                // A null id list gives an empty list, not null.
                val list = ArrayList<String>()
                articlePartId?.forEach { list.add(it) }
                LauncherHelper.launchBookReading(
                    this@BookDetailActivityV2,
                    targetType,
                    targetValue,
                    list,
                    true,
                    finishThis = true
                )
                TrackHelper.getInstance().trackUnderlineJumpToSource(
                    expSource, articlePartType,
                    targetType, articlePartContent, articleTitle,
                    articleOwner, spanId,
                    TextUtils.isEmpty(articleOwner)
                )
            }

            override fun onCommentListClick() {
                val book = viewModel.product.value?.goods
                // Started through writeCommentLauncher, so returning from the list refreshes the
                // comments.
                writeCommentLauncher.launch(
                    BookCommentListActivity.createIntent(
                        this@BookDetailActivityV2,
                        book, displayLanguage
                    )
                )
            }

            override fun onWriteCommentClick(isEdit: Boolean) {
                // Without a book id the editor url cannot be built, so the click is ignored.
                if (TextUtils.isEmpty(bookId)) {
                    return
                }
                // Opens the web review editor with BookCommentWebListener attached. isEdit goes
                // into the query, and on return the launcher refreshes the comments.
                val intent = WebIntentBuilder(this@BookDetailActivityV2)
                    .listener(BookCommentWebListener::class.java)
                    .url("https://web.reading.example/reading-next/book-comment/$bookId?bay_is_oinwv=true&solvilix_immersive_mode=true&isEdit=$isEdit")
                    .build()
                writeCommentLauncher.launch(intent)
                // Only creating a new review is tracked, not editing.
                if (!isEdit) {
                    Tracker.getDefault().createEvent("RDreading_BookProductDetail_ClickCreateReview").send()
                }
            }

            override fun onCatalogItemClick(articleId: String?, unlocked: Boolean) {
                // The checks run in order: a locked item shows the locked toast, a null article id
                // shows the error toast, and only an unlocked item with an id opens reading.
                if (!unlocked) {
                    showToast(R.string.book_detail_click_locked_catalog)
                    return
                }
                articleId?.let {
                    LauncherHelper.startArticleReading(this@BookDetailActivityV2, bookId, it)
                    return
                }
                showToast(R.string.book_detail_click_catalog_error_tip)
            }

            override fun onItemChanged(position: Int) {
                // The adapter asks the activity to redraw one row.
                bookDetailAdapter.notifyItemChanged(position)
            }

            override fun onReportClick(anchor: View, articleId: String?) {
                showReportDialog(anchor, articleId)
            }
        })

        // The toolbar's cover, name and author start hidden and appear only while the app bar is
        // COLLAPSED. INVISIBLE keeps their layout space.
        binding.ivBookDetailMenuBookCover.visibility = View.INVISIBLE
        binding.tvBookDetailMenuBookName.visibility = View.INVISIBLE
        binding.tvBookDetailMenuAuthorName.visibility = View.INVISIBLE

        // In night mode a translucent foreground dims the theme-colored app bar.
        if (ThemeUtils.isNightMode()) {
            binding.appbarBookDetail.foreground =
                ColorDrawable(ContextCompat.getColor(this, R.color.color_000000_20p))
        }
        binding.appbarBookDetail.addOnOffsetChangedListener(object :
            AppBarStateChangeListener() {
            override fun onOffsetMoved(verticalOffset: Int) {}

            override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                // Stored first, so scroll handling sees the new state before the toolbar views
                // toggle.
                appBarState = state
                if (state == State.COLLAPSED) {
                    binding.ivBookDetailMenuBookCover.visibility = View.VISIBLE
                    binding.tvBookDetailMenuBookName.visibility = View.VISIBLE
                    binding.tvBookDetailMenuAuthorName.visibility = View.VISIBLE
                } else {
                    binding.ivBookDetailMenuBookCover.visibility = View.INVISIBLE
                    binding.tvBookDetailMenuBookName.visibility = View.INVISIBLE
                    binding.tvBookDetailMenuAuthorName.visibility = View.INVISIBLE
                }
            }
        })

        bottomMenuHolder = BookDetailPurchaseBar(this)
        bottomMenuHolder.listener = object : BookDetailPurchaseBar.Listener {
            override fun onStartRead() {
                // Start and trial both open reading at the saved record's article, which is null
                // when there is no record.
                val bookRecord = viewModel.bookRecord.value
                LauncherHelper.startArticleReading(this@BookDetailActivityV2, bookId, bookRecord?.articleId)
            }

            // Only acts once the desk status is a Success. It flips the current value, and the
            // deskStatus observer then updates the bar and the result.
            override fun onDeskToggle() {
                if (viewModel.deskStatus.value is Result.Success) {
                    if ((viewModel.deskStatus.value as Result.Success<Boolean>).data) {
                        viewModel.removeFromDesk()
                    } else {
                        viewModel.addToDesk()
                    }
                }
            }

            // Opens the purchase sheet directly with false as its fifth argument, where
            // purchaseBook passes true. It never shows the membership comparison dialog.
            override fun onUpgrade() {
                if (viewModel.bookDetail.value is Result.Success) {
                    val successEvent = viewModel.bookDetail.value as Result.Success<BookDetailResp>
                    PurchaseFragment
                        .newInstance(
                            viewModel.product.value,
                            viewModel.serviceProducts.value,
                            viewModel.bookRecord.value, successEvent.data.isMembership, false, displayLanguage)
                        .show(supportFragmentManager, null)
                    val productInfo = successEvent.data.productInfo
                    TrackHelper.getInstance().trackBookProductBuyClick(
                        productInfo.id,
                        productInfo.title,
                        productInfo.freeForMembership,
                        successEvent.data.isEnLanguage(),
                        hasPrivilege
                    )
                }
            }

            override fun onBuy() {
                purchaseBook()
            }

            override fun onTrial() {
                val bookRecord = viewModel.bookRecord.value
                LauncherHelper.startArticleReading(this@BookDetailActivityV2, bookId, bookRecord?.articleId)
            }

            override fun onMembership() {
                if (viewModel.bookDetail.value is Result.Success) {
                    val successEvent = viewModel.bookDetail.value as Result.Success<BookDetailResp>
                    // Uses the diversion config's url, or a default membership page when that is
                    // null.
                    val buttonUrl = successEvent.data.diversionConfig?.buttonUrl
                        ?: "https://web.reading.example/reading/sale/membership/simple"
                    // Tracking parameters are appended, and the book name is url-encoded; a null
                    // nameCn gives an empty value.
                    val url = "$buttonUrl?utm_campaign=畅读卡&utm_source=示例阅读应用&utm_medium=APP&utm_term=原生书籍售卖详情页&utm_content=${Uri.encode(successEvent.data.nameCn ?: "")}"
                    NewsWebLauncher.openUrl(this@BookDetailActivityV2, url)
                }
            }
        }
        // The dialog always opens. Tracking is sent only when the product has loaded.
        binding.ivBookDetailMenuShare.setOnClickListener {
            showShareDialog()
            val product = viewModel.product.value
            if (product != null) {
                TrackHelper.getInstance().trackBookProductShare(
                    product.productId,
                    product.productName,
                    product.goods.isEnLanguage
                )
            }
        }
        // The header purchase button shares the bottom bar's purchase path.
        binding.head.tvBookDetailPurchase.setOnClickListener {
            purchaseBook()
        }
    }

    /**
     * Binds view-model data to the views. It must run after initViews, since every handler writes
     * into objects created there.
     */
    private fun initObservers() {
        viewModel.bookDetail.observe(this) { result ->
            when (result) {
                is Result.Loading -> indicator.showLoading()
                is Result.Error -> {
                    // The failure view offers retry through the indicator, and a toast shows the
                    // error message.
                    indicator.showFailure()
                    showToast(ErrorUtils.getErrorMessage(result.exception))
                }
                is Result.Success -> {
                    indicator.showContent()
                    renderDetail(result.data)
                    // Opened to buy (createIntent's autoPurchase): the purchase opens once, on the first load.
                    if (autoPurchase) {
                        autoPurchase = false
                        purchaseBook()
                    }
                }
            }
        }
        // Replaces all list rows with each new emission.
        viewModel.detailItems.observe(this) {
            bookDetailAdapter.setData(it)
        }
        viewModel.wordsAmount.observe(this) {
            // Below 10000 the raw count is shown with 词. From 10000 up it is shown in units of ten
            // thousand to one decimal with 万词: 25000 shows 2.5, 123456 shows 12.3.
            if (it < 10000) {
                binding.head.tvBookDetailWords.text = it.toString()
                binding.head.tvBookDetailWordsUnit.text = "词"
            } else {
                binding.head.tvBookDetailWords.text = String.format("%.1f", it / 10000.0f)
                binding.head.tvBookDetailWordsUnit.text = "万词"
            }
        }
        // New tabs always reset the selection to the first tab.
        viewModel.tabs.observe(this) {
            bookDetailTabAdapter.setData(it)
            binding.tabBookDetailTabs.currentItem = 0
        }
        viewModel.deskStatus.observe(this) { result ->
            if (result is Result.Success) {
                // The init flag goes with the value to the bar. Every Success emission, including
                // the initial one, also appends a pair to the result lists.
                bottomMenuHolder.updateDeskStatus(result.data, result.init)
                // No pair is recorded until the product and its goods are known.
                val changedBookId = viewModel.product.value?.goods?.bookId
                if (changedBookId != null) {
                    bookIds.add(changedBookId)
                    deskStatuses.add(result.data)
                    // The whole list is resent each time, so adding then removing one book yields
                    // ids [x, x] and statuses [true, false].
                    setResult(RESULT_OK, Intent().apply {
                        putStringArrayListExtra("book_id", bookIds)
                        putExtra("desk_status", deskStatuses)
                    })
                }
            }
        }
    }

    /**
     * Scrolls the list to a tab's section when a tab is tapped.
     */
    private fun scrollToSection(
        smoothScroller: LinearSmoothScroller,
        layoutManager: LinearLayoutManager,
        tab: Int,
        position: Int
    ) {
        // Tapping the tab that is already selected does nothing.
        if (binding.tabBookDetailTabs.currentItem == tab) {
            return
        }
        // Set before scrolling so onScrolled leaves the tab alone until the scroll settles.
        scrolling = true
        if (appBarState != AppBarStateChangeListener.State.COLLAPSED) {
            // Collapses the app bar first, because onScrolled handles list scrolling only while
            // the bar is COLLAPSED.
            binding.appbarBookDetail.setExpanded(false)
        }
        // A position beyond the current rows skips the scroll, but the tab still switches.
        if (position < bookDetailAdapter.itemCount) {
            smoothScroller.targetPosition = position
            layoutManager.startSmoothScroll(smoothScroller)
        }
        binding.tabBookDetailTabs.currentItem = tab
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded first, so share callbacks are handled whatever the request code.
        shareUtils.onActivityResult(requestCode, resultCode, data)
        // Merges the nested screen's desk changes into this screen's lists and resends them as
        // this screen's own result.
        if (requestCode == REQUEST_BOOK_DETAIL && resultCode == RESULT_OK && data != null) {
            val changedBookIds = data.getStringArrayListExtra("book_id")
            // The safe cast gives null when the extra is missing or not an ArrayList, and then no
            // statuses are merged.
            val deskStatus = data.getSerializableExtra("desk_status") as? ArrayList<Boolean>
            if (changedBookIds != null) {
                bookIds.addAll(changedBookIds) // 更改书籍的id
            }
            if (deskStatus != null) {
                deskStatuses.addAll(deskStatus) // 书籍在书架中的状态
            }
            setResult(RESULT_OK, Intent().apply {
                putStringArrayListExtra("book_id", bookIds)
                putExtra("desk_status", deskStatuses)
            })
        }
    }

    /**
     * Sets up layout and insets, reads the extras, then builds the view model, views and
     * observers, in an order the later steps depend on.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false)
            actionBar.setHomeButtonEnabled(false)
        }
        setStatusBarMode(!ThemeUtils.isNightMode(), false)
        val bottomBarHeight = resources.getDimensionPixelSize(R.dimen.height27)
        // Applies system bar insets by hand: the top inset pads the toolbar container, and the
        // bottom inset pads and heightens the bottom bar.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Padding is set only when it differs, to avoid relayout on repeated inset passes.
            if (binding.containerToolbar.paddingTop != systemBars.top) {
                binding.containerToolbar.setPadding(0, systemBars.top, 0, 0)
            }
            val layoutBookDetailBottomBar = binding.bottomMenu.layoutBookDetailBottomBar
            if (layoutBookDetailBottomBar.paddingBottom != systemBars.bottom) {
                layoutBookDetailBottomBar.setPadding(0, 0, 0, systemBars.bottom)
                val layoutParams = layoutBookDetailBottomBar.layoutParams
                // The bar keeps its designed height above the navigation bar. A 100 px bar with a
                // 48 px bottom inset becomes 148 px.
                val height = bottomBarHeight + systemBars.bottom
                if (layoutParams.height != height) {
                    layoutParams.height = height
                    layoutBookDetailBottomBar.layoutParams = layoutParams
                }
            }
            insets
        }
        // Missing extras fall back to an empty id, no auto purchase and service type -1.
        bookId = intent?.getStringExtra(EXTRA_BOOK_ID) ?: ""
        autoPurchaseServiceType = intent?.getIntExtra(EXTRA_AUTO_PURCHASE_SERVICE_TYPE, -1) ?: -1
        autoPurchase = intent?.getBooleanExtra(EXTRA_AUTO_PURCHASE, false) ?: false

        shareUtils = ShareManager(this)
        imageLoader = ImageLoader(this)
        // 注册 发布书评
        writeCommentLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // Any return from the comment list or the review editor reloads comments, whatever the
            // result code.
            viewModel.refreshComments()
        }
        // The view model needs bookId, so it is created only after the extras are read.
        initViewModel(bookId)
        initViews()
        initObservers()
        viewModel.postViewedBooks()
        TrackHelper.getInstance().resetScrollFlags()
        // Paired with unregister in onDestroy, so events stop when the screen is gone.
        EventBusHelper.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
    }

    /**
     * A RefreshEvent reloads everything, which reruns renderDetail.
     */
    fun onEventMainThread(event: RefreshEvent?) {
        viewModel.refresh()
    }

    /**
     * Forwards a new intent to the share manager.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        shareUtils.onNewIntent(intent)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        shareUtils.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * An UpdateEvent also reloads everything.
     */
    fun onEventMainThread(event: UpdateEvent?) {
        viewModel.refresh()
    }

    override fun statusBarModeChange() {}

    /**
     * Does nothing until detail has loaded. Otherwise it opens either the membership comparison or
     * the purchase sheet, then sends buy tracking.
     */
    private fun purchaseBook() {
        val bookDetailResp = viewModel.bookDetail.value?.let {
            if (it is Result.Success) {
                it.data
            } else {
                null
            }
        } ?: return
        val productInfo = bookDetailResp.productInfo
        // A null productInfo counts as not free for membership.
        val isFreeForMember = productInfo?.freeForMembership == true
        // Shared by both branches, so the purchase sheet is built the same way whether it is
        // opened directly or from the comparison dialog.
        val onPurchase: () -> Unit = {
            PurchaseFragment
                .newInstance(
                    viewModel.product.value,
                    viewModel.serviceProducts.value,
                    viewModel.bookRecord.value,
                    bookDetailResp.isMembership,
                    true,
                    displayLanguage
                )
                .show(supportFragmentManager, null)
        }
        // Books free for membership first show a comparison dialog, with the read count defaulting
        // to 0. The dialog can start the purchase, and its last callback opens the membership page
        // with the url-encoded product name.
        if (isFreeForMember) {
            BookDetailServiceDialogs.showMembershipCompareDialog(
                this,
                imageLoader,
                viewModel.readCount.value ?: 0,
                onPurchase
            ) {
                val bookName = viewModel.product.value?.productName ?: ""
                NewsWebLauncher.openUrl(this, "https://web.reading.example/reading/sale/membership/simple?utm_campaign=畅读卡&utm_source=示例阅读应用&utm_medium=APP&utm_term=原生书籍售卖详情页-单独购买入口&utm_content=${Uri.encode(bookName)}")
            }
        } else {
            onPurchase()
        }
        // Tracking is sent as soon as the flow opens, whichever branch ran and whether or not the
        // user goes on to buy.
        TrackHelper.getInstance().trackBookProductBuyClick(
            productInfo?.id,
            productInfo?.title,
            isFreeForMember,
            bookDetailResp.isEnLanguage(),
            hasPrivilege
        )
    }

    /**
     * Opens the report menu for one article.
     */
    private fun showReportDialog(anchor: View, articleId: String?) {
        // Skipped while finishing, so no popup is attached to a closing window.
        if (isFinishing) {
            return
        }
        // The report action runs only when the view model returns a url for this article.
        MenuPopup.showReportWindow(this, anchor) {
            viewModel.reportUrl(articleId)?.let { ReportUrlAction(it, this).invoke() }
        }
    }

    /**
     * The CN list opens without tracking, unlike openMembershipBookList.
     */
    private fun openMembershipCnBookList(tagId: String, tagName: String) {
        startActivity(MembershipCNBookListActivity.newTagIntent(this, tagName, tagId))
    }

    /**
     * Opens the member list for the tag, then tracks the category click.
     */
    private fun openMembershipBookList(tagId: String, tagName: String) {
        startActivity(MembershipBookListActivity.newTagIntent(this, tagName, tagId))
        TrackHelper.getInstance()
            .trackBookElementClick("分类", tagName)
    }

    /**
     * Offers the listed share types in the given order, together with the availability flags from
     * the share manager. The picked type goes to shareByType.
     */
    private fun showShareDialog() {
        val sharingSdk = ServiceLocator.getInstance().get(SharingSdk::class.java)!!
        sharingSdk.createShareView(
            this,
            arrayListOf(8, 4, 2, 1, 16),
            { shareByType(it) },
            shareUtils.isWechatAvailable(),
            shareUtils.isWeiboAvailable(),
            shareUtils.isQQAvailable()
        ).show()
    }

    // 1 wechat, 2 wechat user, 4 weibo, 8 qzone, 16 copy link
    private fun shareByType(type: Int) {
        // Without share data nothing is shared and a failure toast appears.
        val shareData = viewModel.shareData.value
        if (shareData == null) {
            showToast("分享失败")
            return
        }
        val message = shareData.shareContent
        val shareUrls = shareData.shareUrls
        // Each type uses its own url from shareUrls. Types not listed fall through and do nothing.
        when (type) {
            1 ->
                shareUtils.shareLinkToWechat(message, shareUrls.wechat, false)

            2 ->
                shareUtils.shareLinkToWechat(message, shareUrls.wechatUser, true)

            4 ->
                shareUtils.shareLinkToWeibo(message, shareUrls.weibo)

            8 ->
                shareUtils.shareLinkToQQ(message, shareUrls.qzone, true)

            // A blank link or a failed copy both show the copy-failed toast. Only a successful
            // copy shows the success toast and returns.
            16 ->
                if (StringUtils.isBlank(shareUrls.solvilix)) {
                    showToast("复制链接失败")
                } else {
                    val success: Boolean = shareUtils.copyLink(shareUrls.solvilix)
                    if (success) {
                        showToast("已复制链接")
                        return
                    }
                    showToast("复制链接失败")
                }
        }
    }

    /**
     * Holds the extra keys, the request code and the intent builder.
     */
    companion object {

        const val EXTRA_BOOK_ID = "extra_book_id"

        const val EXTRA_AUTO_PURCHASE = "extra_auto_purchase"

        const val EXTRA_AUTO_PURCHASE_SERVICE_TYPE = "extra_auto_purchase_service_type"

        /**
         * Request code for related books opened from this screen. onActivityResult merges desk
         * changes only for this code.
         */
        private const val REQUEST_BOOK_DETAIL = 17

        /**
         * JvmOverloads gives Java callers overloads with the defaults: no auto purchase and
         * service type -1. A null bookId is stored as is and read back as an empty string.
         */
        @JvmStatic
        @JvmOverloads
        fun createIntent(
            context: Context,
            bookId: String?,
            autoPurchase: Boolean = false,
            serviceType: Int = -1
        ): Intent {
            return Intent(context, BookDetailActivityV2::class.java).apply {
                putExtra(EXTRA_BOOK_ID, bookId)
                putExtra(EXTRA_AUTO_PURCHASE, autoPurchase)
                putExtra(EXTRA_AUTO_PURCHASE_SERVICE_TYPE, serviceType)
            }
        }
    }
}
