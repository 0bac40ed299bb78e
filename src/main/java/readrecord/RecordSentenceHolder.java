/*
 * Binds one sentence row of a recording list: the sentence text and, for a visible row, a control
 * area. The control area shows one of three things: a start button, a running wave animation, or
 * the user's avatar with a play/pause status. RecordSentenceState supplies the visible, recording
 * and playing flags, and bind combines them with whether the sentence's user record has audio.
 * Each clickable view looks up the holder's adapter position when tapped and forwards the tap to
 * the RecordAdapterListener. A row tap selects the item and an avatar tap calls onItemClick; the
 * start button, wave and label all call onRecordClick.
 */
package readrecord;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.news.R;
import com.solvilix.news.article.read.record.RecordAdapter;
import com.solvilix.news.article.read.vm.SentenceRecord;
import com.solvilix.news.article.read.vm.UserRecord;
import com.solvilix.news.misc.image.ImageLoader;

import app.font.FontLoader;
import recycler.BaseViewHolder;
import recycler.ListItem;
import app.widget.util.ViewVisibilityGroup;

public class RecordSentenceHolder extends BaseViewHolder<RecordSentenceHolder.RecordSentenceState, RecordAdapter.RecordAdapterListener> {

    private final TextView contentView;
    private final View actionsContainer;
    private final LottieAnimationView waveView;
    private final View startButton;
    private final ImageView avatarView;
    private final ImageView statusView;
    private final View avatarMask;
    private final TextView recordLabel;
    private final View finishedLabel;
    /**
     * Groups the start button, avatar, mask, status icon and wave so that bind can choose which of
     * them to show through showOnly.
     */
    private final ViewVisibilityGroup recordController;
    private final ImageLoader imageLoader;

    public RecordSentenceHolder(View itemView) {
        super(itemView);
        // The font and the wave animation resource are set once per holder, so bind only plays or
        // cancels the wave.
        Typeface font = FontLoader.loadFont(getContext(), R.font.source_serif_pro_regular);
        contentView = findView(R.id.tv_content);
        contentView.setTypeface(font);
        actionsContainer = findView(R.id.ll_actions_container);
        waveView = findView(R.id.wave_line);
        waveView.setAnimation(R.raw.audio_wave);
        startButton = findView(R.id.iv_record_start);
        avatarView = findView(R.id.iv_avatar);
        statusView = findView(R.id.iv_user_record_status);
        avatarMask = findView(R.id.iv_avatar_mask);
        recordLabel = findView(R.id.tv_record);
        finishedLabel = findView(R.id.label_finished);
        recordController = new ViewVisibilityGroup(startButton, avatarView, avatarMask, statusView, waveView);
        // The actions area and the finished label start hidden until the first bind decides their
        // visibility.
        actionsContainer.setVisibility(View.GONE);
        finishedLabel.setVisibility(View.GONE);
        imageLoader = new ImageLoader(getContext());
    }

    private void startWave() {
        waveView.playAnimation();
    }

    private void stopWave() {
        // Cancels only while animating, so repeated stops on an idle wave do nothing.
        if (waveView.isAnimating()) {
            waveView.cancelAnimation();
        }
    }

    @Override
    public void bind(RecordSentenceState item) {
        SentenceRecord sentence = item.sentence;
        // A state without a sentence returns early and leaves every view and listener as the
        // previous bind set it.
        if (null == sentence) {
            return;
        }
        contentView.setText(sentence.content);
        UserRecord userRecord = sentence.userRecord;
        // False when userRecord is null. This value drives the finished label and is captured by
        // the record click listeners.
        boolean hasAudio = userRecord != null && userRecord.hasAudio();
        if (item.visible) {
            actionsContainer.setVisibility(View.VISIBLE);
            itemView.setAlpha(1);
            if (item.recording) {
                recordController.showOnly(waveView);
                recordLabel.setText(R.string.read_record_click_to_stop_record);
                // Starting and stopping the wave are posted to run later on the UI thread rather
                // than inside bind.
                waveView.post(() -> {
                    startWave();
                });
            } else {
                waveView.post(() -> {
                    stopWave();
                });
                // Without audio only the start button shows, with the start prompt. With audio the
                // avatar, mask and status are shown as well, with the re-record prompt.
                if (!hasAudio) {
                    recordController.showOnly(startButton);
                    recordLabel.setText(R.string.read_record_click_to_start_record);
                } else {
                    recordController.showOnly(startButton, avatarView, avatarMask, statusView);
                    // userRecord is non-null here, because hasAudio can be true only when it is.
                    imageLoader.loadUrl(userRecord.avatar)
                            .placeholder(R.drawable.icon_avatar)
                            .into(avatarView);
                    // playingAudio picks the pause icon; otherwise the start-audio icon is shown.
                    statusView.setImageResource(item.playingAudio ? R.drawable.icon_read_record_pause_audio : R.drawable.icon_read_record_start_audio);
                    recordLabel.setText(R.string.read_record_click_to_start_record_again);
                }
            }
        } else {
            // A hidden row cancels any wave animation at once, without posting, even if recording
            // is true. It also clears transient state, hides the actions and dims the row to 0.4
            // alpha.
            if (waveView.hasTransientState()) {
                waveView.setHasTransientState(false);
            }
            if (waveView.isAnimating()) {
                waveView.cancelAnimation();
            }
            actionsContainer.setVisibility(View.GONE);
            itemView.setAlpha(0.4F);
        }
        // The finished label depends only on hasAudio, so it shows on hidden rows too.
        if (!hasAudio) {
            finishedLabel.setVisibility(View.GONE);
        } else {
            finishedLabel.setVisibility(View.VISIBLE);
        }

        // Listeners are re-created on each bind so that the captured hasAudio matches the latest
        // state.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // getAdapterPosition can be -1 (NO_POSITION), for example while the item is being
                // removed. Positions outside 0 to getItemCount()-1 are tracked but not forwarded.
                int position = getAdapterPosition();
                if (position < 0 || position >= getItemCount()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                RecordAdapter.RecordAdapterListener listener = getListener();
                if (listener != null) {
                    listener.onItemSelected(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                int position = getAdapterPosition();
                if (position < 0 || position >= getItemCount()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                RecordAdapter.RecordAdapterListener listener = getListener();
                if (listener != null) {
                    // Passes the hasAudio captured at bind, not a fresh check of the record.
                    listener.onRecordClick(position, hasAudio);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Wave taps behave exactly like start button taps.
        waveView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                int position = getAdapterPosition();
                if (position < 0 || position >= getItemCount()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                RecordAdapter.RecordAdapterListener listener = getListener();
                if (listener != null) {
                    listener.onRecordClick(position, hasAudio);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Label taps behave exactly like start button taps.
        recordLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                int position = getAdapterPosition();
                if (position < 0 || position >= getItemCount()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                RecordAdapter.RecordAdapterListener listener = getListener();
                if (listener != null) {
                    listener.onRecordClick(position, hasAudio);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                int position = getAdapterPosition();
                if (position < 0 || position >= getItemCount()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                RecordAdapter.RecordAdapterListener listener = getListener();
                if (listener != null) {
                    // An avatar tap calls onItemClick, which is separate from the row's
                    // onItemSelected.
                    listener.onItemClick(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });

    }

    /**
     * Per-row state read by bind: visibility, the sentence, and whether audio is playing or a
     * recording is in progress.
     */
    public static class RecordSentenceState extends ListItem {

        public boolean visible;
        public SentenceRecord sentence;
        public boolean playingAudio;
        public boolean recording;


        public RecordSentenceState(int viewType) {
            super(viewType);
        }
    }
}
