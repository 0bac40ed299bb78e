package com.solvilix.news.reading.desk.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.news.R;
import com.solvilix.news.common.readingmodel.biz.UserTarget;
import com.solvilix.news.reading.desk.DeskAdapter;
import com.solvilix.ui.cview.rv.ItemModel;

import java.util.List;

/**
 * The desk's header: the user's reading targets, one row each with the book name and its
 * progress. A tapped target opens its book where the user is; in edit mode a target's remove
 * button takes it off the targets.
 */
public class UserTargetsDelegate {

    public static RecyclerView.ViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_desk_user_targets, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    public static void bind(RecyclerView.ViewHolder holder, Model model, final DeskAdapter.Callback callback) {
        LinearLayout container = holder.itemView.findViewById(R.id.ll_user_targets);
        container.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        for (int i = 0; i < model.targets.size(); i++) {
            final int index = i;
            final UserTarget target = model.targets.get(i);
            View row = inflater.inflate(R.layout.item_desk_user_target, container, false);
            ((TextView) row.findViewById(R.id.tv_target_name)).setText(target.nameCn);
            ((TextView) row.findViewById(R.id.tv_target_progress)).setText(target.readPercentage + "%");
            View remove = row.findViewById(R.id.iv_target_remove);
            remove.setVisibility(model.editMode ? View.VISIBLE : View.GONE);
            remove.setOnClickListener(v -> {
                if (callback != null) callback.onRemove(index, target.userTargetId, target.bookId, false);
            });
            row.setOnClickListener(v -> {
                if (callback == null) return;
                callback.onTargetClicked(target.nameCn);
                if (target.currReadPosition != null) {
                    callback.onOpenArticle(target.currReadPosition.articleId, target.currReadPosition.paragraphId);
                }
            });
            container.addView(row);
        }
    }

    public static class Model extends ItemModel {
        public List<UserTarget> targets;
        public boolean editMode;

        public Model(int type) {
            super(type);
        }
    }
}
