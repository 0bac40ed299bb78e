/*
 * Styles and animates a bound audio-bar layout: play, previous and next buttons, a speed label, a
 * progress bar, a close icon, a content-switch pill and a VIP hint. A ColorScheme supplies seven
 * colors, which applyColors spreads over those views. The content switch is redrawn from the
 * stored label, on/off flag and scheme whenever any of them changes. Playing and loading state
 * interact: setPlaying only records its flag while loading is shown, and setLoading(false) then
 * picks the play or pause icon from that flag. The constructor applies the default scheme, so
 * colorScheme is non-null for every later call.
 */
package com.solvilix.biz.reading.book.audio;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ImageViewCompat;

import com.solvilix.biz.reading.databinding.BizReadingLayoutAudioBarBinding;

import app.reading.res.ReadingDrawable;
import app.reading.res.ReadingResourceIds;

public class AudioBarRenderer {

    /**
     * Chooses the icons on the prev and next buttons. SENTENCE uses the plain prev/next icons and
     * SECONDS uses the back5/fwd5 icons; no click handling is set here.
     */
    public enum SeekStyle {
        SENTENCE,
        SECONDS
    }

    /**
     * Immutable set of resolved color ints. Instances come only from the three static factories,
     * because the constructor is private.
     */
    public static class ColorScheme {

        @ColorInt
        public final int background;
        @ColorInt
        public final int accent;
        @ColorInt
        public final int speedText;
        @ColorInt
        public final int track;
        @ColorInt
        public final int progress;
        @ColorInt
        public final int switchText;
        @ColorInt
        public final int muted;

        private ColorScheme(@ColorInt int background,
                    @ColorInt int accent,
                    @ColorInt int speedText,
                    @ColorInt int track,
                    @ColorInt int progress,
                    @ColorInt int switchText,
                    @ColorInt int muted) {
            this.background = background;
            this.accent = accent;
            this.speedText = speedText;
            this.track = track;
            this.progress = progress;
            this.switchText = switchText;
            this.muted = muted;
        }

        @ColorInt
        private static int colorOf(@NonNull Context context, @ColorRes int id) {
            return ContextCompat.getColor(context, id);
        }

        /**
         * Uses the muted resource for both speedText and switchText, and a separate placeholder
         * resource for the muted slot.
         */
        @NonNull
        public static ColorScheme defaultScheme(@NonNull Context context) {
            int muted = colorOf(context, ReadingResourceIds.biz_reading_color_audio_bar_muted);
            return new ColorScheme(
                colorOf(context, ReadingResourceIds.biz_reading_color_ffffff_1a1a1a),
                colorOf(context, ReadingResourceIds.biz_reading_color_audio_bar_emphasis),
                muted,
                colorOf(context, ReadingResourceIds.biz_reading_color_audio_bar_track),
                colorOf(context, ReadingResourceIds.biz_reading_color_audio_bar_accent),
                muted,
                colorOf(context, ReadingResourceIds.biz_reading_color_audio_bar_placeholder));
        }

        /**
         * Uses the same resources as the default scheme, except that the premium color fills both
         * progress and switchText, so the progress bar, its thumb and the content switch share it.
         */
        @NonNull
        public static ColorScheme premiumScheme(@NonNull Context context) {
            int accent = colorOf(context, ReadingResourceIds.biz_reading_color_audio_bar_premium);
            return new ColorScheme(
                colorOf(context, ReadingResourceIds.biz_reading_color_ffffff_1a1a1a),
                colorOf(context, ReadingResourceIds.biz_reading_color_audio_bar_emphasis),
                colorOf(context, ReadingResourceIds.biz_reading_color_audio_bar_muted),
                colorOf(context, ReadingResourceIds.biz_reading_color_audio_bar_track),
                accent,
                accent,
                colorOf(context, ReadingResourceIds.biz_reading_color_audio_bar_placeholder));
        }

        /**
         * Derives a scheme from two colors. The accent fills the accent, speedText, progress and
         * switchText slots, while track and muted are the accent with its alpha replaced by 20 and
         * 71 out of 255. For example, an accent of 0xFF3366FF gives a track of 0x143366FF and a
         * muted color of 0x473366FF, so the accent's own alpha is dropped in both.
         */
        @NonNull
        public static ColorScheme fromColors(@ColorInt int baseColor, @ColorInt int accentColor) {
            return new ColorScheme(
                baseColor,
                accentColor,
                accentColor,
                ColorUtils.setAlphaComponent(accentColor, 20),
                accentColor,
                accentColor,
                ColorUtils.setAlphaComponent(accentColor, 71));
        }
    }

    private final BizReadingLayoutAudioBarBinding binding;
    private final Context context;
    private ColorScheme colorScheme;

    /**
     * The switch starts on, and contentLabel is seeded from the layout's label text in the
     * constructor.
     */
    private boolean isContentSwitchOn = true;
    private CharSequence contentLabel;
    private boolean isLoadingState = false;
    private boolean isPlayingState = false;
    /**
     * Both animators are non-null only between setLoading(true) and setLoading(false).
     */
    private ObjectAnimator rotateAnimator;
    private ObjectAnimator alphaAnimator;

    public AudioBarRenderer(@NonNull BizReadingLayoutAudioBarBinding binding) {
        this.binding = binding;
        this.context = binding.getRoot().getContext();
        this.contentLabel = binding.articleAudioPlayerContentSwitchLabel.getText();
        // Must run after contentLabel is read, because applyColors ends in refreshContentSwitch,
        // which writes contentLabel back to the label.
        applyColors(ColorScheme.defaultScheme(context));
    }

    /**
     * Converts dp to whole pixels with rounding. At density 3, 8dp gives 24px and 1.2dp gives 3.6,
     * which rounds to 4.
     */
    private int dpToPx(float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    private void refreshContentSwitch() {
        binding.articleAudioPlayerContentSwitchLabel.setText(contentLabel);
        View view = binding.articleAudioPlayerContentSwitch;
        if (isContentSwitchOn) {
            // The pill background is set before setOutlineColor, because that method reads the
            // view's current background to restroke it.
            view.setBackgroundResource(ReadingDrawable.biz_reading_bg_audio_bar_pill);
            setOutlineColor(view, colorScheme.switchText);
            int padding = dpToPx(8f);
            view.setPaddingRelative(padding, 0, padding, 0);
            binding.articleAudioPlayerContentSwitchLabel.setTextColor(colorScheme.switchText);
            binding.articleAudioPlayerContentSwitchLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            binding.articleAudioPlayerContentSwitchLabel.setTypeface(Typeface.create("sans-serif-medium",
                    Typeface.NORMAL));
            ImageViewCompat.setImageTintList(binding.articleAudioPlayerContentSwitchDecor,
                ColorStateList.valueOf(colorScheme.switchText));
            binding.articleAudioPlayerContentSwitchDecor.setVisibility(View.VISIBLE);
        } else {
            // The off state drops the pill and its padding so the label sits flush, drawn in the
            // muted color with a slightly larger regular font.
            view.setBackground(null);
            view.setPaddingRelative(0, 0, 0, 0);
            binding.articleAudioPlayerContentSwitchLabel.setTextColor(colorScheme.muted);
            binding.articleAudioPlayerContentSwitchLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
            binding.articleAudioPlayerContentSwitchLabel.setTypeface(Typeface.create("sans-serif",
                    Typeface.NORMAL));
            binding.articleAudioPlayerContentSwitchDecor.setVisibility(View.GONE);
        }
    }

    /**
     * Only GradientDrawable backgrounds get a 1.2dp stroke; any other background type is left
     * untouched. mutate() gives this view its own drawable state, so the stroke color does not
     * spread to other views using the same resource.
     */
    private void setOutlineColor(@NonNull View view, @ColorInt int color) {
        Drawable background = view.getBackground();
        if (background instanceof GradientDrawable) {
            GradientDrawable drawable = (GradientDrawable) background.mutate();
            drawable.setStroke(dpToPx(1.2f), color);
        }
    }

    /**
     * Max is set before progress so the new position is not clamped against the old max. For
     * example, with an old max of 100, setting position 150 of 300 the other way round would first
     * clamp it to 100.
     */
    public void setProgress(int position, int total) {
        binding.articleAudioPlayerProgress.setMax(total);
        binding.articleAudioPlayerProgress.setProgress(position);
    }

    public void setContentSwitch(@NonNull CharSequence label, boolean isOn) {
        this.contentLabel = label;
        this.isContentSwitchOn = isOn;
        refreshContentSwitch();
    }

    public void setLoading(boolean show) {
        // Repeated calls with the same value return early, which stops a second rotate or alpha
        // animator from starting on top of the first.
        if (isLoadingState == show) {
            return;
        }
        isLoadingState = show;
        AppCompatImageView play = binding.articleAudioPlayerPlay;
        View prev = binding.articleAudioPlayerPrev;
        View next = binding.articleAudioPlayerNext;
        AudioSeekBar progress = binding.articleAudioPlayerProgress;
        if (show) {
            play.setImageResource(ReadingDrawable.biz_reading_icon_audio_bar_loading);
            play.setEnabled(false);
            // The spinner turns once every 900 ms at constant speed and repeats until cancelled.
            rotateAnimator = ObjectAnimator.ofFloat(play, View.ROTATION, 0f, 360f);
            rotateAnimator.setDuration(900);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rotateAnimator.start();

            prev.setEnabled(false);
            prev.setAlpha(0.4f);
            next.setEnabled(false);
            next.setAlpha(0.4f);
            progress.setEnabled(false);
            // Progress is zeroed and the thumb made transparent while loading; the other branch
            // sets the thumb alpha back to 255.
            progress.setProgress(0);
            if (progress.getThumb() != null) {
                progress.getThumb().mutate().setAlpha(0);
            }
            // Pulses the bar between full and 45% opacity, 650 ms each way, reversing until
            // cancelled.
            alphaAnimator = ObjectAnimator.ofFloat(progress, View.ALPHA, 1f, 0.45f);
            alphaAnimator.setDuration(650);
            alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
            alphaAnimator.setRepeatMode(ValueAnimator.REVERSE);
            alphaAnimator.start();
        } else {
            if (rotateAnimator != null) {
                rotateAnimator.cancel();
                rotateAnimator = null;
            }
            if (alphaAnimator != null) {
                alphaAnimator.cancel();
                alphaAnimator = null;
            }
            // cancel() leaves rotation and alpha at whatever frame they had reached, so the play
            // rotation and the bar alpha are reset explicitly here.
            play.setRotation(0f);
            play.setEnabled(true);
            // Uses isPlayingState as recorded by setPlaying, including any change made while
            // loading was shown.
            int iconRes = isPlayingState ? ReadingDrawable.biz_reading_icon_audio_bar_pause 
                    : ReadingDrawable.biz_reading_icon_audio_bar_play;
            binding.articleAudioPlayerPlay.setImageResource(iconRes);
            prev.setEnabled(true);
            prev.setAlpha(1f);
            next.setEnabled(true);
            next.setAlpha(1f);
            progress.setEnabled(true);
            progress.setAlpha(1f);
            if (progress.getThumb() != null) {
                progress.getThumb().mutate().setAlpha(255);
            }
        }
    }

    /**
     * Stores the scheme first, because refreshContentSwitch reads colorScheme. The play button's
     * background is tinted with track and its icon with accent, and the speed label takes
     * speedText for both text and outline.
     */
    public void applyColors(@NonNull ColorScheme colors) {
        this.colorScheme = colors;
        binding.getRoot().setBackgroundColor(colors.background);
        ImageViewCompat.setImageTintList(binding.articleAudioWindowClose,
            ColorStateList.valueOf(colors.muted));
        ImageViewCompat.setImageTintList(binding.articleAudioPlayerPrev,
            ColorStateList.valueOf(colors.accent));
        ImageViewCompat.setImageTintList(binding.articleAudioPlayerNext,
            ColorStateList.valueOf(colors.accent));
        ViewCompat.setBackgroundTintList(binding.articleAudioPlayerPlay,
            ColorStateList.valueOf(colors.track));
        ImageViewCompat.setImageTintList(binding.articleAudioPlayerPlay,
            ColorStateList.valueOf(colors.accent));
        binding.articleAudioPlayerSpeed.setTextColor(colors.speedText);
        setOutlineColor(binding.articleAudioPlayerSpeed, colors.speedText);
        binding.articleAudioPlayerProgress.setProgressBackgroundTintList(
            ColorStateList.valueOf(colors.track));
        binding.articleAudioPlayerProgress.setProgressTintList(
            ColorStateList.valueOf(colors.progress));
        binding.articleAudioPlayerProgress.setThumbTintList(
            ColorStateList.valueOf(colors.progress));
        refreshContentSwitch();
    }

    public void setPlaying(boolean isPlaying) {
        this.isPlayingState = isPlaying;
        // While loading, the spinner icon has to stay, so only the flag is kept and
        // setLoading(false) applies it later.
        if (isLoadingState) {
            return;
        }
        int resource = isPlaying ? ReadingDrawable.biz_reading_icon_audio_bar_pause 
                : ReadingDrawable.biz_reading_icon_audio_bar_play;
        binding.articleAudioPlayerPlay.setImageResource(resource);
    }

    public void setSeekStyle(@NonNull SeekStyle style) {
        boolean isSeconds = style == SeekStyle.SECONDS;
        int prevIcon = isSeconds ? ReadingDrawable.biz_reading_icon_audio_bar_back5
                : ReadingDrawable.biz_reading_icon_audio_bar_prev;
        int nextIcon = isSeconds ? ReadingDrawable.biz_reading_icon_audio_bar_fwd5
                : ReadingDrawable.biz_reading_icon_audio_bar_next;
        binding.articleAudioPlayerPrev.setImageResource(prevIcon);
        binding.articleAudioPlayerNext.setImageResource(nextIcon);
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hint takes no layout space when hidden.
     */
    public void setVipHintVisible(boolean visible) {
        binding.articleAudioPlayerVipHint.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
