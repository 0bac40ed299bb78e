/*
 * Binds the purchase item variant that combines the V3 item's containerPeruse and tvContent with
 * the purchase views, and here viewBgPurchase must be a ConstraintLayout. The inflate overloads
 * load the layout and hand its root to bind, which resolves twelve children in a fixed order,
 * takes containerPeruse from the root itself, and throws naming the first absent id. Callers keep
 * the holder and read views through its final fields, with getRoot and containerPeruse returning
 * the same object.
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
 * Instances exist only through bind, so each field refers to a view that was found.
 */
public final class BizReadingLayoutTexasPerusePurchaseItemV3Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Barrier barrierLabels;

    @NonNull
    public final ImageView btnAdd;

    /**
     * Not a child: bind stores the cast root here, so it is identical to getRoot().
     */
    @NonNull
    public final ConstraintLayout containerPeruse;

    @NonNull
    public final ImageView ivAudio;

    @NonNull
    public final ImageView ivLock;

    @NonNull
    public final ImageView ivPurchaseMore;

    @NonNull
    public final TextView tvContent;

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

    @NonNull
    public final ConstraintLayout viewBgPurchase;

    private BizReadingLayoutTexasPerusePurchaseItemV3Binding(@NonNull ConstraintLayout rootView,
            @NonNull Barrier barrierLabels, @NonNull ImageView btnAdd,
            @NonNull ConstraintLayout containerPeruse, @NonNull ImageView ivAudio,
            @NonNull ImageView ivLock, @NonNull ImageView ivPurchaseMore,
            @NonNull TextView tvContent, @NonNull TextView tvDef, @NonNull TextView tvLabel1,
            @NonNull TextView tvLabel2, @NonNull TextView tvPurchase,
            @NonNull UnderlineTextView tvReviewWord, @NonNull ConstraintLayout viewBgPurchase) {
        this.rootView = rootView;
        this.barrierLabels = barrierLabels;
        this.btnAdd = btnAdd;
        this.containerPeruse = containerPeruse;
        this.ivAudio = ivAudio;
        this.ivLock = ivLock;
        this.ivPurchaseMore = ivPurchaseMore;
        this.tvContent = tvContent;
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
    public static BizReadingLayoutTexasPerusePurchaseItemV3Binding inflate(
            @NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the root's layout_ attributes produce no
        // LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BizReadingLayoutTexasPerusePurchaseItemV3Binding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout root that bind inspects;
        // parent only lends LayoutParams and attaching is done separately below.
        View root = inflater.inflate(ReadingResourceIds2.biz_reading_layout_texas_peruse_purchase_item_v3, parent, false);
        // A true flag needs a non-null parent, as addView is called on it unchecked.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BizReadingLayoutTexasPerusePurchaseItemV3Binding bind(@NonNull View rootView) {
        // Looks up every required child; the first missing one is reported by its resource name.
        int id;
        // id is overwritten before each search, so any break exits with id naming the missing
        // view; the order of steps therefore decides which id is reported when several are absent.
        missingId: {
            id = ViewIds.barrier_labels;
            Barrier barrierLabels = ViewBindings.findChildViewById(rootView, id);
            if (barrierLabels == null) {
                break missingId;
            }

            id = ViewIds.btn_add;
            ImageView btnAdd = ViewBindings.findChildViewById(rootView, id);
            if (btnAdd == null) {
                break missingId;
            }

            // This cast runs after two lookups and before the rest; with a root that is not a
            // ConstraintLayout, absent barrier_labels or btn_add are reported, but any later
            // absence is masked by a ClassCastException here.
            ConstraintLayout containerPeruse = (ConstraintLayout) rootView;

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

            // The PurchaseItem holder never searches for tv_content, so a root lacking it can pass
            // that holder's bind yet fails here.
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
            // Unlike the non-V3 purchase holder, this search expects a ConstraintLayout, so a
            // plain View under view_bg_purchase throws ClassCastException on assignment.
            ConstraintLayout viewBgPurchase = ViewBindings.findChildViewById(rootView, id);
            if (viewBgPurchase == null) {
                break missingId;
            }

            return new BizReadingLayoutTexasPerusePurchaseItemV3Binding((ConstraintLayout) rootView,
                    barrierLabels, btnAdd, containerPeruse, ivAudio, ivLock, ivPurchaseMore,
                    tvContent, tvDef, tvLabel1, tvLabel2, tvPurchase, tvReviewWord, viewBgPurchase);
        }
        // For example, if iv_lock is absent the block breaks right after its search, id equals
        // ViewIds.iv_lock, and the message ends in :id/iv_lock.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
