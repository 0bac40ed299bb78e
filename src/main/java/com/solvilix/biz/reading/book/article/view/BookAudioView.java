/*
 * Drives an audio control window: the constructor finds the window and its buttons in the activity
 * layout and routes their clicks to onClick, which forwards them to an AudioControlListener and
 * cycles the playback speed. Callers pick source or interpretation audio with updateMode, feed
 * duration and position into the embedded AudioPlayView, and show or hide the window with a 400 ms
 * scale-and-fade animation. Colours come either from bindData, which tints the current icons with
 * the style's text colour, or from applyTheme, which reloads resource icons and fixed colours.
 * Because updateMode and applyTheme replace the icon images, any tint from bindData is lost if
 * either runs after it.
 */
package com.solvilix.biz.reading.book.article.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import tinting.TintUtils;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.reading.cview.AudioPlayView;
import com.solvilix.biz.reading.cview.BubbleLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import res.Colors;
import res.Drawables;
import res.Ids;
import res.Strings;

import reading.style.BilingualWindowTheme;
import reading.style.BookStyle;

public class BookAudioView implements View.OnClickListener {
    /**
     * Has no members and no value list, so it only marks mode arguments in source; the compiler
     * does not limit which ints are passed.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {
    }

    /**
     * Index i here pairs with the rate getSpeedRate returns for i, so the two must be edited
     * together.
     */
    private static final String[] SPEED_LABELS = {"常速", "1.3x", "0.8x"};
    private AudioControlListener listener;
    /**
     * Counts speed-button clicks and is never reset; only its value modulo the label count is
     * used, so 4 clicks select the same entry as 1.
     */
    private int speedIndex = 0;
    private BookStyle articleData;
    private View dictArticleWindow; // 音频播放控制器
    private BubbleLayout bubbleLayout;

    private final TextView labelText; // 控制器标签
    private View trailView;
    private AudioPlayView playView; // 播放、暂停按钮
    private ImageView nextButton; // 下一段按钮
    private ImageView previousButton; // 上一段按钮
    private final View closeButton; // 关闭音频栏按钮
    private TextView speedText; // 语速变化按钮

    /**
     * Both trail flags are read only by updateMode, so setTrailHidden takes effect at the next
     * mode switch.
     */
    private boolean hideSourceTrail;
    private boolean hideInterpretTrail;
    /**
     * Set by updateMode and read by applyTheme to choose between the interpretation and source
     * arrow icons.
     */
    private boolean interpretMode;
    private final Activity activity;

    /**
     * The window and trail start hidden; each view looked up here must exist in the activity's
     * content view, since the listener calls below dereference them directly.
     */
    public BookAudioView(Activity activity) {
        this.activity = activity;
        dictArticleWindow = activity.findViewById(Ids.dict_article_audio_window);
        dictArticleWindow.setVisibility(View.GONE);
        bubbleLayout = activity.findViewById(Ids.ll_audio_window_bubble);
        trailView = activity.findViewById(Ids.tv_audio_window_trail);
        trailView.setVisibility(View.GONE);
        closeButton = activity.findViewById(Ids.iv_audio_window_close);
        speedText = activity.findViewById(Ids.tv_audio_window_speed);
        playView = activity.findViewById(Ids.iv_audio_window_play);
        previousButton = activity.findViewById(Ids.iv_audio_window_previous);
        nextButton = activity.findViewById(Ids.iv_audio_window_next);
        labelText = activity.findViewById(Ids.tv_audio_window_label);

        closeButton.setOnClickListener(this);
        speedText.setOnClickListener(this);
        playView.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    /**
     * Maps the cycled index to a rate: one click gives index 1 and 1.3f, two give 0.8f, and the
     * third wraps to 0 and 1.0f.
     */
    private float getSpeedRate() {
        switch (speedIndex % SPEED_LABELS.length) {
            case 0:
                return 1.0f;
            case 1:
                return 1.3f;
            case 2:
                return 0.8f;
            default:
                return 1.0f;
        }
    }

    /**
     * Skips when already gone; otherwise the window shrinks and fades, and only when the animation
     * ends is it marked GONE and the play button reset to its paused look.
     */
    private void hideWindow() {
        if (dictArticleWindow.getVisibility() == View.GONE) {
            return;
        }
        dictArticleWindow.animate()
                .alpha(0)
                .scaleX(0)
                .scaleY(0)
                .setDuration(400)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        dictArticleWindow.setVisibility(View.GONE);
                        playView.setPlaying(false);
                    }
                })
                .start();
    }

    /**
     * Returns early when already visible; the start callback makes the window VISIBLE and switches
     * the play button to playing before the grow-and-fade-in runs, so the animation is seen.
     */
    private void showWindow() {
        if (dictArticleWindow.getVisibility() == View.VISIBLE) {
            return;
        }
        dictArticleWindow.animate()
                .alpha(1)
                .scaleX(1)
                .scaleY(1)
                .setDuration(400)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        playView.setPlaying(true);
                        dictArticleWindow.setVisibility(View.VISIBLE);
                    }
                })
                .start();
    }

    /**
     * Does nothing until bindData has stored a style. Otherwise it resets the bubble to fixed
     * theme colours and reloads untinted icons, with the arrow pair chosen by the last mode set,
     * replacing any tint from bindData.
     */
    public void applyTheme() {
        if (articleData == null) return;
        final int contentColor =
                ContextCompat.getColor(activity, Colors.color_fff_white_222222_white);
        final int primaryTextColor =
                ContextCompat.getColor(activity, Colors.biz_reading_color_212121_24p);
        bubbleLayout.setBackgroundColor(contentColor);
        bubbleLayout.setBorderColor(contentColor);
        bubbleLayout.setShadow(0, 0, primaryTextColor);
        previousButton.setImageResource(interpretMode
                ? Drawables.biz_reading_icon_audio_window_previous_interpret
                : Drawables.biz_reading_icon_audio_window_previous);
        nextButton.setImageResource(interpretMode
                ? Drawables.biz_reading_icon_audio_window_next_interpret
                : Drawables.biz_reading_icon_audio_window_next);
        playView.setPlayDrawable(ContextCompat.getDrawable(activity, Drawables.biz_reading_icon_audio_window_play));
        playView.setReachedColor(ContextCompat.getColor(activity, Colors.biz_reading_color_base_theme));
        playView.setPauseColor(ContextCompat.getColor(activity, Colors.biz_reading_color_212121_84p));
    }

    public void setTrailHidden(boolean hidden4Source, boolean hidden4interpret) {
        this.hideSourceTrail = hidden4Source;
        this.hideInterpretTrail = hidden4interpret;
    }

    /**
     * Becomes true as soon as the show animation starts and stays true through a hide animation
     * until it ends.
     */
    public boolean isWindowShown() {
        return dictArticleWindow.getVisibility() == View.VISIBLE;
    }

    public void setAudioMax(int max) {
        playView.setMax(max);
    }

    public void setAudioProgress(int progress) {
        playView.setProgress(progress);
    }

    public void setListener(AudioControlListener listener) {
        this.listener = listener;
    }

    // 1: 原文音频，2: 讲解音频
    public void updateMode(@Mode int mode) {
        // Values other than 1 and 2 change nothing. Each branch swaps arrow icons, label and trail
        // visibility together, and the fresh untinted icons discard any tint bindData applied.
        if (mode == 1) {
            interpretMode = false;
            previousButton.setImageResource(Drawables.biz_reading_icon_audio_window_previous);
            nextButton.setImageResource(Drawables.biz_reading_icon_audio_window_next);
            trailView.setVisibility(hideSourceTrail ? View.GONE : View.VISIBLE);
            labelText.setText(Strings.biz_reading_read_audio_window_source_audio);
        } else if (mode == 2) {
            interpretMode = true;
            previousButton.setImageResource(Drawables.biz_reading_icon_audio_window_previous_interpret);
            nextButton.setImageResource(Drawables.biz_reading_icon_audio_window_next_interpret);
            trailView.setVisibility(hideInterpretTrail ? View.GONE : View.VISIBLE);
            labelText.setText(Strings.biz_reading_read_audio_window_interpretation);
        }
    }

    public void setPlaying(boolean isPlaying) {
        playView.setPlaying(isPlaying);
    }

    public void show() {
        showWindow();
    }

    public void hide() {
        hideWindow();
    }

    /**
     * The close button is handled even with no listener and also starts hiding; the other buttons
     * are ignored while no listener is set, yet every click still reaches the tracking call at the
     * end.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == closeButton) {
            if (listener != null) {
                listener.onCloseClick();
            }
            hide();
        } else if (listener != null) {
            if (v == speedText) {
                // Incrementing first and then reading both label and rate with the same modulo
                // keeps the shown text and the reported rate in step, e.g. index 2 shows 0.8x and
                // reports 0.8f.
                speedIndex++;
                speedText.setText(SPEED_LABELS[speedIndex % SPEED_LABELS.length]);
                listener.onSpeedChanged(getSpeedRate());
            } else if (v == playView) {
                listener.onPlayClick();
            } else if (v == previousButton) {
                listener.onPreviousClick();
            } else if (v == nextButton) {
                listener.onNextClick();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 绑定排版数据
     */
    public void bindData(BookStyle data, @Nullable BilingualWindowTheme bgBean) {
        // Storing the style is what lets applyTheme run later. The background always follows the
        // style; border and shadow change only when a window theme is given, otherwise the
        // previous ones stay.
        this.articleData = data;
        int bgColor = data.backgroundColor;
        int textColor = data.textColor;
        bubbleLayout.setBackgroundColor(bgColor);
        if (bgBean != null) {
            bubbleLayout.setBorderColor(bgBean.borderColor);
            // 气泡阴影
            bubbleLayout.setShadow(0, 0, bgBean.shadowColor);
        }

        // Tints whatever drawables the buttons hold right now, so the icons must already be set by
        // the layout or updateMode; the progress ring and pause bars take the same text colour.
        previousButton.setImageDrawable(TintUtils.tintDrawableWithColor(previousButton.getDrawable(), textColor));
        nextButton.setImageDrawable(TintUtils.tintDrawableWithColor(nextButton.getDrawable(), textColor));
        playView.setPlayDrawable(TintUtils.tintDrawableWithColor(playView.getPlayDrawable(), textColor));
        playView.setReachedColor(textColor);
        playView.setPauseColor(textColor);
    }

    /**
     * onCloseClick fires before the window starts hiding, and onSpeedChanged receives the rate
     * already derived from the advanced speed index.
     */
    interface AudioControlListener {
        void onCloseClick();

        void onSpeedChanged(float rate);

        void onPlayClick();

        void onPreviousClick();

        void onNextClick();
    }
}
