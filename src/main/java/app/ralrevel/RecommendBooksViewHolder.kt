/*
 * Shows a two-tab book recommendation block: tab 0 lists newestBooks and every other tab lists
 * hottestBooks, in a three-row grid that scrolls horizontally. bindData calls setupTabs first; a
 * tab selection then pushes the matching list into the shared grid adapter through showBooks. The
 * adapter and spacing decoration are built once per holder in init and reused on every bind. Book
 * clicks go to the page listener: a read click passes a callback that marks the book visible, and
 * a desk click reports the selection and sends a tracking event labelled with the current tab
 * title.
 */
package app.ralrevel

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arialyy.aria.R
import com.solvilix.news.databinding.ItemMembershipPageRecommendBooksBinding
import com.solvilix.ui.cview.tl.TabAdapter
import com.solvilix.ui.cview.tl.TabLayout
import decoration.SpacingItemDecoration
import membership.page.HottestBookAdapter
import membership.page.HottestBookAdapter.BookClickListener
import membership.page.HottestBookAdapter.BookItem as HottestBookItem
import membership.page.MembershipPageAdapter.MembershipPageListener
import membership.page.RecommendTabAdapter
import recycler.BaseViewHolder
import recycler.ListItem
import tracking.TrackHelper
import bookgroup.BookViewState

internal class RecommendBooksViewHolder(
    val binding: ItemMembershipPageRecommendBooksBinding
) : BaseViewHolder<RecommendBooksViewHolder.RecommendBooksData, MembershipPageListener?>(
    binding.root
) {
    /**
     * Created once per holder and kept across rebinds, so it always holds the list of the most
     * recently selected tab.
     */
    private val adapter: HottestBookAdapter
    private val itemSpacing: Int
    private val spacingDecoration: SpacingItemDecoration

    init {
        adapter = HottestBookAdapter(context)
        // Pixel size of margin10, passed only as the middle argument of the spacing decoration.
        itemSpacing = context.resources.getDimensionPixelSize(R.dimen.margin10)
        spacingDecoration = SpacingItemDecoration(
            0,
            itemSpacing,
            0
        )
    }

    /**
     * Returns the grid to the first item so a tab switch does not keep the scroll offset from the
     * other list.
     */
    private fun showBooks(books: List<HottestBookItem>) {
        adapter.setItems(books)
        binding.rvMembershipPageRecommend.scrollToPosition(0)
    }

    /**
     * Builds a new tab adapter and listener on each bind, so the lambda captures this bind's data
     * and never the lists of an earlier item.
     */
    private fun setupTabs(data: RecommendBooksData) {
        val tabAdapter: TabAdapter<TabAdapter.Tab> =
            RecommendTabAdapter(context)
        binding.tlMembershipPageRecommend.setAdapter(tabAdapter)
        // Position 0 selects newestBooks and any other position selects hottestBooks, so the tab
        // order below must match this mapping.
        binding.tlMembershipPageRecommend.setOnTabSelectedListener(
            { layout: TabLayout?, position: Int ->
                showBooks(if (position == 0) data.newestBooks else data.hottestBooks)
            })
        val tabTitles: MutableList<TabAdapter.Tab> = ArrayList<TabAdapter.Tab>()
        // The titles here match the labels chosen by tab index in onDeskClick; reordering them
        // needs both places changed.
        tabTitles.add(TabAdapter.Tab("最近上新"))
        tabTitles.add(TabAdapter.Tab("一周人气榜"))
        tabAdapter.setItems(tabTitles)
        // Opens on index 1, the hottestBooks tab.
        binding.tlMembershipPageRecommend.setCurrentItem(1)
    }

    override fun bindData(data: RecommendBooksData) {
        setupTabs(data)
        binding.rvMembershipPageRecommend.setHasFixedSize(true)

        // 3 rows, scrolling horizontally
        val layoutManager: LinearLayoutManager =
            GridLayoutManager(context, 3, RecyclerView.HORIZONTAL, false)
        // 3 * 3 = 9 items, three columns of three rows, prefetched and kept in the view cache
        // below.
        layoutManager.setInitialPrefetchItemCount(3 * 3)

        binding.rvMembershipPageRecommend.setLayoutManager(layoutManager)
        binding.rvMembershipPageRecommend.setItemViewCacheSize(3 * 3)
        // Removing before adding keeps one copy of the decoration when the same holder is bound
        // again; without it the spacing would pile up on each bind.
        binding.rvMembershipPageRecommend.removeItemDecoration(spacingDecoration)
        binding.rvMembershipPageRecommend.addItemDecoration(spacingDecoration, 0)
        binding.rvMembershipPageRecommend.setAdapter(adapter)
        // Setting a listener on each bind replaces the one from the previous bind on the shared
        // adapter.
        adapter.setListener(object : BookClickListener {
            override fun onReadClick(position: Int, bookId: String) {
                // Passes the holder's position in the outer page list, while the callback uses the
                // book's position inside this grid.
                this@RecommendBooksViewHolder.listener?.onReadBook(
                    this@RecommendBooksViewHolder.layoutPosition,
                    bookId
                ) {
                    // The item is looked up again when the callback runs; a null item skips the
                    // update.
                    val bookItem: HottestBookItem? = this@RecommendBooksViewHolder.adapter.getItem(position)
                    if (bookItem != null) {
                        val newBookVs: BookViewState = bookItem.book
                        // Changes the book state in place and refreshes only that cell.
                        newBookVs.visible = true
                        this@RecommendBooksViewHolder.adapter.notifyItemChanged(
                            position
                        )
                    }
                }
            }

            override fun onDeskClick(position: Int, bookId: String) {
                // The selection is reported before the lookup, so it still goes out when the item
                // is missing; only the tracking call is skipped then.
                this@RecommendBooksViewHolder.listener?.onBookSelected(bookId)
                val bookItem: HottestBookItem =
                    this@RecommendBooksViewHolder.adapter.getItem(position)
                        ?: return

                // Index 0 gives the first tab's title and any other index the second, matching the
                // tab titles set in setupTabs.
                val tabIndex: Int = binding.tlMembershipPageRecommend.getCurrentItem()
                TrackHelper.getInstance().trackBookProductClick(
                    bookId,
                    bookItem.book.book.nameCn,
                    bookItem.book.selected,
                    bookItem.book.book.isEnLanguage,
                    if (tabIndex == 0) "最近上新" else "一周人气榜",
                    "畅读会员",
                    ""
                )
            }
        })
    }

    /**
     * Holds the two lists for this block; equals and hashCode compare only the two lists, so equal
     * lists give equal items and equal hashes.
     */
    internal class RecommendBooksData(
        newestBooks: List<HottestBookItem>,
        hottestBooks: List<HottestBookItem>
    ) : ListItem(21) {
        val newestBooks: List<HottestBookItem>
        val hottestBooks: List<HottestBookItem>

        init {
            this.newestBooks = newestBooks
            this.hottestBooks = hottestBooks
        }

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is RecommendBooksData) return false
            if (newestBooks != o.newestBooks) return false
            if (hottestBooks != o.hottestBooks) return false
            return true
        }

        override fun hashCode(): Int {
            var result = newestBooks.hashCode()
            // Combines the two list hashes with the factor 31, so swapping the lists usually
            // changes the result.
            result = 31 * result + hottestBooks.hashCode()
            return result
        }

        override fun toString(): String {
            return ("RecommendBooksData(newestBooks=" + newestBooks + ", hottestBooks=" + hottestBooks
                    + ")")
        }
    }
}
