/*
 * Gives typed access to the layout_dialog_declare layout, whose LinearLayout root must contain a
 * TextView with id id_tv_close. Both inflate methods end in bind, which either returns a binding
 * that holds that view or throws if it is absent.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;

public final class LayoutDialogDeclareBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView idTvClose;

    private LayoutDialogDeclareBinding(@NonNull LinearLayout rootView, @NonNull TextView idTvClose) {
        this.rootView = rootView;
        this.idTvClose = idTvClose;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDialogDeclareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDialogDeclareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates unattached and adds the root to parent only when asked, so with attachToParent
        // true the parent must not be null.
        View root = inflater.inflate(R.layout.layout_dialog_declare, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutDialogDeclareBinding bind(@NonNull View rootView) {
        int id;
        // There is a single required child, so id at the throw can only be R.id.id_tv_close.
        missingId: {
            id = R.id.id_tv_close;
            TextView idTvClose = ViewBindings.findChildViewById(rootView, id);
            if (idTvClose == null) {
                break missingId;
            }

            // The root is cast, not looked up, so its id plays no part; a root that is not a
            // LinearLayout throws ClassCastException.
            return new LayoutDialogDeclareBinding((LinearLayout) rootView, idTvClose);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
