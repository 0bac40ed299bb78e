/*
 * Binds the item_badge_plan_normal layout, a CardView holding two images and two text views, to
 * typed fields. Both inflate overloads pass the inflated root to bind, which looks up the four
 * children and builds the holder. Callers that already hold an inflated view can call bind
 * directly.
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

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemBadgePlanNormalBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type is narrowed to CardView so
   * callers need no cast.
   */
  @NonNull private final CardView rootView;

  @NonNull public final ImageView ivBadge;

  @NonNull public final ImageView ivCover;

  @NonNull public final TextView tvPlanInfo;

  @NonNull public final TextView tvPlanTitle;

  private ItemBadgePlanNormalBinding(
      @NonNull CardView rootView,
      @NonNull ImageView ivBadge,
      @NonNull ImageView ivCover,
      @NonNull TextView tvPlanInfo,
      @NonNull TextView tvPlanTitle) {
    this.rootView = rootView;
    this.ivBadge = ivBadge;
    this.ivCover = ivCover;
    this.tvPlanInfo = tvPlanInfo;
    this.tvPlanTitle = tvPlanTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and stays detached.
   */
  @NonNull
  public static ItemBadgePlanNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBadgePlanNormalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so inflate returns the item root rather than the parent, and
    // the parent only supplies layout params. If attachToParent is true, parent must be non-null
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_badge_plan_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBadgePlanNormalBinding bind(@NonNull View rootView) {
    // Resolve each required child view; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks past the return with id still holding the failed ID; e.g. if iv_badge
    // resolves but iv_cover does not, id is R.id.iv_cover.
    missingId:
    {
      id = R.id.iv_badge;
      ImageView ivBadge = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBadge == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_plan_info;
      TextView tvPlanInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPlanInfo == null) {
        break missingId;
      }

      id = R.id.tv_plan_title;
      TextView tvPlanTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPlanTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a CardView.
      return new ItemBadgePlanNormalBinding(
          (CardView) rootView, ivBadge, ivCover, tvPlanInfo, tvPlanTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
