/*
 * Binds the layout_dialog_checkin layout to five typed view fields under a LinearLayout root.
 * Inflation always ends in bind, which resolves idBtnCheckin, idIvClose and the three text views
 * in that order. It throws on the first absent one, so a returned instance never holds a null
 * field.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;

public final class LayoutDialogCheckinBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView idBtnCheckin;

    @NonNull
    public final ImageView idIvClose;

    @NonNull
    public final TextView idTvDailyCompleted;

    @NonNull
    public final TextView idTvDailyTaskState;

    @NonNull
    public final TextView idTvInspiredTip;

    /**
     * Only bind calls this, after every lookup has succeeded.
     */
    private LayoutDialogCheckinBinding(@NonNull LinearLayout rootView, @NonNull TextView idBtnCheckin,
            @NonNull ImageView idIvClose, @NonNull TextView idTvDailyCompleted, @NonNull TextView idTvDailyTaskState,
            @NonNull TextView idTvInspiredTip) {
        this.rootView = rootView;
        this.idBtnCheckin = idBtnCheckin;
        this.idIvClose = idIvClose;
        this.idTvDailyCompleted = idTvDailyCompleted;
        this.idTvDailyTaskState = idTvDailyTaskState;
        this.idTvInspiredTip = idTvInspiredTip;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDialogCheckinBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, so the new root is not added to
        // any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDialogCheckinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is never asked to attach. parent serves only to resolve the root's layout
        // params, and the explicit addView below does the attaching. A true attachToParent needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.layout_dialog_checkin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutDialogCheckinBinding bind(@NonNull View rootView) {
        int id;
        // Leaving this labeled block by break skips the return and jumps to the exception, with id
        // holding the last id tried, which is the missing one. For example, if only
        // id_tv_daily_task_state is absent, the first three lookups pass and the message names
        // that id.
        missingId: {
            id = R.id.id_btn_checkin;
            TextView idBtnCheckin = ViewBindings.findChildViewById(rootView, id);
            if (idBtnCheckin == null) {
                break missingId;
            }

            id = R.id.id_iv_close;
            ImageView idIvClose = ViewBindings.findChildViewById(rootView, id);
            if (idIvClose == null) {
                break missingId;
            }

            id = R.id.id_tv_daily_completed;
            TextView idTvDailyCompleted = ViewBindings.findChildViewById(rootView, id);
            if (idTvDailyCompleted == null) {
                break missingId;
            }

            id = R.id.id_tv_daily_task_state;
            TextView idTvDailyTaskState = ViewBindings.findChildViewById(rootView, id);
            if (idTvDailyTaskState == null) {
                break missingId;
            }

            id = R.id.id_tv_inspired_tip;
            TextView idTvInspiredTip = ViewBindings.findChildViewById(rootView, id);
            if (idTvInspiredTip == null) {
                break missingId;
            }

            // Casting rootView to LinearLayout assumes the layout's root type; any other root type
            // throws ClassCastException here.
            return new LayoutDialogCheckinBinding((LinearLayout) rootView, idBtnCheckin, idIvClose,
                    idTvDailyCompleted, idTvDailyTaskState, idTvInspiredTip);
        }
        // Every missing child produces this message, with its resource name in package:type/name
        // form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
