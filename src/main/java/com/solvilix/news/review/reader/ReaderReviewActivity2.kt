/*
 * Shows the reviews for one article, whose details arrive as JSON in the "article_info" extra and
 * are parsed into pageData in onCreate. onCreate then builds the views and adapter, attaches the
 * ViewModel observers, and hands the list a pager from the ViewModel before refreshing it. The
 * ViewModel drives the list contents, the loading indicator, vote feedback and whether the write
 * button is visible. Adapter callbacks either call back into the ViewModel or open other screens.
 * Writing a review goes through resultLauncher, and a RESULT_OK return reloads the list, while the
 * bottom bar picks next-chapter, purchase or membership prompts from pageData.
 */
package com.solvilix.news.review.reader

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.SimpleItemAnimator
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.base.http.Model
import com.solvilix.biz.reading.model.biz.ReviewPageData
import com.solvilix.biz.reading.utils.PermissionDialogs
import com.solvilix.news.R
import com.solvilix.news.checkin.NewsCheckinActivity
import com.solvilix.news.common.HomepageIntentFactory
import com.solvilix.news.common.NewsActivity
import com.solvilix.news.common.readingmodel.api.ArticleReviewsRes
import com.solvilix.news.common.web.NewsWebLauncher
import com.solvilix.news.databinding.ActivityReaderReviewBinding
import com.solvilix.news.misc.cview.EasyDialog
import com.solvilix.news.reading.LauncherHelper
import com.solvilix.news.review.reader.activity.ReaderAchievementActivity
import com.solvilix.news.review.reader.activity.WriteReaderReviewActivity
import com.solvilix.ui.cview.rv.LoadingRecyclerView
import events.EventBusHelper
import app.review.holder.ReviewItemHolder
import loading.LoadingStateHelper
import paging.PagedLoader
import app.payment.ValuePair
import app.state2.Result2
import tracking.TrackHelper
import app.common.ui.ErrorUtils
import app.widget.util.MenuPopup
import java.net.URLEncoder

class ReaderReviewActivity2 : NewsActivity() {

    companion object {
        @JvmStatic
        fun createIntent(context: Context, data: String) =
            createIntentWithCheckin(context, data, false)

        /**
         * Both extras are read back in onCreate under the same keys; passing true for
         * openCheckinPage opens the check-in screen once, on first creation only.
         */
        @JvmStatic
        fun createIntentWithCheckin(context: Context, data: String, openCheckinPage: Boolean): Intent {
            return Intent(context, ReaderReviewActivity2::class.java).apply {
                putExtra("article_info", data)
                putExtra("open_checkin_page", openCheckinPage)
            }
        }

    }
    /**
     * These lateinit views and helpers are assigned in initView and onCreate, so touching any of
     * them before onCreate has run them throws.
     */
    private lateinit var nextChapterLayout: View
    private lateinit var purchaseLayout: View
    private lateinit var purchaseMembershipLayout: View
    private lateinit var writeReviewButton: View
    private lateinit var tvNextChapter: TextView
    private lateinit var tvPurchaseBook: TextView
    private lateinit var rvContent: LoadingRecyclerView
    /**
     * Assigned in onCreate after initView; the listeners that use it only run on clicks, after it
     * is set.
     */
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>
    /**
     * Pager obtained from the ViewModel for this pageData and released in onDestroy.
     */
    private lateinit var loadingListener: PagedLoader<ArticleReviewsRes>
    private lateinit var indicator: LoadingStateHelper
    private lateinit var reviewListAdapter: ReaderReviewAdapter
    private lateinit var binding: ActivityReaderReviewBinding
    /**
     * Created lazily on first access through a factory that wraps a repository bound to this
     * activity.
     */
    private val viewModel: ReaderReviewViewModel by viewModels {
        ReaderReviewViewModel.createFactory(repository = ReaderRepository(this))
    }
    /**
     * Stays null when the extra cannot be parsed; every use goes through safe calls, so null ids
     * and names are passed on as null.
     */
    private var pageData: ReviewPageData? = null
    private var openCheckinPage = false

    /**
     * Must run after initView, because the observers use the adapter, the indicator and
     * writeReviewButton.
     */
    private fun observeViewModel() {
        viewModel.reviewList.observe(this) {
            // The cast needs isLoading to hold a value; when it is true the incoming list replaces
            // the adapter's rows, otherwise it is appended.
            if (viewModel.isLoading.value as Boolean) {
                reviewListAdapter.setData(it)
            } else {
                reviewListAdapter.addData(it)
            }
        }
        // Maps the three states of the stats request onto the indicator; an error also shows a
        // toast built from the exception.
        viewModel.statsResult.observe(this) { result ->
            when (result) {
                is Result2.Success -> indicator.showContent()
                is Result2.Error -> {
                    indicator.showError()
                    showToast(ErrorUtils.getErrorMessage(result.exception))
                }
                is Result2.Loading -> indicator.showLoading()
            }
        }
        viewModel.updatedReview.observe(this) {
            // Only the row at currentPosition is redrawn, and the toast text depends on whether
            // the updated item is now voted.
            val position = viewModel.currentPosition.value as Int
            val message = if (it.voted) "点赞成功！" else "取消点赞！"
            showToast(message)
            reviewListAdapter.notifyItemChanged(position)
        }
        viewModel.ugcPermission.observe(this) {
            // Hidden only when isReviewRWForbidden is exactly true; a null permission or null flag
            // leaves the button visible.
            writeReviewButton.visibility =
                if (viewModel.ugcPermission.value?.isReviewRWForbidden == true) View.GONE else View.VISIBLE
        }
    }

    private fun initView() {
        nextChapterLayout = findViewById(R.id.id_layout_next_chapter)
        purchaseLayout = findViewById(R.id.ll_purchase_for_membership)
        purchaseMembershipLayout = findViewById(R.id.ll_purchase_membership)
        writeReviewButton = findViewById(R.id.write_review)
        tvNextChapter = findViewById(R.id.id_tv_next_chapter)
        tvPurchaseBook = findViewById(R.id.tv_purchase)
        rvContent = findViewById(R.id.review_list)

        indicator = LoadingStateHelper.with(this).apply {
            // Retrying from the error state requests the user stats again.
            setRetryListener { viewModel.fetchUserStats() }
        }

        reviewListAdapter = ReaderReviewAdapter(this).apply {
            rvContent.adapter = this
            (rvContent.view.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            setListener(object : ReaderReviewAdapter.ReviewActionListener {
                override fun onRetryClicked() {}

                // Opens the achievement screen for this article and logs an event with the book
                // id, name and language flag, which is false when pageData is null.
                override fun onLoadMoreClicked() {
                    startActivity(
                        ReaderAchievementActivity.newIntent(
                            this@ReaderReviewActivity2,
                            pageData?.articleId,
                        )
                    )
                    TrackHelper.getInstance()
                        .trackBookArticleReviewShareAchievement(
                            pageData ?.bookId, pageData ?.bookName, pageData ?.isEnLanguage == true,
                        )
                }

                override fun onReplyClicked(s: String?) {
                    startActivity(HomepageIntentFactory.createHomepageIntent(this@ReaderReviewActivity2, s))
                }

                override fun onItemClick(i: Int) {}

                override fun onAvatarClicked(v: View, s: String?) {
                    // No popup is shown once the activity is finishing.
                    if (isFinishing) return
                    MenuPopup.showPopupMenu(v) {
                        // The tapped id string is URL-encoded as UTF-8 into the query parameter of
                        // the report page.
                        val encodeUrl = "https://www.news.example/web/report?report_url=${
                            URLEncoder.encode(
                                s,
                                "UTF-8",
                            )
                        }"
                        NewsWebLauncher.openUrl(this@ReaderReviewActivity2, encodeUrl)
                    }
                }

                override fun onVoteClicked(i: Int, data: ReviewItemHolder.ReviewItem) {
                    viewModel.voteReview(i, data)
                }

                override fun onUserClicked(s: String?) {
                    // A true result means the permission helper has dealt with the click, so
                    // nothing is launched.
                    if (PermissionDialogs.handlePermissions(
                            this@ReaderReviewActivity2,
                            viewModel.userPermission.value,
                            viewModel.ugcPermission.value,
                        )
                    ) return

                    // Launched through resultLauncher so that a RESULT_OK return reloads the list;
                    // the string is passed as the content and the last argument is true.
                    resultLauncher.launch(
                        WriteReaderReviewActivity.createIntent(
                            this@ReaderReviewActivity2,
                            WriteReaderReviewActivity.ReviewArgs(pageData?.articleId, s, true),
                        )
                    )
                }

                override fun onReportClicked(view: View?, s: String?) {
                    // Highlights the row while the menu is open; showMoreMenu's dismiss listener
                    // restores its background.
                    view?.setBackgroundColor(ContextCompat.getColor(this@ReaderReviewActivity2, R.color.color_eeeeee_white))
                    showMoreMenu(view, s)
                }

            })
        }
        // Hidden by default; the pageData block below can show it again.
        nextChapterLayout.visibility = View.GONE

        tvPurchaseBook.setOnClickListener {
            LauncherHelper.startBookDetail(this@ReaderReviewActivity2, pageData?.bookId)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        purchaseMembershipLayout.setOnClickListener {
            NewsWebLauncher.openUrl(
                this@ReaderReviewActivity2,
                "https://sa.news.example/t/8u",
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        writeReviewButton.setOnClickListener {
            // Same permission gate as onUserClicked; the click is tracked on both the blocked and
            // the launching path.
            if (PermissionDialogs.handlePermissions(
                    this@ReaderReviewActivity2,
                    viewModel.userPermission.value,
                    viewModel.ugcPermission.value,
                )
            ) {
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }
            resultLauncher.launch(
                WriteReaderReviewActivity.createIntent(
                    this@ReaderReviewActivity2,
                    WriteReaderReviewActivity.ReviewArgs(
                        pageData?.articleId,
                        viewModel.myReview.value?.content ?: "",
                        viewModel.myReview.value != null,
                    ),
                ),
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        tvNextChapter.setOnClickListener {
            // With a next article id, opens reading it and finishes this screen after its
            // transition; otherwise opens book detail. When pageData is null nothing opens, but
            // the click is still tracked.
            pageData?.apply {
                if (!TextUtils.isEmpty(nextArticleId)) {
                    LauncherHelper.launchBookReading(this@ReaderReviewActivity2, nextArticleId)
                    ActivityCompat.finishAfterTransition(this@ReaderReviewActivity2)
                } else {
                    LauncherHelper.startBookDetail(this@ReaderReviewActivity2, bookId)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // Shows the next-chapter button, the purchase prompt or neither
        pageData?.apply {
            if (!TextUtils.isEmpty(nextArticleId)) {
                tvNextChapter.text = "下一章"
                nextChapterLayout.visibility = View.VISIBLE
                purchaseLayout.visibility = View.GONE
            } else if (purchased || isMembership && freeForMembership) {
                nextChapterLayout.visibility = View.GONE
                purchaseLayout.visibility = View.GONE
            } else if (freeForMembership) {
                nextChapterLayout.visibility = View.GONE
                purchaseLayout.visibility = View.VISIBLE
            } else {
                // Not purchased and not free for members: the same button is relabelled as a
                // purchase, and since nextArticleId is empty its click opens book detail.
                nextChapterLayout.visibility = View.VISIBLE
                tvNextChapter.text = "购买本书"
                purchaseLayout.visibility = View.GONE
            }
        }
    }

    override fun findToolbarById(): Toolbar {
        return findViewById(R.id.toolbar_white)
    }

    /**
     * Builds a centred, wrap-sized dialog whose copy item puts s on the clipboard as unlabelled
     * plain text, shows a toast and dismisses. The dismiss listener resets the row background set
     * in onReportClicked, however the dialog closes.
     */
    fun showMoreMenu(view: View?, s: String?) {
        val dialog = EasyDialog.EasyDialogBuilder(this)
            .setAnimationStyle(0)
            .setLayoutId(R.layout.dialog_article_review)
            .setGravity(Gravity.CENTER)
            .setWidth(WindowManager.LayoutParams.WRAP_CONTENT)
            .setHeight(WindowManager.LayoutParams.WRAP_CONTENT)
            .build()
        dialog.setViewClickListener(R.id.tv_article_menu_copy) {
            val clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val clipData = ClipData.newPlainText(null, s)
            clipboardManager.setPrimaryClip(clipData)
            showToast("读后感已经复制到剪切板")
            dialog.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        dialog.setOnDismissListener(object : EasyDialog.OnDismissListener() {
            override fun onDismiss() {
                view?.setBackgroundColor(ContextCompat.getColor(this@ReaderReviewActivity2, R.color.color_fff_white_222222_white))
            }
        })
        dialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReaderReviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val info = intent.getStringExtra("article_info")
        openCheckinPage = intent.getBooleanExtra("open_checkin_page", false)
        // When parsing yields null a toast is shown, but setup still continues with a null
        // pageData.
        pageData = Model.fromJson(info, ReviewPageData::class.java)
        if (pageData == null){
            showToast("数据出错啦！")
        }

        // initView must come before observeViewModel, and both before the pager is attached.
        initView()
        observeViewModel()

        // The list gets the pager as its load listener, then refresh requests the first page.
        loadingListener = viewModel.createReviewPager(pageData)
        binding.reviewList.setListener(loadingListener)
        binding.reviewList.refresh()

        // Checking savedInstanceState keeps the check-in screen from opening again when the
        // activity is recreated.
        if (openCheckinPage && savedInstanceState == null) {
            startActivity(NewsCheckinActivity.createIntent(this))
        }
        // Registered during onCreate, before the activity is started, as the result API requires.
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onReviewActivityResult(result)
        }
        // Registration lets the event bus deliver to onEventMainThread.
        EventBusHelper.register(this)
        TrackHelper.getInstance().trackBookArticleReviewPv(
            pageData?.articleId,
        )
    }

    /**
     * Any result other than RESULT_OK, including cancelling the editor, leaves the list as it is.
     */
    private fun onReviewActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            binding.reviewList.refresh()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the launcher, releases the pager and leaves the event bus, undoing what
        // onCreate set up.
        resultLauncher.unregister()
        loadingListener.release()
        EventBusHelper.unregister(this)
    }

    /**
     * Any ValuePair event, including null, closes this screen; the value itself is not read.
     */
    fun onEventMainThread(valuePair: ValuePair?) {
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Fetches user permission again on every resume while boundPhone is false; a null
        // permission value skips the fetch.
        if (viewModel.userPermission.value?.boundPhone == false) {
            viewModel.fetchUserPermission()
        }
    }
}
