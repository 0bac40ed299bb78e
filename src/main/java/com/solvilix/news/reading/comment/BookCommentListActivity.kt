/*
 * Shows the comment list for one book. The book and a display-language flag arrive as intent
 * extras, and the book id drives a ViewModel-backed pager. Rows from the view model either replace
 * the adapter's data or are appended to it, depending on whether they form the first page.
 * onCreate must run initViewModel before setupRecyclerView, because the pager comes from the view
 * model, and it refreshes the list last to start loading. Writing a comment opens a web page for a
 * result, and any return from it reloads the list.
 */
package com.solvilix.news.reading.comment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import com.solvilix.base.http.Model
import com.solvilix.biz.reading.model.biz.Book
import com.solvilix.biz.web.WebIntentBuilder
import com.solvilix.news.R
import com.solvilix.news.common.HomepageIntentFactory
import com.solvilix.news.common.NewsActivity
import com.solvilix.news.common.readingmodel.api.BookCommentPage
import com.solvilix.news.common.web.NewsWebLauncher
import com.solvilix.news.databinding.ActivityBookCommentListBinding
import com.solvilix.news.reading.comment.renderer.BookCommentBookInfoRenderer
import com.solvilix.news.review.listener.BookCommentWebListener
import paging.PagedLoader
import app.widget.util.MenuPopup
import java.net.URLEncoder

class BookCommentListActivity : NewsActivity() {

    /**
     * Stays empty until the intent supplies a book with an id; an empty id stops the comment
     * editor from opening.
     */
    private var bookId = ""
    private lateinit var binding: ActivityBookCommentListBinding
    private lateinit var viewModel: BookCommentViewModel
    private lateinit var loadingListener: PagedLoader<BookCommentPage>
    private lateinit var adapter: BookCommentAdapter
    private lateinit var bookInfoData: BookCommentBookInfoRenderer.Data
    private lateinit var writeCommentLauncher: ActivityResultLauncher<Intent>

    override fun findToolbarById(): Toolbar {
        return findViewById(R.id.toolbar_white)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBookCommentListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Registered inside onCreate, since result launchers must be registered before the
        // activity starts.
        writeCommentLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { onWriteCommentResult(it) }

        var book: Book? = null
        // Header row data. Its view type of 1 equals BookCommentAdapter.BOOK_INFO, so the adapter
        // renders it with the book info renderer. The book is parsed from the JSON extra that
        // createIntent writes.
        bookInfoData = BookCommentBookInfoRenderer.Data(1).also { bookInfo ->
            intent?.let {
                book = Model.fromJson(it.getStringExtra(BOOK_EXTRA_BOOK), Book::class.java)
                bookInfo.book = book
                // Carries the display-language flag from the intent, false when absent.
                bookInfo.flagged = it.getBooleanExtra(EXTRA_DISPLAY_LANGUAGE, false)
                bookId = book?.bookId ?: ""
            }
        }
        // Passes the possibly null id on to the loader, while the bookId field falls back to an
        // empty string.
        initViewModel(book?.bookId)
        setupRecyclerView()
        observeViewModel()

        binding.rvBookCommentList.refresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        loadingListener.release()
    }

    private fun initViewModel(bookId: String?) {
        // The factory runs only when this activity has no BookCommentViewModel yet. After a
        // configuration change the existing one is returned and the new loader argument is not
        // used.
        val model: BookCommentViewModel by viewModels {
            BookCommentViewModel.create(BookCommentPageLoader(this, bookId))
        }
        viewModel = model
    }

    private fun setupRecyclerView() {
        // The pager is built from the header data as well as the view model, and the list reports
        // its paging events to it.
        loadingListener = viewModel.createPager(bookInfoData)
        binding.rvBookCommentList.setListener(loadingListener)
        adapter = BookCommentAdapter(this)
        binding.rvBookCommentList.adapter = adapter
        adapter.setItemClickListener(object: BookCommentAdapter.Listener {
            override fun onOpenUser(userName: String?) {
                startActivity(HomepageIntentFactory.createHomepageIntent(this@BookCommentListActivity, userName))
            }

            override fun onReport(view: View, reportUrl: String) {
                showReportDialog(view, reportUrl)
            }

            override fun onItemClick(position: Int) {
            }

            override fun onWriteComment() {
                // Without a book id there is no comment page to open, so the tap does nothing.
                if (TextUtils.isEmpty(bookId)) return
                writeCommentLauncher.launch(
                    WebIntentBuilder(this@BookCommentListActivity)
                        .listener(BookCommentWebListener::class.java)
                        .url("https://web.reading-app.example/reading-next/book-comment/$bookId?bay_is_oinwv=true&solvilix_immersive_mode=true&isEdit=true")
                        .build()
                )
            }
        })
    }

    private fun onWriteCommentResult(result: ActivityResult) {
        // Refreshes whatever the result code, so a cancelled edit also reloads the list.
        binding.rvBookCommentList.refresh()
    }

    private fun observeViewModel() {
        viewModel.comments.observe(this) { rows ->
            if (viewModel.firstPage.value == true) {
                adapter.setData(rows)
            } else {
                adapter.addData(rows)
            }
        }
    }

    private fun showReportDialog(view: View, reportUrl: String) {
        // No report menu is shown once the activity is finishing.
        if (isFinishing) {
            return
        }
        MenuPopup.showReportWindow(this, view) {
            // The reported URL is UTF-8 encoded as a single query parameter value. Any failure
            // while encoding or opening is printed and otherwise dropped, so the menu tap does
            // nothing further.
            try {
                val newUrl =
                    "https://www.reading-app.example/web/report?report_url=" + URLEncoder.encode(
                        reportUrl,
                        "UTF-8"
                    )
                NewsWebLauncher.openUrl(this, newUrl)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        private const val BOOK_EXTRA_BOOK = "extra_book"
        private const val EXTRA_DISPLAY_LANGUAGE = "extra_display_language"

        @JvmStatic
        fun createIntent(context: Context, book: Book?, displayLanguage: Boolean): Intent {
            return Intent(context, BookCommentListActivity::class.java).apply {
                putExtra(BOOK_EXTRA_BOOK, Model.toJson(book))
                putExtra(EXTRA_DISPLAY_LANGUAGE, displayLanguage)
            }
        }
    }
}
