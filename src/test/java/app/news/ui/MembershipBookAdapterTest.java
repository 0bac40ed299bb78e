/*
 * Binds MembershipBookAdapter rows directly, without a RecyclerView, under the app theme, and
 * checks their text and clicks. The book helper builds a BookViewState whose position holds the
 * read count and whose visible flag marks a book already on the desk, with two authors and no
 * cover URLs. The first test checks read-count scaling, author joining and the desk button in both
 * states. The second test wires a listener and checks that desk and card clicks both report the
 * book id.
 */
package app.news.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.biz.reading.model.biz.Author;
import com.solvilix.biz.reading.model.biz.Book;
import com.solvilix.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import bookgroup.BookViewState;

/** The book cards of the membership page: read counts, authors, the desk button and its clicks. */
@RunWith(RobolectricTestRunner.class)
public class MembershipBookAdapterTest {

    /**
     * Wrapping the application in AppTheme gives the inflated card layouts the theme attributes
     * they resolve.
     */
    private final ContextThemeWrapper context =
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    private static BookViewState book(String id, int readAmount, boolean onDesk) {
        Book book = new Book();
        book.bookId = id;
        book.nameCn = "书" + id;
        Author a = new Author();
        a.nameCn = "甲";
        Author b = new Author();
        b.nameCn = "乙";
        book.authors = new ArrayList<>(Arrays.asList(a, b));
        book.coverUrls = Collections.emptyList();
        BookViewState state = new BookViewState();
        state.book = book;
        // position carries the read count and visible the on-desk flag, which is how the
        // assertions below read them.
        state.position = readAmount;
        state.visible = onDesk;
        return state;
    }

    /**
     * Calls onCreateViewHolder and onBindViewHolder directly with a throwaway FrameLayout parent,
     * so one row can be checked without a RecyclerView layout pass.
     */
    private RecyclerView.ViewHolder bind(MembershipBookAdapter adapter, int position) {
        FrameLayout parent = new FrameLayout(context);
        RecyclerView.ViewHolder holder =
                adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder((MembershipBookAdapter.MembershipBookViewHolder) holder, position);
        return holder;
    }

    @Test
    public void cardShowsScaledReadCountAuthorsAndDeskState() {
        MembershipBookAdapter adapter = new MembershipBookAdapter(context, false);
        List<BookViewState> items = Arrays.asList(book("b1", 12345, false), book("b2", 987, true));
        adapter.setItems(items);

        View first = bind(adapter, 0).itemView;
        // 12345 is shown in units of ten thousand with one decimal, 12345 / 10000 = 1.2345 giving
        // "1.2万", while 987 stays as written.
        assertEquals("1.2万", ((TextView) first.findViewById(R.id.tv_read_num)).getText().toString());
        // Author names are joined with a comma, in list order.
        assertEquals("甲,乙", ((TextView) first.findViewById(R.id.tv_book_author)).getText().toString());
        TextView join = first.findViewById(R.id.tv_join_desk);
        // A book not on the desk gets an enabled join button; a book already on the desk gets a
        // disabled one with different text.
        assertTrue(join.isEnabled());
        assertEquals("加入书桌", join.getText().toString());

        View second = bind(adapter, 1).itemView;
        assertEquals("987", ((TextView) second.findViewById(R.id.tv_read_num)).getText().toString());
        TextView onDesk = second.findViewById(R.id.tv_join_desk);
        assertFalse(onDesk.isEnabled());
        assertEquals("已在书桌", onDesk.getText().toString());
    }

    @Test
    public void deskAndCardClicksReachTheListenerWithTheBookId() {
        MembershipBookAdapter adapter = new MembershipBookAdapter(context, true);
        adapter.setItems(Collections.singletonList(book("b9", 3, false)));
        List<String> calls = new ArrayList<>();
        adapter.setOnMembershipBookListener(new MembershipBookAdapter.OnMembershipBookListener() {
            @Override
            public void onDeskClick(int position, String targetId) {
                calls.add("desk:" + targetId);
            }

            @Override
            public void onBookClick(String bookId, int adapterPosition) {
                calls.add("book:" + bookId);
            }
        });
        View row = bind(adapter, 0).itemView;
        // The desk button is clicked first and then the row. The exact two-item result shows each
        // click reached the listener once with "b9", and that the desk click did not also fire the
        // card click.
        row.findViewById(R.id.tv_join_desk).performClick();
        row.performClick();
        assertEquals(Arrays.asList("desk:b9", "book:b9"), calls);
    }
}
