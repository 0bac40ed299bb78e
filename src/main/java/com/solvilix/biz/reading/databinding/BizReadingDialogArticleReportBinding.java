/*
 * Holds the one text view of the article-report dialog layout, whose root is a LinearLayout.
 * inflate builds the layout and calls bind, which finds the text view by id and fails with a named
 * exception if it is absent.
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
import app.reading.res.LayoutIds;

public final class BizReadingDialogArticleReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvArticleMenuCopy;

  private BizReadingDialogArticleReportBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvArticleMenuCopy) {
    this.rootView = rootView;
    this.tvArticleMenuCopy = tvArticleMenuCopy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingDialogArticleReportBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingDialogArticleReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.biz_reading_dialog_article_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingDialogArticleReportBinding bind(@NonNull View rootView) {
    // With a single required view there is no labeled block; the null check throws directly.
    int id = ViewIds.tv_article_menu_copy;
    TextView tvArticleMenuCopy = ViewBindings.findChildViewById(rootView, id);
    if (tvArticleMenuCopy == null) {
      // Names the missing view by its resource name, in package:type/entry form, for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast fails with ClassCastException if the layout's root is not a LinearLayout.
    return new BizReadingDialogArticleReportBinding((LinearLayout) rootView, tvArticleMenuCopy);
  }
}
