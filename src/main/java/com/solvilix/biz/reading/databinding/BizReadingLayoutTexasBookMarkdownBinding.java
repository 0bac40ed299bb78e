/*
 * Wraps a layout whose root is a HorizontalScrollView around a TextView, exposed as tvMarkdown.
 * inflate inflates the layout resource, optionally adds it to a parent, and calls bind. bind looks
 * the text view up by id and returns the binding, or throws naming the id it could not find.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reading.res.ViewIds;
import res.ReadingResourceIds;

public final class BizReadingLayoutTexasBookMarkdownBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final TextView tvMarkdown;

  private BizReadingLayoutTexasBookMarkdownBinding(@NonNull HorizontalScrollView rootView,
      @NonNull TextView tvMarkdown) {
    this.rootView = rootView;
    this.tvMarkdown = tvMarkdown;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingLayoutTexasBookMarkdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutTexasBookMarkdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent only lends layout params
    // and root is the inflated HorizontalScrollView. An attachToParent of true with a null parent
    // makes addView throw NullPointerException.
    View root = inflater.inflate(ReadingResourceIds.biz_reading_layout_texas_book_markdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingLayoutTexasBookMarkdownBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.tv_markdown;
      // findChildViewById is generic, so a view with this id that is not a TextView fails with
      // ClassCastException at this assignment.
      TextView tvMarkdown = ViewBindings.findChildViewById(rootView, id);
      if (tvMarkdown == null) {
        break missingId;
      }

      return new BizReadingLayoutTexasBookMarkdownBinding((HorizontalScrollView) rootView,
          tvMarkdown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
