/*
 * Binds the audit-tip item layout, whose root is itself a BayTagCustomTextView, so the binding
 * holds only that root. Callers either use inflate, which creates the view and hands it to bind,
 * or pass an already inflated view straight to bind.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.biz.reading.cview.BayTagCustomTextView;

import androidx.viewbinding.ViewBinding;

import app.reading.res.ReadingResourceIds2;

public final class BizReadingItemUgcInAuditTipBinding implements ViewBinding {

  @NonNull
  private final BayTagCustomTextView rootView;

  private BizReadingItemUgcInAuditTipBinding(@NonNull BayTagCustomTextView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public BayTagCustomTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingItemUgcInAuditTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingItemUgcInAuditTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the new root instead of the parent. When
    // attachToParent is true, the parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_item_ugc_in_audit_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingItemUgcInAuditTipBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a BayTagCustomTextView fails here with ClassCastException.
    return new BizReadingItemUgcInAuditTipBinding((BayTagCustomTextView) rootView);
  }
}
