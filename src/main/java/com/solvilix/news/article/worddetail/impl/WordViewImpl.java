/*
 * Builds the word header: the word on top, then a row holding the phonetic text and an audio icon.
 * Sizes and the phonetic colour come once from the Builder, and setStyle can recolour the word,
 * phonetic and icon later. A tap on the icon only tells the WordListener to play. The owner then
 * calls startAudioAnimation and stopAudioAnimation, which swap the icon between the still drawable
 * and the animated one.
 */
package com.solvilix.news.article.worddetail.impl;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solvilix.news.article.worddetail.AbsWord;

/**
 * The word with its phonetic symbol and an audio icon that animates while the word plays.
 * Style keys: WORD_COLOR, PRON_COLOR, AUDIO_COLOR.
 */
public class WordViewImpl implements AbsWord {

    public static final int WORD_COLOR = 337;
    public static final int PRON_COLOR = 339;
    public static final int AUDIO_COLOR = 341;

    private final LinearLayout root;
    private final TextView wordText;
    private final TextView pronText;
    private final ImageView audioIcon;
    /**
     * The still icon shown when no audio plays; audioAnim replaces it during playback.
     */
    private final Drawable audioDrawable;
    private final Drawable audioAnim;
    private WordListener listener;

    /**
     * Private, so a view is made only through Builder.build. Any Builder value not set stays 0.
     */
    private WordViewImpl(Builder builder) {
        Context context = builder.context;
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        wordText = new TextView(context);
        // Sizes are in pixels, as the Builder's setters take them.
        wordText.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.wordTextSize);
        root.addView(wordText);
        LinearLayout pronRow = new LinearLayout(context);
        pronRow.setOrientation(LinearLayout.HORIZONTAL);
        pronRow.setGravity(Gravity.CENTER_VERTICAL);
        pronText = new TextView(context);
        pronText.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.pronTextSize);
        pronText.setTextColor(builder.pronTextColor);
        pronRow.addView(pronText);
        audioIcon = new ImageView(context);
        // Both drawables are loaded once here, so every start and stop reuses the same animated
        // instance.
        audioDrawable = ContextCompat.getDrawable(context, builder.audioIcon);
        audioAnim = ContextCompat.getDrawable(context, builder.audioAnim);
        audioIcon.setImageDrawable(audioDrawable);
        audioIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAudioClick();
            }
        });
        pronRow.addView(audioIcon);
        root.addView(pronRow);
    }

    @Override
    public View getView() {
        return root;
    }

    @Override
    public void setStyle(StyleSpec style) {
        if (style.colors.containsKey(WORD_COLOR)) {
            wordText.setTextColor(style.colors.get(WORD_COLOR));
        }
        if (style.colors.containsKey(PRON_COLOR)) {
            pronText.setTextColor(style.colors.get(PRON_COLOR));
        }
        if (style.colors.containsKey(AUDIO_COLOR)) {
            // The tint is set on the ImageView, so it covers whichever drawable the icon shows,
            // still or animated.
            audioIcon.setImageTintList(ColorStateList.valueOf(style.colors.get(AUDIO_COLOR)));
        }
    }

    @Override
    public void showWord(WordModel model) {
        wordText.setText(model.content);
        // An empty or null pronunciation hides the phonetic line. Otherwise it is wrapped in
        // slashes, so "həˈləʊ" shows as "/həˈləʊ/".
        pronText.setVisibility(TextUtils.isEmpty(model.pronunciation) ? View.GONE : View.VISIBLE);
        pronText.setText(String.format("/%s/", model.pronunciation));
        // The icon is hidden when the word has no audio, so no tap can reach onPlay.
        audioIcon.setVisibility(model.isAudioExist ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAudioClick() {
        // Only notifies; with no listener set, the tap does nothing.
        if (listener != null) {
            listener.onPlay();
        }
    }

    /** The word row has no collect button; nothing to do. */
    @Override
    public void onCollectClick() {
    }

    @Override
    public void setWordListener(WordListener listener) {
        this.listener = listener;
    }

    @Override
    public void startAudioAnimation() {
        audioIcon.setImageDrawable(audioAnim);
        // The animation runs only if the resource loaded as an AnimationDrawable; otherwise the
        // icon shows that drawable without motion.
        if (audioAnim instanceof AnimationDrawable) {
            ((AnimationDrawable) audioAnim).start();
        }
    }

    @Override
    public void stopAudioAnimation() {
        if (audioAnim instanceof AnimationDrawable) {
            ((AnimationDrawable) audioAnim).stop();
        }
        // The animation is stopped before the still drawable returns, so it is at rest for the
        // next start.
        audioIcon.setImageDrawable(audioDrawable);
    }

    /**
     * Collects construction values. Each setter returns the builder for chaining, and each build
     * call makes a new view.
     */
    public static class Builder {
        private final Context context;
        private int wordTextSize;
        private int pronTextSize;
        private int pronTextColor;
        private int audioIcon;
        private int audioAnim;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setWordTextSize(int px) {
            this.wordTextSize = px;
            return this;
        }

        public Builder setPronTextSize(int px) {
            this.pronTextSize = px;
            return this;
        }

        public Builder setPronTextColor(int color) {
            this.pronTextColor = color;
            return this;
        }

        public Builder setAudioIcon(int drawableRes) {
            this.audioIcon = drawableRes;
            return this;
        }

        public Builder setAudioAnim(int drawableRes) {
            this.audioAnim = drawableRes;
            return this;
        }

        public WordViewImpl build() {
            return new WordViewImpl(this);
        }
    }
}
