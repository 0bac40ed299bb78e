/*
 * Holds typed references to the views of the layout_dialog_channel_select layout, so callers need
 * no findViewById calls or casts. Both inflate methods build the view tree detached and pass it to
 * bind. bind looks up six required children by id and stops at the first one that is absent. The
 * root must be a RelativeLayout, and getRoot returns it.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;

public final class LayoutDialogChannelSelectBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * idCkAli and idCkWechat are both ImageViews found under the root. Each is assigned once in
     * the constructor and is non-null once bind has returned.
     */
    @NonNull
    public final ImageView idCkAli;

    @NonNull
    public final ImageView idCkWechat;

    @NonNull
    public final ImageView idIvClose;

    @NonNull
    public final LinearLayout idLayoutAli;

    @NonNull
    public final LinearLayout idLayoutWechat;

    @NonNull
    public final TextView idTvTitle;

    /**
     * Private so that bind is the only way to get an instance, which means every field was found
     * before construction.
     */
    private LayoutDialogChannelSelectBinding(@NonNull RelativeLayout rootView, @NonNull ImageView idCkAli,
            @NonNull ImageView idCkWechat, @NonNull ImageView idIvClose, @NonNull LinearLayout idLayoutAli,
            @NonNull LinearLayout idLayoutWechat, @NonNull TextView idTvTitle) {
        this.rootView = rootView;
        this.idCkAli = idCkAli;
        this.idCkWechat = idCkWechat;
        this.idIvClose = idIvClose;
        this.idLayoutAli = idLayoutAli;
        this.idLayoutWechat = idLayoutWechat;
        this.idTvTitle = idTvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDialogChannelSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the inflater has no container to resolve the root's layout_
        // attributes against, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDialogChannelSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed even when attaching, so parent only supplies layout params and the add
        // happens below. If attachToParent is true, parent must be non-null, or the addView call
        // fails.
        View root = inflater.inflate(R.layout.layout_dialog_channel_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutDialogChannelSelectBinding bind(@NonNull View rootView) {
        // id is reassigned before every lookup, so when the block is left by break it still names
        // the view that was not found. The lookups run in a fixed order: with both id_ck_ali and
        // id_ck_wechat missing, the message reports id_ck_ali.
        int id;
        missingId: {
            id = R.id.id_ck_ali;
            ImageView idCkAli = ViewBindings.findChildViewById(rootView, id);
            if (idCkAli == null) {
                break missingId;
            }

            id = R.id.id_ck_wechat;
            ImageView idCkWechat = ViewBindings.findChildViewById(rootView, id);
            if (idCkWechat == null) {
                break missingId;
            }

            id = R.id.id_iv_close;
            ImageView idIvClose = ViewBindings.findChildViewById(rootView, id);
            if (idIvClose == null) {
                break missingId;
            }

            id = R.id.id_layout_ali;
            LinearLayout idLayoutAli = ViewBindings.findChildViewById(rootView, id);
            if (idLayoutAli == null) {
                break missingId;
            }

            id = R.id.id_layout_wechat;
            LinearLayout idLayoutWechat = ViewBindings.findChildViewById(rootView, id);
            if (idLayoutWechat == null) {
                break missingId;
            }

            id = R.id.id_tv_title;
            TextView idTvTitle = ViewBindings.findChildViewById(rootView, id);
            if (idTvTitle == null) {
                break missingId;
            }

            // The cast runs only after all six children were found. A root of another type fails
            // here with ClassCastException instead of the missing-id error.
            return new LayoutDialogChannelSelectBinding((RelativeLayout) rootView, idCkAli, idCkWechat, idIvClose,
                    idLayoutAli, idLayoutWechat, idTvTitle);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
