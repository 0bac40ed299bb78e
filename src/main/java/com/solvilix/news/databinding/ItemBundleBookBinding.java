/*
 * Holds typed references to the four child views of the item_bundle_book layout: a RecyclerView
 * and three TextViews under a LinearLayout root. The inflate overloads build the view tree and
 * pass its root to bind. bind looks up each child by id in a fixed order and either returns a
 * binding holding all four views or throws, naming the first id it could not find. Only bind can
 * create an instance, and its fields never change after that.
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

public final class ItemBundleBookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvBundle;

  @NonNull
  public final TextView tvBundleTotal;

  @NonNull
  public final TextView tvLevelDesc;

  @NonNull
  public final TextView tvLevelName;

  private ItemBundleBookBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvBundle,
      @NonNull TextView tvBundleTotal, @NonNull TextView tvLevelDesc,
      @NonNull TextView tvLevelName) {
    this.rootView = rootView;
    this.rvBundle = rvBundle;
    this.tvBundleTotal = tvBundleTotal;
    this.tvLevelDesc = tvLevelDesc;
    this.tvLevelName = tvLevelName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBundleBookBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to take layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBundleBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot as false makes inflate return the layout's own root instead of parent,
    // which is the view bind needs. Attaching is done by hand afterwards, so attachToParent set to
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_bundle_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBundleBookBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.rv_bundle;
      RecyclerView rvBundle = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvBundle == null) {
        break missingId;
      }

      id = R.id.tv_bundle_total;
      TextView tvBundleTotal = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBundleTotal == null) {
        break missingId;
      }

      id = R.id.tv_level_desc;
      TextView tvLevelDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLevelDesc == null) {
        break missingId;
      }

      id = R.id.tv_level_name;
      TextView tvLevelName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLevelName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, because getRoot returns that type.
      return new ItemBundleBookBinding((LinearLayout) rootView, rvBundle, tvBundleTotal,
          tvLevelDesc, tvLevelName);
    }
    // id still holds the value set just before the lookup that failed. For example, if only
    // tv_level_desc is absent, the first two checks pass and id becomes R.id.tv_level_desc, so the
    // message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
