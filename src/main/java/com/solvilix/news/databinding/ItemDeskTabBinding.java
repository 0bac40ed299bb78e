/*
 * Wraps the desk tab from R.layout.item_desk_tab, whose root is itself a TextView, so getRoot is
 * the only accessor. Both inflate overloads end in bind, which rejects a null root and casts the
 * rest to TextView.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;

public final class ItemDeskTabBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemDeskTabBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeskTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeskTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, only provides layout params; attaching afterwards makes inflate
    // return the tab rather than the parent.
    View root = inflater.inflate(R.layout.item_desk_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeskTabBinding bind(@NonNull View rootView) {
    // A null root would pass the cast below unchanged, so it is rejected here with the parameter's
    // name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemDeskTabBinding((TextView) rootView);
  }
}
