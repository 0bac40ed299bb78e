/*
 * Binds the item_reading_ad_bundle layout, whose one required child is the RecyclerView rv_ad
 * under a LinearLayout root. inflate inflates the layout unattached, adds the root to the parent
 * only on request, and passes it to bind. bind finds rv_ad by id and, if it is absent, throws a
 * NullPointerException naming that id.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemReadingAdBundleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvAd;

  private ItemReadingAdBundleBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvAd) {
    this.rootView = rootView;
    this.rvAd = rvAd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReadingAdBundleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReadingAdBundleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_reading_ad_bundle, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReadingAdBundleBinding bind(@NonNull View rootView) {
    int id;
    // There is only one lookup, so whenever the block is left by a break, id is R.id.rv_ad.
    missingId: {
      id = R.id.rv_ad;
      RecyclerView rvAd = ViewBindings.findChildViewById(rootView, id);
      if (rvAd == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after the child lookup
      // has already succeeded.
      return new ItemReadingAdBundleBinding((LinearLayout) rootView, rvAd);
    }
    // getResourceName turns the failed id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
