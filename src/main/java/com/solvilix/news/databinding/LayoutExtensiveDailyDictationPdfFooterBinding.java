/*
 * Wraps the layout_extensive_daily_dictation_pdf_footer layout, a FrameLayout root with one
 * TextView, tvFoot. inflate always delegates to bind, which throws if tv_foot is not found under
 * the root.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;

public final class LayoutExtensiveDailyDictationPdfFooterBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView tvFoot;

    private LayoutExtensiveDailyDictationPdfFooterBinding(@NonNull FrameLayout rootView, @NonNull TextView tvFoot) {
        this.rootView = rootView;
        this.tvFoot = tvFoot;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutExtensiveDailyDictationPdfFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutExtensiveDailyDictationPdfFooterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is created detached. Attaching to parent happens only through the explicit
        // addView, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.layout_extensive_daily_dictation_pdf_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutExtensiveDailyDictationPdfFooterBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tv_foot;
            // findChildViewById searches only below the root, so a root that itself carried
            // tv_foot would not satisfy this lookup.
            TextView tvFoot = ViewBindings.findChildViewById(rootView, id);
            if (tvFoot == null) {
                break missingId;
            }

            return new LayoutExtensiveDailyDictationPdfFooterBinding((FrameLayout) rootView, tvFoot);
        }
        // Reached only when tv_foot was not found; the message carries its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
