/*
 * Drives an article's audio bar: it turns button taps, seek-bar drags and popup choices into calls
 * on the ZennoRex player, and turns the player's progress, item and error events back into bar
 * updates and PlayerCallback notifications. Two content types share one set of controls. Type 0
 * steps through playlist items by index. Type 1 moves along a timeline measured in seconds, where
 * non-members stop at 60 seconds and are shown a trial banner. The state shared by the click
 * handlers and the player listener (playIndex, indexAdvanced, loadingIndex, seeking, speedIndex)
 * sets which item or offset the next play request uses, and setCallback must be called before most
 * controls do anything.
 */
package com.solvilix.news.article.news.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.OneShotPreDrawListener;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.reading.book.audio.AudioBarRenderer;
import com.solvilix.biz.reading.book.audio.AudioSeekBar;
import com.solvilix.biz.reading.cview.CommonPopupWindow;
import com.solvilix.biz.reading.databinding.BizReadingLayoutAudioBarBinding;
import com.solvilix.biz.reading.utils.SharedPrefsUtil;
import com.solvilix.news.R;
import com.solvilix.news.article.news.presenter.player.PlayerContentType;
import com.solvilix.news.common.config.NewsConfigStore;
import com.solvilix.news.common.config.ReadingSettings;
import com.solvilix.news.common.web.NewsWebLauncher;
import com.solvilix.tools.media.exception.HttpException;

import logging.Logger;
import app.media.MediaSource;
import app.zennorex.AudioItem;
import app.zennorex.ZennoRex;
import app.zennorex.NoOpPlaybackCallback;
import app.zennorex.Playlist;
import app.audio.AudioTypePopupWindow;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;
import app.schedule.MainThreadSchedulers;
import tracking.TrackHelper;

import java.util.HashMap;
import java.util.List;

/**
 * Owns the views of one audio bar and the popups it opens, and coordinates them with a player
 * supplied by the caller; release() detaches the callback and listener when the screen goes away.
 */
class NewsAudioPlayerViewHolder {

    /**
     * Sent with every tracking event so plays, skips and speed choices are tied to this article.
     */
    private final String articleId;
    private View rootView;
    private final View bilingualLayout;
    private final View bottomBar;
    /**
     * Runs from 0 to 1 over 300 ms; applyPanelProgress maps the value to fade and slide, and
     * reverse() plays it back to 0 to hide the panel.
     */
    private final ValueAnimator animator;
    private final ZennoRex player;
    /**
     * Holds the background duration lookup started in type 1, so a newer lookup or release() can
     * cancel one still running.
     */
    private Subscription subscription;
    private final Context context;

    private final BizReadingLayoutAudioBarBinding binding;
    private final AudioBarRenderer audioRenderer;
    private final ImageView prevButton;
    private final ImageView nextButton;
    private final ImageView playButton;
    private final TextView speedButton;
    private SpeedPopupWindow speedPopup;
    private AudioTypePopupWindow contentPopup;
    private final AudioSeekBar progressBar;
    private final View contentSwitch;
    private final View trialGradient;
    private final View trialLayout;
    /**
     * Parallel to speedValues: index 0, 1 and 2 mean 1.0x, 1.2x and 0.8x in both arrays, and
     * speedIndex selects from both.
     */
    private final String[] speedLabels = {"1.0x", "1.2x", "0.8x"};
    private final Float[] speedValues = {1.0F, 1.2F, 0.8F};
    /**
     * Reduced modulo speedLabels.length wherever it picks a label, so an index of 4 still reads as
     * 1 (1.2x).
     */
    private int speedIndex = 0;
    private PlayerCallback callback;
    /**
     * Index of the playlist item last reported prepared or continued; -1 after the queue ends.
     */
    private int playIndex = 0;
    /**
     * True while the user drags the seek bar, so player progress events do not move the thumb
     * under the finger.
     */
    private boolean seeking = false;
    /**
     * 0 means playback steps through playlist items by index; 1 means playback is placed by an
     * offset in seconds on the progress bar.
     */
    @PlayerContentType private int contentType = 0;
    private boolean bilingual = false;
    private boolean member = false;
    /**
     * Index whose prepare event was already handled; -1 means none, so the next prepare of any
     * index is reported.
     */
    private int loadingIndex = -1;
    /**
     * True when the player moved on to the next item by itself, which makes nextIndex() point one
     * past playIndex.
     */
    private boolean indexAdvanced = false;
    private CommonPopupWindow.LayoutGravity speedPopupSize;

    /**
     * Wires every control to the player. The bilingual layout and bottom bar are looked up on the
     * activity rather than the bar view because applyPanelProgress moves the bilingual layout
     * together with the panel.
     */
    public NewsAudioPlayerViewHolder(Activity activity, String articleId, @NonNull View view, ZennoRex player) {
        this.bilingualLayout = activity.findViewById(R.id.layout_bilingual);
        this.bottomBar = activity.findViewById(R.id.layout_article_bottom_bar);
        this.articleId = articleId;
        this.rootView = view;
        this.player = player;
        this.context = view.getContext();
        this.binding = BizReadingLayoutAudioBarBinding.bind(view.findViewById(R.id.layout_audio_bar));
        this.audioRenderer = new AudioBarRenderer(binding);
        this.prevButton = binding.articleAudioPlayerPrev;
        this.nextButton = binding.articleAudioPlayerNext;
        this.playButton = binding.articleAudioPlayerPlay;
        this.speedButton = binding.articleAudioPlayerSpeed;
        this.progressBar = binding.articleAudioPlayerProgress;
        binding.articleAudioWindowClose.setOnClickListener(this::onWindowCloseClicked);
        this.contentSwitch = binding.articleAudioPlayerContentSwitch;
        contentSwitch.setOnClickListener(this::onContentSwitchClicked);
        this.trialGradient = view.findViewById(R.id.view_podcast_trial_gradient);
        this.trialLayout = view.findViewById(R.id.layout_podcast_trial);
        setTrialText((TextView) view.findViewById(R.id.tv_podcast_trial));
        trialLayout.setOnClickListener(this::onTrialClicked);
        // Starts the renderer in its not-buffering state before any playback event arrives.
        setBuffering(false);
        // prev button
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // With no callback there is no playlist to play, so the tap is only tracked.
                if (callback == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Type 0 steps back one item; at index 0 the tap does nothing.
                if (contentType == 0) {
                    int newPlayIndex = playIndex - 1;
                    if (newPlayIndex < 0) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    Logger.debug("ZennoRexViewHolder", "prev on play index:" + newPlayIndex);
                    List<AudioItem> playlist = callback.getPlaylist();
                    playList(playlist, newPlayIndex);
                    TrackHelper.getInstance().trackAudioForwardBack(articleId, member, "上一句");
                }
                // Type 1 rewinds five seconds from the bar position; for example, 3 becomes -2, is
                // clamped to 0, and playback restarts at offset 0 ms.
                if (contentType == 1) {
                    TrackHelper.getInstance().trackAudioKeyWordsForwardBack(articleId, member, "后退");
                    List<AudioItem> playlist = callback.getPlaylist();
                    int progress = progressBar.getProgress();
                    if ((progress -= 5) < 0) {
                        progress = 0;
                    }
                    // The bar counts seconds while the player takes milliseconds, hence the factor
                    // of 1000.
                    player.playAtOffset(playlist, progress * 1000, playerListener);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // next button
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (callback == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Type 0 advances one item and stops at the last one; with 10 items, index 9 plus
                // one is 10, which is rejected.
                if (contentType == 0) {
                    int newPlayIndex = playIndex + 1;
                    List<AudioItem> playlist = callback.getPlaylist();
                    if (playlist == null || playlist.isEmpty()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    if (newPlayIndex >= playlist.size()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    Logger.debug("ZennoRexViewHolder", "next on play index:" + newPlayIndex);
                    playList(playlist, newPlayIndex);
                    TrackHelper.getInstance().trackAudioForwardBack(articleId, member, "下一句");
                }
                if (contentType == 1) {
                    if (callback == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    TrackHelper.getInstance().trackAudioKeyWordsForwardBack(articleId, member, "前进");
                    List<AudioItem> playlist = callback.getPlaylist();
                    int progress = progressBar.getProgress();
                    // Forward by five seconds, checked against the 60-second trial for
                    // non-members; from 57 the target is 62, so the trial ends instead of seeking.
                    if ((progress += 5) > 60 && !member) {
                        onTrialEnded();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    player.playAtOffset(playlist, progress * 1000, playerListener);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // play button
        playButton.setOnClickListener(this::onPlayClicked);
        // contentType is still 0 when the constructor runs, so the stored news TTS speed is chosen
        // here; applyContentType picks again when the type changes.
        ReadingSettings settings = NewsConfigStore.loadReadingSettings(context);
        if (settings != null) {
            speedIndex = speedIndexOf(contentType == 0 ? settings.getNewsTtsSpeed() : settings.getArticlePodcastSpeed());
        }
        updateSpeedText();
        // speed button
        speedButton.setOnClickListener(this::onSpeedClicked);
        // Progress is only applied when the drag ends; the seeking flag set at drag start blocks
        // player updates in between.
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seeking = true;
            }
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (callback == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
                    return;
                }
                // The seek is reported before the trial check, so the callback also hears about
                // seeks that are then refused.
                callback.onSeek(seekBar.getProgress(), seekBar.getMax());
                // Non-members dragging past 60 seconds in type 1 get the trial-end toast, and the
                // thumb is reset to 60 with playback stopped.
                if (contentType == 1 && !member && seekBar.getProgress() > 60) {
                    onTrialEnded();
                    seeking = false;
                    SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
                    return;
                }
                List<AudioItem> playlist = callback.getPlaylist();
                seekToProgress(playlist, seekBar.getProgress());
                seeking = false;
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        // animator
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(300);
    }

    /**
     * Created on first use and reused; measuring with unspecified specs gives the content view a
     * size before it is shown next to the switch.
     */
    private void showContentPopup() {
        if (contentPopup == null) {
            contentPopup = new AudioTypePopupWindow(context);
            contentPopup.setListener(this::onContentTypeChosen);
            contentPopup.getContentView().measure(0, 0);
        }
        contentPopup.showAt(contentSwitch, contentType);
    }

    /**
     * Built lazily on first tap and kept until release(), which dismisses it.
     */
    private void showSpeedPopup() {
        if (speedPopup == null) {
            speedPopup = new SpeedPopupWindow(context);
            speedPopup.getContentView().measure(0, 0);
            speedPopupSize = new CommonPopupWindow.LayoutGravity(288);
        }
        speedPopup.show(speedButton, speedPopupSize, 0, speedPopup.anchorOffset);
    }

    /**
     * Pins the bar at the 60-second trial limit and stops the player, so later progress or play
     * taps start from the limit.
     */
    private void onTrialEnded() {
        showToast("开通会员可听完整讲解");
        progressBar.setProgress(60);
        pausePlayer();
    }

    private void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * At f = 1 the panel is opaque and in place; at f = 0 it is transparent and moved down by its
     * own height. With a 200 px panel and a 56 px bottom bar, the bilingual layout is lifted by
     * 144 px at f = 1 and by 72 px at f = 0.5.
     */
    private void applyPanelProgress(float f) {
        int viewHeight = rootView.getHeight();
        // fade
        rootView.setAlpha(f);
        // translate
        rootView.setTranslationY((1f - f) * viewHeight);
        // bilingual alignment
        bilingualLayout.setTranslationY(-(viewHeight - bottomBar.getHeight()) * f);
    }

    /**
     * Updates the label before the player so the text and the rate come from the same speedIndex.
     */
    private void syncPlayerSpeed() {
        updateSpeedText();
        player.setSpeed(speedFactor());
    }

    /**
     * Returns the same rates as speedValues, looked up by the reduced index; any other index falls
     * back to 1.0.
     */
    private float speedFactor() {
        int i = speedIndex % speedLabels.length;
        if (i == 0) return 1f;
        else if (i == 1) return 1.2f;
        else if (i == 2) return 0.8f;
        else return 1f;
    }

    /**
     * Maps a stored speed to a slot by exact float match; 1.3 is treated as 1.2 and gives 1, and a
     * value such as 1.5 matches nothing and gives 0 (1.0x).
     */
    private int speedIndexOf(float speed) {
        // a stored 1.3x speed is treated as 1.2x
        if (speed == 1.3f) speed = 1.2f;
        for (int i = 0; i < speedValues.length; i++) {
            if (speedValues[i] == speed) return i;
        }
        return 0;
    }

    @SensorsDataInstrumented
    private void onWindowCloseClicked(View v) {
        toggleFromTopButton(false);
        if (callback != null) {
            callback.onClose();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onContentSwitchClicked(View v) {
        // The content-type popup is offered only when bilingual content is available; otherwise
        // the tap is just tracked.
        if (bilingual) {
            showContentPopup();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onTrialClicked(View v) {
        NewsWebLauncher.openUrl(context, "https://web.reading.example/reading/sale/membership?version=members-only&utm_source=%E9%98%85%E8%AF%BB&utm_medium=App&utm_term=%E7%9F%AD%E6%96%87%E9%9F%B3%E9%A2%91%E8%AE%B2%E8%A7%A3%E5%AF%BC%E6%B5%81&utm_content=%E7%95%85%E8%AF%BB%E4%BC%9A%E5%91%98&utm_campaign=%E7%95%85%E8%AF%BB%E4%BC%9A%E5%91%98&_channel_track_key=CHANNEL_TRACK_KEY");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onPlayClicked(View v) {
        if (player.isCompleted()) {
            pausePlayback();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        String speedLabel = speedLabels[speedIndex % speedLabels.length];
        // Uses >= here, unlike the seek and forward checks that use >, so pressing play exactly at
        // 60 seconds is refused.
        if (contentType == 1 && !member && progressBar.getProgress() >= 60) {
            onTrialEnded();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        TrackHelper.getInstance().trackAudioPlay(articleId, speedLabel, member, contentType, "播放按钮");
        if (player.isBuffering() || player.isPaused()) {
            player.resume();
        } else if (player.isPlaying()) {
            if (callback == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            List<AudioItem> playlist = callback.getPlaylist();
            // Turns the -1 end-of-queue marker back into the first item before the next index is
            // computed.
            if (playIndex < 0) {
                playIndex = 0;
            }
            playList(playlist, nextIndex());
        } else {
            if (callback == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            List<AudioItem> playlist = callback.getPlaylist();
            playList(playlist, 0);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onSpeedClicked(View v) {
        showSpeedPopup();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showPanelFully() {
        applyPanelProgress(1f);
    }

    /**
     * Runs on an io thread. It reads the duration in milliseconds of the first URI of the first
     * playlist item and emits it. A failure, including a null callback or an empty list, emits 0
     * instead, and the retriever is released in every case.
     */
    private void loadDuration(Subscriber<? super Long> subscriber) {
        subscriber.onStart();
        MediaMetadataRetriever retr = null;
        try {
            retr = new MediaMetadataRetriever();
            String uri = callback.getPlaylist().get(0).getUris().get(0);
            retr.setDataSource(uri, new HashMap<>());
            subscriber.onNext(Long.parseLong(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
        } catch (Throwable ignore) {
            subscriber.onNext(0L);
        } finally {
            if (retr != null) {
                try {
                    retr.release();
                } catch (Throwable ignore) {
                }
            }
        }
        subscriber.onCompleted();
    }

    /**
     * Converts milliseconds to whole seconds for the bar; 185400 ms gives a maximum of 185.
     */
    private void setDurationFromLong(Long duration) {
        progressBar.setMax((int) (duration / 1000));
    }

    /**
     * Forwards each animator frame to applyPanelProgress.
     */
    private void onAnimationUpdate(ValueAnimator animation) {
        float f = (Float) animation.getAnimatedValue();
        applyPanelProgress(f);
    }

    /**
     * Notifies the callback first, then switches the bar, then saves whether type 1 was chosen so
     * the choice can be restored later.
     */
    private void onContentTypeChosen(@PlayerContentType int type) {
        if (callback != null) {
            callback.onContentTypeChanged(type);
        }
        setContentTypeIfChanged(type);
        // remember last content type
        SharedPrefsUtil.setBoolean(context, "sp_key_audio_content_type", type == 1);
    }

    private void pausePlayer() {
        player.stop();
    }

    /**
     * A null or empty playlist is ignored. Otherwise the index counts from a fresh start, and the
     * speed is applied after playback begins so the new playback uses the chosen rate.
     */
    private void playList(List<AudioItem> playlist, int index) {
        if (playlist == null || playlist.isEmpty()) {
            return;
        }
        indexAdvanced = false;
        player.playOnly(playlist, index, playerListener);
        syncPlayerSpeed();
    }

    /**
     * Stops playback and releases the player before the type changes, so nothing from the old type
     * keeps playing. The bar is reset to 0 and the speed is reloaded from settings for the new
     * type.
     */
    private void applyContentType(@PlayerContentType int type) {
        pausePlayback();
        contentType = type;
        player.release();
        progressBar.setProgress(0);
        // reset speed
        ReadingSettings settings = NewsConfigStore.loadReadingSettings(context);
        if (settings != null) {
            speedIndex = speedIndexOf(contentType == 0 ? settings.getNewsTtsSpeed() : settings.getArticlePodcastSpeed());
            if (speedPopup != null) {
                speedPopup.updateSpeedColors(speedIndex);
            }
        }
        updateSpeedText();
        if (contentType == 0) {
            showSentenceMode();
        } else {
            showAudioMode();
        }
        // Waits until just before the next draw so applyPanelProgress reads the height after the
        // mode change has been laid out.
        if (isRootVisible()) {
            OneShotPreDrawListener.add(rootView, this::showPanelFully);
        }
    }

    /**
     * Picks the switch label by content type; the renderer also receives the bilingual flag.
     */
    private void updateLabel() {
        String label = context.getString(contentType == 1
                ? R.string.biz_reading_read_audio_window_interpretation
                : R.string.biz_reading_audio_bar_label_raw);
        audioRenderer.setContentSwitch(label, bilingual);
    }

    /**
     * Sets seconds-based seeking and the premium colours. Any earlier duration lookup is cancelled
     * first so its late result cannot overwrite the bar maximum set by this one. Members see the
     * VIP hint; others see the trial banner.
     */
    private void showAudioMode() {
        audioRenderer.setSeekStyle(AudioBarRenderer.SeekStyle.SECONDS);
        audioRenderer.applyColors(AudioBarRenderer.ColorScheme.premiumScheme(context));
        updateLabel();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = Observable.<Long>create(this::loadDuration)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(this::setDurationFromLong);
        audioRenderer.setVipHintVisible(member);
        setTrialVisible(!member);
    }

    /**
     * Sentence-based seeking with default colours; the trial banner and VIP hint are hidden
     * because the trial limit applies only to type 1.
     */
    private void showSentenceMode() {
        audioRenderer.setSeekStyle(AudioBarRenderer.SeekStyle.SENTENCE);
        audioRenderer.applyColors(AudioBarRenderer.ColorScheme.defaultScheme(context));
        updateLabel();
        setTrialVisible(false);
        audioRenderer.setVipHintVisible(false);
    }

    private void updateSpeedText() {
        speedButton.setText(speedLabels[speedIndex % speedLabels.length]);
    }

    /**
     * Builds prefix, action and suffix text, with only the middle action part coloured and bold.
     */
    private void setTrialText(TextView view) {
        Context context = view.getContext();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(context.getString(R.string.biz_reading_audio_bar_trial_prefix));
        int start = builder.length();
        builder.append(context.getString(R.string.biz_reading_audio_bar_trial_action));
        int color = ContextCompat.getColor(context, R.color.biz_reading_color_audio_bar_premium);
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.BOLD), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(context.getString(R.string.biz_reading_audio_bar_trial_suffix));
        view.setText(builder);
    }

    /**
     * After the player moved on by itself the next play goes one further; for example, playIndex 3
     * with indexAdvanced true gives 4, otherwise 3.
     */
    private int nextIndex() {
        return indexAdvanced ? playIndex + 1 : playIndex;
    }

    /**
     * Shows an error toast for a missing playlist. Otherwise it starts at the bar offset converted
     * to milliseconds: type 1 through playAtOffset and type 0 through playFromStart. For any other
     * type nothing starts, but the speed is still synced.
     */
    private void seekToProgress(List<AudioItem> playlist, int progress) {
        if (playlist == null || playlist.isEmpty()) {
            showToast("音频数据出错啦，请重新打开页面");
            return;
        }
        indexAdvanced = false;
        if (contentType == 1) {
            player.playAtOffset(playlist, progress * 1000, playerListener);
        } else if (contentType == 0) {
            player.playFromStart(playlist, progress * 1000, playerListener);
        }
        syncPlayerSpeed();
    }

    private void setBuffering(boolean isBuffering) {
        audioRenderer.setPlaying(isBuffering);
    }

    /**
     * Shows or hides the trial gradient and the trial banner together.
     */
    private void setTrialVisible(boolean premium) {
        trialGradient.setVisibility(premium?View.VISIBLE:View.GONE);
        trialLayout.setVisibility(premium?View.VISIBLE:View.GONE);
    }

    /**
     * Player events arrive here and update the shared index and seek state. release() drops this
     * reference so playback calls made afterwards pass null.
     */
    private ZennoRex.PlaybackCallback playerListener = new NoOpPlaybackCallback() {
        // Time of the last no-permission report, used to limit how often it is sent.
        long lastNotifyTime = 0;
        // Position in milliseconds of the last progress event that reached the bar.
        private long lastProgress = 0;
        @Override
        public void onStart(MediaSource mediaSource) {
        }

        @Override
        public void onProgress(long pos, long dur) {
            if (seeking) {
                return;
            }
            // skip positions within 500 ms of the last handled one
            if (lastProgress - pos <= 500 && pos - lastProgress <= 500) {
                return;
            }
            lastProgress = pos;
            // In type 1 a non-member passing 60000 ms ends the trial when a callback exists;
            // without one the position is clamped to 60000 ms so the bar stops at 60.
            if (contentType == 1 && !member && pos > 60000) {
                if (callback != null) {
                    String speedLabel = speedLabels[speedIndex % speedLabels.length];
                    callback.onSpeedChanged(speedLabel);
                    onTrialEnded();
                    return;
                } else {
                    pos = 60000;
                }
            }
            // dur and pos are cast to int and then divided into seconds; 185400 ms and 61999 ms
            // give a maximum of 185 and a progress of 61.
            progressBar.setMax((int) dur / 1000);
            progressBar.setProgress((int) pos / 1000);
        }

        @Override
        public void onItemPrepared(AudioItem item) {
            setBuffering(true);
            // The player can report the same item as prepared more than once, so only the first
            // report per index updates state and reaches the callback.
            if (item.getIndex() == loadingIndex) {
                return;
            }
            loadingIndex = item.getIndex();
            // The item is stamped with the current speed label before the callback sees it,
            // together with the current bar position.
            playIndex = item.getIndex();
            item.setLabel(speedLabels[speedIndex % speedLabels.length]);
            Logger.debug("ZennoRexViewHolder", "on play index:" + playIndex);
            if (callback != null) {
                callback.onPlayStart(item, progressBar.getProgress());
            }
        }

        @Override
        public void onItemStarted(AudioItem item) {
            // Clearing the marker lets the next prepare of this same index report a start again.
            loadingIndex = -1;
            setBuffering(false);
        }

        @Override
        public void onQueueEnd() {
            // -1 marks the end of the queue. onPlayClicked and resumePlayback reset it to 0.
            playIndex = -1;
            setBuffering(false);
            // Fills the bar to its maximum so the end of the queue reads as complete.
            progressBar.setProgress(progressBar.getMax());
            if (callback != null) {
                String speedLabel = speedLabels[speedIndex % speedLabels.length];
                callback.onSpeedChanged(speedLabel);
            }
        }

        @Override
        public void onError(Throwable e) {
            setBuffering(false);
            // HTTP 403 and 404 are treated as missing permission and do not show a toast; any
            // other error shows its message and calls onError.
            if (e instanceof HttpException) {
                HttpException httpException = (HttpException) e;
                if (httpException.getCode() == 404 || httpException.getCode() == 403) {
                    long time = System.currentTimeMillis();
                    // report permission errors at most once every ten minutes
                    if (time - lastNotifyTime < 10 * 60 * 1000) {
                        return;
                    }
                    if (callback != null) {
                        lastNotifyTime = time;
                        callback.onNoPermission();
                    }
                    return;
                }
            }
            showToast(e.getMessage());
            if (callback != null) {
                callback.onError();
            }
        }

        @Override
        public void onItemContinued(AudioItem item) {
            // The player moved on to the next item by itself, so a later play tap goes to the item
            // after this one.
            loadingIndex = -1;
            playIndex = item.getIndex();
            indexAdvanced = true;
            setBuffering(false);
        }
    };

    /**
     * Shows the panel without starting playback and turns on the loading indicator until
     * playFromText or hideBar clears it.
     */
    public void showWithLoading() {
        animatePanel(true, null, false);
        audioRenderer.setLoading(true);
    }

    public void showAnimated() {
        animatePanel(true, null, false);
    }

    /**
     * Called when playback is started from outside the bar; the given source is recorded in the
     * play event before the current item plays.
     */
    public void playFromText(String source) {
        audioRenderer.setLoading(false);
        String speedLabel = speedLabels[speedIndex % speedLabels.length];
        TrackHelper.getInstance().trackAudioPlay(articleId, speedLabel, member, contentType, source);
        playCurrent();
    }

    /**
     * Restarts at the remembered item, or at the first one after the queue has ended; this does
     * nothing while no callback is set.
     */
    public void resumePlayback() {
        if (callback == null) {
            return;
        }
        if (playIndex < 0) {
            playIndex = 0;
        }
        playList(callback.getPlaylist(), playIndex);
    }

    public void hideBar() {
        audioRenderer.setLoading(false);
    }

    public boolean isNewsMode() {
        return contentType == 0;
    }

    /**
     * Reports the player's continue-pending state rather than its isPlaying state.
     */
    public boolean isPlaying() {
        return player.isContinuePending();
    }

    public boolean isRootVisible() {
        return rootView.getVisibility() == View.VISIBLE;
    }

    /**
     * Stops playback. Only in type 1, and only if the player had completed before stopping, is the
     * bar position saved through the callback.
     */
    public void pausePlayback() {
        // read the state before stopping
        boolean completed = player.isCompleted();
        player.stop();
        if (completed && contentType == 1) {
            if (callback != null) {
                callback.onProgressSave(progressBar.getProgress(), progressBar.getMax());
            }
        }
    }

    /**
     * Works only in type 0 with a callback. It finds the item with the given id and plays from it
     * onward, and returns false when any of these conditions fails or the id is not in the list.
     */
    public boolean playById(String sentId) {
        if (callback == null) {
            return false;
        }
        if (contentType != 0) {
            return false;
        }
        List<AudioItem> playlist = callback.getPlaylist();
        int index = Playlist.indexOf(playlist, sentId);
        if (index < 0) {
            return false;
        }
        indexAdvanced = false;
        player.playAndContinue(playlist, index, playerListener);
        syncPlayerSpeed();
        return true;
    }

    /**
     * Stops the animator with its listeners, cancels any duration lookup, and dismisses both
     * popups. It then drops the listener and the callback, after which most controls return early.
     */
    public void release() {
        if (animator != null) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
        if (subscription != null) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
            subscription = null;
        }
        if (speedPopup != null) {
            speedPopup.dismiss();
            speedPopup = null;
        }
        if (contentPopup != null) {
            contentPopup.dismiss();
            contentPopup = null;
        }
        playerListener = null;
        callback = null;
    }

    /**
     * Same resume, restart or start-from-0 logic as the play button, but without the trial check
     * or tracking.
     */
    public void playCurrent() {
        if (player.isBuffering() || player.isPaused()) {
            player.resume();
        } else if (player.isPlaying()) {
            if (callback == null) {
                return;
            }
            List<AudioItem> playlist = callback.getPlaylist();
            playList(playlist, nextIndex());
        } else {
            if (callback == null) {
                return;
            }
            List<AudioItem> playlist = callback.getPlaylist();
            playList(playlist, 0);
        }
    }

    /**
     * An unchanged type is ignored here, so the player is not stopped and reset without need.
     */
    public void setContentTypeIfChanged(@PlayerContentType int type) {
        if (contentType == type) return;
        applyContentType(type);
    }

    public void setBilingual(boolean bilingual) {
        this.bilingual = bilingual;
        updateLabel();
    }

    public void setCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    /**
     * Re-applies the current type even if it did not change, so the trial banner and VIP hint
     * match the new membership; this also stops playback and resets the bar.
     */
    public void setMember(boolean member) {
        this.member = member;
        applyContentType(contentType);
    }

    /**
     * Shows or hides the panel and records the tap with the top-button source label.
     */
    public void toggleFromTopButton(boolean visible) {
        animatePanelFrom(visible, "顶部按钮");
    }

    public void animatePanelFrom(boolean shown, String trackSource) {
        animatePanel(shown, trackSource, true);
    }

    /**
     * Listeners are removed before cancel() so a pending hide listener cannot mark the view
     * INVISIBLE after a new show begins. The update listener is then attached again before the
     * direction is chosen.
     */
    private void animatePanel(boolean show, String trackSource, boolean loading) {
        animator.removeAllListeners();
        animator.cancel();
        animator.addUpdateListener(this::onAnimationUpdate);
        // Hiding clears loading and stops playback first, then reverses to 0 and makes the view
        // INVISIBLE when the animation ends.
        if (!show) {
            audioRenderer.setLoading(false);
            player.cancelContinue();
            pausePlayback();
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    rootView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    rootView.setVisibility(View.INVISIBLE);
                }
            });
            animator.reverse();
        } else {
            // Only showing with loading set starts playback; showWithLoading and showAnimated pass
            // false, so they only reveal the panel.
            if (loading) {
                String speedLabel = speedLabels[speedIndex % speedLabels.length];
                TrackHelper.getInstance().trackAudioPlay(articleId, speedLabel, member, contentType, trackSource);
                playCurrent();
            }
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    rootView.setVisibility(View.VISIBLE);
                }
            });
            animator.start();
        }
    }

    public void setRootVisible(boolean visible) {
        rootView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Speed choice popup that reads and writes the outer speedIndex, so the bar label, player rate
     * and popup highlight stay in step.
     */
    private class SpeedPopupWindow extends CommonPopupWindow implements View.OnClickListener {
        private TextView[] speedViews;
        private TextView speed10View, speed13View, speed08View;
        /**
         * Always 0; used as an offset when the popup is shown.
         */
        private final int anchorOffset = 0;

        public SpeedPopupWindow(Context context) {
            super(context, R.layout.popupwindow_audio_speed_choose, -2, -2);
            initViews();
            bindClicks();
        }

        protected void initViews() {
            View contentView = getContentView();
            speed08View = contentView.findViewById(R.id.tv_speed_0_8x);
            speed10View = contentView.findViewById(R.id.tv_speed_1_0x);
            speed13View = contentView.findViewById(R.id.tv_speed_1_3x);
            // Ordered to match speedLabels, so an entry's position equals the speedIndex it stands
            // for.
            speedViews = new TextView[]{speed10View, speed13View, speed08View};
            updateSpeedColors(speedIndex);
        }

        protected void bindClicks() {
            // Listeners are attached only if all three views exist in the layout.
            if (speed08View == null || speed10View == null || speed13View == null) return;
            speed08View.setOnClickListener(this);
            speed10View.setOnClickListener(this);
            speed13View.setOnClickListener(this);
        }

        /**
         * Highlights the entry at the given index and greys the rest; an index of 3 or more
         * highlights nothing.
         */
        public void updateSpeedColors(int mIndex) {
            if (speedViews == null || speedViews.length == 0) return;
            for (int i = 0; i < speedViews.length; i++) {
                if (mIndex == i) {
                    speedViews[i].setTextColor(NewsAudioPlayerViewHolder.this.context.getResources().getColor(R.color.color_95d054));
                } else {
                    speedViews[i].setTextColor(NewsAudioPlayerViewHolder.this.context.getResources().getColor(R.color.color_333333));
                }
            }
        }

        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            // The 0.8x view maps to 2 and the 1.0x view to 0; any other clicked view maps to 1
            // (1.2x).
            if (v == speed08View) {
                speedIndex = 2;
            } else if (v == speed10View) {
                speedIndex = 0;
            } else {
                speedIndex = 1;
            }
            syncPlayerSpeed();
            updateSpeedColors(speedIndex);
            dismiss();
            if (callback != null) {
                // Reports the numeric rate, for example 0.8 after choosing index 2.
                callback.onSpeedSet(speedValues[speedIndex % speedLabels.length]);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Supplies the playlist that every play path reads, and receives playback, seek, speed,
     * permission, error and close events from the bar.
     */
    public interface PlayerCallback {
        List<AudioItem> getPlaylist();

        void onPause();

        void onProgressSave(int position, int max);

        void onSpeedChanged(String label);

        void onPlayStart(AudioItem item, int progress);

        void onSpeedSet(float speed);

        void onSeek(int position, int max);

        void onNoPermission();

        void onContentTypeChanged(@PlayerContentType int type);

        void onClose();

        void onError();
    }
}
