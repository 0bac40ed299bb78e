/*
 * Gives typed access to a layout whose root is a LinearLayout with a single RecyclerView child.
 * inflate builds the tree and passes it to bind, which finds the RecyclerView, casts the root and
 * constructs the binding. If the child is missing, bind throws naming its id.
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

public final class ItemBookDetailService2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvBookDetailItemService;

  private ItemBookDetailService2Binding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvBookDetailItemService) {
    this.rootView = rootView;
    this.rvBookDetailItemService = rvBookDetailItemService;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookDetailService2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookDetailService2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. With attachToParent true the root is added by addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_book_detail_service2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookDetailService2Binding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a failed lookup reports the missing view.
    int id;
    missingId: {
      // With a single lookup, a failure here is always the id named in the exception.
      id = R.id.rv_book_detail_item_service;
      RecyclerView rvBookDetailItemService = ViewBindings.findChildViewById(rootView, id);
      if (rvBookDetailItemService == null) {
        break missingId;
      }

      // ClassCastException results if the layout's root is not a LinearLayout.
      return new ItemBookDetailService2Binding((LinearLayout) rootView, rvBookDetailItemService);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
