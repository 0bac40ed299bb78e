/*
 * Gives typed access to the views of the item_book_detail_catalog2 layout: a RecyclerView and two
 * TextViews under a LinearLayout root. Both inflate overloads end in bind. bind looks up each
 * child by id in a fixed order. It stops at the first one that is missing and throws with that
 * id's resource name; otherwise it hands all views to the private constructor.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemBookDetailCatalog2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvBookDetailItemCatalog;

  @NonNull
  public final TextView tvBookDetailCatalogAmount;

  @NonNull
  public final TextView tvBookDetailItemMarkedBtn;

  /**
   * Private, so bind is the only way to build an instance, and every field holds a view that bind
   * has already checked is non-null.
   */
  private ItemBookDetailCatalog2Binding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvBookDetailItemCatalog,
      @NonNull TextView tvBookDetailCatalogAmount, @NonNull TextView tvBookDetailItemMarkedBtn) {
    this.rootView = rootView;
    this.rvBookDetailItemCatalog = rvBookDetailItemCatalog;
    this.tvBookDetailCatalogAmount = tvBookDetailCatalogAmount;
    this.tvBookDetailItemMarkedBtn = tvBookDetailItemMarkedBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookDetailCatalog2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookDetailCatalog2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets the inflater build layout params for the root
    // from the parent's type. When attachToParent is true, parent must be non-null, because
    // addView is then called on it.
    View root = inflater.inflate(R.layout.item_book_detail_catalog2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookDetailCatalog2Binding bind(@NonNull View rootView) {
    // id is set before each lookup so that after a break it still holds the id that failed. For
    // example, if only tv_book_detail_catalog_amount is absent, the first lookup passes and the
    // second returns null, so the message names that id.
    int id;
    missingId: {
      id = R.id.rv_book_detail_item_catalog;
      RecyclerView rvBookDetailItemCatalog = ViewBindings.findChildViewById(rootView, id);
      if (rvBookDetailItemCatalog == null) {
        break missingId;
      }

      id = R.id.tv_book_detail_catalog_amount;
      TextView tvBookDetailCatalogAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDetailCatalogAmount == null) {
        break missingId;
      }

      id = R.id.tv_book_detail_item_marked_btn;
      TextView tvBookDetailItemMarkedBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDetailItemMarkedBtn == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a LinearLayout.
      return new ItemBookDetailCatalog2Binding((LinearLayout) rootView, rvBookDetailItemCatalog,
          tvBookDetailCatalogAmount, tvBookDetailItemMarkedBtn);
    }
    // getResourceName returns the "package:type/entry" form, so the message reads like
    // "...:id/rv_book_detail_item_catalog".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
