/*
 * Holds typed references to the views of one inflated item layout so callers reach them as fields
 * instead of repeated lookups. Both inflate overloads load the layout and pass its root to bind,
 * which resolves each required child in a fixed order, stops at the first one absent and otherwise
 * builds the holder; bind also accepts a view inflated elsewhere. The root ConstraintLayout is
 * reachable twice, through getRoot and through containerPeruse.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.reading.cview.UnderlineTextView;

import app.reading.res.ViewIds;
import app.reading.res.ReadingResourceIds2;

/**
 * The constructor is private and only bind calls it, after checking each lookup, so a holder never
 * carries a null field.
 */
public final class BizReadingLayoutTexasPeruseItemV3Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Barrier barrierLabels;

    @NonNull
    public final AppCompatImageView btnAdd;

    /**
     * The same object as the root: bind assigns the cast root here instead of searching for a
     * child.
     */
    @NonNull
    public final ConstraintLayout containerPeruse;

    @NonNull
    public final AppCompatImageView ivAudio;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvDef;

    @NonNull
    public final TextView tvLabel1;

    @NonNull
    public final TextView tvLabel2;

    @NonNull
    public final UnderlineTextView tvReviewWord;

    private BizReadingLayoutTexasPeruseItemV3Binding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrierLabels, @NonNull AppCompatImageView btnAdd, @NonNull ConstraintLayout containerPeruse, @NonNull AppCompatImageView ivAudio, @NonNull TextView tvContent, @NonNull TextView tvDef, @NonNull TextView tvLabel1, @NonNull TextView tvLabel2, @NonNull UnderlineTextView tvReviewWord) {
        this.rootView = rootView;
        this.barrierLabels = barrierLabels;
        this.btnAdd = btnAdd;
        this.containerPeruse = containerPeruse;
        this.ivAudio = ivAudio;
        this.tvContent = tvContent;
        this.tvDef = tvDef;
        this.tvLabel1 = tvLabel1;
        this.tvLabel2 = tvLabel2;
        this.tvReviewWord = tvReviewWord;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BizReadingLayoutTexasPeruseItemV3Binding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root's layout_ attributes get no LayoutParams, and the caller must
        // attach the returned root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BizReadingLayoutTexasPeruseItemV3Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here, which keeps the returned view the layout root that bind
        // expects; parent only supplies LayoutParams, and attaching happens through addView below.
        View root = inflater.inflate(ReadingResourceIds2.biz_reading_layout_texas_peruse_item_v3, parent, false);
        // attachToParent true requires a non-null parent, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BizReadingLayoutTexasPeruseItemV3Binding bind(@NonNull View rootView) {
        // Looks up every required child; the first missing one is reported by its resource name.
        int id;
        // id is set before each search, so a break leaves it naming the view that was not found.
        missingId: {
            id = ViewIds.barrier_labels;
            // The result type follows the variable, so a view with a matching id but another class
            // fails with ClassCastException, not with the message below.
            Barrier barrierLabels = ViewBindings.findChildViewById(rootView, id);
            if (barrierLabels == null) {
                break missingId;
            }

            id = ViewIds.btn_add;
            AppCompatImageView btnAdd = ViewBindings.findChildViewById(rootView, id);
            if (btnAdd == null) {
                break missingId;
            }

            // Needs no lookup, but the cast runs before the remaining searches: a root that is not
            // a ConstraintLayout throws ClassCastException here even when later children are also
            // absent.
            ConstraintLayout containerPeruse = (ConstraintLayout) rootView;

            id = ViewIds.iv_audio;
            AppCompatImageView ivAudio = ViewBindings.findChildViewById(rootView, id);
            if (ivAudio == null) {
                break missingId;
            }

            id = ViewIds.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = ViewIds.tv_def;
            TextView tvDef = ViewBindings.findChildViewById(rootView, id);
            if (tvDef == null) {
                break missingId;
            }

            id = ViewIds.tv_label_1;
            TextView tvLabel1 = ViewBindings.findChildViewById(rootView, id);
            if (tvLabel1 == null) {
                break missingId;
            }

            id = ViewIds.tv_label_2;
            TextView tvLabel2 = ViewBindings.findChildViewById(rootView, id);
            if (tvLabel2 == null) {
                break missingId;
            }

            id = ViewIds.tv_review_word;
            UnderlineTextView tvReviewWord = ViewBindings.findChildViewById(rootView, id);
            if (tvReviewWord == null) {
                break missingId;
            }

            return new BizReadingLayoutTexasPeruseItemV3Binding((ConstraintLayout) rootView,
                    barrierLabels, btnAdd, containerPeruse, ivAudio, tvContent, tvDef, tvLabel1,
                    tvLabel2, tvReviewWord);
        }
        // getResourceName yields package:type/entry; if tv_def were absent, id still holds
        // ViewIds.tv_def and the message ends in :id/tv_def.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
