/*
 * Binds the vocabulary tip layout, whose root LinearLayout also serves as layoutTip, to its single
 * AppCompatTextView. Both inflate methods inflate the layout and pass it to bind. With only one
 * lookup, bind throws directly when the text view is missing instead of breaking out of a labeled
 * block.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import app.reading.res.ViewIds;

public final class BizReadingLayoutBookTexasVocabularyTipCountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind takes it by casting the root.
   */
  @NonNull
  public final LinearLayout layoutTip;

  @NonNull
  public final AppCompatTextView tvTip;

  private BizReadingLayoutBookTexasVocabularyTipCountBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutTip, @NonNull AppCompatTextView tvTip) {
    this.rootView = rootView;
    this.layoutTip = layoutTip;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingLayoutBookTexasVocabularyTipCountBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutBookTexasVocabularyTipCountBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; attaching happens below when requested, and then needs
    // a non-null parent.
    View root = inflater.inflate(LayoutIds.biz_reading_layout_book_texas_vocabulary_tip_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingLayoutBookTexasVocabularyTipCountBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the root is not a LinearLayout. This happens before the text
    // view is looked up.
    LinearLayout layoutTip = (LinearLayout) rootView;

    int id = ViewIds.tv_tip;
    AppCompatTextView tvTip = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
    // A missing text view is reported by its resource name. A view of another type at tv_tip
    // instead fails the cast on the line above.
    if (tvTip == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Passes the root twice, once as rootView and once as layoutTip.
    return new BizReadingLayoutBookTexasVocabularyTipCountBinding((LinearLayout) rootView,
        layoutTip, tvTip);
  }
}
