/*
 * Drives the topic detail adapter without a RecyclerView. For each position, the test creates a
 * holder for that position's view type and binds it, the same sequence a list would run. It checks
 * the title text and the book row's name and prices, then taps the book row. Only link callbacks
 * are recorded, so the tap must go through onTopicLinkClick.
 */
package app.reading.topic;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solvilix.biz.reading.model.biz.Book;
import com.solvilix.news.R;
import com.solvilix.news.reading.topic.renderer.TitleViewHolder;
import com.solvilix.news.reading.topic.renderer.TopicBookRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import recycler.BaseViewHolder;
import recycler.ListItem;

/**
 * Topic / bundle detail: the detail list's adapter renders a group title row and a book row of the
 * bundle; a discounted book shows its discount price, and tapping the book hands its id to the
 * screen's link callback.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicRendererAdapterTest {

    @Test
    public void titleAndDiscountedBookRowsRenderAndTheBookTapReportsItsId() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> links = new ArrayList<>();
        TopicRendererAdapter adapter = new TopicRendererAdapter(activity);
        adapter.setListener(new TopicRendererAdapter.TopicRendererListener() {
            @Override
            public void onTopicLinkClick(@NonNull String linkUrl) {
                links.add(linkUrl);
            }

            @Override
            public void onItemClick(int position) {
            }
        });

        TitleViewHolder.TitleData title = new TitleViewHolder.TitleData(2);
        title.title = "第一组";
        Book book = new Book();
        book.bookId = "bk7";
        book.nameEn = "Charlotte's Web";
        book.nameCn = "夏洛的网";
        book.coverUrls = Arrays.asList("https://img.example/bk7.png");
        TopicBookRenderer.TopicBookData bookRow = new TopicBookRenderer.TopicBookData(5);
        bookRow.book = book;
        // Turns on the discount and sets both prices, so the row shows the discount price and the
        // original price.
        bookRow.setHasDiscount(true);
        bookRow.setDiscountPrice(19.9);
        bookRow.setOriginalPrice(39.0);
        // Position 0 is the group title and position 1 is the book.
        adapter.setItems(Arrays.<ListItem>asList(title, bookRow));

        FrameLayout parent = new FrameLayout(activity);
        BaseViewHolder<ListItem, TopicRendererAdapter.TopicRendererListener> titleHolder =
                adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(titleHolder, 0);
        // The title holder's item view is itself the TextView.
        assertEquals("第一组", ((TextView) titleHolder.itemView).getText().toString());

        BaseViewHolder<ListItem, TopicRendererAdapter.TopicRendererListener> bookHolder =
                adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
        adapter.onBindViewHolder(bookHolder, 1);
        View row = bookHolder.itemView;
        assertEquals("夏洛的网", ((TextView) row.findViewById(R.id.tv_book_name_cn)).getText().toString());
        // The price text is a currency sign followed by the double's string form. So 19.9 gives
        // "¥19.9", and 39.0 keeps its ".0" in the original-price text.
        assertEquals("¥19.9", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("原价¥39.0", ((TextView) row.findViewById(R.id.tv_original_price)).getText().toString());
        row.performClick();
        // Tapping the book reports its id, "bk7", as the link.
        assertEquals(Arrays.asList("bk7"), links);
    }
}
