/*
 * Binds the item_reading_book_purchased layout: a LinearLayout root with one required TextView,
 * id_tv_book_name. inflate inflates the layout unattached, adds the root to the parent only on
 * request, and passes it to bind. bind finds the text view by id and otherwise throws a
 * NullPointerException naming it.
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

public final class ItemReadingBookPurchasedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView idTvBookName;

  private ItemReadingBookPurchasedBinding(@NonNull LinearLayout rootView,
      @NonNull TextView idTvBookName) {
    this.rootView = rootView;
    this.idTvBookName = idTvBookName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReadingBookPurchasedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReadingBookPurchasedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root rather than the parent, which bind
    // needs.
    View root = inflater.inflate(R.layout.item_reading_book_purchased, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReadingBookPurchasedBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, any break leaves id equal to R.id.id_tv_book_name.
    missingId: {
      id = R.id.id_tv_book_name;
      TextView idTvBookName = ViewBindings.findChildViewById(rootView, id);
      if (idTvBookName == null) {
        break missingId;
      }

      // The LinearLayout cast runs after the child is found, so a wrong root type throws
      // ClassCastException rather than the missing-view error.
      return new ItemReadingBookPurchasedBinding((LinearLayout) rootView, idTvBookName);
    }
    // getResourceName converts the failed id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
