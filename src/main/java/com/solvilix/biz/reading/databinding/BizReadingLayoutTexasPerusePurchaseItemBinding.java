/*
 * Binds the purchase variant of the item layout: it loads the layout, finds eleven required
 * children under its ConstraintLayout root and keeps them as final fields. Either inflate overload
 * funnels into bind, which searches in declaration order, reports the first absent id and only
 * then casts the root and builds the holder. Unlike the V3 holders in this document, it has no
 * containerPeruse or tvContent, and viewBgPurchase is held as a plain View.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.reading.cview.UnderlineTextView;

import app.reading.res.ViewIds;
import app.reading.res.ReadingResourceIds2;

/**
 * Only bind constructs instances, and only after every lookup has succeeded.
 */
public final class BizReadingLayoutTexasPerusePurchaseItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Barrier barrierLabels;

    @NonNull
    public final ImageView btnAdd;

    @NonNull
    public final ImageView ivAudio;

    @NonNull
    public final ImageView ivLock;

    @NonNull
    public final ImageView ivPurchaseMore;

    @NonNull
    public final TextView tvDef;

    @NonNull
    public final TextView tvLabel1;

    @NonNull
    public final TextView tvLabel2;

    @NonNull
    public final TextView tvPurchase;

    @NonNull
    public final UnderlineTextView tvReviewWord;

    /**
     * Typed as View, so any view class with this id satisfies the lookup.
     */
    @NonNull
    public final View viewBgPurchase;

    /**
     * Stores references that bind has already resolved; it performs no checks of its own.
     */
    private BizReadingLayoutTexasPerusePurchaseItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull Barrier barrierLabels, @NonNull ImageView btnAdd, @NonNull ImageView ivAudio,
            @NonNull ImageView ivLock, @NonNull ImageView ivPurchaseMore, @NonNull TextView tvDef,
            @NonNull TextView tvLabel1, @NonNull TextView tvLabel2, @NonNull TextView tvPurchase,
            @NonNull UnderlineTextView tvReviewWord, @NonNull View viewBgPurchase) {
        this.rootView = rootView;
        this.barrierLabels = barrierLabels;
        this.btnAdd = btnAdd;
        this.ivAudio = ivAudio;
        this.ivLock = ivLock;
        this.ivPurchaseMore = ivPurchaseMore;
        this.tvDef = tvDef;
        this.tvLabel1 = tvLabel1;
        this.tvLabel2 = tvLabel2;
        this.tvPurchase = tvPurchase;
        this.tvReviewWord = tvReviewWord;
        this.viewBgPurchase = viewBgPurchase;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BizReadingLayoutTexasPerusePurchaseItemBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): no LayoutParams from a container, and the
        // root is left detached for the caller to add.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BizReadingLayoutTexasPerusePurchaseItemBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so the inflater returns the layout root, not the parent,
        // which is what bind needs; a given parent only shapes the root's LayoutParams.
        View root = inflater.inflate(ReadingResourceIds2.biz_reading_layout_texas_peruse_purchase_item, parent, false);
        // Attaching requires parent to be non-null, since addView is invoked on it without a
        // check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BizReadingLayoutTexasPerusePurchaseItemBinding bind(@NonNull View rootView) {
        // Looks up every required child; the first missing one is reported by its resource name.
        int id;
        // Each step assigns id before searching, so leaving the block early leaves id on the view
        // that was absent; falling through to the return means all eleven were found.
        missingId: {
            id = ViewIds.barrier_labels;
            // findChildViewById looks beneath rootView; its generic result is cast to the
            // variable's type, so a matching id on a view of the wrong class throws
            // ClassCastException.
            Barrier barrierLabels = ViewBindings.findChildViewById(rootView, id);
            if (barrierLabels == null) {
                break missingId;
            }

            id = ViewIds.btn_add;
            ImageView btnAdd = ViewBindings.findChildViewById(rootView, id);
            if (btnAdd == null) {
                break missingId;
            }

            id = ViewIds.iv_audio;
            ImageView ivAudio = ViewBindings.findChildViewById(rootView, id);
            if (ivAudio == null) {
                break missingId;
            }

            id = ViewIds.iv_lock;
            ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
            if (ivLock == null) {
                break missingId;
            }

            id = ViewIds.iv_purchase_more;
            ImageView ivPurchaseMore = ViewBindings.findChildViewById(rootView, id);
            if (ivPurchaseMore == null) {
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

            id = ViewIds.tv_purchase;
            TextView tvPurchase = ViewBindings.findChildViewById(rootView, id);
            if (tvPurchase == null) {
                break missingId;
            }

            id = ViewIds.tv_review_word;
            UnderlineTextView tvReviewWord = ViewBindings.findChildViewById(rootView, id);
            if (tvReviewWord == null) {
                break missingId;
            }

            id = ViewIds.view_bg_purchase;
            View viewBgPurchase = ViewBindings.findChildViewById(rootView, id);
            if (viewBgPurchase == null) {
                break missingId;
            }

            // The root is cast only here, after all searches, so a root that is not a
            // ConstraintLayout passes every lookup and then fails with ClassCastException.
            return new BizReadingLayoutTexasPerusePurchaseItemBinding((ConstraintLayout) rootView,
                    barrierLabels, btnAdd, ivAudio, ivLock, ivPurchaseMore, tvDef, tvLabel1,
                    tvLabel2, tvPurchase, tvReviewWord, viewBgPurchase);
        }
        // For example, if tv_purchase is absent the block breaks with id equal to
        // ViewIds.tv_purchase, so the message ends in :id/tv_purchase.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
