/*
 * Binds the item_membership_page_category layout, a LinearLayout root with one RecyclerView child,
 * and exposes that list as rvBookCategoryInner. Both inflate overloads end in bind, which finds
 * the list or throws, naming its id if it is absent.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemMembershipPageCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the list view is held here. Setting up its adapter is left to the caller.
   */
  @NonNull
  public final RecyclerView rvBookCategoryInner;

  private ItemMembershipPageCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvBookCategoryInner) {
    this.rootView = rootView;
    this.rvBookCategoryInner = rvBookCategoryInner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMembershipPageCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, there are no parent layout params and the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMembershipPageCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and addView is called by hand. parent supplies layout
    // params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_membership_page_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMembershipPageCategoryBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // There is a single lookup, so the only id the error path can report is
    // rv_book_category_inner.
    missingId: {
      id = R.id.rv_book_category_inner;
      RecyclerView rvBookCategoryInner = ViewBindings.findChildViewById(rootView, id);
      if (rvBookCategoryInner == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ItemMembershipPageCategoryBinding((LinearLayout) rootView, rvBookCategoryInner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
