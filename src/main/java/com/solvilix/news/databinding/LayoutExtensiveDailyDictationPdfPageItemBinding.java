/*
 * Binds the layout_extensive_daily_dictation_pdf_page_item layout to its FrameLayout root and one
 * ImageView, pdfPageIv. bind resolves pdf_page_iv and throws if it is missing. As a result, both
 * inflate overloads either return a complete binding or fail.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;

public final class LayoutExtensiveDailyDictationPdfPageItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * The only child exposed; nothing in this class sets an image on it.
     */
    @NonNull
    public final ImageView pdfPageIv;

    private LayoutExtensiveDailyDictationPdfPageItemBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView pdfPageIv) {
        this.rootView = rootView;
        this.pdfPageIv = pdfPageIv;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutExtensiveDailyDictationPdfPageItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds a standalone root with no parent, so the inflater does not apply the root's
        // layout_ attributes against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutExtensiveDailyDictationPdfPageItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent here but adding the root later gives it layout params made for that
        // parent. Whether it is actually attached is left to attachToParent.
        View root = inflater.inflate(R.layout.layout_extensive_daily_dictation_pdf_page_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutExtensiveDailyDictationPdfPageItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.pdf_page_iv;
            ImageView pdfPageIv = ViewBindings.findChildViewById(rootView, id);
            if (pdfPageIv == null) {
                break missingId;
            }

            // The cast assumes a FrameLayout root; any other type fails with ClassCastException.
            return new LayoutExtensiveDailyDictationPdfPageItemBinding((FrameLayout) rootView, pdfPageIv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
