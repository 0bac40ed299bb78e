/*
 * Turns a book's catalog requests into list items for the catalog screen. Its paged loader zips
 * the static catalog with the user's catalog data and counts form-0 entries into the header's
 * amount. It then maps both through the mapper using the header's selected flag and the book's
 * language. On refresh, the result is posted to catalogs with the header placed first, and
 * available is posted too. The factory exists so the activity can hand over the repository through
 * the view model's constructor.
 */
package com.solvilix.news.reading.catalog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.solvilix.news.reading.catalog.renderer.BookCatalogBookInfoRenderer
import paging.PagedLoader
import reading.mapper.ReadingMapper
import recycler.ListItem
import rx.Observable
import app.state2.SubscriptionViewModel

class BookCatalogViewModel(val repository: BookCatalogRepository) : SubscriptionViewModel() {
    private val mutableCatalogs = MutableLiveData<List<ListItem>>()
    val catalogs: LiveData<List<ListItem>> = mutableCatalogs
    private val mutableAvailable = MutableLiveData<Boolean>()
    val available: LiveData<Boolean> = mutableAvailable

    private val catalogProcessor = ReadingMapper()

    private fun updateCatalogs(
        header: BookCatalogBookInfoRenderer.Data,
        list: List<ListItem>,
        available: Boolean,
    ) {
        // available is set before catalogs, so an observer of catalogs that reads available.value
        // sees the value for this same update.
        mutableAvailable.value = available
        val cataLogList = ArrayList<ListItem>().apply {
            // The header row is added only when available is true, and it always goes in at index
            // 0.
            if (available) {
                add(header)
            }
            addAll(list)
        }
        mutableCatalogs.value = cataLogList
    }

    fun createLoadingListener(
        headerData: BookCatalogBookInfoRenderer.Data
    ): PagedLoader<List<ListItem>> {
        return object : PagedLoader<List<ListItem>>() {
            override fun onLoadMore(data: List<ListItem>) {}

            /**
             * The page number is not used, so each request fetches the whole catalog.
             */
            override fun requestPage(page: Int): Observable<List<ListItem>> {
                val staticRes = repository.loadCatalogDetail()
                val userRes = repository.loadUserCatalogDetail()
                // zip emits only once both requests have produced a result. The amount counts
                // form-0 catalogs, so forms 0, 1 and 0 give an amount of 2, and null catalogs give
                // 0.
                return Observable.zip(staticRes, userRes) { staticDetail, userDetail ->
                    headerData.amount = staticDetail.catalogs?.count { it.form == 0 } ?: 0
                    catalogProcessor.toCatalogItems(
                        staticDetail.catalogs,
                        userDetail,
                        null,
                        headerData.selected,
                        staticDetail.book.isEnLanguage
                    )
                }
            }

            override fun onRefresh(data: List<ListItem>) {
                updateCatalogs(headerData, data, true)
            }

            override fun isEmpty(data: List<ListItem>): Boolean {
                return true
            }
        }
    }

    companion object {
        /**
         * The factory returns a new view model built on the given repository for whatever class is
         * requested.
         */
        fun createFactory(repository: BookCatalogRepository): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return BookCatalogViewModel(repository) as T
                }
            }
        }
    }
}
