/*
 * Binds the ws_layout_important_root layout, whose only view is a TextView root. That root is
 * exposed both through getRoot and through the public label field. bind needs no id lookups, so
 * its only failures are a null root or a root that is not a TextView.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvilix.news.R;

public final class WsLayoutImportantRootBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView wsLabelImportantRoot;

  private WsLayoutImportantRootBinding(@NonNull TextView rootView,
      @NonNull TextView wsLabelImportantRoot) {
    this.rootView = rootView;
    this.wsLabelImportantRoot = wsLabelImportantRoot;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static WsLayoutImportantRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WsLayoutImportantRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ws_layout_important_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WsLayoutImportantRootBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The label is the root itself rather than a child, so wsLabelImportantRoot and getRoot()
    // return the same TextView, and a change made through either shows in both.
    TextView wsLabelImportantRoot = (TextView) rootView;

    return new WsLayoutImportantRootBinding((TextView) rootView, wsLabelImportantRoot);
  }
}
