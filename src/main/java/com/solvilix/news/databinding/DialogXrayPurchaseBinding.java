/*
 * Holds typed references to the views of the dialog_xray_purchase layout, so callers reach them
 * without repeated lookups. Either inflate overload creates the layout and hands the new root to
 * bind. bind finds each required child by id and throws a NullPointerException naming the first id
 * that is absent. Otherwise it builds the binding, whose fields are final and set once. The root
 * ConstraintLayout is exposed twice, through getRoot and as the public root field, and both are
 * the same object.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogXrayPurchaseBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView balance;

    @NonNull
    public final LinearLayout containerVip;

    @NonNull
    public final ConstraintLayout root;

    private DialogXrayPurchaseBinding(@NonNull ConstraintLayout rootView, @NonNull TextView balance,
            @NonNull LinearLayout containerVip, @NonNull ConstraintLayout root) {
        this.rootView = rootView;
        this.balance = balance;
        this.containerVip = containerVip;
        this.root = root;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogXrayPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogXrayPurchaseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false even when attaching, because LayoutInflater would
        // otherwise return the parent instead of the layout root. The root is added by hand below,
        // so parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_xray_purchase, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogXrayPurchaseBinding bind(@NonNull View rootView) {
        // Breaks out to the error below when a required child view is missing.
        int id;
        // The labelled block lets each failed lookup skip to the shared error. id always holds the
        // id tried last, so if balance is found but container_vip is not, the message names
        // container_vip.
        missingId: {
            id = R.id.balance;
            TextView balance = ViewBindings.findChildViewById(rootView, id);
            if (balance == null) {
                break missingId;
            }

            id = R.id.container_vip;
            LinearLayout containerVip = ViewBindings.findChildViewById(rootView, id);
            if (containerVip == null) {
                break missingId;
            }

            ConstraintLayout root = (ConstraintLayout) rootView;

            return new DialogXrayPurchaseBinding((ConstraintLayout) rootView, balance,
                    containerVip, root);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
