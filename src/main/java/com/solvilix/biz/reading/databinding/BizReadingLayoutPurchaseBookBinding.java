/*
 * Binds a one-child purchase layout: a LinearLayout root holding a single TextView found by
 * tv_purchase. inflate creates the layout and defers to bind, which is the only path to the
 * private constructor. If tv_purchase can't be found under the root, bind throws a
 * NullPointerException naming that id instead of returning a half-filled binding.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reading.res.ViewIds;
import app.reading.res.ReadingResourceIds2;

public final class BizReadingLayoutPurchaseBookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPurchase;

  private BizReadingLayoutPurchaseBookBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvPurchase) {
    this.rootView = rootView;
    this.tvPurchase = tvPurchase;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingLayoutPurchaseBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutPurchaseBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_layout_purchase_book, parent, false);
    // Adding the root here rather than inside inflate keeps root as the inflated view itself,
    // which bind then casts to LinearLayout; inflate with attaching on would return parent
    // instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingLayoutPurchaseBookBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.tv_purchase;
      TextView tvPurchase = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPurchase == null) {
        break missingId;
      }

      return new BizReadingLayoutPurchaseBookBinding((LinearLayout) rootView, tvPurchase);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message reads
    // like Missing required view with ID: <package>:id/tv_purchase.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
