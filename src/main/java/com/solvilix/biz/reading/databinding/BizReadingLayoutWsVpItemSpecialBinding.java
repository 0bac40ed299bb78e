/*
 * Binds the FrameLayout-rooted layout biz_reading_layout_ws_vp_item_special, whose single required
 * child is an included sub-layout wrapped by BizReadingLayoutWsNewsSpecialWordBinding. Both
 * inflate overloads finish in bind, which either returns a complete binding or throws naming the
 * missing id.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reading.res.ViewIds;
import app.reading.res.ReadingResourceIds2;

public final class BizReadingLayoutWsVpItemSpecialBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Non-null once bound; reach the special-word views through this nested binding.
   */
  @NonNull
  public final BizReadingLayoutWsNewsSpecialWordBinding containerSpecialWord;

  private BizReadingLayoutWsVpItemSpecialBinding(@NonNull FrameLayout rootView,
      @NonNull BizReadingLayoutWsNewsSpecialWordBinding containerSpecialWord) {
    this.rootView = rootView;
    this.containerSpecialWord = containerSpecialWord;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingLayoutWsVpItemSpecialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attach false gives the root layout params from parent. The add happens
   * only when attachToParent is true, and then parent must be non-null.
   */
  @NonNull
  public static BizReadingLayoutWsVpItemSpecialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_layout_ws_vp_item_special, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingLayoutWsVpItemSpecialBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Only one lookup runs here, so any missing-view exception from this method names
    // container_special_word.
    missingId: {
      id = ViewIds.container_special_word;
      View containerSpecialWord = ViewBindings.findChildViewById(rootView, id);
      if (containerSpecialWord == null) {
        break missingId;
      }
      BizReadingLayoutWsNewsSpecialWordBinding binding_containerSpecialWord = BizReadingLayoutWsNewsSpecialWordBinding.bind(containerSpecialWord);

      // The cast throws ClassCastException if the layout root is not a FrameLayout.
      return new BizReadingLayoutWsVpItemSpecialBinding((FrameLayout) rootView,
          binding_containerSpecialWord);
    }
    // Converts the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
