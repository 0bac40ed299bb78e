/*
 * Binds the book detail report dialog layout: a FrameLayout root holding one required TextView.
 * inflate hands the new tree to bind, which looks the TextView up by id and builds the holder, or
 * throws with the id's resource name.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogBookDetailReportBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvBookDetailDialogReport;

  /**
   * Private, so every instance comes from bind after a successful lookup, and the text view field
   * is never null.
   */
  private DialogBookDetailReportBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvBookDetailDialogReport) {
    this.rootView = rootView;
    this.tvBookDetailDialogReport = tvBookDetailDialogReport;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBookDetailReportBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the XML root's layout_ attributes produce no layout params at this
    // point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBookDetailReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the FrameLayout root rather than parent. Attaching
    // afterwards requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_book_detail_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBookDetailReportBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.tv_book_detail_dialog_report;
      // As the only lookup, any failure reports tv_book_detail_dialog_report; a view of another
      // class under that id fails the cast.
      TextView tvBookDetailDialogReport = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDetailDialogReport == null) {
        break missingId;
      }

      // Binding a root that is not a FrameLayout throws ClassCastException at this cast.
      return new DialogBookDetailReportBinding((FrameLayout) rootView, tvBookDetailDialogReport);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
