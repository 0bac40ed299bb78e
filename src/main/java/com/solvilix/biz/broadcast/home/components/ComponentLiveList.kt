/*
 * Hosts the broadcast list as a component: it creates the BroadcastListAdapter, passes adapter
 * taps to caller-supplied callbacks and drives paged loading of the LoadingRecyclerView. Page
 * requests go out through the pageLoader callback. Each result is appended to the adapter data
 * when it is a further page and replaces the data when it is a refresh. setListener must be called
 * before any tap or page load, since mListener is lateinit and is read at that moment.
 */
package com.solvilix.biz.broadcast.home.components

import android.content.Context
import android.view.ViewGroup

import com.solvilix.biz.base.ktx.inflate
import paging.LoadingPagingPresenter
import com.solvilix.biz.common.cview.loading.LoadingRecyclerView

import component.BaseComponent

import rx.Observable
import rx.Subscription

import broadcast.R

import account.AccountHelper

internal class ComponentLiveList(context: Context, parent: ViewGroup)
    : BaseComponent<VModelBroadcastWrapper>(context, parent, root = parent.inflate(R.layout.biz_broadcast_component_live_list)) {

    private lateinit var mListener: ListCallbacks

    private lateinit var mAdapter: BroadcastListAdapter

    override fun onViewCreated() {
        // The staff flag comes from the current account and stays fixed for the adapter's
        // lifetime.
        mAdapter = BroadcastListAdapter(getContext(), AccountHelper.getUser(getContext()).isStaff)
        getView().findViewById<LoadingRecyclerView>(R.id.live_list_rv).adapter = mAdapter
    }

    override fun onViewEventTriggered() {
        // Needs onViewCreated to have run first, because mAdapter is lateinit. mListener is looked
        // up on each tap rather than captured here.
        mAdapter.setListener {
            onItemClick { mListener.itemClick?.invoke(it) }
            onEvaluationClick { evaluationUrl -> mListener.evaluationAction?.invoke(evaluationUrl) }
        }

        getView().findViewById<LoadingRecyclerView>(R.id.live_list_rv).setListener(object : LoadingPagingPresenter<VModelBroadcastWrapper>() {
            override fun subscribe(handle: Subscription?) { }

            private var requestedPage = 1

            override fun createRequest(page: Int): Observable<VModelBroadcastWrapper> {
                requestedPage = page
                // Without a registered page loader, the request completes empty.
                return mListener.pageLoader?.invoke(page) ?: Observable.empty()
            }

            override fun countItems(wrapper: VModelBroadcastWrapper?): Int {
                // A null wrapper counts as zero items and a zero total.
                return wrapper?.broadcastItemList?.size ?: 0
            }

            override fun parseTotal(wrapper: VModelBroadcastWrapper?): Int {
                return wrapper?.total ?: 0
            }

            override fun onPageLoaded(wrapper: VModelBroadcastWrapper?) {
                mAdapter.addItems(wrapper?.broadcastItemList ?: emptyList())
            }

            override fun onRefreshed(wrapper: VModelBroadcastWrapper?) {
                mAdapter.setData(wrapper?.broadcastItemList ?: emptyList())
            }

            // The next page is one past the last requested page, whatever the total. For example,
            // after page 3 is requested this returns 4.
            override fun parseNextPage(wrapper: VModelBroadcastWrapper?): Int = requestedPage + 1
        })
    }

    override fun bindViewModel(viewModel: VModelBroadcastWrapper) {
        // Appends rather than replaces, then tells the list that loading has finished.
        mAdapter.addItems(viewModel.broadcastItemList)
        getView().findViewById<LoadingRecyclerView>(R.id.live_list_rv).finishLoading()
    }

    fun setListener(listenerBuilder: ListCallbacks.() -> Unit) {
        mListener = ListCallbacks().apply { listenerBuilder.invoke(this) }
    }

    inner class ListCallbacks {
        var itemClick: ((Int) -> Unit)? = null
            private set
        /**
         * Maps a page number to the request that fetches that page.
         */
        var pageLoader: ((Int) -> Observable<VModelBroadcastWrapper>)? = null
            private set
        var evaluationAction: ((String) -> Unit)? = null
            private set

        fun onEvaluationClick(action: (String) -> Unit) {
            evaluationAction = action
        }

        fun onItemClick(action: (Int) -> Unit) {
            itemClick = action
        }

        fun onLoadPage(action: (Int) -> Observable<VModelBroadcastWrapper>) {
            pageLoader = action
        }
    }
}
