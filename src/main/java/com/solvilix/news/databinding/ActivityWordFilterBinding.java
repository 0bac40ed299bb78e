/*
 * Gives typed access to the word filter screen's views under a LinearLayout root. Creating the
 * tree and binding it are split: inflate produces the tree, then bind resolves all six required
 * children by id. bind builds the holder only if every child exists, and otherwise throws with the
 * first missing resource name.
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

import com.solvilix.news.R;
import com.solvilix.news.misc.cview.picker.RecyclerPickerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityWordFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivGuide;

  @NonNull
  public final RecyclerPickerView rvLevel;

  @NonNull
  public final TextView tvCheckDisable;

  @NonNull
  public final TextView tvCheckLevel;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reached only from bind after every lookup has passed, so each field is non-null for the
   * holder's whole life.
   */
  private ActivityWordFilterBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivGuide,
      @NonNull RecyclerPickerView rvLevel, @NonNull TextView tvCheckDisable,
      @NonNull TextView tvCheckLevel, @NonNull TextView tvInfo, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivGuide = ivGuide;
    this.rvLevel = rvLevel;
    this.tvCheckDisable = tvCheckDisable;
    this.tvCheckLevel = tvCheckLevel;
    this.tvInfo = tvInfo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWordFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes yield no layout params until some container
    // adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWordFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to supply layout params; attachToRoot false keeps the returned
    // view as this layout's root for bind. Attaching happens afterwards and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_word_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWordFilterBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.iv_guide;
      ImageView ivGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivGuide == null) {
        break missingId;
      }

      // The target type is inferred from the variable. A view under rv_level that is not a
      // RecyclerPickerView therefore fails with ClassCastException on this line rather than
      // returning null.
      id = R.id.rv_level;
      RecyclerPickerView rvLevel = ViewBindings.findChildViewById(rootView, id);
      if (rvLevel == null) {
        break missingId;
      }

      id = R.id.tv_check_disable;
      TextView tvCheckDisable = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckDisable == null) {
        break missingId;
      }

      id = R.id.tv_check_level;
      TextView tvCheckLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckLevel == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Requires a LinearLayout root; binding any other view type throws ClassCastException at
      // this cast.
      return new ActivityWordFilterBinding((LinearLayout) rootView, ivGuide, rvLevel,
          tvCheckDisable, tvCheckLevel, tvInfo, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
