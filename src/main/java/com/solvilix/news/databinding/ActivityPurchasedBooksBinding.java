/*
 * Binds the activity_purchased_books layout, a LinearLayout root with one LoadingRecyclerView
 * child from the biz common package, to a typed field. inflate hands the inflated root to bind,
 * which throws if the child id is absent, so a binding is returned only with both of its fields
 * set.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.biz.common.cview.loading.LoadingRecyclerView;
import com.solvilix.news.R;

public final class ActivityPurchasedBooksBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingRecyclerView idRecyclerView;

  private ActivityPurchasedBooksBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingRecyclerView idRecyclerView) {
    this.rootView = rootView;
    this.idRecyclerView = idRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPurchasedBooksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPurchasedBooksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root itself; parent only lends layout params, and
    // the attach below needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_purchased_books, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPurchasedBooksBinding bind(@NonNull View rootView) {
    // A view that is not found breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.id_recycler_view;
      LoadingRecyclerView idRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (idRecyclerView == null) {
        break missingId;
      }

      // The only child has been found; the cast then requires the root itself to be a
      // LinearLayout.
      return new ActivityPurchasedBooksBinding((LinearLayout) rootView, idRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
