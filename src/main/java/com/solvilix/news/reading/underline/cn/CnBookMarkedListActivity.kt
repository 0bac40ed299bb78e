/*
 * Shows the marked sentences of one book as a paged list headed by a book summary row. The book
 * arrives as JSON in the intent built by newIntent and is parsed in onCreate into a shared
 * BookInfoData. Its id scopes the repository behind MarkedSentenceViewModel. The view model's
 * loader feeds the recycler view, the items LiveData pushes rows into the adapter, and a sentence
 * tap opens its article. Setup depends on onCreate's order, and the loader is released in
 * onDestroy.
 */
package com.solvilix.news.reading.underline.cn

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import com.solvilix.base.http.Model
import com.solvilix.biz.reading.model.biz.Book
import com.solvilix.news.R
import com.solvilix.news.common.NewsActivity
import com.solvilix.news.common.readingmodel.api.MarkedSentenceWithUser
import com.solvilix.news.common.readingmodel.api.Page
import com.solvilix.news.reading.LauncherHelper
import com.solvilix.news.reading.underline.cn.CnBookMarkedBookInfoRenderer.BookInfoData
import com.solvilix.ui.cview.rv.LoadingRecyclerView
import paging.PagedLoader
import kotlin.jvm.JvmStatic

class CnBookMarkedListActivity : NewsActivity() {

    private lateinit var rvMarked: LoadingRecyclerView
    private lateinit var mAdapter: CnBookMarkedListAdapter
    private lateinit var mLoadingListener: PagedLoader<Page<MarkedSentenceWithUser>>
    private lateinit var mViewModel: MarkedSentenceViewModel
    private lateinit var mBookInfoData: BookInfoData

    override fun findToolbarById(): Toolbar {
        return findViewById(R.id.toolbar_white)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cn_book_marked_list)
        // Created before the view model and views because createLoader in initViews takes this
        // object; the id 1 is fixed.
        mBookInfoData = BookInfoData(1)
        val book = intent?.let {
            val parsed = Model.fromJson(it.getStringExtra(EXTRA_BOOK), Book::class.java)
            mBookInfoData.book = parsed
            mBookInfoData.displayLanguage = it.getBooleanExtra(EXTRA_DISPLAY_LANGUAGE, false)
            parsed
        }
        // Order matters: the loader needs mViewModel, the observer needs mAdapter, and refresh
        // runs only after the loader listener is attached.
        initViewModel(book?.bookId)
        initViews()
        initObserve()
        rvMarked.refresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        mLoadingListener.release()
    }

    private fun initViewModel(bookId: String?) {
        // The lambda supplies the factory used if no instance exists yet; reading value forces
        // creation now so the following steps can use mViewModel.
        mViewModel = viewModels<MarkedSentenceViewModel> {
            MarkedSentenceViewModel.create(MarkedSentenceRepository(this, bookId))
        }.value
    }

    private fun initViews() {
        rvMarked = findViewById(R.id.rv_cn_book_marked_sentence)
        mLoadingListener = mViewModel.createLoader(mBookInfoData)
        rvMarked.setListener(mLoadingListener)
        mAdapter = CnBookMarkedListAdapter(this)
        rvMarked.setAdapter(mAdapter)
        mAdapter.setListener(object : CnBookMarkedListAdapter.SentenceClickListener {
            override fun onItemClick(position: Int) {
            }

            override fun onSentenceClick(
                bookId: String?,
                articleId: String?,
                chapterId: String?,
                sentenceIds: List<String>?,
                bookName: String?,
                articleName: String?,
                content: String?,
                stickerName: String
            ) {
                // Copies the ids into an ArrayList, left empty when sentenceIds is null, so
                // launchArticle gets a list rather than a nullable one.
                val sentenceIdList = ArrayList<String>()
                if (sentenceIds != null) {
                    for (id in sentenceIds) {
                        sentenceIdList.add(id)
                    }
                }
                LauncherHelper.launchArticle(
                    this@CnBookMarkedListActivity,
                    articleId,
                    chapterId,
                    sentenceIdList,
                    true
                )
            }
        })
    }

    private fun initObserve() {
        mViewModel.items.observe(this) {
            // When the view model reports empty, the batch replaces the adapter's rows; otherwise
            // it is appended after the rows already shown.
            if (mViewModel.empty.value == true) {
                mAdapter.setData(it)
            } else {
                mAdapter.addData(it)
            }
        }
    }

    companion object {
        private const val EXTRA_BOOK = "extra_book"
        private const val EXTRA_DISPLAY_LANGUAGE = "extra_display_language"

        @JvmStatic
        fun newIntent(context: Context, book: Book?, displayLanguage: Boolean): Intent {
            return Intent(context, CnBookMarkedListActivity::class.java).apply {
                putExtra(EXTRA_BOOK, Model.toJson(book))
                putExtra(EXTRA_DISPLAY_LANGUAGE, displayLanguage)
            }
        }
    }
}
