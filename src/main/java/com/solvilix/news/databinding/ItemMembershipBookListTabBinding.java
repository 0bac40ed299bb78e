/*
 * Binds the item_membership_book_list_tab layout, whose whole content is a single TextView, so the
 * root and tvTagName are the same view object.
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

public final class ItemMembershipBookListTabBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvTagName;

  private ItemMembershipBookListTabBinding(@NonNull TextView rootView, @NonNull TextView tvTagName) {
    this.rootView = rootView;
    this.tvTagName = tvTagName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMembershipBookListTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMembershipBookListTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then adding by hand lets parent supply layout params without the inflater
    // attaching the view. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_membership_book_list_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMembershipBookListTabBinding bind(@NonNull View rootView) {
    // An explicit check on the annotated parameter, so a null root fails here with the message
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no child lookup because the root itself is the tag text. The cast throws
    // ClassCastException for any other view type.
    TextView tvTagName = (TextView) rootView;

    return new ItemMembershipBookListTabBinding((TextView) rootView, tvTagName);
  }
}
