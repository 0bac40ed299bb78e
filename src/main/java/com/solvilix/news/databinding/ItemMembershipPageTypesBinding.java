/*
 * Wraps the inflated item_membership_page_types layout, whose root is a LinearLayout, so callers
 * reach it through typed fields instead of id lookups. Both inflate overloads end in bind. bind
 * casts the root and stores it twice.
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

public final class ItemMembershipPageTypesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, because the layout's root serves as this container.
   * Children added here are therefore added to the root.
   */
  @NonNull
  public final LinearLayout homeCategoryContainer;

  private ItemMembershipPageTypesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout homeCategoryContainer) {
    this.rootView = rootView;
    this.homeCategoryContainer = homeCategoryContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMembershipPageTypesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMembershipPageTypesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, so parent only supplies layout params.
    // Attaching happens below only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_membership_page_types, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMembershipPageTypesBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout homeCategoryContainer = (LinearLayout) rootView;

    return new ItemMembershipPageTypesBinding((LinearLayout) rootView, homeCategoryContainer);
  }
}
