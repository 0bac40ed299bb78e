/*
 * Binds the activity_carousel_list layout to a typed handle for its single RecyclerView, with the
 * root kept as a LinearLayout. Instances come only from bind, called directly or through inflate,
 * and exist only when the list view was found.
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

public final class ActivityCarouselListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvCarouse;

  private ActivityCarouselListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvCarouse) {
    this.rootView = rootView;
    this.rvCarouse = rvCarouse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCarouselListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarouselListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching; attaching happens below only on
    // request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_carousel_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCarouselListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_carouse;
      RecyclerView rvCarouse = ViewBindings.findChildViewById(rootView, id);
      if (rvCarouse == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityCarouselListBinding((LinearLayout) rootView, rvCarouse);
    }
    // getResourceName yields a package:type/entry string, so the error names rv_carouse rather
    // than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
