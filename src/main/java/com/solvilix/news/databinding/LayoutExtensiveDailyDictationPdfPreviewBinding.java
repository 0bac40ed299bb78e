/*
 * Binds the layout_extensive_daily_dictation_pdf_preview layout: a ConstraintLayout root holding a
 * RecyclerView, a loading ImageView and a loading LinearLayout. bind looks up the three children
 * in order and throws naming the first one missing. It then exposes the root twice, as getRoot and
 * as pdfRootView. Both references point to the same object, so a change made through either
 * affects the same view.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;

public final class LayoutExtensiveDailyDictationPdfPreviewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView contentRv;

    @NonNull
    public final ImageView ivLoading;

    @NonNull
    public final LinearLayout llLoading;

    /**
     * Refers to the same view as rootView; bind sets it from the cast root, not from a child
     * lookup.
     */
    @NonNull
    public final ConstraintLayout pdfRootView;

    private LayoutExtensiveDailyDictationPdfPreviewBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView contentRv, @NonNull ImageView ivLoading, @NonNull LinearLayout llLoading,
            @NonNull ConstraintLayout pdfRootView) {
        this.rootView = rootView;
        this.contentRv = contentRv;
        this.ivLoading = ivLoading;
        this.llLoading = llLoading;
        this.pdfRootView = pdfRootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutExtensiveDailyDictationPdfPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for a detached root: no parent, and nothing added anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutExtensiveDailyDictationPdfPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here. A true attachToParent requires a non-null
        // parent for the addView below.
        View root = inflater.inflate(R.layout.layout_extensive_daily_dictation_pdf_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutExtensiveDailyDictationPdfPreviewBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id being sought, so a break leaves it naming the missing child. With
        // content_rv present and iv_loading absent, the message names iv_loading.
        missingId: {
            id = R.id.content_rv;
            RecyclerView contentRv = ViewBindings.findChildViewById(rootView, id);
            if (contentRv == null) {
                break missingId;
            }

            id = R.id.iv_loading;
            ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
            if (ivLoading == null) {
                break missingId;
            }

            id = R.id.ll_loading;
            LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
            if (llLoading == null) {
                break missingId;
            }

            // The root view itself carries the pdf_root_view id.
            ConstraintLayout pdfRootView = (ConstraintLayout) rootView;

            // findChildViewById skips the view it is given, so pdfRootView could not be found by
            // lookup and is taken from the cast root instead. The first and last constructor
            // arguments are therefore the same object.
            return new LayoutExtensiveDailyDictationPdfPreviewBinding((ConstraintLayout) rootView, contentRv, ivLoading,
                    llLoading, pdfRootView);
        }
        // Can only name content_rv, iv_loading or ll_loading; the root is never looked up, so it
        // cannot be reported missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
