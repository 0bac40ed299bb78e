/*
 * Binds the layout_home_desk layout: a FrameLayout root with seven required children, including
 * two lists of different types. rvDeskContent is a LoadingRecyclerView and rvViewBooks is a plain
 * RecyclerView. inflate builds the tree detached and passes it to bind. bind finds the children in
 * a fixed order and throws naming the first absent id, so any returned binding has all fields set.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;

public final class LayoutHomeDeskBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout idLayoutRemove;

    @NonNull
    public final TextView idTvRemove;

    @NonNull
    public final LinearLayout llRecentlyViewed;

    /**
     * Typed as LoadingRecyclerView, so the layout must declare that class for rv_desk_content.
     */
    @NonNull
    public final LoadingRecyclerView rvDeskContent;

    @NonNull
    public final RecyclerView rvViewBooks;

    @NonNull
    public final TextView tvRecentlyViewed;

    @NonNull
    public final TextView tvRemoveBookAmount;

    /**
     * Private; bind passes the seven children in the same order it found them.
     */
    private LayoutHomeDeskBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout idLayoutRemove,
            @NonNull TextView idTvRemove, @NonNull LinearLayout llRecentlyViewed,
            @NonNull LoadingRecyclerView rvDeskContent, @NonNull RecyclerView rvViewBooks,
            @NonNull TextView tvRecentlyViewed, @NonNull TextView tvRemoveBookAmount) {
        this.rootView = rootView;
        this.idLayoutRemove = idLayoutRemove;
        this.idTvRemove = idTvRemove;
        this.llRecentlyViewed = llRecentlyViewed;
        this.rvDeskContent = rvDeskContent;
        this.rvViewBooks = rvViewBooks;
        this.tvRecentlyViewed = tvRecentlyViewed;
        this.tvRemoveBookAmount = tvRemoveBookAmount;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutHomeDeskBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for no parent and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutHomeDeskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false keeps attaching under the control of attachToParent. parent only feeds layout
        // params, and it must be non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.layout_home_desk, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutHomeDeskBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id, looks up the view and breaks on null, so id at the throw names the
        // first missing view in this order. If both id_tv_remove and tv_recently_viewed are
        // absent, only id_tv_remove is reported.
        missingId: {
            id = R.id.id_layout_remove;
            FrameLayout idLayoutRemove = ViewBindings.findChildViewById(rootView, id);
            if (idLayoutRemove == null) {
                break missingId;
            }

            id = R.id.id_tv_remove;
            TextView idTvRemove = ViewBindings.findChildViewById(rootView, id);
            if (idTvRemove == null) {
                break missingId;
            }

            id = R.id.ll_recently_viewed;
            LinearLayout llRecentlyViewed = ViewBindings.findChildViewById(rootView, id);
            if (llRecentlyViewed == null) {
                break missingId;
            }

            id = R.id.rv_desk_content;
            // The generic lookup result is cast to LoadingRecyclerView at this assignment. A plain
            // RecyclerView under this id would throw ClassCastException rather than reach the null
            // check.
            LoadingRecyclerView rvDeskContent = ViewBindings.findChildViewById(rootView, id);
            if (rvDeskContent == null) {
                break missingId;
            }

            id = R.id.rv_view_books;
            RecyclerView rvViewBooks = ViewBindings.findChildViewById(rootView, id);
            if (rvViewBooks == null) {
                break missingId;
            }

            id = R.id.tv_recently_viewed;
            TextView tvRecentlyViewed = ViewBindings.findChildViewById(rootView, id);
            if (tvRecentlyViewed == null) {
                break missingId;
            }

            id = R.id.tv_remove_book_amount;
            TextView tvRemoveBookAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvRemoveBookAmount == null) {
                break missingId;
            }

            // The root cast runs last, so a wrong root type shows up only after all seven children
            // were found.
            return new LayoutHomeDeskBinding((FrameLayout) rootView, idLayoutRemove, idTvRemove, llRecentlyViewed,
                    rvDeskContent, rvViewBooks, tvRecentlyViewed, tvRemoveBookAmount);
        }
        // getResourceName gives the package:type/name form, so the message shows which layout id
        // is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
