/*
 * Component that shows a list of T in a RecyclerView through a MultiTypeAdapter. initView must run
 * before registerBinder or any item call, because it creates the adapter held in a lateinit field.
 * The component keeps its own items list and hands that same list to the adapter after each
 * change. It then sends the matching notification: a full refresh for setItems, a range insert for
 * insertItems and a single-row change for replaceItem.
 */
package app.galtevia

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import menu.IdRes2
import menu.LayoutRes2
import com.solvilix.biz.base.ktx.inflateLayout
import component.BaseComponent
import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.MultiTypeAdapter

class ListComponent<T>(context: Context, parent: ViewGroup, userDivider: Boolean) :
    BaseComponent<List<T>>(
        context,
        parent,
        rootView = parent.inflateLayout(LayoutRes2.biz_tp_words_component_recyclerview),
        useDivider = userDivider
    ) {

    inner class ScrollState {

    }

    // Never assigned, so reading it in the scroll callbacks has no effect
    private val scrollState: ScrollState? = null

    private lateinit var mListAdapter: MultiTypeAdapter
    private val items: MutableList<T> = mutableListOf()

    override fun initView() {
        mListAdapter = MultiTypeAdapter()
        getContentView().findViewById<RecyclerView>(IdRes2.component_recycler_view).adapter = mListAdapter
        getContentView().findViewById<RecyclerView>(IdRes2.component_recycler_view)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    scrollState
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    scrollState
                }
            })
    }

    fun <E> registerBinder(clazz: Class<E>, binder: ItemViewBinder<E, *>) {
        mListAdapter.register(clazz, binder)
    }

    override fun setItems(viewModel: List<T>) {
        // Copies the elements into the owned list, so later inserts and replacements do not change
        // the caller's list.
        items.clear()
        items.addAll(viewModel)
        mListAdapter.setItems(items)
        mListAdapter.notifyDataSetChanged()
    }

    fun insertItems(insertAt: Int, partDataList: List<T>) {
        // Only positions of existing items are accepted, so appending at the end or inserting into
        // an empty list is ignored; e.g. with 3 items, insertAt 3 returns without change.
        if (insertAt < 0 || insertAt >= items.size) return
        items.addAll(insertAt, partDataList)
        mListAdapter.setItems(items)
        mListAdapter.notifyItemRangeInserted(insertAt, partDataList.size)
    }

    fun replaceItem(at: Int, item: T) {
        if (at < 0 || at >= items.size) return
        items[at] = item
        mListAdapter.setItems(items)
        mListAdapter.notifyItemChanged(at)
    }

    fun configureLayout(layoutManager: LinearLayoutManager) {
        layoutManager.setSmoothScrollbarEnabled(true)
        layoutManager.setAutoMeasureEnabled(true)

        getContentView().findViewById<RecyclerView>(IdRes2.component_recycler_view).also {
            it.setLayoutManager(layoutManager)
            // Fixed size tells RecyclerView that item changes do not alter its own size.
            it.setHasFixedSize(true)
        }
    }
}
