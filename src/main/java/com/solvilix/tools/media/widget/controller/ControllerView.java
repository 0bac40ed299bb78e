/*
 * Video playback control panel that inflates a configurable layout, wires its seek bar, play,
 * pause, subtitle and fullscreen views to one inner listener, and reports user intent to a
 * host-supplied ControllerCallback. The control container is shown and hidden by taps (a single
 * tap toggles it, and a quick second tap toggles play and pause when enabled) and by a hide timer
 * that is reposted on each interaction. The player drives it the other way through the
 * PlaybackCallback methods onPlay, onPause, onStop and onProgress. An optional GestureFrameLayout
 * in the layout adds brightness, volume and seek gestures, applied to the host Activity's window
 * and the music stream. The shared isSeeking flag stops player progress from moving the thumb
 * while the user drags.
 */
package com.solvilix.tools.media.widget.controller;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.media.AudioManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.fullscreen.PlaybackCallback;
import app.resources2.DimenIds;
import res.LayoutIds;
import app.resources2.ResourceIds;
import res.StyleIds;

/**
 * 业务项目内用户可见的视频播放器控制面板，可通过layout属性配置参数，
 * 也可以动态配置，主要是通过{@link ControllerCallback}接口与业务侧通信
 */
public class ControllerView extends FrameLayout implements PlaybackCallback, GestureFrameLayout.Listener {

    /**
     * Read once per class; two root taps at most this many milliseconds apart count as a double
     * tap.
     */
    private static final int doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();

    /**
     * May stay null; every call into it is guarded.
     */
    protected ControllerCallback controllerCallback;
    /**
     * Each view field is looked up by id after inflation and is null when the chosen layout lacks
     * that id.
     */
    protected TimelineIndicator timeline;
    protected SeekBar seekBar;
    protected View playContainer;
    protected View pauseButton;
    protected View controlContainer;
    protected View subtitleButton;
    protected CheckBox fullScreenBox;
    protected View subtitleContainer;
    protected CheckBox chineseSubtitleBox;
    protected CheckBox englishSubtitleBox;
    protected GestureFrameLayout gestureLayout;

    /**
     * Delay before hideAction runs, 5000 ms by default; XML values of zero or less fall back to
     * 5000, while setShowTimeoutMs stores its argument as given.
     */
    private int showTimeoutMs;
    /**
     * True while the user drags the seek bar or seeks by gesture; onProgress then skips position
     * updates.
     */
    private boolean isSeeking = false;
    /**
     * Last duration passed to onProgress, used to redraw the timeline while the user drags.
     */
    private long durationMs;
    private AudioManager audioManager;
    private ControlListener controlListener;

    /**
     * One shared instance, so removeCallbacks can cancel the hide that postDelayed queued.
     */
    private final Runnable hideAction = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    /**
     * elapsedRealtime of the previous root tap; resetting it to 0 keeps a third quick tap from
     * counting as another double tap.
     */
    private long lastTapTime = 0;
    private boolean doubleTapEnabled = true;

    /**
     * Set only when a gesture root exists; brightness gestures write to it.
     */
    private Window window;

    public ControllerView(Context context) {
        this(context, null);
    }

    public ControllerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come first, because the gesture root is looked up inside the inflated
        // layout.
        initViews(context, attrs, defStyleAttr);
        initGestureLayout(context, attrs, defStyleAttr);
    }

    private void initGestureLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        gestureLayout = findViewById(ResourceIds.tools_media_exo_control_root);
        // Without a gesture root there is no brightness or volume setup, and window and
        // audioManager stay null.
        if(gestureLayout == null) return;
        // 获取当前用户之前设置的屏幕亮度
        Activity activity = findActivity(context);
        if (activity == null) {
            // With a gesture root, the view must sit in an Activity context, or construction
            // fails.
            throw new RuntimeException("can not find window");
        }
        window = activity.getWindow();
        WindowManager.LayoutParams attributes = window != null ? window.getAttributes() : null;
        float brightness = attributes != null ? attributes.screenBrightness : -1f;
        // -1 is the window's no-override value, so the 0 to 255 system setting is used instead;
        // e.g. 128 gives 0.502, set below as brightness 50 of 100.
        if (brightness == -1f) {
            // 使用系统亮度
            int systemBrightnessInt = Settings.System.getInt(activity.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, 255);
            brightness = systemBrightnessInt / 255f;
        }
        // 将brightness放大到 0~100 的整数范围
        gestureLayout.setBrightMax(100);
        gestureLayout.setBrightness((int) (brightness * 100));

        // 设置音量控制时用户之前的音量作为初始音量
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Without an AudioManager the volume range is 0 to 100, starting at 0.
        final int maxStreamVolume = audioManager != null ? audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) : 100;
        gestureLayout.setVolumeMax(maxStreamVolume);
        gestureLayout.setVolume(audioManager != null ? audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) : 0);
        gestureLayout.setListener(this);
    }

    private void initViews(Context context, AttributeSet attrs, int defStyle) {
        controlListener = new ControlListener();
        int layoutId = LayoutIds.tools_media_biz_item_playback_control_view;
        // The XML timeout is in seconds, e.g. 3 becomes 3000 ms; an absent attribute keeps 5000.
        showTimeoutMs = 5 * 1000;
        if (attrs != null) {
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, StyleIds.tools_media_ControlView, 0, 0);
            int cfgShowTimeout = StyleIds.tools_media_ControlView_tools_media_show_timeout;
            if (typedArray.hasValue(cfgShowTimeout)) {
                int showTimeoutSeconds = typedArray.getInt(cfgShowTimeout, -1);
                showTimeoutMs = showTimeoutSeconds * 1000;
                if (showTimeoutMs <= 0) {
                    showTimeoutMs = 5 * 1000;
                }
            }
            int cfgLayout = StyleIds.tools_media_ControlView_tools_media_controller_layout_id;
            if (typedArray.hasValue(cfgLayout)) {
                layoutId = typedArray.getResourceId(cfgLayout, layoutId);
            }
            int cfgEnableDoubleTap = StyleIds.tools_media_ControlView_tools_media_enable_double_tap;
            if (typedArray.hasValue(cfgEnableDoubleTap)) {
                doubleTapEnabled = typedArray.getBoolean(cfgEnableDoubleTap, doubleTapEnabled);
            }
            typedArray.recycle();
        }
        LayoutInflater.from(context).inflate(layoutId, this, true);
        timeline = findViewById(ResourceIds.tools_media_exo_timeline);
        seekBar = findViewById(ResourceIds.tools_media_exo_progress);
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(controlListener);
            // The seek bar starts on a 0 to 1000 scale until onProgress sets its max to the media
            // duration.
            seekBar.setMax(1000);
        }
        playContainer = findViewById(ResourceIds.tools_media_exo_play_container);
        if (playContainer != null) {
            playContainer.setOnClickListener(controlListener);
        }
        pauseButton = findViewById(ResourceIds.tools_media_exo_pause);
        if (pauseButton != null) {
            pauseButton.setOnClickListener(controlListener);
        }
        subtitleButton = findViewById(ResourceIds.tools_media_exo_subtitle);
        if (subtitleButton != null) {
            subtitleButton.setOnClickListener(controlListener);
        }
        chineseSubtitleBox = findViewById(ResourceIds.tools_media_exo_subtitle_chinese);
        if (chineseSubtitleBox != null) {
            chineseSubtitleBox.setOnCheckedChangeListener(controlListener);
        }
        englishSubtitleBox = findViewById(ResourceIds.tools_media_exo_subtitle_english);
        if (englishSubtitleBox != null) {
            englishSubtitleBox.setOnCheckedChangeListener(controlListener);
        }
        fullScreenBox = findViewById(ResourceIds.tools_media_exo_full_screen);
        if (fullScreenBox != null) {
            fullScreenBox.setOnCheckedChangeListener(controlListener);
        }
        controlContainer = findViewById(ResourceIds.tools_media_exo_control_container);
        subtitleContainer = findViewById(ResourceIds.tools_media_exo_subtitle_container);
        // Taps on the panel itself reach onRootTapped through the shared listener.
        setOnClickListener(controlListener);
    }

    /**
     * Traverses the context hierarchy to find the {@link Activity}.
     *
     * @param context The context to traverse.
     * @return The activity, or null if none is found.
     */
    @Nullable
    private static Activity findActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    /**
     * The tap time is recorded before the null check, so taps count toward double tap even without
     * a control container. E.g. with a 300 ms timeout, taps at 1000 and 1200 ms: the first toggles
     * the controls and the second toggles play, or toggles the controls back when double tap is
     * off.
     */
    private void onRootTapped() {
        long currentTimeMillis = SystemClock.elapsedRealtime();
        long lastDoubleTapTime = lastTapTime;
        lastTapTime = currentTimeMillis;
        if (controlContainer == null) {
            return;
        }
        if ((currentTimeMillis - lastDoubleTapTime) <= doubleTapTimeout) {
            if (doubleTapEnabled) {
                handlePlayToggle();
            } else {
                toggleControls();
            }
        } else {
            toggleControls();
        }
    }

    private void handlePlayToggle() {
        // A visible play container makes the tap act like clicking it (controls shown,
        // onPlayClicked); otherwise it acts like the pause button.
        if (playContainer != null && playContainer.getVisibility() == View.VISIBLE) {
            showControlsHidePlay();
        } else {
            showPlayAndPause();
        }
        lastTapTime = 0;
    }

    private void toggleControls() {
        if (controlContainer.getVisibility() == View.VISIBLE) {
            hide();
        } else {
            show();
        }
    }

    private void showPlayAndPause() {
        // onStop hides the controls and shows the play container before the callback is asked to
        // pause.
        onStop();
        if (controllerCallback != null) {
            controllerCallback.onPauseClicked(); // Call player pause
        }
        resetHideTimer();
    }

    private void showControlsHidePlay() {
        onPause();
        if (controllerCallback != null) {
            controllerCallback.onPlayClicked();
        }
        resetHideTimer();
    }

    public void show() {
        // Returns early when already showing, so repeated calls neither rearm the timer nor repeat
        // onVisibilityChanged.
        if (isShowing()) return;
        removeCallbacks(hideAction);
        showControlContainer(); // Show entire controller
        if (controllerCallback != null) {
            controllerCallback.onVisibilityChanged(View.VISIBLE);
        }
        resetHideTimer();
    }

    public void hide() {
        if (!isShowing()) return;
        removeCallbacks(hideAction);
        hideControlContainer(); // Hide entire controller
        if (controllerCallback != null) {
            controllerCallback.onVisibilityChanged(View.GONE);
        }
    }

    protected void resetHideTimer() {
        // Any pending hide is cancelled first, so only one is queued and the delay restarts from
        // now.
        removeCallbacks(hideAction);
        postDelayed(hideAction, showTimeoutMs);
    }

    public boolean isShowing() {
        // False when the layout has no control container.
        return controlContainer != null && controlContainer.getVisibility() == VISIBLE;
    }

    private void toggleSubtitle() {
        if (subtitleContainer != null) {
            int subtitleVisibility = subtitleContainer.getVisibility();
            // Flips the subtitle choices between visible and gone, then restarts the hide
            // countdown.
            subtitleContainer.setVisibility(subtitleVisibility == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
        resetHideTimer();
    }

    public void setCallback(ControllerCallback callback) {
        this.controllerCallback = callback;
    }

    public void setShowTimeoutMs(int showTimeoutMs) {
        this.showTimeoutMs = showTimeoutMs;
    }

    public void setStyle(boolean isFullScreen) {
        if (fullScreenBox == null) return;
        // Temporarily remove listener to avoid recursion
        fullScreenBox.setOnCheckedChangeListener(null);
        fullScreenBox.setChecked(isFullScreen);
        fullScreenBox.setOnCheckedChangeListener(controlListener);

        // Adjust text size and subtitle positioning based on fullscreen state
        if (timeline != null) {
            // Fullscreen uses the larger text dimension for the timeline and the smaller one
            // otherwise, both in pixels.
            float textSize = isFullScreen ?
                getContext().getResources().getDimension(DimenIds.tools_media_textsize14) :
                getContext().getResources().getDimension(DimenIds.tools_media_textsize9);
            timeline.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        // Adjust subtitle positioning for fullscreen
        if (subtitleContainer != null) {
            // In fullscreen the subtitle container is enlarged by 1.2 and raised by the margin
            // dimension.
            subtitleContainer.setScaleX(isFullScreen ? 1.2f : 1.0f);
            subtitleContainer.setScaleY(isFullScreen ? 1.2f : 1.0f);
            subtitleContainer.setTranslationY(isFullScreen ?
                -getContext().getResources().getDimension(DimenIds.tools_media_margin5) : 0f);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Arms the hide timer on attach, so a panel visible at attach hides after showTimeoutMs.
        resetHideTimer();
    }

    /**
     * 隐藏控制面板，显示播放区域
     */
    @Override
    public void onPlay() {
        hideControlContainer();
        if (playContainer != null) {
            playContainer.setVisibility(View.VISIBLE);
        }
        // Unlike onStop, which changes the same views, this also runs the subclass playing-state
        // hook.
        showPlayingState();
    }

    /** A subclass's look of a playing video; nothing by default. */
    public void showPlayingState() {
    }

    /** A subclass's look of a paused video; nothing by default. */
    public void showPausedState() {
    }

    /**
     * 显示控制面板，隐藏播放区域
     */
    @Override
    public void onPause() {
        // Visibility changes from the player do not call onVisibilityChanged, unlike show and
        // hide.
        showControlContainer();
        if (playContainer != null) {
            playContainer.setVisibility(View.GONE);
        }
        showPausedState();
    }

    /**
     * 隐藏控制面板，显示播放区域
     */
    @Override
    public void onStop() {
        // Same views as onPlay, without the playing-state hook.
        hideControlContainer();
        if (playContainer != null) {
            playContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onProgress(long position, long duration) {
        // Both maxima are reset only when they differ and take the same units as position, cast to
        // int, replacing the seek bar's starting 1000 scale.
        this.durationMs = duration;
        if (gestureLayout != null && gestureLayout.getPositionMax() != duration) {
            gestureLayout.setPositionMax((int) duration);
        }
        if (seekBar != null && seekBar.getMax() != duration) {
            seekBar.setMax((int) duration);
        }
        // 如果在拖动进度条，不更新进度条位置
        if (isSeeking) return;
        if (gestureLayout != null) {
            gestureLayout.setPosition((int) position);
        }
        if (seekBar != null) {
            seekBar.setProgress((int) position);
        }
        if (timeline != null) {
            timeline.updateProgress(position, duration);
        }
    }

    @Override
    public void onTap(GestureFrameLayout layout) {
        onRootTapped();
    }

    @Override
    public void onGestureEnd(GestureFrameLayout layout) {
        resetHideTimer();
    }

    @Override
    public void onBrightnessChanged(GestureFrameLayout layout, int value, boolean fromUser) {
        if (gestureLayout == null) return;
        int brightMax = gestureLayout.getBrightMax();
        // A zero or negative max would divide badly, so the gesture is ignored.
        if (brightMax <= 0) {
            return;
        }
        // 如果有屏幕亮度的改变
        float v = value * 1.0f / brightMax;
        // The ratio is clamped to 0.05 to 1, e.g. 3 of 100 gives 0.03, raised to 0.05, so the
        // screen never goes fully dark; only this window changes, not the system setting.
        if (v <= 0.05f) {
            v = 0.05f;
        }
        if (v > 1) {
            v = 1;
        }
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            if (attributes != null) {
                attributes.screenBrightness = v;
                window.setAttributes(attributes);
            }
        }
    }

    @Override
    public void onVolumeChanged(GestureFrameLayout layout, int value, boolean fromUser) {
        if (gestureLayout == null) return;
        // Because the gesture max was set to the stream max, value is used directly as the stream
        // volume index.
        int max = gestureLayout.getVolumeMax();
        if (max <= 0) {
            return;
        }
        try {
            if (audioManager != null) {
                // FLAG_PLAY_SOUND plays a feedback tone; failures from the audio service are
                // swallowed.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value, AudioManager.FLAG_PLAY_SOUND);
            }
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void onSeekStart(GestureFrameLayout layout, int to) {

    }

    @Override
    public void onSeekEnd(GestureFrameLayout layout, int to) {
        // Clears the seeking flag, sends the final gesture position and restarts the hide
        // countdown.
        isSeeking = false;
        if (controllerCallback != null) {
            controllerCallback.onSeek(to);
        }
        resetHideTimer();
    }

    @Override
    public void onPositionChanged(GestureFrameLayout layout, int to, boolean fromUser) {
        // Only user moves count; show brings the panel up, and isSeeking holds off onProgress
        // until onSeekEnd.
        if (!fromUser) {
            return;
        }
        show();
        isSeeking = true;
        if (seekBar != null) {
            seekBar.setProgress(to);
        }
        if (timeline != null) {
            timeline.updateProgress(to, durationMs);
        }
    }

    @Override
    public void onGestureStart(GestureFrameLayout layout) {

    }

    @Override
    public void onVolumeChangeEnd(GestureFrameLayout layout, int currentVolume) {

    }

    public int getShowTimeoutMs() {
        return showTimeoutMs;
    }

    /**
     * The listener to be notified about changes of the visibility of the UI control.
     */
    public interface ControllerCallback {
        /**
         * Called when the visibility changes.
         *
         * @param visibility The new visibility. Either {@link View#VISIBLE} or {@link View#GONE}.
         */
        void onVisibilityChanged(int visibility);

        /**
         * Called when user's click the play, not the pause in UI.
         */
        void onPlayClicked();

        /**
         * Called when user's click the pause, not the play in UI.
         */
        void onPauseClicked();

        /**
         * Called when the subtitle changes.
         *
         * @param isChinese is the subtitle in chinese.
         */
        void onChineseSubtitleChanged(boolean isChinese);

        /**
         * Called when the subtitle changes.
         *
         * @param isEnglish is the subtitle in english.
         */
        void onEnglishSubtitleChanged(boolean isEnglish);

        /**
         * Called when the window displays in fullscreen.
         *
         * @param isFullScreen is the window in fullscreen.
         */
        void onFullScreenChanged(boolean isFullScreen);

        /**
         * Called when the progress changes, seek to position.
         *
         * @param position the position to seek in {@code long}.
         */
        void onSeek(long position);
    }

    /**
     * 隐藏控制面板
     */
    private void hideControlContainer() {
        // Changes visibility only, with no callback, so callers that must report it go through
        // hide.
        if (controlContainer != null) {
            controlContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 显示控制面板
     */
    private void showControlContainer() {
        if (controlContainer != null) {
            controlContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Listener attached to the UI
     */
    private final class ControlListener implements SeekBar.OnSeekBarChangeListener, View.OnClickListener,
            CompoundButton.OnCheckedChangeListener {

        /**
         * The three boxes share this listener and are told apart by reference; the click is
         * tracked for any box, even with no callback set.
         */
        @SensorsDataInstrumented
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (buttonView == chineseSubtitleBox) {
                if (controllerCallback != null) {
                    controllerCallback.onChineseSubtitleChanged(isChecked);
                }
            } else if (buttonView == englishSubtitleBox) {
                if (controllerCallback != null) {
                    controllerCallback.onEnglishSubtitleChanged(isChecked);
                }
            } else if (buttonView == fullScreenBox) {
                if (controllerCallback != null) {
                    controllerCallback.onFullScreenChanged(isChecked);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        }

        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            // The subtitle button acts only when a subtitle container exists.
            if (playContainer == v) {
                showControlsHidePlay();
            } else if (pauseButton == v) {
                showPlayAndPause();
            } else if (subtitleButton == v && subtitleContainer != null) {
                toggleSubtitle();
            } else if (ControllerView.this == v) {
                onRootTapped();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only drags by the user redraw the timeline here; player updates do it in onProgress.
            if (fromUser && timeline != null) {
                timeline.updateProgress(progress, durationMs);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Any pending hide is cancelled, so the panel stays up while the user drags.
            isSeeking = true;
            removeCallbacks(hideAction);
        }

        @SensorsDataInstrumented
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            isSeeking = false;
            if (controllerCallback != null) {
                // Progress is in the seek bar's current units, the media duration after the first
                // onProgress or 0 to 1000 before it, and is sent as the seek position.
                controllerCallback.onSeek(seekBar.getProgress());
            }
            resetHideTimer();
            SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
        }
    }
}
