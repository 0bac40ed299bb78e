/*
 * Binds fragment_home_membership_books, whose SwipeRefreshLayout root contains an AppBarLayout, a
 * CoordinatorLayout, two RecyclerViews, a FrameLayout, a TextView, an ImageView and a plain
 * divider View. Both inflate overloads build the tree and pass the root to bind. bind looks up
 * eight children by id in a fixed order and throws a NullPointerException naming the first one not
 * found. Only swipeRefresh is taken from the root itself; every other field, coordinator included,
 * must be found by lookup. All fields are final and set once in the private constructor.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentHomeMembershipBooksBinding implements ViewBinding {
    @NonNull
    private final SwipeRefreshLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final CoordinatorLayout coordinator;

    /**
     * Typed as plain View, so the divider's concrete widget class does not matter to this binding.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final ImageView fabBtn;

    @NonNull
    public final FrameLayout lyActiveMembership;

    @NonNull
    public final RecyclerView rvBookCategory;

    @NonNull
    public final RecyclerView rvContent;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final TextView tvActiveMembership;

    private FragmentHomeMembershipBooksBinding(@NonNull SwipeRefreshLayout rootView,
            @NonNull AppBarLayout appBarLayout, @NonNull CoordinatorLayout coordinator,
            @NonNull View divider, @NonNull ImageView fabBtn,
            @NonNull FrameLayout lyActiveMembership, @NonNull RecyclerView rvBookCategory,
            @NonNull RecyclerView rvContent, @NonNull SwipeRefreshLayout swipeRefresh,
            @NonNull TextView tvActiveMembership) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.coordinator = coordinator;
        this.divider = divider;
        this.fabBtn = fabBtn;
        this.lyActiveMembership = lyActiveMembership;
        this.rvBookCategory = rvBookCategory;
        this.rvContent = rvContent;
        this.swipeRefresh = swipeRefresh;
        this.tvActiveMembership = tvActiveMembership;
    }

    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeMembershipBooksBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeMembershipBooksBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that bind receives the layout root and not the parent. The
        // manual addView that follows requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_home_membership_books, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeMembershipBooksBinding bind(@NonNull View rootView) {
        // Breaks out to the error below when a required child view is missing.
        int id;
        // Each lookup sets id before searching, so after a break the error path knows which view
        // failed. The order matters only for the message: if both rv_content and
        // tv_active_membership are absent, only rv_content is reported.
        missingId: {
            id = R.id.app_bar_layout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.coordinator;
            CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
            if (coordinator == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.fab_btn;
            ImageView fabBtn = ViewBindings.findChildViewById(rootView, id);
            if (fabBtn == null) {
                break missingId;
            }

            id = R.id.ly_active_membership;
            FrameLayout lyActiveMembership = ViewBindings.findChildViewById(rootView, id);
            if (lyActiveMembership == null) {
                break missingId;
            }

            id = R.id.rv_book_category;
            RecyclerView rvBookCategory = ViewBindings.findChildViewById(rootView, id);
            if (rvBookCategory == null) {
                break missingId;
            }

            id = R.id.rv_content;
            RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
            if (rvContent == null) {
                break missingId;
            }

            // Taken from the root between the lookups of rv_content and tv_active_membership. It
            // can never be missing, but a root that is not a SwipeRefreshLayout throws
            // ClassCastException here, before the final lookup runs.
            SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

            id = R.id.tv_active_membership;
            TextView tvActiveMembership = ViewBindings.findChildViewById(rootView, id);
            if (tvActiveMembership == null) {
                break missingId;
            }

            // The root is passed twice, once as rootView and once as swipeRefresh, so getRoot and
            // the swipeRefresh field return the same object.
            return new FragmentHomeMembershipBooksBinding((SwipeRefreshLayout) rootView, appBarLayout,
                    coordinator, divider, fabBtn, lyActiveMembership, rvBookCategory, rvContent,
                    swipeRefresh, tvActiveMembership);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
