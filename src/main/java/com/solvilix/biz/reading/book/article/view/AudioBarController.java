/*
 * Drives the article's audio bar: the constructor binds the panel views, button and seek-bar
 * actions go to an AudioBarListener, and the bar and bilingual layout are animated in and out.
 * showInMode or showWithMode must run before any speed lookup, since they set the mode and the
 * BookSettings that the speed code reads; the mode also picks the label and seek style. A speed
 * picked in the popup updates the text, notifies the listener and saves the settings through
 * ReadingApiService on an IO thread. The barShown, seeking and audioActive flags stop repeated
 * show, hide, progress and color calls from clashing.
 */
package com.solvilix.biz.reading.book.article.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.reading.api.service.ReadingApiService;
import com.solvilix.biz.reading.book.audio.AudioBarRenderer;
import com.solvilix.biz.reading.databinding.BizReadingLayoutAudioBarBinding;
import com.solvilix.biz.reading.model.BookSettings;
import com.solvilix.lib.runtime.ui.Renderable;

import app.activity2.ActivityHolder;
import log.Logger;
import reading.popup.AudioSpeedPopupWindow;
import app.reading.res.ReadingDimenIds;
import app.reading.res.ReadingStringIds;
import app.reading.res.ViewIds;
import reading.style.ToolbarTheme;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Controller for the audio bar UI.
 * Handles:
 *  - show/hide with animation
 *  - bilingual layout adjustment
 *  - speed popup
 *  - button clicks
 *  - progress updates
 */
public class AudioBarController implements View.OnClickListener {

    /**
     * Speeds offered by the bar; speedIndexOf maps a saved speed to an index here, and the speed
     * text shows the matched entry, not the raw saved value.
     */
    private static final float[] SPEEDS = {0.8f, 1.0f, 1.2f};

    /**
     * Listener for audio bar events
     */
    interface AudioBarListener {
        void onPlay();

        void onPrevious();

        void onNext();

        void onClose();

        void seekTo(int progress);

        void onSpeedChanged(float speed);

        void onContentSwitch(View anchor);
    }

    private final ActivityHolder owner;

    private final Activity activity;

    // UI components
    private final BizReadingLayoutAudioBarBinding binding;
    private final AudioBarRenderer renderer;
    /**
     * May be null when the activity has no bilingual layout, since findViewById then returns null;
     * slideBilingualLayout and computeBilingualOffset check for that.
     */
    @Nullable
    private final View bilingualLayout;
    private final AudioBarListener listener;
    /**
     * Created lazily on the first speed click and reused afterwards; hideBar dismisses it if it
     * exists.
     */
    private AudioSpeedPopupWindow speedPopup;

    // State
    private boolean seeking = false;
    private boolean bilingual = false;
    /**
     * Tracks the intended state rather than the visible one: it flips at the start of an
     * animation, and the hide animation's end callback checks it before setting GONE.
     */
    private boolean barShown = false;
    /**
     * Set by showInMode or showWithMode; stays 0 until one of them is called.
     */
    private int mode;

    private boolean audioActive = false;

    /**
     * Null until a show method runs; currentSpeedIndex and saveSpeed read and change it, so any
     * speed handling before then would throw.
     */
    private BookSettings settings;

    public AudioBarController(ActivityHolder owner, AudioBarListener listener) {
        this.owner = owner;
        this.listener = listener;

        activity = owner.getActivity();

        // Find views
        binding = BizReadingLayoutAudioBarBinding.bind(
                activity.findViewById(ViewIds.dict_article_audio_panel));
        renderer = new AudioBarRenderer(binding);
        bilingualLayout = activity.findViewById(ViewIds.layout_bilingual);

        // Initial state
        binding.getRoot().setVisibility(View.GONE);

        // Set click listeners
        binding.articleAudioWindowClose.setOnClickListener(this);
        binding.articleAudioPlayerSpeed.setOnClickListener(this);
        binding.articleAudioPlayerPlay.setOnClickListener(this);
        binding.articleAudioPlayerPrev.setOnClickListener(this);
        binding.articleAudioPlayerNext.setOnClickListener(this);
        binding.articleAudioPlayerContentSwitch.setOnClickListener(this);

        // Seek bar
        binding.articleAudioPlayerProgress.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    // Keeps the latest value reported during a drag so onStopTrackingTouch can
                    // send it once.
                    private int progress;

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        this.progress = progress;
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        // While true, updateProgress ignores player updates so they don't move the
                        // thumb under the user's finger.
                        seeking = true;
                    }

                    @Override
                    @SensorsDataInstrumented
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // The listener receives the final drag position; seeking is cleared only
                        // afterwards, so player updates resume once the seek has been requested.
                        AudioBarController.this.listener.seekTo(progress);
                        seeking = false;
                        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
                    }
                });
    }

    /**
     * Shows and reports the saved speed for the current mode without saving it again; for example,
     * a saved 1.1 maps to index 2 and displays as 1.2x.
     */
    private void syncSpeedUi() {
        float speed = SPEEDS[currentSpeedIndex()];
        showSpeedText(speed);
        listener.onSpeedChanged(speed);
    }

    private void saveSpeed(float speed) {
        // 保存配速设置
        // mode: 1 = source audio, 2 = interpretation, 3 = bilingual
        if (mode == 1) {
            settings.bookAudioSpeed = speed;
        } else if (mode == 2) {
            settings.bookInterpretationSpeed = speed;
        } else if (mode == 3) {
            settings.bookBilingualAudioSpeed = speed;
        } else {
            throw new IllegalArgumentException("unknown mode");
        }

        // The save runs on an IO scheduler, and its subscription is bound to the owner's DESTROY
        // state; errors are only logged, so the local settings keep the new speed even if the sync
        // fails.
        owner.bindState(Renderable.State.DESTROY, new Renderable.SubscriptionBinding(
                ReadingApiService.getInstance(activity)
                        .updateBookSettings(settings)
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Subscriber<JsonElement>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                Logger.e("BookAudioView", "sync book settings failed", e);
                            }

                            @Override
                            public void onNext(JsonElement jsonElement) {
                                Logger.d("BookAudioView", "sync book settings success");
                            }
                        })));
    }

    private void slideBilingualLayout(float y) {
        if (bilingualLayout == null) {
            return;
        }
        bilingualLayout.animate()
                .translationY(y)
                .setDuration(300L)
                .start();
    }

    /**
     * Returns the actual rendered height of the audio bar.
     * Hidden views have height=0, so we fall back to the dimen resource.
     */
    private int getBarHeight() {
        View root = binding.getRoot();
        if (root.getHeight() > 0) {
            return root.getHeight();
        }
        return activity.getResources().getDimensionPixelSize(
                ReadingDimenIds.biz_reading_audio_bar_height);
    }

    /**
     * Returns the index into {@link #SPEEDS} of the speed saved for the current mode.
     *
     * @return index in [0, SPEEDS.length)
     */
    private int currentSpeedIndex() {
        if (mode == 1) {
            return speedIndexOf(settings.bookAudioSpeed);
        } else if (mode == 2) {
            return speedIndexOf(settings.bookInterpretationSpeed);
        } else {
            // Any other mode, including the initial 0, reads the bilingual speed.
            return speedIndexOf(settings.bookBilingualAudioSpeed);
        }
    }

    /**
     * Maps a raw speed value (e.g. 0.8) to its index in {@link #SPEEDS}
     */
    private int speedIndexOf(float raw) {
        // Exact float comparison first: a value equal to an entry, for example 1.2, returns its
        // index, 2.
        for (int i = 0; i < SPEEDS.length; i++) {
            if (SPEEDS[i] == raw) {
                return i;
            }
        }
        // Handle decimal speeds like 0.9, 1.1
        int index = SPEEDS.length - 1;
        // Otherwise the first entry larger than raw wins: 0.9 gives index 1 (1.0), 1.1 gives 2
        // (1.2) and 0.5 gives 0, while anything above 1.2, such as 1.5, keeps the last index, 2.
        for (int i = 0; i < SPEEDS.length; i++) {
            if (raw < SPEEDS[i]) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Returns how far the bilingual layout must rise to clear the bar: a 120 px bar, a 16 px gap
     * and a 40 px bottom margin give 96; a 200 px margin gives 0 because of the clamp, and a
     * missing layout gives 0.
     */
    private int computeBilingualOffset(int barHeight) {
        if (bilingualLayout == null) {
            return 0;
        }
        int barMarginBottom = 0;
        ViewGroup.LayoutParams params = bilingualLayout.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            barMarginBottom = ((ViewGroup.MarginLayoutParams) params).bottomMargin;
        }
        int gap = activity.getResources().getDimensionPixelSize(
                ReadingDimenIds.biz_reading_audio_bar_floating_gap);
        return Math.max(0, barHeight + gap - barMarginBottom);
    }

    /**
     * Does nothing when the bar is already hidden, so repeated calls don't restart the fade.
     */
    private void hideBar() {
        if (!barShown) {
            return;
        }
        if (speedPopup != null) {
            speedPopup.dismiss();
        }
        // Clears the loading state so a later show doesn't start with a stale loading indicator.
        renderer.setLoading(false);
        barShown = false;
        final View root = binding.getRoot();
        root.animate()
                .alpha(0f)
                .translationY(getBarHeight())
                .setDuration(300L)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // If showBar ran during the fade, barShown is true again and the view
                        // stays visible.
                        if (!barShown) {
                            root.setVisibility(View.GONE);
                        }
                    }
                })
                .start();
        slideBilingualLayout(0);
    }

    /**
     * Unlike syncSpeedUi, a speed the user picks is also saved for the current mode.
     */
    private void onSpeedPicked(float speed) {
        showSpeedText(speed);
        listener.onSpeedChanged(speed);
        saveSpeed(speed);
    }

    private void updateLabel() {
        String label;
        boolean showFlower;
        // Mode 2 never shows the flower; mode 3 and the default branch show it only when bilingual
        // is set, and the default branch also picks its label from that flag.
        if (mode == 2) {
            label = activity.getString(ReadingStringIds.biz_reading_read_audio_window_interpretation);
            showFlower = false;
        } else if (mode == 3) {
            label = activity.getString(ReadingStringIds.biz_reading_audio_bar_label_bilingual);
            showFlower = bilingual;
        } else {
            showFlower = bilingual;
            label = activity.getString(showFlower
                    ? ReadingStringIds.biz_reading_audio_bar_label_raw
                    : ReadingStringIds.biz_reading_read_audio_window_source_audio);
        }
        renderer.setContentSwitch(label, showFlower);
    }

    private void showSpeedText(float speed) {
        binding.articleAudioPlayerSpeed.setText(String.format("%.1fx", speed));
    }

    /**
     * Shows the bar with intro animation
     */
    private void showBar() {
        if (barShown) {
            return;
        }

        // Set before the cancel below because cancelling a running hide animation also fires its
        // end callback, which must see true and leave the view visible.
        barShown = true;
        final View root = binding.getRoot();
        root.animate().cancel();
        // Only a fully hidden bar is reset to transparent and one bar-height down; an interrupted
        // fade continues from where it stopped.
        if (root.getVisibility() != View.VISIBLE) {
            root.setVisibility(View.VISIBLE);
            root.setAlpha(0f);
            root.setTranslationY(getBarHeight());
        }
        // The listener is cleared because the view's animator would otherwise keep the hide
        // listener for this animation too.
        root.animate()
                .alpha(1f)
                .translationY(0f)
                .setDuration(300L)
                .setListener(null)
                .start();

        slideBilingualLayout(-computeBilingualOffset(getBarHeight()));
    }

    private void showSpeedPopup() {
        // Built once and its content measured with no size constraints before first use; the
        // current mode's matched speed is passed to showAtAnchor each time.
        if (speedPopup == null) {
            speedPopup = new AudioSpeedPopupWindow(activity);
            speedPopup.setOnSpeedSelectedListener(this::onSpeedPicked);
            speedPopup.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        }
        speedPopup.showAtAnchor(binding.articleAudioPlayerSpeed, SPEEDS[currentSpeedIndex()]);
    }

    // ---- Public API ----

    public void onAudioPlayed(ToolbarTheme theme) {
        audioActive = true;
        renderer.applyColors(AudioBarRenderer.ColorScheme.fromColors(theme.backgroundColor, theme.iconColor));
    }

    public void onAudioStopped() {
        // Skips the reset when no themed colors were applied, so repeated stops do no work.
        if (!audioActive) {
            return;
        }
        audioActive = false;
        renderer.applyColors(AudioBarRenderer.ColorScheme.defaultScheme(activity));
    }

    /**
     * The index value is not used; any index change hides the bar.
     */
    public void onIndexChanged(int index) {
        hideBar();
    }

    public void pauseAudio() {
        renderer.setLoading(false);
    }

    public void dismissBar() {
        hideBar();
    }

    public boolean isBarShown() {
        return barShown;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if (listener == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v == binding.articleAudioWindowClose) {
            listener.onClose();
        } else if (v == binding.articleAudioPlayerSpeed) {
            showSpeedPopup();
        } else if (v == binding.articleAudioPlayerPlay) {
            listener.onPlay();
        } else if (v == binding.articleAudioPlayerPrev) {
            listener.onPrevious();
        } else if (v == binding.articleAudioPlayerNext) {
            listener.onNext();
        } else if (v == binding.articleAudioPlayerContentSwitch && bilingual) {
            // The content switch is forwarded only in the bilingual state; otherwise the click is
            // just tracked.
            listener.onContentSwitch(v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    public void updateProgress(int position, int duration) {
        // Skipped while the user drags the seek bar, so the thumb follows the finger.
        if (seeking) {
            return;
        }
        renderer.setProgress(position, duration);
    }

    public void syncProgressMax() {
        // Sets both position and duration to the seek bar's max, which fills the bar completely.
        int max = binding.articleAudioPlayerProgress.getMax();
        renderer.setProgress(max, max);
    }

    public void showInMode(int mode, BookSettings settings) {
        // Rejects modes other than 1 to 3 before changing any state.
        if (mode != 1 && mode != 2 && mode != 3) {
            throw new IllegalArgumentException("unknown mode");
        }
        // Clears loading, unlike showWithMode, which sets it; mode and settings are stored before
        // updateLabel and syncSpeedUi because both read them.
        renderer.setLoading(false);
        this.mode = mode;
        this.settings = settings;
        renderer.setSeekStyle(
                mode == 2 ? AudioBarRenderer.SeekStyle.SECONDS : AudioBarRenderer.SeekStyle.SENTENCE);
        updateLabel();
        showBar();
        syncSpeedUi();
    }

    public void setBilingual(boolean b) {
        bilingual = b;
        updateLabel();
    }

    public void setBuffering(boolean b) {
        renderer.setLoading(b);
    }

    /**
     * Same steps as showInMode, but marks the bar as loading and doesn't check the mode; a value
     * outside 1 to 3 reads the bilingual speed, and a later speed pick throws in saveSpeed.
     */
    public void showWithMode(int mode, BookSettings settings) {
        this.mode = mode;
        this.settings = settings;
        renderer.setSeekStyle(
                mode == 2 ? AudioBarRenderer.SeekStyle.SECONDS : AudioBarRenderer.SeekStyle.SENTENCE);
        updateLabel();
        renderer.setLoading(true);
        showBar();
        syncSpeedUi();
    }
}
