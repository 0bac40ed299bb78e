/*
 * Finds the peruse row's SwitchButton and label by id under its LinearLayout root and keeps them
 * as fields. inflate builds the row unattached, adds it to parent when asked, and hands it to
 * bind. bind requires both children. A missing one raises NullPointerException naming its
 * resource, and a root that is not a LinearLayout fails the cast.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reading.res.ReadingLayoutIds;
import app.reading.res.ViewIds;

import com.solvilix.news.misc.cview.SwitchButton;

/**
 * Binding for the peruse switch row: the label and the switch.
 */
public final class BizReadingItemPeruseSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchButton switchPeruse;

  @NonNull
  public final TextView tvPeruse;

  private BizReadingItemPeruseSwitchBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchButton switchPeruse, @NonNull TextView tvPeruse) {
    this.rootView = rootView;
    this.switchPeruse = switchPeruse;
    this.tvPeruse = tvPeruse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingItemPeruseSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so parent only supplies layout params here and
    // the addView call below does the attaching. Passing true would make inflate return parent
    // instead of the row.
    View root = inflater.inflate(ReadingLayoutIds.biz_reading_item_peruse_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingItemPeruseSwitchBinding bind(@NonNull View rootView) {
    int id;
    // switch_peruse is looked up before tv_peruse, so it is the one reported when both are
    // missing.
    missingId: {
      id = ViewIds.switch_peruse;
      SwitchButton switchPeruse = ViewBindings.findChildViewById(rootView, id);
      if (switchPeruse == null) {
        break missingId;
      }

      id = ViewIds.tv_peruse;
      TextView tvPeruse = ViewBindings.findChildViewById(rootView, id);
      if (tvPeruse == null) {
        break missingId;
      }

      return new BizReadingItemPeruseSwitchBinding((LinearLayout) rootView, switchPeruse, tvPeruse);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
