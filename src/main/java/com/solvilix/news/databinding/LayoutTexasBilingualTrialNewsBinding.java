/*
 * Binds the bilingual trial news layout, a ConstraintLayout root holding two ImageViews, a
 * LinearLayout container and three TextViews. inflate builds the tree and calls bind. bind looks
 * up all six children in a fixed order and builds the binding only when every one is found. A
 * missing child ends the lookup at once with a NullPointerException that names that child's
 * resource id.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutTexasBilingualTrialNewsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLeftPurchase;

  @NonNull
  public final ImageView ivRightPurchase;

  @NonNull
  public final LinearLayout llPurchaseContainer;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTranslatePurchase;

  @NonNull
  public final TextView tvTranslatePurchaseTip;

  private LayoutTexasBilingualTrialNewsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivLeftPurchase, @NonNull ImageView ivRightPurchase,
      @NonNull LinearLayout llPurchaseContainer, @NonNull TextView tvContent,
      @NonNull TextView tvTranslatePurchase, @NonNull TextView tvTranslatePurchaseTip) {
    this.rootView = rootView;
    this.ivLeftPurchase = ivLeftPurchase;
    this.ivRightPurchase = ivRightPurchase;
    this.llPurchaseContainer = llPurchaseContainer;
    this.tvContent = tvContent;
    this.tvTranslatePurchase = tvTranslatePurchase;
    this.tvTranslatePurchaseTip = tvTranslatePurchaseTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTexasBilingualTrialNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTexasBilingualTrialNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the addView below attaches, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.layout_texas_bilingual_trial_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTexasBilingualTrialNewsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // Order matters for the error, because id is overwritten before each lookup. For example, with
    // tv_content absent, the first three lookups pass, id holds R.id.tv_content when the break
    // runs, and the message names tv_content even if the two later views are also absent.
    missingId: {
      id = R.id.iv_left_purchase;
      ImageView ivLeftPurchase = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftPurchase == null) {
        break missingId;
      }

      id = R.id.iv_right_purchase;
      ImageView ivRightPurchase = ViewBindings.findChildViewById(rootView, id);
      if (ivRightPurchase == null) {
        break missingId;
      }

      id = R.id.ll_purchase_container;
      LinearLayout llPurchaseContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPurchaseContainer == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_translate_purchase;
      TextView tvTranslatePurchase = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslatePurchase == null) {
        break missingId;
      }

      id = R.id.tv_translate_purchase_tip;
      TextView tvTranslatePurchaseTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslatePurchaseTip == null) {
        break missingId;
      }

      // The root is cast only after all six lookups, so a root that is not a ConstraintLayout
      // passes every lookup and then throws ClassCastException.
      return new LayoutTexasBilingualTrialNewsBinding((ConstraintLayout) rootView, ivLeftPurchase,
          ivRightPurchase, llPurchaseContainer, tvContent, tvTranslatePurchase,
          tvTranslatePurchaseTip);
    }
    // Reached only through a break; getResourceName turns the failed id into a readable resource
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
