/*
 * Inflates the item_membership_page_group_book layout and keeps typed references to its
 * LinearLayout root and to the RecyclerView with ID rv_bundle. Both inflate overloads end in bind,
 * which looks up that child. bind is the only place an instance is built, so a binding never
 * exists without its RecyclerView.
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

public final class ItemMembershipPageGroupBookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvBundle;

  private ItemMembershipPageGroupBookBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvBundle) {
    this.rootView = rootView;
    this.rvBundle = rvBundle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMembershipPageGroupBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMembershipPageGroupBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new item view rather than the parent, while a
    // non-null parent still supplies the layout params. The item is attached by hand below, so
    // bind always works on the item itself; with attachToParent true and a null parent, addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.item_membership_page_group_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMembershipPageGroupBookBinding bind(@NonNull View rootView) {
    RecyclerView rvBundle = ViewBindings.findChildViewById(rootView, R.id.rv_bundle);
    if (rvBundle == null) {
      String missingId = rootView.getResources().getResourceName(R.id.rv_bundle);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ItemMembershipPageGroupBookBinding((LinearLayout) rootView, rvBundle);
  }
}
