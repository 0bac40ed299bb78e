/*
 * Binds the activity_extensive_daily_dictation_pdf_preview layout to typed fields for a PdfView
 * and a Toolbar under a LinearLayout root. A caller uses either inflate, which creates the tree
 * and then binds it, or bind on an existing tree; both end in the same checks, which throw if
 * either view is absent.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.listen.learning.extensive.dictation.pdf.PdfView;
import com.solvilix.news.R;

public final class ActivityExtensiveDailyDictationPdfPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PdfView pdfView;

  @NonNull
  public final Toolbar toolbarWhite;

  /**
   * Private, so instances exist only after bind has found both views.
   */
  private ActivityExtensiveDailyDictationPdfPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull PdfView pdfView, @NonNull Toolbar toolbarWhite) {
    this.rootView = rootView;
    this.pdfView = pdfView;
    this.toolbarWhite = toolbarWhite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExtensiveDailyDictationPdfPreviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExtensiveDailyDictationPdfPreviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; attachToParent true adds the root by hand afterwards, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_extensive_daily_dictation_pdf_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExtensiveDailyDictationPdfPreviewBinding bind(@NonNull View rootView) {
    int id;
    // pdf_view is tried before toolbar_white, so a tree lacking both is reported as missing
    // pdf_view.
    missingId: {
      id = R.id.pdf_view;
      PdfView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.toolbar_white;
      Toolbar toolbarWhite = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWhite == null) {
        break missingId;
      }

      return new ActivityExtensiveDailyDictationPdfPreviewBinding((LinearLayout) rootView, pdfView,
          toolbarWhite);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
