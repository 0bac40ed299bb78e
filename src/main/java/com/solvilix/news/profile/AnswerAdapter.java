/*
 * Shows the answer choices of one profile question as selectable items and keeps the set of chosen
 * answer ids. Binding marks an item selected when its id is in that set. Each click goes through
 * onAnswerClicked, which updates the set, refreshes the affected rows and reports to the
 * registered AnswerListener. setMaxAnswerNum must be called before any click, because the limit
 * starts at zero.
 */
package com.solvilix.news.profile;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.news.R;
import com.solvilix.news.profile.model.ProfileAnswer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import recycler.BaseListAdapter;

public class AnswerAdapter extends BaseListAdapter<AnswerAdapter.AnswerViewHolder, AnswerAdapter.AnswerListener,
        ProfileAnswer> {

    /**
     * Chosen answer ids. Because this is a set, each id is held at most once, and
     * getSelectedAnswers returns the ids in no fixed order.
     */
    private Set<String> selectedIds;
    private int itemHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int maxAnswerNum;

    public AnswerAdapter(Context context, int itemHeight) {
        super(context);
        this.selectedIds = new HashSet<>();
        this.itemHeight = itemHeight;
    }

    /**
     * Returns a new list, so callers can keep or change it without touching the adapter's
     * selection.
     */
    public List<String> getSelectedAnswers() {
        return new ArrayList<>(selectedIds);
    }

    @Override
    public void onBindViewHolder(@NonNull AnswerViewHolder holder, int position) {
        final ProfileAnswer profileAnswer = getItem(position);
        holder.contentView.setText(profileAnswer.content);

        // The tip is hidden when it is null or empty, but the wrapped text is set in either case.
        holder.tipView.setVisibility(TextUtils.isEmpty(profileAnswer.tip) ? View.GONE : View.VISIBLE);
        holder.tipView.setText(String.format("（%s）", profileAnswer.tip));

        // The selected state of the row view follows membership in selectedIds, so every rebind
        // restores the mark.
        holder.itemView.setSelected(selectedIds.contains(profileAnswer.id));
        holder.itemView.setOnClickListener(v -> onAnswerClicked(profileAnswer, position, v));
    }

    // Toggles the answer; with a single allowed answer a new choice replaces the old one
    @SensorsDataInstrumented
    private void onAnswerClicked(ProfileAnswer profileAnswer, int position, View v) {
        if (selectedIds.contains(profileAnswer.id)) {
            selectedIds.remove(profileAnswer.id);
            notifyItemChanged(position);
        } else {
            if (selectedIds.size() < maxAnswerNum) {
                selectedIds.add(profileAnswer.id);
                notifyItemChanged(position);
            } else {
                // The limit is reached. With a limit of one, the new answer replaces the old one,
                // and the whole list is refreshed because the replaced answer's position is not
                // known. With a larger limit nothing changes and the listener is told.
                if (maxAnswerNum == 1) {
                    selectedIds.clear();
                    selectedIds.add(profileAnswer.id);
                    notifyDataSetChanged();
                } else {
                    if (getListener() != null) {
                        getListener().onMaxAnswerReached();
                    }
                }
            }
        }

        // This runs after every click, including a click refused at the limit.
        if (getListener() != null) {
            getListener().onSelectionChanged(position);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected AnswerViewHolder onCreateItemViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_profile_answer, parent, false);
        // Replaces the inflated layout's height with the constructor value, which is either
        // WRAP_CONTENT or a fixed pixel size.
        view.getLayoutParams().height = itemHeight;
        return new AnswerAdapter.AnswerViewHolder(view);
    }

    public void setMaxAnswerNum(int maxAnswerNum) {
        this.maxAnswerNum = maxAnswerNum;
    }

    public static class AnswerViewHolder extends BaseListAdapter.BaseViewHolder<BaseListAdapter.ItemClickListener> {

        private final TextView contentView;
        private final TextView tipView;

        public AnswerViewHolder(View itemView) {
            super(itemView);
            contentView = (TextView) findView(R.id.tv_answer);
            tipView = (TextView) findView(R.id.tv_tip);
        }
    }

    public interface AnswerListener {
        void onMaxAnswerReached();

        void onSelectionChanged(int position);
    }
}
