/*
 * Wraps one inflated row layout that holds three text views and exposes them as typed final
 * fields. Callers either inflate the layout through one of the two inflate methods or pass an
 * already inflated root to bind. Both routes end in bind, which looks up each child by id in a
 * fixed order and builds the instance only when all three are found.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reading.res.ViewIds;
import app.reading.res.ReadingResourceIds2;

public final class BizReadingLayoutWsNewsExampleViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvExampleCn;

  @NonNull
  public final TextView tvExampleEn;

  @NonNull
  public final TextView wsTvExampleIndex;

  /**
   * Private, so instances come only from bind, which has already checked that every field is
   * non-null before it calls this constructor.
   */
  private BizReadingLayoutWsNewsExampleViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvExampleCn, @NonNull TextView tvExampleEn,
      @NonNull TextView wsTvExampleIndex) {
    this.rootView = rootView;
    this.tvExampleCn = tvExampleCn;
    this.tvExampleEn = tvExampleEn;
    this.wsTvExampleIndex = wsTvExampleIndex;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingLayoutWsNewsExampleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the returned View is the layout's own root rather than
   * parent, then attaches it by hand; passing attachToParent true with a null parent throws
   * NullPointerException at addView.
   */
  @NonNull
  public static BizReadingLayoutWsNewsExampleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_layout_ws_news_example_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingLayoutWsNewsExampleViewBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block, while success returns from inside it, so the
    // code after the block runs only when a view is missing.
    missingId: {
      id = ViewIds.tv_example_cn;
      TextView tvExampleCn = ViewBindings.findChildViewById(rootView, id);
      if (tvExampleCn == null) {
        break missingId;
      }

      id = ViewIds.tv_example_en;
      TextView tvExampleEn = ViewBindings.findChildViewById(rootView, id);
      if (tvExampleEn == null) {
        break missingId;
      }

      id = ViewIds.ws_tv_example_index;
      TextView wsTvExampleIndex = ViewBindings.findChildViewById(rootView, id);
      if (wsTvExampleIndex == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new BizReadingLayoutWsNewsExampleViewBinding((ConstraintLayout) rootView, tvExampleCn,
          tvExampleEn, wsTvExampleIndex);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
