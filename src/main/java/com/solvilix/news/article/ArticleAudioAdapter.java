/*
 * Rows are plain TextViews built in code. A full bind shows only the sentence. A partial bind that
 * carries an AudioItemState payload adds the elapsed and total time and a highlight while the
 * state says it is playing. Each row records its last touch point, so a long press can find the
 * letter offset under the finger and pass the word there, with the sentence's audio name, to the
 * listener.
 */
package com.solvilix.news.article;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.news.R;
import com.solvilix.news.common.readingmodel.biz.SentenceAudio;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The sentences of a listened article, one row each: a tap plays the sentence, a long press looks
 * up the word under the finger. The playing row is marked and shows its progress, as the
 * AudioItemState handed to notifyItemChanged tells.
 */
public class ArticleAudioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ItemClickListener {
        void onFuncClick(String audioName, String func);

        void onItemClick(int position);
    }

    /** The playback state of one row, in milliseconds. */
    public static class AudioItemState {
        public int position;
        public boolean playing;
        public long progress;
        public long duration;
    }

    private final Context context;
    /**
     * This is the adapter's own list. setData copies the entries into it.
     */
    private final List<SentenceAudio> data = new ArrayList<>();
    private ItemClickListener listener;

    public ArticleAudioAdapter(Context context) {
        this.context = context;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<SentenceAudio> audios) {
        data.clear();
        data.addAll(audios);
        notifyDataSetChanged();
    }

    /** The sentence at position, or null past either end. */
    public Object getItem(int position) {
        // Unlike data.get, an index out of range gives null here instead of throwing.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        // The padding is in raw pixels, not dp.
        text.setPadding(32, 24, 32, 24);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // ViewHolder is abstract, so an empty anonymous subclass is enough to wrap the TextView.
        return new RecyclerView.ViewHolder(text) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bind(holder, position, null);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // When several payloads have queued up for one row, only the newest counts. Every payload
        // is cast to AudioItemState, so another payload type would throw ClassCastException.
        bind(holder, position, payloads.isEmpty() ? null : (AudioItemState) payloads.get(payloads.size() - 1));
    }

    private void bind(final RecyclerView.ViewHolder holder, int position, AudioItemState state) {
        final SentenceAudio audio = data.get(position);
        final TextView text = (TextView) holder.itemView;
        // With no payload, or with playing false, the row shows only the sentence and no
        // background.
        boolean playing = state != null && state.playing;
        // The times are in milliseconds. For example, a progress of 75500 gives 1:15 (75500/60000
        // = 1, 75 % 60 = 15), and a duration of 125000 gives 2:05.
        text.setText(playing ? String.format(Locale.US, "%s  %d:%02d / %d:%02d", audio.content,
                state.progress / 60000, state.progress / 1000 % 60, state.duration / 60000, state.duration / 1000 % 60)
                : audio.content);
        // A colour of 0 is fully transparent, which removes the highlight from a recycled row.
        text.setBackgroundColor(playing ? ContextCompat.getColor(context, R.color.color_eeeeee_white) : 0);
        // A new array is made on each bind and shared by the touch and long-click listeners. The
        // touch listener returns false so that click and long-click handling still run.
        final float[] touch = new float[2];
        text.setOnTouchListener((v, event) -> {
            touch[0] = event.getX();
            touch[1] = event.getY();
            return false;
        });
        text.setOnClickListener(v -> {
            if (listener != null) {
                // getAdapterPosition gives the row's position at the time of the tap, which is
                // RecyclerView.NO_POSITION (-1) while the row is being removed.
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
        text.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onFuncClick(audio.audioName, wordAt(audio.content, text.getOffsetForPosition(touch[0], touch[1])));
            }
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
    }

    /** The run of letters around offset in s, or "" when the offset is not on a letter. */
    private static String wordAt(String s, int offset) {
        // The offset is clamped into [0, length]. A letter just before the offset also counts.
        // With "Hello world", offset 3 gives "Hello", offset 5 (the space) also gives "Hello", and
        // offset 6 gives "world". Only an offset with no letter on either side gives "".
        int start = Math.max(0, Math.min(offset, s.length()));
        int end = start;
        while (start > 0 && Character.isLetter(s.charAt(start - 1))) {
            start--;
        }
        while (end < s.length() && Character.isLetter(s.charAt(end))) {
            end++;
        }
        return s.substring(start, end);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
