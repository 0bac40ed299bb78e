/*
 * Builds the readers adapter by hand, with no server: a header holding a book and an amount, then
 * one row each of the mine, first-other and progress types. Each position is created and bound
 * through onCreateViewHolder and onBindViewHolder against a plain FrameLayout parent. The test
 * then reads the bound text and tick visibility off the item views, and taps one avatar to check
 * that the listener gets that row's user id.
 */
package com.solvilix.news.reading.detail2.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solvilix.biz.reading.model.biz.Book;
import com.solvilix.news.R;
import com.solvilix.news.common.model.ReadingInProcessUser;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import recycler.BaseViewHolder;
import recycler.ListItem;

/** Who is reading this book: the header, the reader's own row and the other readers' rows. */
@RunWith(RobolectricTestRunner.class)
public class BookReadingProgressAdapterTest {

    /**
     * Makes a row of the given view type for one user. The avatar URL is built from the id, and
     * check-in days are fixed at 12, the number the check-in text is later asserted against.
     */
    private static ProgressUserData userRow(int type, String id, String name, int percent) {
        ReadingInProcessUser user = new ReadingInProcessUser();
        user.userId = id;
        user.avatar = "https://img.example/avatar/" + id + ".png";
        user.nickname = name;
        user.checkinDays = 12;
        user.readPercentage = percent;
        // The view type is carried by the data object itself, passed in here rather than set on
        // the adapter.
        ProgressUserData data = new ProgressUserData(type);
        data.setUser(user);
        return data;
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void rowsBindReadersAndAvatarTapOpensUser() {
        Application app = RuntimeEnvironment.getApplication();
        app.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        BookReadingProgressAdapter adapter = new BookReadingProgressAdapter(app);
        // Collects the user ids the adapter reports through onUserClick. It is final so the
        // anonymous listener can add to it.
        final List<String> opened = new ArrayList<>();
        adapter.setListener(new BookReadingProgressAdapter.ProgressItemListener() {
            @Override
            public void onUserClick(String userId) {
                opened.add(userId);
            }

            // Row taps are not under check here, so onItemClick does nothing.
            @Override
            public void onItemClick(int position) {
            }
        });

        Book book = new Book();
        book.nameEn = "Emma";
        book.nameCn = "爱玛";
        book.coverUrls = java.util.Collections.singletonList("https://img.example/cover/emma.png");
        BookReadingProgressHeaderRenderer.HeaderData header =
                new BookReadingProgressHeaderRenderer.HeaderData(BookReadingProgressAdapter.TYPE_HEADER);
        header.setBook(book);
        // Only the digits 42 are checked later, with contains, so the wording around the amount
        // can change without breaking the check.
        header.setAmount(42);

        List<ListItem> rows = new ArrayList<>();
        rows.add(header);
        rows.add(userRow(BookReadingProgressAdapter.TYPE_MINE, "me", "Me", 100));
        rows.add(userRow(BookReadingProgressAdapter.TYPE_OTHER_HEADER, "u1", "Ann", 40));
        rows.add(userRow(BookReadingProgressAdapter.TYPE_PROGRESS, "u2", "Bob", 7));
        adapter.setItems(rows);
        assertEquals(4, adapter.getItemCount());

        FrameLayout parent = new FrameLayout(app);
        List<View> views = new ArrayList<>();
        // Each position gets its own holder, created for its own view type and then bound, as
        // RecyclerView would do it. This keeps views index i matching adapter position i.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            BaseViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            views.add(holder.itemView);
        }

        assertEquals("爱玛", ((TextView) views.get(0).findViewById(R.id.tv_reading_progress_book_name_cn)).getText().toString());
        assertTrue(((TextView) views.get(0).findViewById(R.id.tv_reading_progress_amount)).getText().toString().contains("42"));
        View mine = views.get(1);
        // The own row, at 100 percent, shows the percent text and a visible tick. The last row, at
        // 7 percent, has its tick gone.
        assertEquals("进度 100%", ((TextView) mine.findViewById(R.id.tv_book_reading_progress_value)).getText().toString());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.iv_book_reading_progress_tick).getVisibility());
        View other = views.get(3);
        assertEquals("Bob", ((TextView) other.findViewById(R.id.tv_book_reading_progress_nickname)).getText().toString());
        // The 12 is the checkinDays value set in userRow.
        assertEquals("打卡 12 天", ((TextView) other.findViewById(R.id.tv_book_reading_progress_checkin_days)).getText().toString());
        assertEquals(View.GONE, other.findViewById(R.id.iv_book_reading_progress_tick).getVisibility());

        // The tap is on the first-other row at index 2, so the listener must receive u1 exactly
        // once, and not the own row's id.
        views.get(2).findViewById(R.id.iv_book_reading_progress_avatar).performClick();
        assertEquals(1, opened.size());
        assertEquals("u1", opened.get(0));
    }
}
