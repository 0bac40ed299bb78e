/*
 * Holds the reader review screen state as LiveData. On creation it loads the user's daily task,
 * check-in and review permission data. createReviewPager supplies a paged loader whose refresh and
 * load-more results buildReviewList turns into list rows. A refresh rebuilds the list from a
 * header and the user's own review, while later pages add only reviews whose ids were not seen
 * yet. A vote goes through the repository and, on success, flips the row in place and publishes
 * the row and its position.
 */
package com.solvilix.news.review.reader

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonElement
import com.solvilix.base.http.resp.v3.sb.SBRespController
import com.solvilix.base.http.resp.v3.sb.SBRespHandler
import com.solvilix.biz.reading.model.api.UgcPermission
import com.solvilix.biz.reading.model.api.UserPermission
import com.solvilix.biz.reading.model.biz.ReviewPageData
import com.solvilix.news.common.model.UserArticleStats
import com.solvilix.news.common.readingmodel.api.ArticleReviewsRes
import com.solvilix.news.common.readingmodel.biz.ArticleReview
import converter.ReadingMapper
import app.review.holder.BookReviewHolder.BookReviewItem
import app.review.holder.ReviewItemHolder.ReviewItem
import app.review.holder.ReviewPermissionHolder.PermissionItem
import org.apache.commons.lang.StringUtils
import paging.PagedLoader
import recycler.ListItem
import rx.Observable
import rx.schedulers.Schedulers
import app.schedule.MainThreadSchedulers
import app.state2.Result2
import app.state2.SubscriptionViewModel

class ReaderReviewViewModel(private val repository: ReaderRepository) : SubscriptionViewModel() {
    val statsResult = MutableLiveData<Result2<UserArticleStats>>()
    val ugcPermission = MutableLiveData<UgcPermission>()
    val userPermission = MutableLiveData<UserPermission>()
    /**
     * Starts true; buildReviewList then sets it to clearFirst, so it is true after a refresh and
     * false after a load-more.
     */
    val isLoading = MutableLiveData<Boolean>(true)
    val reviewList = MutableLiveData<List<ListItem>>()
    val myReview = MutableLiveData<ArticleReview>()
    /**
     * Stays -1 until the first successful vote.
     */
    val currentPosition = MutableLiveData<Int>(-1)
    val updatedReview = MutableLiveData<ReviewItem>()
    /**
     * Ids already placed in the list across pages; cleared only on refresh.
     */
    private val reviewIds = HashSet<String>()
    private val reviewConverter = ReadingMapper()

    init {
        fetchUserStats()
    }

    /**
     * Publishes only the rows built from this response, so after a load-more reviewList holds just
     * that page's new rows. Row constructor numbers are the adapter's view types.
     */
    private fun buildReviewList(data: ReviewPageData?, res: ArticleReviewsRes, clearFirst: Boolean) {
        isLoading.value = clearFirst
        val items = ArrayList<ListItem>()
        val permission = res.ugcPermission
        ugcPermission.value = permission
        if (clearFirst) {
            reviewIds.clear()
            val bookCommentItem = BookReviewItem(4)
            bookCommentItem.reviewCount = res.total
            bookCommentItem.tags = data?.coverUrls
            bookCommentItem.length = data?.length ?: 0
            bookCommentItem.title = data?.titleCn
            bookCommentItem.usedTime = (data?.usedTime ?: 0).toLong()
            bookCommentItem.permission = res.ugcPermission
            // The header is marked visible when the article is English or the page data asks for
            // the reader button.
            bookCommentItem.visible = (data?.isEnLanguage == true) || (data?.isNeedShowReaderBtn == true)
            bookCommentItem.flagged = data?.displayLanguage == true
            items.add(bookCommentItem)
        }
        // 判断是否被权限
        if (permission?.isReviewRWForbidden == true) {
            // When reading and writing are forbidden, the list ends here with the notice: the
            // user's review and other reviews are skipped, and only a refresh keeps the header
            // above it.
            val permissionItem = PermissionItem(5)
            permissionItem.permission = permission
            items.add(permissionItem)
            reviewList.value = items
            return
        }
        if (clearFirst) {
            // The user's own review is added only on refresh, and its id is recorded so the same
            // review in objects is not shown twice.
            res.myReview?.let {
                val myReview = reviewConverter.toArticleReview(it)
                this.myReview.value = myReview
                val myReviewItem = ReviewItem(2)
                // voteReview sends reviewId as the id.
                myReviewItem.reviewId = myReview.id
                myReviewItem.userId = myReview.userId
                myReviewItem.voted = myReview.voted
                myReviewItem.voteCount = myReview.voteAmount
                myReviewItem.avatarUrl = myReview.avatar
                myReviewItem.membership = myReview.isBigmember
                myReviewItem.usedTime = myReview.usedTime
                myReviewItem.content = myReview.content
                myReviewItem.nickname = myReview.nickName
                myReviewItem.status = myReview.status
                items.add(myReviewItem)
                reviewIds.add(myReview.id)
            }
        }
        // Example: page one holds ids a and b, and page two returns b and c; only c becomes a new
        // row.
        res.objects?.takeIf { it.isNotEmpty() }?.let {
            for (item in res.objects) {
                if (reviewIds.contains(item.id)) continue
                reviewIds.add(item.id)
                val review = reviewConverter.toArticleReview(item)
                val reviewItem = ReviewItem(3)
                reviewItem.reviewId = review.id
                reviewItem.userId = review.userId
                reviewItem.voted = review.voted
                reviewItem.voteCount = review.voteAmount
                reviewItem.avatarUrl = review.avatar
                reviewItem.membership = review.isBigmember
                reviewItem.usedTime = review.usedTime
                reviewItem.content = review.content
                reviewItem.nickname = review.nickName
                reviewItem.moreUrl = review.reportUrl
                items.add(reviewItem)
            }
        }
        // A refresh that produced only the header gets the empty placeholder row, type 1; a
        // load-more never does.
        if (clearFirst && items.size == 1) {
            items.add(ListItem(1))
        }
        reviewList.value = items
    }

    fun fetchUserStats() {
        statsResult.value = Result2.Loading
        // zip waits for all three requests. A failure in any of them ends in onFailure as
        // Result2.Error. The combiner runs on the IO scheduler before observeOn, so userPermission
        // must use postValue there.
        val subscription = Observable.zip(
            repository.getDailyTasks(),
            repository.getCheckinStatus(),
            repository.getUserPermission("reading_bookarticlereview")
        ) { dailyTaskRes, checkinStatusRes, userPermissionRes ->
            userPermission.postValue(userPermissionRes)
            UserArticleStats().also { stats ->
                stats.amount = dailyTaskRes.amount
                stats.requiredAmount = dailyTaskRes.requiredAmount
                stats.status = dailyTaskRes.status
                // Counts as checked in only on an exact HAVE_CHECKIN status; a null status gives
                // false.
                stats.checked = StringUtils.equals("HAVE_CHECKIN", checkinStatusRes.status)
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(SBRespController.create(null, object : SBRespHandler<UserArticleStats>() {
                override fun onSuccess(data: UserArticleStats) {
                    statsResult.value = Result2.Success(data)
                }
                override fun onFailure(e: Throwable) {
                    statsResult.value = Result2.Error(e)
                }
            }))
        addSubscription(subscription)
    }

    fun createReviewPager(reviewPageData: ReviewPageData?) : PagedLoader<ArticleReviewsRes> {
        return object : PagedLoader<ArticleReviewsRes>() {

            override fun isEmpty(data: ArticleReviewsRes): Boolean {
                // A page counts as empty when it has no reviews or when reviews are forbidden,
                // even if objects is not empty.
                return data.objects.isNullOrEmpty() || data.ugcPermission?.isReviewRWForbidden == true
            }

            override fun requestPage(page: Int): Observable<ArticleReviewsRes> {
                // The article id is null when reviewPageData is null, and it is passed on
                // unchanged.
                return repository.getArticleReviews(reviewPageData?.articleId, page)
            }

            override fun onLoadMore(data: ArticleReviewsRes) {
                this@ReaderReviewViewModel.buildReviewList(reviewPageData, data, false)
            }

            /**
             * A refresh passes clearFirst true, which resets reviewIds and rebuilds the header.
             */
            override fun onRefresh(data: ArticleReviewsRes) {
                this@ReaderReviewViewModel.buildReviewList(reviewPageData, data, true)
            }
        }
    }


    fun fetchUserPermission(){
        // Reloads the permission on its own, outside the zip in fetchUserStats.
        val subscription = repository.getUserPermission("reading_bookarticlereview")
            .subscribeOn(Schedulers.io()).observeOn(MainThreadSchedulers.mainThread())
            .subscribe(SBRespController.create(null, object: SBRespHandler<UserPermission>(){
                override fun onSuccess(data: UserPermission) {
                    userPermission.value = data
                }
            }))
        addSubscription(subscription)
    }

    // 点赞
    fun voteReview(position: Int, reviewData: ReviewItem) {
        // Adds the vote when the row is not voted yet, else removes it.
        val subscription = repository.getReviewData(reviewData.reviewId, !reviewData.voted)
            .subscribeOn(Schedulers.io()).observeOn(MainThreadSchedulers.mainThread())
            .subscribe(SBRespController.create(null, ReviewVoteHandler(reviewData,this,position)))
        // The subscription is registered with the base view model, the same as the other requests.
        addSubscription(subscription)
    }

    /**
     * Changes reviewData in place, so the same ReviewItem object the list holds is the one
     * updated.
     */
    class ReviewVoteHandler(private val reviewData: ReviewItem,private val model: ReaderReviewViewModel,private val position: Int): SBRespHandler<JsonElement>() {
        override fun onSuccess(result: JsonElement) {
            // Flips the vote from the state at response time. Example: unvoted with 5 votes
            // becomes voted with 6.
            if(!reviewData.voted){
                reviewData.voteCount++
                reviewData.voted = true
            }else{
                reviewData.voteCount--
                reviewData.voted = false
            }
            // postValue is delivered later on the main loop, while setValue dispatches at once, so
            // updatedReview observers run before currentPosition changes.
            model.currentPosition.postValue(position)
            model.updatedReview.value = reviewData
        }
    }


    companion object {
        fun createFactory(repository: ReaderRepository) : ViewModelProvider.Factory {
            return ReaderReviewViewModelFactory(repository)
        }
    }

    private class ReaderReviewViewModelFactory(private val repository: ReaderRepository) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // This factory returns a ReaderReviewViewModel whatever class is asked for; the cast
            // is unchecked.
            return ReaderReviewViewModel(repository) as T
        }
    }
}
