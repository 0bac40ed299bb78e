/*
 * Wraps the item_ugc_in_audit_tip layout, whose single view is a BayTagCustomTextView root, so the
 * binding holds only that root. Both inflate overloads end in bind, which null-checks and casts
 * the view.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.biz.reading.cview.BayTagCustomTextView;
import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;

public final class ItemUgcInAuditTipBinding implements ViewBinding {
  @NonNull
  private final BayTagCustomTextView rootView;

  private ItemUgcInAuditTipBinding(@NonNull BayTagCustomTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public BayTagCustomTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUgcInAuditTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUgcInAuditTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the custom text view itself is returned. With attachToParent true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_ugc_in_audit_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUgcInAuditTipBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException here.
    return new ItemUgcInAuditTipBinding((BayTagCustomTextView) rootView);
  }
}
