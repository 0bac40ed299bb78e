/*
 * Hosts a vertical RecyclerView that renders a mixed list of text and block items through a
 * MultiTypeAdapter. An XML flag, fixed at construction, decides whether text items are edited
 * through CallbackHandler or shown by ReadOnlyDelegate. All three constructors funnel into
 * initialize, which builds the view and the delegates and starts the list with one empty text
 * item. The items list is handed to the adapter once and then mutated in place, so each change
 * here is followed by an adapter notify call. CallbackHandler reports removals and merges back
 * through its Callback, and cursor and focus fixes are posted to run after the change.
 */
package com.solvilix.tools.rteditor.editor;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.tools.rteditor.R;
import com.solvilix.tools.rteditor.model.BlockData;
import com.solvilix.tools.rteditor.model.DataItem;
import com.solvilix.tools.rteditor.model.RichDataFactory;
import com.solvilix.tools.rteditor.model.TextData;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class RichDataEditor extends FrameLayout {
    private Context context;
    private RecyclerView recyclerView;
    private MultiTypeAdapter adapter;
    /**
     * Fixed after initialize; its only effect is choosing which delegate is registered for
     * TextData.
     */
    private boolean editable;

    private CallbackHandler callbackHandler;
    private ReadOnlyDelegate readOnlyDelegate;
    private BlockDelegate blockDelegate;

    /**
     * The same list instance given to the adapter in initialize; it is never replaced, only
     * cleared, refilled or edited in place.
     */
    private List<DataItem> items;

    public RichDataEditor(Context context) {
        super(context);
        initialize(context, null);
    }

    public RichDataEditor(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public RichDataEditor(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        this.context = context;
        items = new ArrayList<>();
        // A view created in code has no attributes, so it defaults to editable, matching the
        // styled attribute's own default of true.
        if (attrs == null) {
            editable = true;
        } else {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.tools_rteditor_attr);
            editable = ta.getBoolean(R.styleable.tools_rteditor_attr_tools_rteditor_editable, true);
            // The TypedArray is a pooled resource and must be recycled once the value is read.
            ta.recycle();
        }
        recyclerView = new RecyclerView(this.context);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(recyclerView, lp);
        callbackHandler = new CallbackHandler(new CallbackHandler.Callback() {
            @Override
            public void onItemRemoved(final int position) {
                // The data changes first and the notify uses the same index, so the adapter's
                // positions stay in step with the list.
                items.remove(position);
                adapter.notifyItemRemoved(position);
                // Deferred to the UI thread queue so the focus lookup runs after the removal has
                // been processed; if no row holds focus there is nothing to restore.
                post(new Runnable() {
                    @Override
                    public void run() {
                        View focusView = recyclerView.getFocusedChild();
                        if (focusView == null) {
                            return;
                        }
                        // The focused row's adapter position may have shifted after the removal,
                        // so it is looked up again before being passed to CallbackHandler.
                        int pos = recyclerView.getChildAdapterPosition(focusView);
                        callbackHandler.restoreFocus(pos, focusView);
                    }
                });
            }

            @Override
            public void onItemChanged(final int position, TextData item, final int selection) {
                // replace the item and drop the one after it
                items.set(position, item);
                adapter.notifyItemChanged(position);
                // Requires an item at position + 1; merging at position 2, for example, drops the
                // old item 3.
                items.remove(position + 1);
                adapter.notifyItemRemoved(position + 1);
                // Posted before the focus runnable, and posted runnables run in order, so the
                // cursor is placed in the changed row first; a null holder (row not laid out)
                // skips the selection.
                post(new Runnable() {
                    @Override
                    public void run() {
                        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
                        if (viewHolder != null && viewHolder instanceof CallbackHandler.EditHolder) {
                            ((CallbackHandler.EditHolder) viewHolder).editText.setSelection(selection);
                        }
                    }
                });
                post(new Runnable() {
                    @Override
                    public void run() {
                        View focusView = recyclerView.getFocusedChild();
                        if (focusView == null) {
                            return;
                        }
                        int pos = recyclerView.getChildAdapterPosition(focusView);
                        callbackHandler.restoreFocus(pos, focusView);
                    }
                });

            }
        });
        readOnlyDelegate = new ReadOnlyDelegate();
        blockDelegate = new BlockDelegate(this.context);
        adapter = new MultiTypeAdapter();
        // Only one delegate serves TextData, so the flag picks between the editing handler and the
        // read-only one, while BlockData always uses BlockDelegate.
        if (editable) {
            adapter.register(TextData.class, callbackHandler);
        } else {
            adapter.register(TextData.class, readOnlyDelegate);
        }
        adapter.register(BlockData.class, blockDelegate);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        recyclerView.setAdapter(adapter);
        // Starts with one empty text item so an editable view has a row to type into.
        items.add(RichDataFactory.createTextItem(""));
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Copies the caller's items into the shared list; an empty list leaves no rows, because no
     * empty text item is added back.
     */
    public void setData(List<DataItem> items) {
        this.items.clear();
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns a copy of the list, so callers can reorder or resize it without touching the
     * adapter's data; the DataItem objects themselves are shared.
     */
    public List<DataItem> getData() {
        List<DataItem> result = new ArrayList<>();
        result.addAll(items);
        return result;
    }
}
