/*
 * Binds the layout_dialog_topic_confirm layout: a FrameLayout root holding two TextView buttons, a
 * RecyclerView and a tip TextView. Callers get an instance from inflate or bind. bind checks the
 * four children in declaration order and throws naming the first missing one, so every public
 * field is non-null once a binding exists.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;

public final class LayoutDialogTopicConfirmBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView idBtnCancel;

    @NonNull
    public final TextView idBtnPurchase;

    /**
     * Only the view is bound here; no adapter or layout manager is set on it in this class.
     */
    @NonNull
    public final RecyclerView idRecyclerView;

    @NonNull
    public final TextView idTvTip;

    private LayoutDialogTopicConfirmBinding(@NonNull FrameLayout rootView, @NonNull TextView idBtnCancel,
            @NonNull TextView idBtnPurchase, @NonNull RecyclerView idRecyclerView, @NonNull TextView idTvTip) {
        this.rootView = rootView;
        this.idBtnCancel = idBtnCancel;
        this.idBtnPurchase = idBtnPurchase;
        this.idRecyclerView = idRecyclerView;
        this.idTvTip = idTvTip;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDialogTopicConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDialogTopicConfirmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, and parent only supplies layout params.
        // If attachToParent is true with a null parent, the call fails at addView.
        View root = inflater.inflate(R.layout.layout_dialog_topic_confirm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutDialogTopicConfirmBinding bind(@NonNull View rootView) {
        int id;
        // Each id is stored before its lookup so that, after a break, it identifies the absent
        // view. If id_recycler_view is missing, the two buttons were already found and the message
        // names id_recycler_view.
        missingId: {
            id = R.id.id_btn_cancel;
            TextView idBtnCancel = ViewBindings.findChildViewById(rootView, id);
            if (idBtnCancel == null) {
                break missingId;
            }

            id = R.id.id_btn_purchase;
            TextView idBtnPurchase = ViewBindings.findChildViewById(rootView, id);
            if (idBtnPurchase == null) {
                break missingId;
            }

            id = R.id.id_recycler_view;
            RecyclerView idRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (idRecyclerView == null) {
                break missingId;
            }

            id = R.id.id_tv_tip;
            TextView idTvTip = ViewBindings.findChildViewById(rootView, id);
            if (idTvTip == null) {
                break missingId;
            }

            // Runs only when all four lookups returned views; the FrameLayout cast fails with
            // ClassCastException for any other root type.
            return new LayoutDialogTopicConfirmBinding((FrameLayout) rootView, idBtnCancel, idBtnPurchase,
                    idRecyclerView, idTvTip);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
