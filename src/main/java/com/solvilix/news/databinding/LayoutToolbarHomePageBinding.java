/*
 * Binds the home-page toolbar layout, a RelativeLayout root holding a reminder text view and a
 * title text view. inflate builds the tree without attaching it, adds it to the parent only when
 * asked, and passes it to bind. bind finds both children by ID and throws a NullPointerException
 * naming the first one it cannot find.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutToolbarHomePageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView menuHomeReminder;

  @NonNull
  public final TextView toolbarText;

  private LayoutToolbarHomePageBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView menuHomeReminder, @NonNull TextView toolbarText) {
    this.rootView = rootView;
    this.menuHomeReminder = menuHomeReminder;
    this.toolbarText = toolbarText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToolbarHomePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToolbarHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root matching layout params without
    // adding it. The manual addView below then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_toolbar_home_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToolbarHomePageBinding bind(@NonNull View rootView) {
    int id;
    // toolbar_text is only searched once menu_home_reminder has been found, so with both missing
    // the message names menu_home_reminder.
    missingId: {
      id = R.id.menu_home_reminder;
      TextView menuHomeReminder = ViewBindings.findChildViewById(rootView, id);
      if (menuHomeReminder == null) {
        break missingId;
      }

      id = R.id.toolbar_text;
      TextView toolbarText = ViewBindings.findChildViewById(rootView, id);
      if (toolbarText == null) {
        break missingId;
      }

      // rootView is cast only after both lookups succeed, so a root that is not a RelativeLayout
      // fails here with ClassCastException rather than with the missing-ID error.
      return new LayoutToolbarHomePageBinding((RelativeLayout) rootView, menuHomeReminder,
          toolbarText);
    }
    // The failed ID is resolved to its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
