/*
 * Binds a card layout whose root is a LinearLayout and exposes a text view, a label and an inner
 * container as final fields. Both inflate overloads delegate to bind. bind resolves the three
 * children by id in declaration order and, if one cannot be found, throws with the name of the
 * first absent id.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reading.res.ViewIds;
import app.reading.res.ReadingResourceIds2;

public final class BizReadingLayoutWsNewsScenesCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed AppCompatTextView, so the assignment in bind adds a checked cast: if the view under this
   * id is a plain TextView, bind fails with ClassCastException rather than returning null.
   */
  @NonNull
  public final AppCompatTextView collinsDefMore;

  @NonNull
  public final TextView label;

  @NonNull
  public final LinearLayout layoutScenesContainer;

  private BizReadingLayoutWsNewsScenesCardBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView collinsDefMore, @NonNull TextView label,
      @NonNull LinearLayout layoutScenesContainer) {
    this.rootView = rootView;
    this.collinsDefMore = collinsDefMore;
    this.label = label;
    this.layoutScenesContainer = layoutScenesContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingLayoutWsNewsScenesCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutWsNewsScenesCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater build the root's layout params from
    // parent, yet keeps the returned View the card root that bind expects.
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_layout_ws_news_scenes_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingLayoutWsNewsScenesCardBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = ViewIds.collins_def_more;
      AppCompatTextView collinsDefMore = ViewBindings.findChildViewById(rootView, id);
      if (collinsDefMore == null) {
        break missingId;
      }

      // The lookup order decides the error: if both label and the container are absent, only
      // label's name reaches the message.
      id = ViewIds.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ViewIds.layout_scenes_container;
      LinearLayout layoutScenesContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutScenesContainer == null) {
        break missingId;
      }

      return new BizReadingLayoutWsNewsScenesCardBinding((LinearLayout) rootView, collinsDefMore,
          label, layoutScenesContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
