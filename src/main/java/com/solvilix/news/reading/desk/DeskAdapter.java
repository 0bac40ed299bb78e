package com.solvilix.news.reading.desk;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.news.R;
import com.solvilix.biz.reading.model.api.ChapterRecordInfo;
import com.solvilix.news.common.readingmodel.biz.UserTarget;
import com.solvilix.news.reading.desk.delegate.BookDelegate;
import com.solvilix.news.reading.desk.delegate.TitleDelegate;
import com.solvilix.news.reading.desk.delegate.UserTargetsDelegate;
import com.solvilix.ui.cview.rv.ItemModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Rows of the desk screen by type: 1 the targets header, 2 the books title, 3 a book (one grid
 * cell), 4 the empty desk. In edit mode a tapped book is selected or unselected; out of it a
 * tapped book opens where the user is, and its target button adds or removes it as a target.
 */
public class DeskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static final int TYPE_TARGETS = 1;
    static final int TYPE_TITLE = 2;
    static final int TYPE_BOOK = 3;
    static final int TYPE_EMPTY = 4;

    private final Context context;
    private final List<ItemModel> items = new ArrayList<>();
    private final Set<String> selectedIds = new HashSet<>();
    private boolean editMode;
    private Callback callback;

    public DeskAdapter(Context context) {
        this.context = context;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public ItemModel getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public void setData(List<ItemModel> data) {
        items.clear();
        items.addAll(data);
        selectedIds.clear();
        notifyDataSetChanged();
    }

    public void addData(List<ItemModel> data) {
        int start = items.size();
        items.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    public boolean isEditMode() {
        return editMode;
    }

    /** Switches every row into or out of edit mode; leaving it clears the selection. */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (!editMode) selectedIds.clear();
        for (ItemModel item : items) {
            if (item instanceof BookDelegate.Model) ((BookDelegate.Model) item).editMode = editMode;
            if (item instanceof UserTargetsDelegate.Model) ((UserTargetsDelegate.Model) item).editMode = editMode;
        }
    }

    public List<String> getSelectedIds() {
        return new ArrayList<>(selectedIds);
    }

    /** Takes the selected books off the list. */
    public void removeSelected() {
        Iterator<ItemModel> it = items.iterator();
        while (it.hasNext()) {
            ItemModel item = it.next();
            if (item instanceof BookDelegate.Model
                    && selectedIds.contains(((BookDelegate.Model) item).book.entry.book.bookId)) {
                it.remove();
            }
        }
        selectedIds.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == TYPE_BOOK ? 1 : grid.getSpanCount();
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_TARGETS:
                return UserTargetsDelegate.create(parent);
            case TYPE_TITLE:
                return TitleDelegate.create(parent);
            case TYPE_BOOK:
                return BookDelegate.create(parent);
            default:
                return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_desk_blank, parent, false)) {
                };
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        ItemModel item = items.get(position);
        if (item instanceof UserTargetsDelegate.Model) {
            UserTargetsDelegate.bind(holder, (UserTargetsDelegate.Model) item, callback);
        } else if (item instanceof TitleDelegate.Model) {
            TitleDelegate.bind(holder, (TitleDelegate.Model) item);
        } else if (item instanceof BookDelegate.Model) {
            final BookDelegate.Model model = (BookDelegate.Model) item;
            final String bookId = model.book.entry.book.bookId;
            BookDelegate.bind(holder, model, selectedIds.contains(bookId));
            holder.itemView.setOnClickListener(v -> onBookClicked(holder.getAdapterPosition(), model, bookId));
            holder.itemView.findViewById(R.id.tv_target_setting).setOnClickListener(v -> onTargetSettingClicked(holder.getAdapterPosition(), model, bookId));
        }
    }

    private void onBookClicked(int position, BookDelegate.Model model, String bookId) {
        if (position == RecyclerView.NO_POSITION) return;
        if (editMode) {
            if (!selectedIds.remove(bookId)) selectedIds.add(bookId);
            notifyItemChanged(position);
        } else {
            ChapterRecordInfo record = model.book.entry.currReadPosition;
            if (callback != null && record != null) {
                callback.onOpenArticle(record.articleId, record.paragraphId);
            }
        }
        if (callback != null) callback.onItemClicked(position);
    }

    private void onTargetSettingClicked(int position, BookDelegate.Model model, String bookId) {
        if (position == RecyclerView.NO_POSITION || callback == null) return;
        if (!model.book.isTarget) {
            callback.onAdd(position, bookId);
            return;
        }
        ItemModel header = getItem(0);
        if (header instanceof UserTargetsDelegate.Model) {
            List<UserTarget> targets = ((UserTargetsDelegate.Model) header).targets;
            for (int i = 0; i < targets.size(); i++) {
                if (TextUtils.equals(targets.get(i).bookId, bookId)) {
                    callback.onRemove(i, targets.get(i).userTargetId, bookId, true);
                    return;
                }
            }
        }
    }

    public interface Callback {
        void onItemClicked(int position);

        /** position is the target's index in the header's list. */
        void onRemove(int position, String targetId, String bookId, boolean isBook);

        /** position is the book row's adapter position. */
        void onAdd(int position, String targetId);

        void onOpenArticle(String targetName, String targetDisplayName);

        void onTargetClicked(String targetDisplayName);
    }
}
