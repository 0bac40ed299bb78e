/*
 * Checks that HottestBookAdapter maps an item's rank to a row kind, using real view holders
 * created and bound under Robolectric. Each test builds BookItems with the item helper and hands
 * them to setItems. It then asks getItemViewType for a position, passes that type to
 * onCreateViewHolder and binds the holder. Rank 2 gives a row that shows the read count and hides
 * an empty description, while rank 7 has no row kind and is refused.
 */
package membership.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solvilix.biz.reading.model.biz.Book;
import com.solvilix.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import bookgroup.BookViewState;
import recycler.BaseListAdapter;

/** The two-tab book grid of the membership page: its rank picks the row kind. */
@RunWith(RobolectricTestRunner.class)
public class HottestBookAdapterTest {

    /**
     * Rows are inflated against AppTheme through this wrapper, so their layouts resolve that
     * theme's attributes.
     */
    private final ContextThemeWrapper context =
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    /**
     * Builds one item of the given rank around a Book whose author and cover lists are empty
     * rather than null. The position of 25000 is what the rows render as the read count, and the
     * assertions expect it as "2.5万".
     */
    private static HottestBookAdapter.BookItem item(int rank, String desc) {
        Book book = new Book();
        book.bookId = "hb" + rank;
        book.nameCn = "热门书";
        book.authors = new ArrayList<>();
        book.coverUrls = Collections.emptyList();
        book.shortDescription = desc;
        BookViewState state = new BookViewState();
        state.book = book;
        state.position = 25000;
        HottestBookAdapter.BookItem item = new HottestBookAdapter.BookItem();
        item.rank = rank;
        item.book = state;
        return item;
    }

    @Test
    public void hottestRowShowsItsCountAndHidesAnEmptyDescription() {
        HottestBookAdapter adapter = new HottestBookAdapter(context);
        // Both items have rank 2, so both get the same row kind; only the description differs, and
        // the second one is empty.
        adapter.setItems(Arrays.asList(item(2, "一本好书"), item(2, "")));
        FrameLayout parent = new FrameLayout(context);

        BaseListAdapter.BaseViewHolder first = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(first, 0);
        assertEquals("2.5万", ((TextView) first.itemView.findViewById(R.id.tv_read_num)).getText().toString());
        assertEquals(View.VISIBLE, first.itemView.findViewById(R.id.tv_book_desc).getVisibility());

        BaseListAdapter.BaseViewHolder second = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
        adapter.onBindViewHolder(second, 1);
        assertEquals(View.GONE, second.itemView.findViewById(R.id.tv_book_desc).getVisibility());
    }

    @Test
    public void theTenthHottestRowBinds() {
        HottestBookAdapter adapter = new HottestBookAdapter(context);
        // nCopies repeats one item instance ten times, and binding position 9 checks that the last
        // of ten rows of this kind still binds.
        adapter.setItems(Collections.nCopies(10, item(2, "一本好书")));
        BaseListAdapter.BaseViewHolder tenth = adapter.onCreateViewHolder(new FrameLayout(context), adapter.getItemViewType(9));
        adapter.onBindViewHolder(tenth, 9);
        assertEquals("2.5万", ((TextView) tenth.itemView.findViewById(R.id.tv_read_num)).getText().toString());
    }

    @Test
    public void aRankWithoutARowKindIsRefused() {
        HottestBookAdapter adapter = new HottestBookAdapter(context);
        adapter.setItems(Collections.singletonList(item(7, "x")));
        FrameLayout parent = new FrameLayout(context);
        // Both getItemViewType and onCreateViewHolder run inside the lambda, so the
        // IllegalArgumentException may come from either of them.
        assertThrows(IllegalArgumentException.class,
                () -> adapter.onCreateViewHolder(parent, adapter.getItemViewType(0)));
    }
}
