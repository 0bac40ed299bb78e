/*
 * Shows a book's header (cover, names and authors) above a tab strip of stickers and a pager with
 * one page per sticker. The book and ids arrive as intent extras, with the book encoded as JSON.
 * StickerStatsViewModel, built with a repository for the book id, publishes loading, error and
 * success states. On success the pager and the tabs receive the same list, and the pager jumps to
 * the requested sticker. Tab clicks move the pager and page changes move the tab, keeping both in
 * step.
 */
package com.solvilix.news.reading.underline

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.ViewPager2
import com.solvilix.base.http.Model
import com.solvilix.biz.reading.model.biz.Book
import com.solvilix.news.R
import com.solvilix.news.common.NewsActivity
import com.solvilix.news.misc.cview.BookCoverView
import com.solvilix.news.misc.image.ImageLoader
import com.solvilix.news.reading.detail2.renderer.StickerTabData
import com.solvilix.news.reading.detail2.renderer.StickerTabRenderer
import com.solvilix.ui.cview.tl.TabLayout
import reading.booklist.BookItemDecoration
import app.ext.dimenToPixelSize
import app.font.FontLoader
import loading.LoadingStateHelper
import app.state2.Result2

class BookMarkedListActivity : NewsActivity() {

    private lateinit var imageLoader: ImageLoader

    private lateinit var indicator: LoadingStateHelper
    private lateinit var viewPager: ViewPager2
    private lateinit var tabLayout: TabLayout
    private lateinit var viewPagerAdapter: BookMarkedPagerAdapter
    private lateinit var tabAdapter: StickerTabRenderer

    override fun findToolbarById(): Toolbar {
        return findViewById(R.id.toolbar_white)
    }

    private lateinit var bookId: String
    private lateinit var stickerId: String

    private lateinit var bookCoverView: BookCoverView
    private lateinit var tvBookNameEn: TextView
    private lateinit var tvBookNameCn: TextView
    private lateinit var tvAuthor: TextView

    companion object {

        /**
         * The book is passed as a JSON string and decoded again with Model.fromJson in onCreate. A
         * null stickerId is read back as an empty string.
         */
        fun createIntent(context: Context, bookId: String, stickerId: String?, book: Book?, displayLanguage: Boolean): Intent {
            return Intent(context, BookMarkedListActivity::class.java).apply {
                putExtra("extra_book_id", bookId)
                putExtra("extra_sticker_id", stickerId)
                putExtra("extra_book", Model.toJson(book))
                putExtra("extra_display_language", displayLanguage)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_book_marked_list)

        // orEmpty turns a missing extra into a non-null value, which the lateinit String fields
        // require.
        bookId = intent?.getStringExtra("extra_book_id").orEmpty()
        stickerId = intent?.getStringExtra("extra_sticker_id").orEmpty()
        val displayLanguage = intent?.getBooleanExtra("extra_display_language", false) ?: false
        // The decoded book may be null, and initView only fills the header when it is not.
        val book = Model.fromJson(intent?.getStringExtra("extra_book"), Book::class.java)

        imageLoader = ImageLoader(this)
        // The view model must exist before observeViewModel subscribes to it. The views must be
        // set up first too, because the observer uses the indicator, adapters and pager.
        initViewModel(bookId)
        initView(book, displayLanguage)
        observeViewModel()
    }

    private lateinit var viewModel: StickerStatsViewModel

    private fun observeViewModel() {
        // Observes with the activity as lifecycle owner, so states are delivered only while it is
        // active.
        viewModel.state.observe(this) {
            when (it) {
                is Result2.Loading -> {
                    indicator.showLoading()
                }
                is Result2.Error -> {
                    indicator.showFailure()
                }
                is Result2.Success -> {
                    val stickerTabs = mutableListOf<StickerTabData>()
                    // 选中指定卡片
                    var selectedPosition = 0
                    it.data.forEachIndexed { index, statsData ->
                        if (statsData.sticker?.id.equals(stickerId)) {
                            selectedPosition = index
                        }
                        // Tabs are built in the same order as the pager's list, so tab index and
                        // page index refer to the same sticker.
                        stickerTabs.add(StickerTabData(statsData.sticker, statsData.underlineCount, statsData.underlines))
                    }
                    viewPagerAdapter.setStickers(it.data)
                    tabAdapter.setData(stickerTabs)
                    // Jumps without animation. If the page changes, the page callback then moves
                    // the tab strip to match.
                    viewPager.setCurrentItem(selectedPosition, false)
                    // The indicator is hidden only after both adapters have their data.
                    indicator.hide()
                }
            }
        }
    }

    private fun initViewModel(bookId: String) {
        // viewModels is lazy, and .value forces creation here. The factory receives a repository
        // tied to this activity and the book id.
        viewModel = viewModels<StickerStatsViewModel> {
            StickerStatsViewModel.createFactory(UserStickerStatsRepository(this, bookId))
        }.value
    }

    private fun initView(book: Book?, displayLanguage: Boolean) {
        indicator = LoadingStateHelper.with(this)
        // Retrying after a failure asks the view model to load the stickers again.
        indicator.setOnRetryListener { reloadData() }
        val loader = ImageLoader(this)
        viewPager = findViewById(R.id.vp_book_marked)
        tabLayout = findViewById(R.id.tab_book_marked_stickers)
        tabAdapter = StickerTabRenderer(this, loader)
        tabLayout.setAdapter(tabAdapter)
        // A tab click moves the pager, and the page callback below then sets the tab as current.
        tabLayout.setOnTabClickListener { _, position -> selectPagerItem(position) }
        val margin8 = dimenToPixelSize(R.dimen.margin8)
        val margin4 = dimenToPixelSize(R.dimen.margin4)
        tabLayout.addItemDecoration(BookItemDecoration(margin4, 0, margin8, margin8))
        viewPagerAdapter = BookMarkedPagerAdapter(this, bookId)
        viewPager.adapter = viewPagerAdapter
        // Keeps one page on each side of the current one alive.
        viewPager.offscreenPageLimit = 1
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Keeps the tab selection matching the page, whether the page changed by swipe, tab
            // click or the initial jump.
            override fun onPageSelected(position: Int) {
                tabLayout.setCurrentItem(position)
            }
        })


        // init bookInfo view
        bookCoverView = findViewById(R.id.iv_book_cover)
        tvBookNameEn = findViewById(R.id.tv_book_name_en)
        tvBookNameCn = findViewById(R.id.tv_book_name_cn)
        tvAuthor = findViewById(R.id.tv_author)
        // The bold font is applied only to the English name.
        val face = FontLoader.loadFont(this, R.font.inter_bold)
        tvBookNameEn.typeface = face
        book?.let {
            imageLoader
                .loadFirstUrl(it.coverUrls)
                .placeholder(R.drawable.bg_shape_book_cover)
                .into(bookCoverView.imageView)
            // 是否显示英文
            bookCoverView.updateState(it.isEnLanguage, displayLanguage)
            tvBookNameEn.text = it.nameEn
            tvBookNameCn.text = it.nameCn
            // The English name is hidden for books that are not in English.
            tvBookNameEn.visibility = if (it.isEnLanguage) View.VISIBLE else View.GONE
            // Authors' Chinese names are joined with commas, so authors A and B give "A,B". A null
            // authors list gives an empty string.
            tvAuthor.text = it.authors?.joinToString(",") { author -> author.nameCn }.orEmpty()
        }
    }

    private fun reloadData() {
        // Reloads through the same view model, so the result reaches the observer set up in
        // observeViewModel.
        viewModel.loadStickers()
    }

    private fun selectPagerItem(position: Int) {
        // Uses the default setCurrentItem, which scrolls smoothly, unlike the instant jump after
        // loading.
        viewPager.setCurrentItem(position)
    }

}
