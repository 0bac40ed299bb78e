/*
 * Binds the item_book_catalog_purchase layout, a LinearLayout with one chapter text view, to a
 * typed field. The inflate overloads pass their root to bind, which either finds tv_chapter or
 * throws naming it.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemBookCatalogPurchaseBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final TextView tvChapter;

  private ItemBookCatalogPurchaseBinding(@NonNull LinearLayout rootView, @NonNull TextView tvChapter) {
    this.rootView = rootView;
    this.tvChapter = tvChapter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookCatalogPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookCatalogPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the item root is returned; if attachToParent is true, the root
    // is then added to parent, which must not be null.
    View root = inflater.inflate(R.layout.item_book_catalog_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookCatalogPurchaseBinding bind(@NonNull View rootView) {
    // Resolve the required child view; if it is missing, report its resource name.
    int id;
    // With a single lookup, the label still sends a failure to the shared error path below. On
    // success the root cast throws ClassCastException unless rootView is a LinearLayout.
    missingId: {
      id = R.id.tv_chapter;
      TextView tvChapter = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChapter == null) {
        break missingId;
      }

      return new ItemBookCatalogPurchaseBinding((LinearLayout) rootView, tvChapter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
