/*
 * Binds a small layout with a LinearLayout root to a text view and a plain View, both found by id.
 * inflate loads the layout and calls bind, which returns an instance only when both ids resolve
 * and otherwise throws with the missing id's resource name.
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

import res.LayoutIds;
import app.reading.res.ViewIds;

/** View binding for the layout {@code biz_reading_layout_texas_title_cn}. */
public final class BizReadingLayoutTexasTitleCnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitleCn;

  @NonNull
  public final View viewTitleDivider;

  /**
   * Only bind calls this, after both lookups have returned non-null views.
   */
  private BizReadingLayoutTexasTitleCnBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTitleCn, @NonNull View viewTitleDivider) {
    this.rootView = rootView;
    this.tvTitleCn = tvTitleCn;
    this.viewTitleDivider = viewTitleDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingLayoutTexasTitleCnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutTexasTitleCnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent supplied but attach set to false, the root gets LayoutParams generated by the
    // parent and is added separately below. An attachToParent value of true requires a non-null
    // parent.
    View root = inflater.inflate(LayoutIds.biz_reading_layout_texas_title_cn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingLayoutTexasTitleCnBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view still in id.
    int id;
    missingId: {
      id = ViewIds.tv_title_cn;
      TextView tvTitleCn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCn == null) {
        break missingId;
      }

      id = ViewIds.view_title_divider;
      // No cast is needed here because the field is typed as View, so any view class with this id
      // is accepted.
      View viewTitleDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleDivider == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a LinearLayout throws ClassCastException
      // here rather than the missing-view error.
      return new BizReadingLayoutTexasTitleCnBinding((LinearLayout) rootView, tvTitleCn,
          viewTitleDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
