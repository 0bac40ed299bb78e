/*
 * Binds fragment_home_web, whose root is a PullToRefreshGuardLayout holding a
 * HorizontalScrollOptimizeWebView. bind takes the root as swipeRefreshLayout, then requires
 * web_view by id and throws a NullPointerException naming it if it is absent. The inflate
 * overloads create the tree and pass its root to bind.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.news.R;
import com.solvilix.news.common.web.PullToRefreshGuardLayout;
import com.solvilix.news.misc.cview.HorizontalScrollOptimizeWebView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentHomeWebBinding implements ViewBinding {
    @NonNull
    private final PullToRefreshGuardLayout rootView;

    @NonNull
    public final PullToRefreshGuardLayout swipeRefreshLayout;

    @NonNull
    public final HorizontalScrollOptimizeWebView webView;

    private FragmentHomeWebBinding(@NonNull PullToRefreshGuardLayout rootView,
            @NonNull PullToRefreshGuardLayout swipeRefreshLayout,
            @NonNull HorizontalScrollOptimizeWebView webView) {
        this.rootView = rootView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.webView = webView;
    }

    @Override
    @NonNull
    public PullToRefreshGuardLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeWebBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeWebBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false returns the layout root itself for bind. The manual attach below
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_home_web, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeWebBinding bind(@NonNull View rootView) {
        // Breaks out to the error below when a required child view is missing.
        int id;
        missingId: {
            // swipeRefreshLayout is the root itself, so it and getRoot return the same object. The
            // cast runs first, so a wrong root type throws ClassCastException before web_view is
            // looked up.
            PullToRefreshGuardLayout swipeRefreshLayout = (PullToRefreshGuardLayout) rootView;

            id = R.id.web_view;
            HorizontalScrollOptimizeWebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            return new FragmentHomeWebBinding((PullToRefreshGuardLayout) rootView,
                    swipeRefreshLayout, webView);
        }
        // Only the web_view lookup can reach this line, so id always holds R.id.web_view here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
