/*
 * A ViewPager adapter that builds no views itself. Each page's view comes from the created action,
 * is attached to the pager, and then the bind action runs on it. The view also serves as the key
 * that ViewPager tracks. configureListener with onPageCreated must run before the first page is
 * instantiated.
 */
package com.solvilix.biz.pg.daily.paper.writing.components.training

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * Pages of a training: each page's view comes from the onPageCreated action and is then bound by
 * the onPageBind action.
 */
internal class TrainingPageAdapter<T : Any> : PagerAdapter() {

    inner class ListenerBuilder {
        var pageCreatedAction: ((parent: ViewGroup, pageData: T, page: Int) -> View)? = null
            private set

        var pageBindAction: ((parent: ViewGroup, pageData: T, page: Int) -> Unit)? = null
            private set

        fun onPageCreated(action: (parent: ViewGroup, pageData: T, page: Int) -> View) {
            pageCreatedAction = action
        }

        fun onPageBind(action: (parent: ViewGroup, pageData: T, page: Int) -> Unit) {
            pageBindAction = action
        }
    }

    private var mListener: ListenerBuilder? = null
    private val mPages = mutableListOf<T>()

    fun configureListener(block: ListenerBuilder.() -> Unit) {
        mListener = ListenerBuilder().apply(block)
    }

    fun showPages(pages: List<T>) {
        val newPages = pages.toList()
        mPages.clear()
        mPages.addAll(newPages)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = mPages.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    /**
     * POSITION_NONE makes every notifyDataSetChanged destroy and recreate all pages, so showPages
     * always yields freshly created and bound views.
     */
    override fun getItemPosition(obj: Any): Int = PagerAdapter.POSITION_NONE

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = mPages[position]
        val view = mListener!!.pageCreatedAction!!.invoke(container, page, position)
        container.addView(view)
        // Binding runs only after addView, so the bind action sees the view already inside the
        // container.
        mListener?.pageBindAction?.invoke(container, page, position)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
