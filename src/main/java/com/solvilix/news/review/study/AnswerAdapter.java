/*
 * Shows the answer choices of one review question as cards, each listing part-of-speech and
 * definition lines built from its options. Tapping a card reports to the registered listener
 * whether it was the correct choice, marks it selected, and on a wrong pick also marks the first
 * correct card. A full rebind then paints selected cards with the right or wrong color and label
 * icon. Selection state lives on the WordAnswer objects themselves, and setItems replaces the
 * whole list.
 */
package com.solvilix.news.review.study;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.news.R;

import java.util.ArrayList;
import java.util.List;

public class AnswerAdapter extends RecyclerView.Adapter<AnswerAdapter.AnswerViewHolder> {

    /**
     * Adapter-owned copy of the list given to setItems; the tap handler flips isSelected on these
     * same WordAnswer objects.
     */
    private List<WordAnswer> items = new ArrayList<>();
    private final int defaultColor;
    private final int wrongColor;
    private final int rightColor;
    private OnAnswerListener listener;

    public interface OnAnswerListener {
        void onAnswerSelected(boolean isCorrect);
    }

    /**
     * Colors are resolved once from the given context: one for unanswered cards, and one each for
     * a wrong and a right card once selected.
     */
    public AnswerAdapter(Context context) {
        defaultColor = ContextCompat.getColor(context, R.color.color_fff_white_222222_white);
        wrongColor = ContextCompat.getColor(context, R.color.color_ffdddd);
        rightColor = ContextCompat.getColor(context, R.color.color_e3f2d8);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AnswerViewHolder holder, int position) {
        // Guards against a position outside the current list; such a bind leaves the holder as it
        // was.
        if (position < 0 || position >= getItemCount()) {
            return;
        }

        WordAnswer answer = items.get(position);

        holder.answerText.setText(buildDefinitionText(answer.options));

        // Unselected cards reset both color and label, because a recycled holder may still show a
        // previous question's result.
        if (answer.isSelected) {
            holder.cardView.setCardBackgroundColor(answer.isCorrect ? rightColor : wrongColor);
            holder.labelImage.setVisibility(View.VISIBLE);
            holder.labelImage.setImageResource(answer.isCorrect ? R.drawable.icon_answers_right : R.drawable.icon_answers_wrong);
        } else {
            holder.cardView.setCardBackgroundColor(defaultColor);
            holder.labelImage.setVisibility(View.GONE);
        }

        // Rebound on every bind so the click always acts on the answer at this position, not on
        // one a recycled holder showed before.
        holder.itemView.setOnClickListener(v -> onAnswerClick(answer, v));
    }

    @NonNull
    @Override
    public AnswerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_review_word_answer, parent, false);
        return new AnswerViewHolder(view);
    }

    public void setOnAnswerListener(OnAnswerListener listener) {
        this.listener = listener;
    }

    /**
     * A null list clears all cards; otherwise the items are copied, so later changes to the
     * caller's list do not reach the adapter.
     */
    public void setItems(List<WordAnswer> list) {
        this.items.clear();
        if (null != list) {
            this.items.addAll(list);
        }
        notifyDataSetChanged();
    }


    /**
     * One "pos definition" line per option, e.g. [(n., apple), (v., run)] gives "n. apple\nv.
     * run". Entries without a definition are dropped; newlines go only between kept entries.
     */
    private String buildDefinitionText(List<WordAnswer.AnswerOption> options) {
        if (options == null || options.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int size = options.size();
        for (int i = 0; i < size; i++) {
            WordAnswer.AnswerOption option = options.get(i);
            if (option == null || TextUtils.isEmpty(option.definitionCn)) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append("\n");
            }
            builder.append(option.partOfSpeech).append(" ").append(option.definitionCn);
        }
        return builder.toString();
    }

    @SensorsDataInstrumented
    private void onAnswerClick(WordAnswer answer, View view) {
        if (listener != null) {
            listener.onAnswerSelected(answer.isCorrect);
            answer.isSelected = true;
            // For a wrong pick, the first item in list order with isCorrect is also revealed; if
            // no item is correct, only the tapped card changes.
            if (!answer.isCorrect) {
                for (WordAnswer item : items) {
                    if (item.isCorrect) {
                        item.isSelected = true;
                        break;
                    }
                }
            }
            notifyDataSetChanged();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    class AnswerViewHolder extends RecyclerView.ViewHolder {
        TextView answerText;
        ImageView labelImage;
        CardView cardView;

        public AnswerViewHolder(@NonNull View itemView) {
            super(itemView);
            answerText = itemView.findViewById(R.id.tv_answer);
            labelImage = itemView.findViewById(R.id.iv_label);
            // The root view of the inflated layout must be a CardView, or this cast throws.
            cardView = (CardView) itemView;
        }
    }
}
