/*
 * Binds the verification screen's layout to typed view fields, so activity code can reach its
 * eleven views without calling findViewById itself. inflate builds the view tree from the
 * FlyVerifyLayouts layout and passes the root to bind. bind finds every required view by its
 * FlyVerifyIds ID and builds the binding only after all are found. A layout whose root is not a
 * ScrollView, or that lacks any of these views, fails at bind time rather than later when a field
 * is used.
 */
package com.solvilix.sdk.fly.verify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.sdk.fly.verify.FlyVerifyIds;
import com.solvilix.sdk.fly.verify.FlyVerifyLayouts;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

@SuppressWarnings("unused")
public final class ActivityFlyVerifyBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    /**
     * Private, so instances come only from bind, which calls this after every lookup has
     * succeeded; no argument is therefore null.
     */
    private ActivityFlyVerifyBinding(@NonNull ScrollView rootView,
                                     @NonNull TextView descriptionText,
                                     @NonNull ImageView logoImage,
                                     @NonNull TextView operatorSloganText,
                                     @NonNull TextView phoneNumberText,
                                     @NonNull Button primaryButton,
                                     @NonNull CheckBox protocolCheckbox,
                                     @NonNull LinearLayout protocolContainer,
                                     @NonNull TextView protocolText,
                                     @NonNull TextView skipButton,
                                     @NonNull TextView switchMethodText,
                                     @NonNull TextView titleText) {
        this.rootView = rootView;
        this.descriptionText = descriptionText;
        this.logoImage = logoImage;
        this.operatorSloganText = operatorSloganText;
        this.phoneNumberText = phoneNumberText;
        this.primaryButton = primaryButton;
        this.protocolCheckbox = protocolCheckbox;
        this.protocolContainer = protocolContainer;
        this.protocolText = protocolText;
        this.skipButton = skipButton;
        this.switchMethodText = switchMethodText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's XML layout params are not applied and the root is
     * attached nowhere.
     */
    @NonNull
    public static ActivityFlyVerifyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFlyVerifyBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach; passing the parent still lets it build layout
        // params of the parent's type, and attaching happens explicitly below. With attachToParent
        // true the parent must be non-null, or addView throws NullPointerException.
        View root = inflater.inflate(com.solvilix.sdk.fly.verify.FlyVerifyLayouts.activity_fly_verify, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ActivityFlyVerifyBinding.bind(root);
    }

    @NonNull
    public static ActivityFlyVerifyBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its ID in id, then breaks out of this block at the first view
        // not found, skipping the constructor. Lookups run in field-name order, so if both
        // protocolText and titleText are absent, the error names protocolText.
        missingId: {
            id = FlyVerifyIds.descriptionText;
            // findChildViewById searches the root's descendants, not the root itself, and the
            // assignment casts the result, so a view of the wrong type throws ClassCastException.
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = FlyVerifyIds.logoImage;
            ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = FlyVerifyIds.operatorSloganText;
            TextView operatorSloganText = ViewBindings.findChildViewById(rootView, id);
            if (operatorSloganText == null) {
                break missingId;
            }

            id = FlyVerifyIds.phoneNumberText;
            TextView phoneNumberText = ViewBindings.findChildViewById(rootView, id);
            if (phoneNumberText == null) {
                break missingId;
            }

            id = FlyVerifyIds.primaryButton;
            Button primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = FlyVerifyIds.protocolCheckbox;
            CheckBox protocolCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (protocolCheckbox == null) {
                break missingId;
            }

            id = FlyVerifyIds.protocolContainer;
            LinearLayout protocolContainer = ViewBindings.findChildViewById(rootView, id);
            if (protocolContainer == null) {
                break missingId;
            }

            id = FlyVerifyIds.protocolText;
            TextView protocolText = ViewBindings.findChildViewById(rootView, id);
            if (protocolText == null) {
                break missingId;
            }

            id = FlyVerifyIds.skipButton;
            TextView skipButton = ViewBindings.findChildViewById(rootView, id);
            if (skipButton == null) {
                break missingId;
            }

            id = FlyVerifyIds.switchMethodText;
            TextView switchMethodText = ViewBindings.findChildViewById(rootView, id);
            if (switchMethodText == null) {
                break missingId;
            }

            id = FlyVerifyIds.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Reached only when all eleven views were found; the cast throws ClassCastException if
            // the layout's root is not a ScrollView.
            return new ActivityFlyVerifyBinding((ScrollView) rootView, descriptionText, logoImage,
                    operatorSloganText, phoneNumberText, primaryButton, protocolCheckbox,
                    protocolContainer, protocolText, skipButton, switchMethodText, titleText);
        }
        // getResourceName turns the failing numeric ID into its full resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Each field is assigned once, in the constructor, from a view bind has already checked, so
     * none is null in a built binding.
     */
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final TextView operatorSloganText;
    @NonNull
    public final TextView phoneNumberText;
    @NonNull
    public final Button primaryButton;
    @NonNull
    public final CheckBox protocolCheckbox;
    @NonNull
    public final LinearLayout protocolContainer;
    @NonNull
    public final TextView protocolText;
    @NonNull
    public final TextView skipButton;
    @NonNull
    public final TextView switchMethodText;
    @NonNull
    public final TextView titleText;

}
