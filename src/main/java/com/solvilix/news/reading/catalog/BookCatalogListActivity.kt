/*
 * Shows a book's table of contents. The launching intent carries the book as JSON plus language
 * and availability flags, which are copied into one header data object that is shared with the
 * view model's loader. The loader's results reach the adapter through the observed catalogs
 * LiveData. Tapping a row expands or collapses its children in place by editing the adapter's item
 * list. Selecting a row opens reading for that catalog unless it is locked or has no id. onDestroy
 * releases the loader, which initCatalogList creates in onCreate.
 */
package com.solvilix.news.reading.catalog

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.SimpleItemAnimator
import app.catalog.CatalogAdapter
import app.catalog.CatalogItem
import com.solvilix.base.http.Model
import com.solvilix.biz.reading.model.biz.Book
import com.solvilix.news.R
import com.solvilix.news.common.NewsActivity
import com.solvilix.news.reading.LauncherHelper
import com.solvilix.news.reading.catalog.renderer.BookCatalogBookInfoRenderer
import com.solvilix.ui.cview.rv.LoadingRecyclerView
import paging.PagedLoader
import recycler.ListItem

/*
 * Description: 书籍阅读-目录
 */
class BookCatalogListActivity : NewsActivity() {

    companion object {
        private const val EXTRA_BOOK = "extra_book"
        private const val EXTRA_AVAILABLE = "extra_available"
        private const val EXTRA_DISPLAY_LANGUAGE = "extra_display_language"

        /**
         * The book is stored as a JSON string extra, and onCreate reads it back with
         * Model.fromJson under the same key and type.
         */
        @JvmStatic
        fun newIntent(
            context: Context,
            book: Book?,
            displayLanguage: Boolean,
            available: Boolean
        ): Intent {
            return Intent(context, BookCatalogListActivity::class.java).apply {
                putExtra(EXTRA_BOOK, Model.toJson(book))
                putExtra(EXTRA_DISPLAY_LANGUAGE, displayLanguage)
                putExtra(EXTRA_AVAILABLE, available)
            }
        }
    }

    private lateinit var viewModel: BookCatalogViewModel
    private lateinit var loadingListener: PagedLoader<List<ListItem>>
    private lateinit var rvCatalog: LoadingRecyclerView
    private lateinit var adapter: BookCatalogAdapter
    private lateinit var bookInfoData: BookCatalogBookInfoRenderer.Data

    override fun findToolbarById(): Toolbar {
        return findViewById(R.id.toolbar_white)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_book_catalog_list)
        rvCatalog = findViewById(R.id.rv_book_catalog_list)
        // The loader fills in this object's amount and reads its selected flag, so it must exist
        // before initCatalogList runs.
        bookInfoData = BookCatalogBookInfoRenderer.Data(1)

        // If the intent is null, book stays null, the header keeps its defaults and the repository
        // gets a null book id.
        val book = intent?.let {
            val bookJson = it.getStringExtra(EXTRA_BOOK)
            val book = Model.fromJson(bookJson, Book::class.java)
            val available = it.getBooleanExtra(EXTRA_AVAILABLE, false)
            bookInfoData.book = book
            bookInfoData.displayLanguage = it.getBooleanExtra(EXTRA_DISPLAY_LANGUAGE, false)
            // The availability flag is stored as selected. The loader later passes it to the
            // mapper when it builds catalog items.
            bookInfoData.selected = available
            book
        }
        // The view model must exist before initCatalogList, because that method asks it for the
        // loading listener.
        initViewModel(book?.bookId)
        initCatalogList()

        observeCatalogs()

        // Loading starts only after the listener, adapter and observer are all wired up.
        rvCatalog.startLoading()
    }

    private fun initViewModel(bookId: String?) {
        viewModel = ViewModelProvider(
            this,
            BookCatalogViewModel.createFactory(BookCatalogRepository(this, bookId))
        ).get(BookCatalogViewModel::class.java)
    }

    private fun initCatalogList() {
        loadingListener = viewModel.createLoadingListener(bookInfoData)
        rvCatalog.setListener(loadingListener)
        (rvCatalog.view.itemAnimator as? SimpleItemAnimator)?.setSupportsChangeAnimations(false)
        adapter = BookCatalogAdapter(this)
        rvCatalog.setAdapter(adapter)
        adapter.setItemClickListener(object : CatalogAdapter.ItemListener {
            override fun onItemClick(catalogData: CatalogItem, position: Int) {
                toggleChildren(catalogData, position)
            }

            override fun onSelect(catalogId: String?, title: String?, selectable: Boolean) {
                if (!selectable) {
                    showToast(R.string.book_detail_click_locked_catalog)
                    return
                }
                // A null catalog id cannot be opened, so the user gets an error toast instead.
                catalogId?.let { id ->
                    LauncherHelper.launchCatalogReading(
                        this@BookCatalogListActivity,
                        bookInfoData.book?.bookId,
                        id,
                        title
                    )
                } ?: kotlin.run {
                    showToast(R.string.book_detail_click_catalog_error_tip)
                }
            }

            override fun onItemClick(position: Int) {}
        })
    }

    private fun toggleChildren(catalogData: CatalogItem, index: Int) {
        // Taps during a running animation are ignored, so range notifications never overlap items
        // that are still moving.
        if (rvCatalog.view.isAnimating) {
            return
        }
        // Here hasChildren means the children are currently in the list. For example, a row at
        // index 2 with 3 children expands into indices 3 to 5, and collapsing removes those same
        // 3.
        if (catalogData.hasChildren) {
            val children = catalogData.children
            children?.let {
                val childrenCount = it.size
                if (childrenCount <= 0) {
                    return
                }

                // 移除子集
                adapter.getItems().removeAll(it)
                // Clearing the flag sends the next tap on this row into the insert branch.
                catalogData.hasChildren = false
                adapter.notifyItemChanged(index)
                adapter.notifyItemRangeRemoved(index + 1, childrenCount)
            }
        } else {
            val children = catalogData.children
            val childrenCount = children?.size ?: 0
            val dataList = adapter.getItems()
            // Null or empty children leave the list and the flag untouched.
            if (children != null && childrenCount > 0) {
                // 插入子集
                dataList.addAll(index + 1, children)
                catalogData.hasChildren = true
                adapter.notifyItemChanged(index)
                adapter.notifyItemRangeInserted(index + 1, childrenCount)
            }
        }
    }

    private fun observeCatalogs() {
        viewModel.catalogs.observe(this, Observer {
            // When available is true, the whole list, header included, replaces the adapter's
            // items. Otherwise the items are appended. The shown loader posts true on every
            // refresh.
            if (viewModel.available.value == true) {
                adapter.setItems(it)
            } else {
                adapter.addItems(it)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // The loader is released here, and it is only created in onCreate.
        loadingListener.release()
    }

}
