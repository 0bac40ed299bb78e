/*
 * Turns paged marked-sentence responses into list items published through LiveData. A loader from
 * createLoader fetches pages from the repository and routes refresh and load-more results to
 * updateItems, which publishes a new list each time. A refreshed page starts with the book info
 * item, whose amount is set from the page total, followed by sentence items; a loaded-more page
 * yields sentence items only.
 */
package com.solvilix.news.reading.underline.cn

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.state2.SubscriptionViewModel
import com.solvilix.news.common.readingmodel.api.MarkedSentenceWithUser
import com.solvilix.news.common.readingmodel.api.Page
import paging.PagedLoader
import recycler.ListItem
import rx.Observable

class MarkedSentenceViewModel(private val repository: MarkedSentenceRepository) : SubscriptionViewModel() {

    private val mutableItems = MutableLiveData<List<ListItem>>()
    val items: LiveData<List<ListItem>> = mutableItems
    private val mutableEmpty = MutableLiveData<Boolean>()
    val empty: LiveData<Boolean> = mutableEmpty

    fun createLoader(bookInfoData: CnBookMarkedBookInfoRenderer.BookInfoData): PagedLoader<Page<MarkedSentenceWithUser>> {
        return object : PagedLoader<Page<MarkedSentenceWithUser>>() {
            override fun requestPage(page: Int): Observable<Page<MarkedSentenceWithUser>>? {
                return repository.loadPage(page)
            }

            override fun isEmpty(page: Page<MarkedSentenceWithUser>?): Boolean {
                return page == null || page.objects == null || page.objects?.isEmpty() == true
            }

            override fun onRefresh(data: Page<MarkedSentenceWithUser>) {
                updateItems(bookInfoData, data, true)
            }

            override fun onLoadMore(data: Page<MarkedSentenceWithUser>) {
                updateItems(bookInfoData, data, false)
            }
        }
    }

    private fun updateItems(bookInfoData: CnBookMarkedBookInfoRenderer.BookInfoData, page: Page<MarkedSentenceWithUser>, isFirstPage: Boolean) {
        // empty becomes true on refresh and false on load more, however many sentences the page
        // holds.
        mutableEmpty.value = isFirstPage
        val items: MutableList<ListItem> = ArrayList()
        if (isFirstPage) {
            bookInfoData.amount = page.total
            items.add(bookInfoData)
        }
        page.objects?.forEach {
            // Only the first sentence of a refreshed page gets type 2, because the list then holds
            // just the book info item; every other sentence gets type 3. A first page of three
            // sentences yields book info, 2, 3, 3.
            if (isFirstPage && items.size == 1) {
                items.add(MarkedSentenceItem(2).apply {
                    this.sentence = it
                })
            } else {
                items.add(MarkedSentenceItem(3).apply {
                    this.sentence = it
                })
            }
        }
        mutableItems.value = items
    }

    companion object {
        /**
         * Each create call returns a new MarkedSentenceViewModel over the same repository,
         * whatever modelClass is asked for.
         */
        fun create(repository: MarkedSentenceRepository): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    val factory = MarkedSentenceViewModel(repository)
                    return factory as T
                }
            }
        }
    }

}
