/*
 * Holds typed references to the views of the book audio panel layout under a ConstraintLayout
 * root: a content switch with its decor image and label, previous, play and next buttons, an
 * AudioSeekBar progress bar, a speed label and a close button. Callers either call inflate, which
 * inflates the layout resource and passes the new root to bind, or call bind directly on an
 * existing view tree. bind looks up each child by id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find, so a constructed binding holds only
 * non-null views.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.biz.reading.book.audio.AudioSeekBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

/**
 * Every field is final and set once in the private constructor, so a binding keeps the view
 * instances it found when it was created.
 */
public final class BizReadingLayoutBookAudioPanelBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout articleAudioPlayerContentSwitch;

    @NonNull
    public final AppCompatImageView articleAudioPlayerContentSwitchDecor;

    @NonNull
    public final TextView articleAudioPlayerContentSwitchLabel;

    @NonNull
    public final AppCompatImageView articleAudioPlayerNext;

    @NonNull
    public final AppCompatImageView articleAudioPlayerPlay;

    @NonNull
    public final AppCompatImageView articleAudioPlayerPrev;

    @NonNull
    public final AudioSeekBar articleAudioPlayerProgress;

    @NonNull
    public final TextView articleAudioPlayerSpeed;

    @NonNull
    public final ImageView articleAudioWindowClose;

    /**
     * Private, so the only way to get an instance is bind, directly or through inflate, and that
     * path reaches this constructor only after every lookup has succeeded.
     */
    private BizReadingLayoutBookAudioPanelBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull LinearLayout articleAudioPlayerContentSwitch,
            @NonNull AppCompatImageView articleAudioPlayerContentSwitchDecor,
            @NonNull TextView articleAudioPlayerContentSwitchLabel,
            @NonNull AppCompatImageView articleAudioPlayerNext,
            @NonNull AppCompatImageView articleAudioPlayerPlay,
            @NonNull AppCompatImageView articleAudioPlayerPrev,
            @NonNull AudioSeekBar articleAudioPlayerProgress,
            @NonNull TextView articleAudioPlayerSpeed,
            @NonNull ImageView articleAudioWindowClose) {
        this.rootView = rootView;
        this.articleAudioPlayerContentSwitch = articleAudioPlayerContentSwitch;
        this.articleAudioPlayerContentSwitchDecor = articleAudioPlayerContentSwitchDecor;
        this.articleAudioPlayerContentSwitchLabel = articleAudioPlayerContentSwitchLabel;
        this.articleAudioPlayerNext = articleAudioPlayerNext;
        this.articleAudioPlayerPlay = articleAudioPlayerPlay;
        this.articleAudioPlayerPrev = articleAudioPlayerPrev;
        this.articleAudioPlayerProgress = articleAudioPlayerProgress;
        this.articleAudioPlayerSpeed = articleAudioPlayerSpeed;
        this.articleAudioWindowClose = articleAudioWindowClose;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BizReadingLayoutBookAudioPanelBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout attributes are not resolved against any container and
        // the view is left unattached; the caller must place getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BizReadingLayoutBookAudioPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout params for the root from it, while false
        // stops it attaching; with true, LayoutInflater would return parent instead of the panel
        // root that bind needs.
        View root = inflater.inflate(Layouts.biz_reading_layout_book_audio_panel, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BizReadingLayoutBookAudioPanelBinding bind(@NonNull View rootView) {

        // Declared outside the labeled block so that after any break it still holds the id that
        // failed; for example, if only the play button is absent, id equals
        // ViewIds.article_audio_player_play and the four earlier lookups have already succeeded.
        int id;
        missingId:
        {
            id = ViewIds.article_audio_player_content_switch;
            // findChildViewById searches the children of rootView and returns null when no view
            // has the id; a view of another class under the same id fails at this assignment with
            // a ClassCastException instead of taking the missing-id path.
            LinearLayout articleAudioPlayerContentSwitch = ViewBindings.findChildViewById(rootView, id);
            if (articleAudioPlayerContentSwitch == null) {
                break missingId;
            }

            id = ViewIds.article_audio_player_content_switch_decor;
            AppCompatImageView articleAudioPlayerContentSwitchDecor = ViewBindings.findChildViewById(rootView, id);
            if (articleAudioPlayerContentSwitchDecor == null) {
                break missingId;
            }

            id = ViewIds.article_audio_player_content_switch_label;
            TextView articleAudioPlayerContentSwitchLabel = ViewBindings.findChildViewById(rootView, id);
            if (articleAudioPlayerContentSwitchLabel == null) {
                break missingId;
            }

            id = ViewIds.article_audio_player_next;
            AppCompatImageView articleAudioPlayerNext = ViewBindings.findChildViewById(rootView, id);
            if (articleAudioPlayerNext == null) {
                break missingId;
            }

            id = ViewIds.article_audio_player_play;
            AppCompatImageView articleAudioPlayerPlay = ViewBindings.findChildViewById(rootView, id);
            if (articleAudioPlayerPlay == null) {
                break missingId;
            }

            id = ViewIds.article_audio_player_prev;
            AppCompatImageView articleAudioPlayerPrev = ViewBindings.findChildViewById(rootView, id);
            if (articleAudioPlayerPrev == null) {
                break missingId;
            }

            id = ViewIds.article_audio_player_progress;
            AudioSeekBar articleAudioPlayerProgress = ViewBindings.findChildViewById(rootView, id);
            if (articleAudioPlayerProgress == null) {
                break missingId;
            }

            id = ViewIds.article_audio_player_speed;
            TextView articleAudioPlayerSpeed = ViewBindings.findChildViewById(rootView, id);
            if (articleAudioPlayerSpeed == null) {
                break missingId;
            }

            id = ViewIds.article_audio_window_close;
            ImageView articleAudioWindowClose = ViewBindings.findChildViewById(rootView, id);
            if (articleAudioWindowClose == null) {
                break missingId;
            }

            // The layout root must be a ConstraintLayout, or this cast throws a
            // ClassCastException.
            return new BizReadingLayoutBookAudioPanelBinding((ConstraintLayout) rootView, articleAudioPlayerContentSwitch,
                    articleAudioPlayerContentSwitchDecor, articleAudioPlayerContentSwitchLabel, articleAudioPlayerNext,
                    articleAudioPlayerPlay, articleAudioPlayerPrev, articleAudioPlayerProgress, articleAudioPlayerSpeed,
                    articleAudioWindowClose);
        }
        // Reached only through a break; getResourceName turns the numeric id into its full
        // resource name so the message says which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
