/*
 * Wraps the item_plan_finished_official layout, a CardView root holding two ImageViews and four
 * TextViews. Both inflate overloads funnel into bind, which looks the six ids up in field order
 * and returns a binding only when all are present. On the first null lookup the labelled block is
 * left, and a NullPointerException carries that id's full resource name, so later ids are never
 * checked.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;

public final class ItemPlanFinishedOfficialBinding implements ViewBinding {
  /**
   * Private; callers get it through getRoot as the CardView that bind cast it to.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivBadge;

  @NonNull
  public final ImageView ivBgCover;

  @NonNull
  public final TextView tvFinished;

  @NonNull
  public final TextView tvPlanLevel;

  @NonNull
  public final TextView tvPlanName;

  @NonNull
  public final TextView tvPlanTarget;

  private ItemPlanFinishedOfficialBinding(@NonNull CardView rootView, @NonNull ImageView ivBadge,
      @NonNull ImageView ivBgCover, @NonNull TextView tvFinished, @NonNull TextView tvPlanLevel,
      @NonNull TextView tvPlanName, @NonNull TextView tvPlanTarget) {
    this.rootView = rootView;
    this.ivBadge = ivBadge;
    this.ivBgCover = ivBgCover;
    this.tvFinished = tvFinished;
    this.tvPlanLevel = tvPlanLevel;
    this.tvPlanName = tvPlanName;
    this.tvPlanTarget = tvPlanTarget;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlanFinishedOfficialBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the card gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlanFinishedOfficialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, so inflate returns the card itself; the parent only
    // supplies layout params until addView runs.
    View root = inflater.inflate(R.layout.item_plan_finished_official, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlanFinishedOfficialBinding bind(@NonNull View rootView) {
    // id holds the view being looked up; a missing one breaks out to the error below.
    int id;
    missingId: {
      // Order matters only for the error: if iv_badge and tv_plan_name are both missing, iv_badge
      // is the one reported.
      id = R.id.iv_badge;
      ImageView ivBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivBadge == null) {
        break missingId;
      }

      id = R.id.iv_bg_cover;
      ImageView ivBgCover = ViewBindings.findChildViewById(rootView, id);
      if (ivBgCover == null) {
        break missingId;
      }

      id = R.id.tv_finished;
      TextView tvFinished = ViewBindings.findChildViewById(rootView, id);
      if (tvFinished == null) {
        break missingId;
      }

      id = R.id.tv_plan_level;
      TextView tvPlanLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanLevel == null) {
        break missingId;
      }

      id = R.id.tv_plan_name;
      TextView tvPlanName = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanName == null) {
        break missingId;
      }

      id = R.id.tv_plan_target;
      TextView tvPlanTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanTarget == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a CardView.
      return new ItemPlanFinishedOfficialBinding((CardView) rootView, ivBadge, ivBgCover,
          tvFinished, tvPlanLevel, tvPlanName, tvPlanTarget);
    }
    // getResourceName resolves id to its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
