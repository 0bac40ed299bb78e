/*
 * Wraps the note_layout_tab_item layout, whose whole content is one TextView that is also its
 * root. bind therefore has no children to look up: it only checks the root for null and casts it.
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

public final class NoteLayoutTabItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private NoteLayoutTabItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteLayoutTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoteLayoutTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.note_layout_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoteLayoutTabItemBinding bind(@NonNull View rootView) {
    // Without child lookups nothing else would catch a null root, so the check throws a
    // NullPointerException naming rootView before the cast. A root that is not a TextView fails
    // the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new NoteLayoutTabItemBinding((TextView) rootView);
  }
}
