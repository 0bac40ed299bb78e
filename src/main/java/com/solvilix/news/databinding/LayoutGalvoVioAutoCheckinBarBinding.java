/*
 * Wraps a LinearLayout root and the one TextView it must contain, so callers reach the description
 * text without looking it up. Either inflate overload reads the layout resource and hands the new
 * tree to bind, which checks for the required child and builds the holder. bind can also be called
 * directly on a view that was inflated elsewhere.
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

public final class LayoutGalvoVioAutoCheckinBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView idTvAutoCheckinDesc;

  private LayoutGalvoVioAutoCheckinBarBinding(@NonNull LinearLayout rootView,
      @NonNull TextView idTvAutoCheckinDesc) {
    this.rootView = rootView;
    this.idTvAutoCheckinDesc = idTvAutoCheckinDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGalvoVioAutoCheckinBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGalvoVioAutoCheckinBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the inflater size the root by the parent's layout
    // params, and attaching is left to the step below.
    View root = inflater.inflate(R.layout.layout_news_review_auto_checkin_bar, parent, false);
    // Callers asking to attach must pass a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGalvoVioAutoCheckinBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.id_tv_auto_checkin_desc;
      TextView idTvAutoCheckinDesc = ViewBindings.findChildViewById(rootView, id);
      if (idTvAutoCheckinDesc == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new LayoutGalvoVioAutoCheckinBarBinding((LinearLayout) rootView,
          idTvAutoCheckinDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
