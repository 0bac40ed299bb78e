/*
 * Checks the empty state of BaseRecyclerAdapter. Attached with no items, the RecyclerView lays out
 * one child. After addItems with two strings it lays out two TextView rows in the order given.
 * TextAdapter supplies the row holders, the binding and the empty layout id.
 */
package com.solvilix.base.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.news.R;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

/** The base list adapter: an empty list's one row, and the first page that replaces it. */
@RunWith(RobolectricTestRunner.class)
public class BaseRecyclerAdapterTest {

    /** Rows of plain text, with the book comments' empty layout for an empty list. */
    static class TextAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder, BaseRecyclerAdapter.Listener, String> {
        TextAdapter(Context context) {
            super(context);
        }

        /**
         * Each row is a bare TextView wrapped in a BaseViewHolder.
         */
        @Override
        protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder(new TextView(parent.getContext()));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Skips holders whose view is not a TextView.
            if (holder.itemView instanceof TextView) {
                ((TextView) holder.itemView).setText(getItem(position));
            }
        }

        @Override
        protected int getEmptyLayoutId() {
            return R.layout.layout_empty_comment;
        }
    }

    @Test
    public void firstPageAddedToEmptyListReplacesTheEmptyRow() {
        // The activity is taken through setup to visible so the RecyclerView gets a window and can
        // be measured and laid out.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        TextAdapter adapter = new TextAdapter(activity);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Idling the main looper runs the pending layout pass; the child count is read only after
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getChildCount());

        adapter.addItems(Arrays.asList("first", "second"));
        // idleFor runs the main-looper work that is due within one second, not only the work due
        // now, before the rows are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(2, list.getChildCount());
        // Rows are read by child index, which matches the order the strings were added in.
        assertEquals("first", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("second", ((TextView) list.getChildAt(1)).getText().toString());
    }
}
