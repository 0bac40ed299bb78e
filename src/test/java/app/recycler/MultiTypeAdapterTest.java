/*
 * Checks that MultiTypeAdapter picks each item's view holder from the BindRenderer annotation on
 * the item's class, and refuses an item class that lacks it. TextBinding is a minimal ViewBinding
 * whose root is a bare TextView. TitleRenderer writes a TitleItem's title into that root, and
 * TitleItem names TitleRenderer through its annotation. The first test takes items through
 * setItems, view type lookup, holder creation and binding, and only then attaches the adapter to a
 * RecyclerView. The second test shows that the refusal comes from the view type lookup, not from
 * setItems.
 */
package app.recycler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.ui.cview.rv.ext.BindRenderer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import recycler.BaseViewHolder;
import recycler.ListItem;

@RunWith(RobolectricTestRunner.class)
public class MultiTypeAdapterTest {

    /** A view binding whose root is one TextView. */
    public static final class TextBinding implements androidx.viewbinding.ViewBinding {
        final TextView root;

        TextBinding(TextView root) {
            this.root = root;
        }

        /**
         * The parent and attach arguments are ignored; the TextView is built from the inflater's
         * context only, so it is never added to the parent.
         */
        public static TextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
            return new TextBinding(new TextView(inflater.getContext()));
        }

        @NonNull
        @Override
        public View getRoot() {
            return root;
        }
    }

    public static final class TitleRenderer extends BindingViewHolder<TextBinding, TitleItem> {
        public TitleRenderer(TextBinding binding) {
            super(binding);
        }

        @Override
        protected void onBind(@NonNull TitleItem item) {
            // The first test reads this text back through holder.itemView, so the binding's root
            // has to be the holder's item view.
            binding.root.setText(item.title);
        }
    }

    /**
     * The adapter follows this annotation from the item class to its renderer; PlainItem has none,
     * and the second test relies on that.
     */
    @BindRenderer(TitleRenderer.class)
    public static final class TitleItem extends DecoratedItem {
        final String title;

        TitleItem(String title) {
            this.title = title;
        }
    }

    /** Has no BindRenderer annotation. */
    public static final class PlainItem extends DecoratedItem {
    }

    @Test
    public void rendersEachItemWithTheRendererItsClassNames() {
        Context context = RuntimeEnvironment.getApplication();
        MultiTypeAdapter adapter = new MultiTypeAdapter(context);
        TitleItem first = new TitleItem("first");
        TitleItem second = new TitleItem("second");
        adapter.setItems(new ArrayList<ListItem>(Arrays.asList(first, second)));

        assertEquals(2, adapter.getItemCount());
        // One item class, one view type.
        assertEquals(0, adapter.getItemViewType(0));
        assertEquals(0, adapter.getItemViewType(1));
        // The adapter's id for a position must equal the id the item at that position reports
        // itself.
        assertEquals(second.getItemId(), adapter.getItemId(1));

        // This RecyclerView takes no part in creating or binding the holder; it only receives the
        // adapter at the end.
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        FrameLayout parent = new FrameLayout(context);
        // The holder is created directly with view type 0, the type both items reported, and with
        // a bare FrameLayout as parent; it is never attached to the RecyclerView.
        BaseViewHolder<ListItem, ?> holder = adapter.onCreateViewHolder(parent, 0);
        // The cast to Object lets instanceof compile however the holder's generic type relates to
        // TitleRenderer.
        assertTrue((Object) holder instanceof TitleRenderer);
        // Binding position 1 must show the second item's title, which shows the holder is given
        // the item at that position and not the first one.
        adapter.onBindViewHolder(holder, 1);
        assertEquals("second", ((TextView) holder.itemView).getText().toString());

        // The adapter adds its spacing decoration once when attached.
        recyclerView.setAdapter(adapter);
        assertEquals(1, recyclerView.getItemDecorationCount());
        assertTrue(recyclerView.getItemDecorationAt(0) instanceof SpacingDecoration);
    }

    @Test
    public void anItemClassWithoutBindRendererIsRefused() {
        Context context = RuntimeEnvironment.getApplication();
        MultiTypeAdapter adapter = new MultiTypeAdapter(context);
        List<ListItem> items = new ArrayList<>();
        items.add(new PlainItem());
        adapter.setItems(items);
        try {
            // Looking up the view type is what reads the annotation, so the refusal is expected
            // here and not from setItems above.
            adapter.getItemViewType(0);
            fail("an item without BindRenderer must be refused");
        } catch (RuntimeException e) {
            // Only the message text is checked, so rewording the adapter's exception breaks this
            // test.
            assertTrue(e.getMessage().contains("BindRenderer annotation not found"));
        }
        // After the refusal the adapter still returns the very item instance it was given, so
        // setItems kept the item.
        assertSame(items.get(0), adapter.getItem(0));
    }
}
