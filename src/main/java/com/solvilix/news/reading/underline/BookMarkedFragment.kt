/*
 * Shows one sticker's marked sentences for a book as a paged list, and opens the reader at a
 * sentence when its row is tapped. The ids put into the arguments by newInstance are read in
 * onActivityCreated. Then the LoadingRecyclerView starts loading through pagingListener, whose
 * refresh results replace the adapter's items and whose load-more results append to them. The
 * Context kept in onAttach is needed by initViews for the adapter and image loader, and the loader
 * is released in onDetach.
 */
package com.solvilix.news.reading.underline

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solvilix.base.android.BaseFragment
import com.solvilix.news.R
import com.solvilix.news.common.api.service.ReadV3ApiService
import com.solvilix.news.common.readingmodel.api.MarkedSentenceWithUser
import com.solvilix.news.common.readingmodel.api.Page
import com.solvilix.news.misc.image.ImageLoader
import com.solvilix.news.reading.LauncherHelper
import com.solvilix.ui.cview.rv.LoadingRecyclerView
import paging.PagedLoader
import rx.Observable

class BookMarkedFragment : BaseFragment() {

    /**
     * Both ids stay null until onActivityCreated copies them from the arguments; requestPage
     * passes whatever they hold at the moment it is called.
     */
    private var bookId: String? = null
    private var stickerId: String? = null

    private lateinit var rvContent: LoadingRecyclerView
    private lateinit var adapter: MarkedSentenceAdapter
    private lateinit var ctx: Context

    // Loads the marked sentences of the book for the current sticker, 10 per page
    private val pagingListener: PagedLoader<Page<MarkedSentenceWithUser>> =
        object : PagedLoader<Page<MarkedSentenceWithUser>>() {
            override fun requestPage(offset: Int): Observable<Page<MarkedSentenceWithUser>> {
                // offset is supplied by PagedLoader, and bookId and stickerId are read when each
                // page is requested, not when the loader object is built.
                return ReadV3ApiService.getInstance().getHotMarkedByBookId(bookId, stickerId, offset, 10)
            }

            override fun onRefresh(data: Page<MarkedSentenceWithUser>) {
                adapter.setItems(data.objects)
            }

            override fun onLoadMore(data: Page<MarkedSentenceWithUser>) {
                adapter.addItems(data.objects)
            }

            override fun isEmpty(page: Page<MarkedSentenceWithUser>?): Boolean {
                // A null page, a null objects list and an empty list all count as empty.
                return page?.objects.isNullOrEmpty()
            }
        }

    companion object {

        fun newInstance(bookId: String, stickerId: String): BookMarkedFragment {
            return BookMarkedFragment().apply {
                val bundle = Bundle()
                // These keys must match the ones read back in onActivityCreated, or both ids stay
                // null.
                bundle.putString("extra_book_id", bookId)
                bundle.putString("extra_ticker_id", stickerId)
                arguments = bundle
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.ctx = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = layoutInflater.inflate(R.layout.fragment_book_marked, container, false)
        initViews(root)
        return root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        arguments?.let {
            bookId = it.getString("extra_book_id")
            stickerId = it.getString("extra_ticker_id")
        }
        // Runs only after the ids are copied above, so page requests started from here carry them.
        rvContent.startLoading()
    }

    override fun onDetach() {
        super.onDetach()
        pagingListener.release()
    }

    private fun initViews(root: View) {
        // The layout's root view itself must be a LoadingRecyclerView; any other root type throws
        // ClassCastException here.
        rvContent = root as LoadingRecyclerView
        rvContent.setListener(pagingListener)
        // ctx is lateinit and is set in onAttach, which runs before onCreateView, so it is ready
        // here.
        adapter = MarkedSentenceAdapter(ctx, ImageLoader(ctx))
        rvContent.setAdapter(adapter)
        adapter.setOnItemClickListener { position ->
            openSentence(position)
        }
    }

    private fun openSentence(position: Int) {
        // If getItem returns null, the reader still launches, with null article and paragraph ids
        // and an empty sentence list.
        val markedSentence: MarkedSentenceWithUser? = adapter.getItem(position)
        val sentences = arrayListOf<String>()
        // Copying the ids one by one means a null sentenceIds gives an empty list rather than
        // null.
        markedSentence?.sentenceIds?.forEach {
            sentences.add(it)
        }
        val articleId: String? = markedSentence?.articleId
        val paragraphId: String? = markedSentence?.paragraphId
        LauncherHelper.launchBookReading(
            ctx, articleId, paragraphId, sentences, true,
            blink = true
        )
    }
}
