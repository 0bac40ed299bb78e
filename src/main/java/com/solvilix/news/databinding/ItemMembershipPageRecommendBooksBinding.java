/*
 * Binds the item_membership_page_recommend_books layout: a LinearLayout root with three required
 * children, a plain View with ID divider, a RecyclerView and a TabLayout from
 * com.solvilix.ui.cview.tl. inflate creates the view tree, and bind resolves every child in a
 * fixed order before calling the private constructor. Callers therefore get either a fully
 * populated binding or an exception.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;
import com.solvilix.ui.cview.tl.TabLayout;

public final class ItemMembershipPageRecommendBooksBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView rvMembershipPageRecommend;

  @NonNull
  public final TabLayout tlMembershipPageRecommend;

  private ItemMembershipPageRecommendBooksBinding(@NonNull LinearLayout rootView,
      @NonNull View divider, @NonNull RecyclerView rvMembershipPageRecommend,
      @NonNull TabLayout tlMembershipPageRecommend) {
    this.rootView = rootView;
    this.divider = divider;
    this.rvMembershipPageRecommend = rvMembershipPageRecommend;
    this.tlMembershipPageRecommend = tlMembershipPageRecommend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMembershipPageRecommendBooksBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMembershipPageRecommendBooksBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the item root; the parent, when given, only shapes
    // the layout params until the explicit addView below.
    View root = inflater.inflate(R.layout.item_membership_page_recommend_books, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMembershipPageRecommendBooksBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the shared error path. id always
    // holds the ID last tried: if the RecyclerView is missing, id stays
    // R.id.rv_membership_page_recommend and the TabLayout lookup never runs.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.rv_membership_page_recommend;
      RecyclerView rvMembershipPageRecommend = ViewBindings.findChildViewById(rootView, id);
      if (rvMembershipPageRecommend == null) {
        break missingId;
      }

      id = R.id.tl_membership_page_recommend;
      TabLayout tlMembershipPageRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tlMembershipPageRecommend == null) {
        break missingId;
      }

      return new ItemMembershipPageRecommendBooksBinding((LinearLayout) rootView, divider,
          rvMembershipPageRecommend, tlMembershipPageRecommend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
