/*
 * Binds a two-view variant of the purchase item, exposing its definition text and its
 * UnderlineTextView beneath a ConstraintLayout root. The inflate overloads load the layout without
 * attaching during inflation, then optionally add it to the parent and pass the root to bind.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.reading.cview.UnderlineTextView;

import app.reading.res.ViewIds;
import app.reading.res.ReadingResourceIds2;

public final class BizReadingLayoutTexasPerusePurchaseItemV2Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvDef;

    @NonNull
    public final UnderlineTextView tvReviewWord;

    private BizReadingLayoutTexasPerusePurchaseItemV2Binding(@NonNull ConstraintLayout rootView,
            @NonNull TextView tvDef, @NonNull UnderlineTextView tvReviewWord) {
        this.rootView = rootView;
        this.tvDef = tvDef;
        this.tvReviewWord = tvReviewWord;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BizReadingLayoutTexasPerusePurchaseItemV2Binding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BizReadingLayoutTexasPerusePurchaseItemV2Binding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Keeping attachToRoot false returns the layout root for bind; attachToParent true with a
        // null parent fails at addView.
        View root = inflater.inflate(ReadingResourceIds2.biz_reading_layout_texas_peruse_purchase_item_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BizReadingLayoutTexasPerusePurchaseItemV2Binding bind(@NonNull View rootView) {
        // Looks up every required child; the first missing one is reported by its resource name.
        int id;
        // tv_def is searched first, so when both views are absent the message names tv_def and
        // tv_review_word is never looked up.
        missingId: {
            id = ViewIds.tv_def;
            // A view found under this id but not a TextView throws ClassCastException on
            // assignment instead of the missing-view message.
            TextView tvDef = ViewBindings.findChildViewById(rootView, id);
            if (tvDef == null) {
                break missingId;
            }

            id = ViewIds.tv_review_word;
            UnderlineTextView tvReviewWord = ViewBindings.findChildViewById(rootView, id);
            if (tvReviewWord == null) {
                break missingId;
            }

            // The root cast happens after both lookups, so a root of another class fails here with
            // ClassCastException.
            return new BizReadingLayoutTexasPerusePurchaseItemV2Binding((ConstraintLayout) rootView,
                    tvDef, tvReviewWord);
        }
        // id still holds the identifier of the failed search, which getResourceName turns into
        // package:id/name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
