/*
 * Holds references to the recommendation list, the "all" text and the title text of the
 * item_plan_recommend layout, rooted in a ConstraintLayout. inflate builds the tree and hands its
 * root to bind, which resolves the three ids in order. bind throws on the first one missing, and
 * otherwise passes the views to the private constructor.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;

public final class ItemPlanRecommendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvPlanRecommend;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvRecommendTitle;

  private ItemPlanRecommendBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvPlanRecommend, @NonNull TextView tvAll,
      @NonNull TextView tvRecommendTitle) {
    this.rootView = rootView;
    this.rvPlanRecommend = rvPlanRecommend;
    this.tvAll = tvAll;
    this.tvRecommendTitle = tvRecommendTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlanRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent leaves the root without container LayoutParams and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlanRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout root rather than parent. attachToParent
    // true requires a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.item_plan_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlanRecommendBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.rv_plan_recommend;
      // Only the RecyclerView itself is bound. The rows it shows are not part of this binding.
      RecyclerView rvPlanRecommend = ViewBindings.findChildViewById(rootView, id);
      if (rvPlanRecommend == null) {
        break missingId;
      }

      id = R.id.tv_all;
      TextView tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tv_recommend_title;
      TextView tvRecommendTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout. A
      // wrong-typed child would already have thrown at its typed assignment above.
      return new ItemPlanRecommendBinding((ConstraintLayout) rootView, rvPlanRecommend, tvAll,
          tvRecommendTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
