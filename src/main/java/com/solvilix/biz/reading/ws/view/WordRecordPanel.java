/*
 * Shows the notebook actions for a looked-up word as four button groups (add, added, forget and
 * delete), switched through ButtonGroupSwitcher, and forwards taps to a WordRecordListener. update
 * maps a VocabWrapper onto showState, which picks the groups from whether the word exists and its
 * status, and keeps a WordRecordPopup bubble anchored on the matching button or dismissed.
 * applyStyle tints every group with caller colours, and applyDefaultStyle restores the resource
 * look only after a custom style, tracked by the styled flag. The popup exists only when the
 * view's context is an Activity, and every popup call is skipped otherwise.
 */
package com.solvilix.biz.reading.ws.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import app.reading.res.ReadingDrawable;
import app.reading.res.ReadingResourceIds;
import app.reading.res.ReadingStringIds;
import app.resources2.DimenIds;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.reading.databinding.BizReadingLayoutWsNewsWordRecordBinding;
import com.solvilix.biz.reading.ws.model.VocabWrapper;

import viewutils.ButtonGroupSwitcher;

import logging.Logger;

import reading.tracking.ReadingTracker;

import tinting.TintUtils;

public class WordRecordPanel implements View.OnClickListener {
    private final View root;
    private final Context context;
    private final View addButton;
    private final View addGroup;
    private final ImageView addIcon;
    private final TextView addText;
    private final View addedButton;
    private final View addedGroup;
    private final ImageView addedIcon;
    private final TextView addedText;
    private final BizReadingLayoutWsNewsWordRecordBinding binding;
    private final View deleteButton;
    private final View deleteGroup;
    private final TextView deleteText;
    private final View forgetButton;
    private final View forgetGroup;
    private final ImageView forgetIcon;
    private final TextView forgetText;
    private final ButtonGroupSwitcher groups;
    private final TextView learnedText;
    private WordRecordListener listener;
    /**
     * True after applyStyle got a non-null style; it gates the restore in applyDefaultStyle.
     */
    private boolean styled = false;
    /**
     * Pixel width given to the forget button in the re-added state (status 2).
     */
    private final int readdedWidth;
    /**
     * Pixel width given to the forget button in the learned state.
     */
    private final int learnedWidth;
    private final TextView wordBookForgetText;
    private final TextView wordBookText;
    /**
     * Null when the context is not an Activity; showPopup checks for this before each use.
     */
    private final WordRecordPopup popup;

    public static class WordRecordStyle {
        public int backgroundColor;
        public int iconColor;
        public int textColor;
    }

    public interface WordRecordListener {
        void onAdd();

        void onDelete();

        void onForget();

        void onOpenWordBook();
    }

    public WordRecordPanel(View container) {
        this(BizReadingLayoutWsNewsWordRecordBinding.bind(container));
    }

    public WordRecordPanel(BizReadingLayoutWsNewsWordRecordBinding binding) {
        this.root = binding.getRoot();
        this.context = this.root.getContext();
        this.binding = binding;
        View inflate = binding.groupAdd;
        this.addGroup = inflate;
        this.addText = binding.tvGroupAddAdd;
        this.addIcon = binding.ivGroupAddAdd;
        this.addButton = binding.btnGroupAdd;
        this.addButton.setOnClickListener(this);
        this.addedGroup = binding.groupAdded;
        this.addedButton = binding.btnGroupAdded;
        this.addedIcon = binding.ivGroupAddedAdded;
        this.addedText = binding.tvGroupAddedAdded;
        this.wordBookText = binding.tvGroupAddedWordBook;
        // The word book label is clickable, and in the added state it opens the word book.
        this.wordBookText.setOnClickListener(this);
        this.forgetGroup = binding.groupForget;
        this.forgetIcon = binding.ivGroupForgetIsLearned;
        this.forgetText = binding.tvGroupForgetForget;
        this.wordBookForgetText = binding.tvGroupForgetWordbook;
        this.learnedText = binding.tvGroupForgetIsLearned;
        View view = binding.btnGroupForget;
        this.forgetButton = view;
        view.setOnClickListener(this);
        this.deleteGroup = binding.groupDelete;
        this.deleteText = binding.tvGroupDeleteDelete;
        this.deleteButton = binding.btnGroupDelete;
        this.deleteButton.setOnClickListener(this);
        // The switcher is given all four groups, so show can hide the ones not named.
        this.groups = new ButtonGroupSwitcher(inflate, this.addedGroup, this.forgetGroup, this.deleteGroup);
        // Only the forget, added and delete groups are hidden here, leaving the add group as the
        // only group that can start out visible.
        this.groups.hide(this.forgetGroup, this.addedGroup, this.deleteGroup);
        this.readdedWidth = this.context.getResources().getDimensionPixelOffset(DimenIds.width72);
        this.learnedWidth = this.context.getResources().getDimensionPixelOffset(DimenIds.width60);
        // The popup needs an Activity, and the panel root is passed along with it.
        this.popup = this.context instanceof Activity ? new WordRecordPopup((Activity) this.context, this.root) : null;
    }

    public View getForgetButton() {
        return this.forgetButton;
    }

    public void update(boolean recordVisible, VocabWrapper wrapper, int wordStatus) {
        // An add status of 1 forces status 1: with addStatus 1 and wordStatus 3 the added group is
        // shown, while any other add status passes wordStatus through unchanged; the wrapper must
        // not be null.
        showState(recordVisible, wrapper.isExist(), wrapper.getAddStatus() == 1 ? 1 : wordStatus);
    }

    /**
     * A true first argument hides the whole panel and dismisses the bubble, whatever the other
     * arguments are.
     */
    public void showState(boolean visible, boolean isExist, int wordStatus) {
        if (visible) {
            this.root.setVisibility(View.GONE);
            showPopup(-1, null);
            return;
        }
        this.root.setVisibility(View.VISIBLE);
        // A word that is not in the notebook shows only the add group, and its status is ignored.
        if (!isExist) {
            this.groups.show(this.addGroup);
            showPopup(-1, null);
            Logger.d("NewsWordSearchDialog", "add layout visible:" + this.addButton.getVisibility());
        } else if (wordStatus == 1) {
            this.groups.show(this.addedGroup, this.deleteGroup);
            showPopup(wordStatus, this.wordBookText);
        } else if (wordStatus == 2) {
            this.groups.show(this.forgetGroup, this.deleteGroup);
            this.learnedText.setText("已重新加入");
            this.forgetText.setText("");
            this.wordBookForgetText.setText(this.context.getString(ReadingStringIds.biz_reading_vocabulary_notebook));
            // The width is written into the existing layout params, switching between the re-added
            // and learned widths.
            this.forgetButton.getLayoutParams().width = this.readdedWidth;
            showPopup(wordStatus, this.forgetButton);
        } else {
            this.groups.show(this.forgetGroup, this.deleteGroup);
            this.learnedText.setText("已学过");
            this.forgetText.setText(this.context.getString(ReadingStringIds.biz_reading_me_forget));
            this.wordBookForgetText.setText("");
            this.forgetButton.getLayoutParams().width = this.learnedWidth;
            showPopup(wordStatus, this.forgetButton);
        }
    }

    /**
     * The bubble over the panel repeats the state of a word in the notebook; a null action takes
     * it away.
     */
    private void showPopup(int wordStatus, View action) {
        if (this.popup == null) {
            return;
        }
        if (action == null) {
            this.popup.dismiss();
        } else {
            // Reached only from the three existing-word branches of showState, so the status
            // passed here is never the -1 used for dismissing.
            this.popup.show(wordStatus, action);
        }
    }

    public void applyStyle(WordRecordStyle style) {
        if (style == null) {
            applyDefaultStyle();
            return;
        }
        this.styled = true;
        // backgroundColor tints the button backgrounds and the delete text and its compound
        // drawable, while textColor covers the other texts and icons.
        TintUtils.tintDrawableWithColor(this.addButton.getBackground(), style.backgroundColor);
        this.addText.setTextColor(style.textColor);
        TintUtils.tintDrawableWithColor(this.addIcon.getDrawable(), style.textColor);
        TintUtils.tintDrawableWithColor(this.addedButton.getBackground(), style.backgroundColor);
        ImageView imageView2 = this.addedIcon;
        imageView2.setImageDrawable(TintUtils.tintDrawableWithColor(imageView2.getDrawable(), style.textColor));
        this.addedText.setTextColor(style.textColor);
        this.wordBookText.setTextColor(style.textColor);
        TintUtils.tintDrawableWithColor(this.deleteButton.getBackground(), style.backgroundColor);
        // The delete label takes the background colour rather than the text colour, matching its
        // default outlined look.
        this.deleteText.setTextColor(style.backgroundColor);
        TextViewCompat.setCompoundDrawableTintList(this.deleteText, ColorStateList.valueOf(style.backgroundColor));
        TintUtils.tintDrawableWithColor(this.forgetButton.getBackground(), style.backgroundColor);
        TintUtils.tintDrawableWithColor(this.forgetIcon.getDrawable(), style.textColor);
        this.wordBookForgetText.setTextColor(style.textColor);
        this.learnedText.setTextColor(style.textColor);
        this.forgetText.setTextColor(style.textColor);
    }

    private void applyDefaultStyle() {
        // Without an earlier custom style the views already show the defaults, so the restore runs
        // only once after styling.
        if (!this.styled) {
            return;
        }
        this.styled = false;
        Context context = this.context;
        int whiteTextColor = ContextCompat.getColor(context, ReadingResourceIds.biz_reading_color_ffffff);
        int textColor222 = ContextCompat.getColor(context, ReadingResourceIds.biz_reading_color_222222_80p);
        // The backgrounds are replaced with fresh resource drawables, which drops the tint that
        // applyStyle put on the old ones.
        this.addButton.setBackground(ContextCompat.getDrawable(context, ReadingDrawable.biz_reading_bg_shape_round_82cb32_corner_16));
        this.addText.setTextColor(whiteTextColor);
        TintUtils.tintDrawableWithColor(this.addIcon.getDrawable(), whiteTextColor);
        this.addedButton.setBackground(ContextCompat.getDrawable(context, ReadingDrawable.biz_reading_bg_shape_round_82cb32_corner_16));
        ImageView imageView = this.addedIcon;
        imageView.setImageDrawable(TintUtils.tintDrawableWithColor(imageView.getDrawable(), whiteTextColor));
        this.addedText.setTextColor(whiteTextColor);
        this.wordBookText.setTextColor(whiteTextColor);
        this.deleteButton.setBackground(ContextCompat.getDrawable(context, ReadingDrawable.biz_reading_bg_shape_round_e3e5e7_stroke_16));
        // The delete text and its drawable go back to the 80% dark colour, while every other text
        // and icon returns to white.
        this.deleteText.setTextColor(textColor222);
        TextViewCompat.setCompoundDrawableTintList(this.deleteText, ColorStateList.valueOf(textColor222));
        this.forgetButton.setBackground(ContextCompat.getDrawable(context, ReadingDrawable.biz_reading_bg_shape_round_82cb32_corner_16));
        TintUtils.tintDrawableWithColor(this.forgetIcon.getDrawable(), whiteTextColor);
        this.wordBookForgetText.setTextColor(whiteTextColor);
        this.learnedText.setTextColor(whiteTextColor);
        this.forgetText.setTextColor(whiteTextColor);
    }

    public void setListener(WordRecordListener listener) {
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        WordRecordListener wordRecordListener = this.listener;
        // With no listener, taps are still reported to click tracking but trigger no action.
        if (wordRecordListener == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v == this.addButton) {
            wordRecordListener.onAdd();
        } else if (v == this.wordBookText) {
            wordRecordListener.onOpenWordBook();
        } else if (v == this.deleteButton) {
            wordRecordListener.onDelete();
            // A delete is reported to the reading tracker only after the listener has handled it.
            ReadingTracker.getInstance().reportWordRemove(false);
        } else if (v == this.forgetButton) {
            // An empty forget label means the word was re-added, so the button opens the word book
            if (TextUtils.isEmpty(this.forgetText.getText())) {
                this.listener.onOpenWordBook();
            } else {
                this.listener.onForget();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
