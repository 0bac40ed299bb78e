/*
 * Binds a LinearLayout layout carrying a hint text view and a content text view, found by
 * tv_ai_hint and tv_content. The inflate overloads produce the root from the resource and call
 * bind. bind finds both views in that order and throws a NullPointerException naming the first
 * missing one instead of creating a binding.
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

import app.reading.res.ViewIds;
import app.reading.res.ReadingResourceIds2;

public final class BizReadingLayoutTexasBilingualBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAiHint;

  @NonNull
  public final TextView tvContent;

  private BizReadingLayoutTexasBilingualBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAiHint, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.tvAiHint = tvAiHint;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingLayoutTexasBilingualBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutTexasBilingualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_layout_texas_bilingual, parent, false);
    // Adding the root here rather than through inflate keeps root pointing at the inflated view;
    // inflate with attaching on returns the parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingLayoutTexasBilingualBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.tv_ai_hint;
      TextView tvAiHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAiHint == null) {
        break missingId;
      }

      // tv_content is also looked up by the trial binding below; ids are searched only under the
      // root passed in, so the shared id doesn't mix the two layouts up.
      id = ViewIds.tv_content;
      TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new BizReadingLayoutTexasBilingualBinding((LinearLayout) rootView, tvAiHint,
          tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
