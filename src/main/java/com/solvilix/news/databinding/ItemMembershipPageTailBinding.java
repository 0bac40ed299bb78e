/*
 * Gives typed access to the root LinearLayout of item_membership_page_tail, a layout with no
 * children bound by ID. Instances come only from bind, reached directly or through either inflate
 * overload, so getRoot always returns the view that was inflated or passed in.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvilix.news.R;

public final class ItemMembershipPageTailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemMembershipPageTailBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMembershipPageTailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMembershipPageTailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_membership_page_tail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMembershipPageTailBinding bind(@NonNull View rootView) {
    // Null is rejected with the parameter name as the message; the cast below then requires the
    // view to be a LinearLayout, otherwise it throws ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemMembershipPageTailBinding((LinearLayout) rootView);
  }
}
