/*
 * Turns pages of book comments from the repository into the flat list of row items a RecyclerView
 * shows. createPager connects a PagedLoader to repository.loadPage. A refresh result goes through
 * buildItems as the first page, which adds the shared header row and the user's own comment. A
 * load-more result adds only comment rows. Every result reaches the UI through the firstPage and
 * comments LiveData pair, set in that order.
 */
package com.solvilix.news.reading.comment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.solvilix.news.common.readingmodel.api.BookCommentPage
import com.solvilix.news.reading.comment.renderer.BookCommentBookInfoRenderer
import com.solvilix.news.reading.comment.renderer.BookCommentViewHolder
import com.solvilix.news.reading.comment.renderer.FirstCommentRenderer
import com.solvilix.news.reading.comment.renderer.MyCommentRenderer
import paging.PagedLoader
import recycler.ListItem
import app.state2.SubscriptionViewModel

class BookCommentViewModel(
    val repository: BookCommentPageLoader
) : SubscriptionViewModel() {

    private val mutableComments = MutableLiveData<List<ListItem>>()
    val comments: LiveData<List<ListItem>> = mutableComments

    /**
     * Set on every buildItems call before comments, so when comments changes, firstPage already
     * says whether that list begins a refreshed list (true) or is a loaded-more page (false).
     */
    private val mutableFirstPage = MutableLiveData<Boolean>()
    val firstPage: LiveData<Boolean> = mutableFirstPage

    /**
     * 必须在主线程调用
     */
    private fun buildItems(
        headerData: BookCommentBookInfoRenderer.Data,
        page: BookCommentPage,
        isFirstPage: Boolean
    ) {
        mutableFirstPage.value = isFirstPage

        val dataList = ArrayList<ListItem>()

        if (isFirstPage) {
            headerData.apply {
                // The header Data belongs to the caller and is reused by every refresh from the
                // same pager, so each refresh overwrites its amount with the latest first page's
                // total.
                amount = page.total
            }
            dataList.add(headerData)

            if (page.myComment != null) {
                // view type of the user's own comment
                val myCommentData = MyCommentRenderer.Data(3).apply {
                    comment = page.myComment
                }
                dataList.add(myCommentData)
            }
        }

        // A null objects list counts as zero rows, so a refresh still publishes the header and
        // own-comment rows and a load more publishes an empty list.
        val pageObjectsSize = page.objects?.size ?: 0

        for (i in 0 until pageObjectsSize) {
            if (isFirstPage && i == 0) {
                // view type of the first comment in the list
                val firstCommentData = FirstCommentRenderer.Data(4).apply {
                    comment = page.objects[i]
                    // Rounded only when the header is the sole row so far: with an own comment the
                    // list already holds 2 rows, giving false; without one it holds 1, giving
                    // true.
                    roundedTop = dataList.size == 1
                }

                dataList.add(firstCommentData)
            } else {
                // view type of an ordinary comment
                val commentData = BookCommentViewHolder.BookCommentItem(5).apply {
                    bookCommentInfo = page.objects[i]
                }
                dataList.add(commentData)
            }
        }

        // The published list holds only this page's rows, not the rows built for earlier pages.
        mutableComments.value = dataList
    }

    companion object {
        /**
         * The returned factory ignores modelClass and always builds a BookCommentViewModel around
         * the given repository, so it is only meant for requesting this class.
         */
        fun create(repository: BookCommentPageLoader): ViewModelProvider.Factory =
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    BookCommentViewModel(repository) as T
            }
    }

    /**
     * Each pager keeps the given headerData for all its refreshes; refresh results are built as a
     * first page and load-more results as later pages.
     */
    fun createPager(headerData: BookCommentBookInfoRenderer.Data): PagedLoader<BookCommentPage> =
        object : PagedLoader<BookCommentPage>() {
            override fun requestPage(page: Int): rx.Observable<BookCommentPage> =
                this@BookCommentViewModel.repository.loadPage(page)

            override fun onLoadMore(data: BookCommentPage) = buildItems(headerData, data, false)

            override fun onRefresh(data: BookCommentPage) = buildItems(headerData, data, true)

            // A page whose objects list is null or empty counts as empty for the loader.
            override fun isEmpty(data: BookCommentPage) = data.objects?.isEmpty() ?: true
        }
}
