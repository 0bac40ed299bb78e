/*
 * Shows one review together with the article it belongs to, and lets the user edit the review or
 * toggle a vote on it. Both objects arrive as JSON extras written by createIntent and are decoded
 * in onCreate. The user permission loads in the background and is checked when the edit button is
 * tapped. A successful vote and a matching ReviewUpdatedEvent both change the same review object
 * and set RESULT_OK. The result carries the content, the vote count, the voted flag and the layout
 * position, so the calling screen can update its row.
 */
package com.solvilix.news.records.detail2.review

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.analytics2.EventReporter
import app.ext.bindUntilDestroy
import app.font.FontLoader
import app.schedule.MainThreadSchedulers
import com.google.gson.JsonElement
import com.solvilix.base.http.Model
import com.solvilix.base.http.exception.RespException
import com.solvilix.base.http.resp.v3.sb.SBRespController
import com.solvilix.base.http.resp.v3.sb.SBRespHandler
import com.solvilix.biz.reading.api.service.ReadingApiService
import com.solvilix.biz.reading.model.api.UserPermission
import com.solvilix.biz.reading.utils.PermissionDialogs
import com.solvilix.news.R
import com.solvilix.news.article.news.NewsArticleWebActivity
import com.solvilix.news.common.NewsActivity
import com.solvilix.news.common.api.service.NewsApiService
import com.solvilix.news.databinding.ActivityGalvoVioDetailBinding
import com.solvilix.news.misc.image.ImageLoader
import com.solvilix.news.review.news.activity.WriteGalvoVioActivity
import com.trello.rxlifecycle.ActivityEvent
import events.ReviewUpdatedEvent
import news.review.GalvoVioData
import news.review.ReviewHeaderData
import rx.schedulers.Schedulers

class GalvoVioDetailActivity : NewsActivity() {

    //用户权限
    private var permission: UserPermission? = null

    private lateinit var mBinding: ActivityGalvoVioDetailBinding
    private lateinit var mImageLoader: ImageLoader

    //子评论信息
    private var review: GalvoVioData? = null

    /**
     * Defaults to -1 when the extra is missing and is returned unchanged in every result intent.
     */
    private var layoutPos = -1
    private var headerData: ReviewHeaderData? = null

    override fun findToolbarById(): Toolbar {
        return findViewById(R.id.toolbar_white)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityGalvoVioDetailBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        mImageLoader = ImageLoader(this)
        val bold = FontLoader.loadFont(this, R.font.roboto_bold)
        mBinding.tvTitleEn.typeface = bold
        layoutPos = intent.getIntExtra(KEY_EXTRA_LAYOUT_POS, -1)
        headerData = Model.fromJson(intent.getStringExtra(KEY_EXTRA_HEADER_DATA), ReviewHeaderData::class.java)
        review = Model.fromJson(intent.getStringExtra(KEY_EXTRA_REVIEW_DATA), GalvoVioData::class.java)
        // With no header data, the cover, titles and header click stay unbound.
        headerData?.let {
            mImageLoader.loadFirstUrl(it.imgUrls)
                    .error(R.drawable.bg_shape_book_cover)
                    .into(mBinding.ivCover)
            mBinding.tvTitleEn.text = it.nameEn
            mBinding.tvTitleCn.text = it.nameCn
            // Inside this listener, `it` is still the header data, so the article that opens is
            // the one whose id is in the header.
            mBinding.rlNewsHeader.setOnClickListener { _ ->
                startActivity(NewsArticleWebActivity.createIntent(this, it.id))
            }
        }
        // With no review, the text and the control row are hidden, and no edit or vote listener is
        // set.
        review?.let { it ->
            mBinding.tvReview.text = it.content
            mBinding.tvReviewVote.text = it.numVoteUp.toString()
            mBinding.tvReviewVote.isSelected = it.isVotedUp
            mBinding.ivReviewEdit.setOnClickListener {
                // A true return ends the click, so the editor is not opened.
                if (PermissionDialogs.handlePermissions(
                        this, permission, review?.ugcPermission)
                ) {
                    return@setOnClickListener
                }
                // `review` is only assigned in onCreate, and this listener exists only when it was
                // non-null, so the `!!` operators hold here.
                startActivity(WriteGalvoVioActivity.createIntent(
                    this, WriteGalvoVioActivity.ReviewArgs(review!!.id, review!!.content, true)
                ))
            }
            mBinding.tvReviewVote.setOnClickListener { toggleVote() }
        } ?: let {
            mBinding.tvReview.visibility = View.GONE
            mBinding.llControl.visibility = View.GONE
        }
        EventReporter.reportCrash(this)
        loadUserPermission()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventReporter.reportLog(this)
    }

    /**
     * 加载用户权限
     */
    private fun loadUserPermission() {
        // Only onSuccess stores the result, so a failed request leaves the permission null. The
        // subscription ends when the activity is destroyed.
        ReadingApiService.getInstance(this)
                .getUserPermission("reading_newsarticlereview")
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .bindUntilDestroy(this)
                .subscribe(SBRespController.create(this, object : SBRespHandler<UserPermission?>() {
                    override fun onSuccess(data: UserPermission?) {
                        permission = data
                    }
                }))
    }

    /**
     * 切换点赞状态
     */
    private fun toggleVote() {
        review?.let {
            // isVotedUp decides which request to send: delete when already voted, post otherwise.
            // The local state stays unchanged until the handler's onSuccess.
            val observable = if (it.isVotedUp) {
                NewsApiService.getInstance(this).deleteReviewsVote(it.id)
            } else {
                NewsApiService.getInstance(this).postReviewsVote(it.id)
            }
            // bindUntilEvent(DESTROY) drops the response once the activity is destroyed, so the
            // handler never touches a destroyed screen's bindings.
            observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(MainThreadSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(GalvoVioVoteHandler(it, this))
        }

    }

    /**
     * 订阅写评价事件(变化后)
     */
    fun onEventMainThread(event: ReviewUpdatedEvent) {
        // Only an event whose reviewId equals the shown review's id updates the content.
        review?.let {
            if (TextUtils.equals(event.reviewId, it.id)) {
                it.content = event.content
                mBinding.tvReview.text = event.content
                // A new result intent is built from the current review state, so it replaces any
                // result set earlier by a vote.
                val i = Intent()
                i.putExtra(KEY_EXTRA_REVIEW_CONTENT, it.content)
                i.putExtra(KEY_EXTRA_REVIEW_NUM_VOTE_UP, it.numVoteUp)
                i.putExtra(KEY_EXTRA_REVIEW_VOTED, it.isVotedUp)
                i.putExtra(KEY_EXTRA_REVIEW_LAYOUT_POS, layoutPos)
                setResult(Activity.RESULT_OK, i)
            }
        }
    }

    /**
     * Holds the same review object the activity shows. Later toggleVote calls therefore read the
     * updated isVotedUp and pick the opposite request.
     */
    class GalvoVioVoteHandler(
        private val review: GalvoVioData,
        private val activity: GalvoVioDetailActivity
    ) : com.solvilix.base.http.SBRespHandler<JsonElement>() {
        /**
         * The count and flag change only after the server succeeds. For example, with isVotedUp
         * false and numVoteUp 4, success gives true and 5; the next toggle sends a delete, and its
         * success gives false and 4.
         */
        override fun onSuccess(data: JsonElement?) {
            //更新点赞数与选中态
            if (review.isVotedUp) {
                review.isVotedUp = false
                review.numVoteUp--
            } else {
                review.isVotedUp = true
                review.numVoteUp++
            }
            activity.mBinding.tvReviewVote.isSelected = review.isVotedUp
            activity.mBinding.tvReviewVote.text = review.numVoteUp.toString()
            val i = Intent()
            i.putExtra(KEY_EXTRA_REVIEW_CONTENT, review.content)
            i.putExtra(KEY_EXTRA_REVIEW_NUM_VOTE_UP, review.numVoteUp)
            i.putExtra(KEY_EXTRA_REVIEW_VOTED, review.isVotedUp)
            i.putExtra(KEY_EXTRA_REVIEW_LAYOUT_POS, activity.layoutPos)
            activity.setResult(Activity.RESULT_OK, i)
        }

        /**
         * On failure, the review and the result stay unchanged. A toast shows only when the common
         * exception handling returns false.
         */
        override fun onFailure(error: RespException?) {
            if (!activity.handleCommonException(error)) {
                activity.showToast(error?.message)
            }
        }
    }

    companion object {
        /**
         * 文章包装数据
         */
        private const val KEY_EXTRA_HEADER_DATA = "key_extra_header_data"

        /**
         * 点评数据
         */
        private const val KEY_EXTRA_REVIEW_DATA = "key_extra_review_data"

        /**
         * 页面下标
         */
        private const val KEY_EXTRA_LAYOUT_POS = "key_extra_layout_pos"

        /**
         * These public keys name the extras in the result intent that the calling screen reads.
         */
        const val KEY_EXTRA_REVIEW_CONTENT = "news_review_content"
        const val KEY_EXTRA_REVIEW_NUM_VOTE_UP = "news_review_num_vote_up"
        const val KEY_EXTRA_REVIEW_VOTED = "news_review_voted"
        const val KEY_EXTRA_REVIEW_LAYOUT_POS = "news_review_layout_pos"

        /**
         * Serializes both objects to JSON strings with Model.toJson; onCreate reverses this with
         * Model.fromJson using the same keys.
         */
        @JvmStatic
        fun createIntent(
            context: Context, headerData: ReviewHeaderData, review: GalvoVioData, layoutPos: Int
        ): Intent {
            val intent = Intent(context, GalvoVioDetailActivity::class.java)
            intent.putExtra(KEY_EXTRA_HEADER_DATA, Model.toJson(headerData))
            intent.putExtra(KEY_EXTRA_REVIEW_DATA, Model.toJson(review))
            intent.putExtra(KEY_EXTRA_LAYOUT_POS, layoutPos)
            return intent
        }
    }
}
