/*
 * Holds typed references to the two image views, goToLandMode and goToLandModeClose, inside the
 * ConstraintLayout root of the landscape-mode prompt layout. inflate inflates the layout resource
 * and passes its root to bind, while bind finds both views by id and throws a NullPointerException
 * naming the first missing id, so an instance exists only when both views are present.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

public final class BizReadingLayoutBookLandAdBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView goToLandMode;

    @NonNull
    public final ImageView goToLandModeClose;

    private BizReadingLayoutBookLandAdBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView goToLandMode,
            @NonNull ImageView goToLandModeClose) {
        this.rootView = rootView;
        this.goToLandMode = goToLandMode;
        this.goToLandModeClose = goToLandModeClose;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BizReadingLayoutBookLandAdBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the view unattached; the caller places getRoot()
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BizReadingLayoutBookLandAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the root gets its layout params, and attaching separately keeps
        // root as the inflated view handed to bind; if attachToParent is true, parent must not be
        // null.
        View root = inflater.inflate(Layouts.biz_reading_layout_book_land_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BizReadingLayoutBookLandAdBinding bind(@NonNull View rootView) {

        int id;
        // The lookups run in order with goToLandMode first, and a break leaves id set to the
        // failing lookup, so if only goToLandModeClose is absent the exception names
        // go_to_land_mode_close.
        missingId:
        {
            id = ViewIds.go_to_land_mode;
            ImageView goToLandMode = ViewBindings.findChildViewById(rootView, id);
            if (goToLandMode == null) {
                break missingId;
            }

            id = ViewIds.go_to_land_mode_close;
            ImageView goToLandModeClose = ViewBindings.findChildViewById(rootView, id);
            if (goToLandModeClose == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout, or this cast throws a ClassCastException.
            return new BizReadingLayoutBookLandAdBinding((ConstraintLayout) rootView, goToLandMode,
                    goToLandModeClose);
        }
        // Reached only through a break, with id still holding the id that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
