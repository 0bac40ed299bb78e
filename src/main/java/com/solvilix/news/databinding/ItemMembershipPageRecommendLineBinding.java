/*
 * Gives typed access to the item_membership_page_recommend_line layout: its LinearLayout root and
 * the TextView with ID tv_recommend_title. Callers either inflate a new copy, optionally attaching
 * it to a parent, or bind a view that already exists. In both cases the title view is resolved and
 * checked in bind.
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

public final class ItemMembershipPageRecommendLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvRecommendTitle;

  private ItemMembershipPageRecommendLineBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvRecommendTitle) {
    this.rootView = rootView;
    this.tvRecommendTitle = tvRecommendTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMembershipPageRecommendLineBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMembershipPageRecommendLineBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_membership_page_recommend_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMembershipPageRecommendLineBinding bind(@NonNull View rootView) {
    // With only one required child, a single null test stands in for the labeled-block pattern. A
    // missing title throws NullPointerException whose message names the resource; the cast below
    // then fails only if the root is not a LinearLayout.
    TextView tvRecommendTitle = ViewBindings.findChildViewById(rootView, R.id.tv_recommend_title);
    if (tvRecommendTitle == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tv_recommend_title);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ItemMembershipPageRecommendLineBinding((LinearLayout) rootView, tvRecommendTitle);
  }
}
