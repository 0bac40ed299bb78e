/*
 * Wraps the item_membership_page_tab_category layout, whose root is itself a TextView. The binding
 * therefore has no child fields, and getRoot returns that TextView directly; inflate builds the
 * view and bind casts it.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvilix.news.R;

public final class ItemMembershipPageTabCategoryBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemMembershipPageTabCategoryBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMembershipPageTabCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMembershipPageTabCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_membership_page_tab_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMembershipPageTabCategoryBinding bind(@NonNull View rootView) {
    // The only check is for null; any non-null view that is not a TextView fails at the cast with
    // ClassCastException, so bind must be given this layout's root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemMembershipPageTabCategoryBinding((TextView) rootView);
  }
}
