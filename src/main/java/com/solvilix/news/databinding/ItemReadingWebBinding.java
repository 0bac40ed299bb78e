/*
 * Wraps the layout item_reading_web, whose root LinearLayout is also exposed as container. Unlike
 * bindings that search for child views, bind does no lookup by id. It only checks the root for
 * null and casts it.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;

public final class ItemReadingWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  /**
   * rootView and container hold the same object when built through bind.
   */
  private ItemReadingWebBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReadingWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReadingWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_reading_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Because nothing is looked up by id, any non-null LinearLayout passes.
   */
  @NonNull
  public static ItemReadingWebBinding bind(@NonNull View rootView) {
    // Checked by hand because no lookup would otherwise fail on a null root. Without this, the
    // message would not say which argument was null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same root is cast twice, so container and getRoot return one view. A root that is not a
    // LinearLayout throws ClassCastException.
    return new ItemReadingWebBinding((LinearLayout) rootView, (LinearLayout) rootView);
  }
}
