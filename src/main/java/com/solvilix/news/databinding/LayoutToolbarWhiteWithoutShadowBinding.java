/*
 * Binds the shadowless white toolbar layout: a LinearLayout root with one Toolbar child under
 * toolbar_white. Both inflate overloads end in bind, which fails with a NullPointerException
 * naming that id when the child is missing.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;

public final class LayoutToolbarWhiteWithoutShadowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbarWhite;

  private LayoutToolbarWhiteWithoutShadowBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar toolbarWhite) {
    this.rootView = rootView;
    this.toolbarWhite = toolbarWhite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToolbarWhiteWithoutShadowBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached result with no parent-based layout parameters; the caller has to add the root to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToolbarWhiteWithoutShadowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done only by the addView below and needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_toolbar_white_without_shadow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToolbarWhiteWithoutShadowBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.toolbar_white;
      Toolbar toolbarWhite = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWhite == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException if the root is of another type.
      return new LayoutToolbarWhiteWithoutShadowBinding((LinearLayout) rootView, toolbarWhite);
    }
    // With a single lookup, id here is always R.id.toolbar_white.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
