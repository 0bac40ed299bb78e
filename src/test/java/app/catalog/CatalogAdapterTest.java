/*
 * Builds catalog rows through the reading mapper from two chapters, one of which the user has
 * finished. It then drives the adapter the way a RecyclerView would, creating and binding a holder
 * per position with a theme applied. It checks the title text and colour for the normal and locked
 * rows, and that no background is set when the theme has no selected colour. It also checks that
 * tapping each title reports its article id with a checked flag through onSelect.
 */
package app.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solvilix.biz.reading.model.api.CatalogInfo;
import com.solvilix.biz.reading.model.api.UserCatalogDetailRes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import reading.mapper.ReadingMapper;
import reading.style.CatalogTheme;
import recycler.BaseViewHolder;
import recycler.ListItem;

/** The chapter list of the reader's catalog: rows of the mapped catalog, a theme's colours, taps. */
@RunWith(RobolectricTestRunner.class)
public class CatalogAdapterTest {

    /**
     * Builds a chapter with a fixed length; grade and status pass through unchanged for the mapper
     * to interpret.
     */
    private static CatalogInfo chapter(String id, String title, int grade, int status) {
        CatalogInfo info = new CatalogInfo();
        info.targetArticleId = id;
        info.titleCn = title;
        info.grade = grade;
        info.status = status;
        info.length = 1200;
        return info;
    }

    @Test
    public void rowsFollowTheThemeAndReportTaps() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserCatalogDetailRes user = new UserCatalogDetailRes();
        user.finishedArticleIds = Collections.singletonList("c1");
        List<ListItem> items = new ReadingMapper().toCatalogItems(
                Arrays.asList(chapter("c1", "Chapter 1", 1, 1), chapter("c2", "Chapter 2", 1, 0)),
                user, null, false, true);

        final List<String> selected = new ArrayList<>();
        CatalogAdapter adapter = new CatalogAdapter(activity);
        adapter.setItemClickListener(new CatalogAdapter.ItemListener() {
            @Override public void onSelect(String id, String title, boolean checked) { selected.add(id + " " + checked); }
            @Override public void onItemClick(CatalogItem item, int position) { }
            @Override public void onItemClick(int position) { }
        });
        adapter.submitList(items);

        CatalogTheme theme = new CatalogTheme("theme/catalog");
        theme.textColor = Color.BLUE;
        theme.catalogItemLockedTextColor = Color.GRAY;
        // A value of -1 leaves these colours unset for the adapter; the no-background check below
        // relies on this for the selected background.
        theme.catalogItemLockedIconColor = -1;
        theme.catalogItemLengthTextColor = Color.GREEN;
        theme.catalogItemSelectedBgColor = -1;
        theme.catalogItemFinishedIconColor = -1;
        theme.catalogItemSelectedTextColor = -1;
        // Set after submitList and before any holder is bound, so every bound row already sees the
        // theme.
        adapter.setCatalog(theme);

        FrameLayout parent = new FrameLayout(activity);
        List<TextView> titles = new ArrayList<>();
        // Uses each position's own view type, so the holder created matches the row the mapper
        // produced there.
        for (int position = 0; position < adapter.getItemCount(); position++) {
            BaseViewHolder<ListItem, CatalogAdapter.ItemListener> holder =
                    adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
            adapter.onBindViewHolder(holder, position);
            titles.add(holder.itemView.findViewById(com.solvilix.news.R.id.tv_catalog_title));
            // No selected background colour in the theme: the row has none.
            assertNull(holder.itemView.getBackground());
        }

        assertEquals("Chapter 1", titles.get(0).getText().toString());
        assertEquals(Color.BLUE, titles.get(0).getCurrentTextColor());
        // The second chapter is locked for a reader who is no member.
        assertEquals(Color.GRAY, titles.get(1).getCurrentTextColor());

        // Taps go to the title views, and each recorded string joins the id and the checked flag,
        // in tap order.
        titles.get(0).performClick();
        titles.get(1).performClick();
        assertEquals(Arrays.asList("c1 true", "c2 false"), selected);
    }
}
