/*
 * Binds fragment_news_ai_assistant_dialog, a FrameLayout root holding a BayWebView and a plain
 * View used as viewScrim. bind requires bay_web_view, then view_scrim, by id and throws a
 * NullPointerException naming the first one absent. The inflate overloads build the tree and pass
 * its root to bind.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.lib.webview.BayWebView;
import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentNewsAiAssistantDialogBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final BayWebView bayWebView;

    @NonNull
    public final View viewScrim;

    private FragmentNewsAiAssistantDialogBinding(@NonNull FrameLayout rootView,
            @NonNull BayWebView bayWebView, @NonNull View viewScrim) {
        this.rootView = rootView;
        this.bayWebView = bayWebView;
        this.viewScrim = viewScrim;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNewsAiAssistantDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNewsAiAssistantDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that bind receives the layout root. Attaching then happens
        // through addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_news_ai_assistant_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNewsAiAssistantDialogBinding bind(@NonNull View rootView) {
        // Breaks out to the error below when a required child view is missing.
        int id;
        missingId: {
            id = R.id.bay_web_view;
            BayWebView bayWebView = ViewBindings.findChildViewById(rootView, id);
            if (bayWebView == null) {
                break missingId;
            }

            // Reached only once bay_web_view is found, so if both views are absent the error names
            // bay_web_view. The scrim is typed as plain View, so any widget class with this id
            // satisfies it.
            id = R.id.view_scrim;
            View viewScrim = ViewBindings.findChildViewById(rootView, id);
            if (viewScrim == null) {
                break missingId;
            }

            return new FragmentNewsAiAssistantDialogBinding((FrameLayout) rootView, bayWebView,
                    viewScrim);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
