/*
 * Binds the blank desk row from R.layout.item_desk_blank, a LinearLayout root holding one
 * ImageView and one TextView that must both exist. The inflate overloads build the view tree and
 * hand its root to bind. bind resolves the two children by id and throws, naming the first missing
 * id's resource name, if either is absent.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemDeskBlankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivGoHome;

  @NonNull
  public final TextView tvDesc;

  private ItemDeskBlankBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivGoHome,
      @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.ivGoHome = ivGoHome;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeskBlankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeskBlankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of the inflate call so it returns the row root, not the parent. A
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_desk_blank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeskBlankBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing; id then names it.
    int id;
    missingId: {
      // For example, a layout that has tv_desc but no iv_go_home exits here and reports
      // iv_go_home, without ever searching for tv_desc.
      id = R.id.iv_go_home;
      ImageView ivGoHome = ViewBindings.findChildViewById(rootView, id);
      if (ivGoHome == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // Both children are known non-null here, so the public fields never hold null after bind
      // returns.
      return new ItemDeskBlankBinding((LinearLayout) rootView, ivGoHome, tvDesc);
    }
    // id still holds the value assigned just before the failed lookup, which is what the message
    // names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
