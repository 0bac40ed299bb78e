/*
 * Binds a layout with a RelativeLayout root holding an ImageView and two TextViews, found by
 * iv_purchase, tv_content and tv_purchase_single. Inflation creates the view from its resource,
 * and bind resolves the three ids in that order, building the instance only if all three exist.
 * The first id that can't be found is turned into its resource name and thrown as a
 * NullPointerException.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reading.res.ViewIds;
import app.reading.res.ReadingResourceIds2;

public final class BizReadingLayoutTexasBilingualTrialBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPurchase;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvPurchaseSingle;

  private BizReadingLayoutTexasBilingualTrialBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivPurchase, @NonNull TextView tvContent,
      @NonNull TextView tvPurchaseSingle) {
    this.rootView = rootView;
    this.ivPurchase = ivPurchase;
    this.tvContent = tvContent;
    this.tvPurchaseSingle = tvPurchaseSingle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingLayoutTexasBilingualTrialBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root comes back standalone and its XML layout_
    // attributes aren't applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutTexasBilingualTrialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_layout_texas_bilingual_trial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingLayoutTexasBilingualTrialBinding bind(@NonNull View rootView) {
    int id;
    // A view found under an id but not of the class cast here fails with ClassCastException rather
    // than the missing-id message, since only null results break out.
    missingId: {
      id = ViewIds.iv_purchase;
      ImageView ivPurchase = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPurchase == null) {
        break missingId;
      }

      id = ViewIds.tv_content;
      TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = ViewIds.tv_purchase_single;
      TextView tvPurchaseSingle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPurchaseSingle == null) {
        break missingId;
      }

      return new BizReadingLayoutTexasBilingualTrialBinding((RelativeLayout) rootView, ivPurchase,
          tvContent, tvPurchaseSingle);
    }
    // Reached only through a break, so id is the lookup that failed: tv_purchase_single, for
    // example, when the first two were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
