/*
 * Wraps the inflated item_book_detail_service2_item layout, a LinearLayout holding an icon
 * ImageView and a name TextView, and exposes those two children as final fields. Both inflate
 * overloads lead into bind, which resolves the children once so callers can read the fields
 * instead of repeating lookups. The binding holds view references only and keeps no other state.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;

public final class ItemBookDetailService2ItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBookDetailServiceIcon;

  @NonNull
  public final TextView tvBookDetailServiceName;

  private ItemBookDetailService2ItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBookDetailServiceIcon, @NonNull TextView tvBookDetailServiceName) {
    this.rootView = rootView;
    this.ivBookDetailServiceIcon = ivBookDetailServiceIcon;
    this.tvBookDetailServiceName = tvBookDetailServiceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookDetailService2ItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookDetailService2ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the returned View is the layout root rather than
    // parent, while still passing parent so the root gets layout params from it; attaching is done
    // by hand below.
    View root = inflater.inflate(R.layout.item_book_detail_service2_item, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookDetailService2ItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_book_detail_service_icon;
      ImageView ivBookDetailServiceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBookDetailServiceIcon == null) {
        break missingId;
      }

      id = R.id.tv_book_detail_service_name;
      TextView tvBookDetailServiceName = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDetailServiceName == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ItemBookDetailService2ItemBinding((LinearLayout) rootView, ivBookDetailServiceIcon,
          tvBookDetailServiceName);
    }
    // Reached only through a break, so id holds the resource ID of the first lookup that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
