/*
 * Binds the item_reader_review_forbidden layout, a FrameLayout root holding one TextView exposed
 * as tvReviewDocument. Both inflate overloads create the layout and call bind. bind looks up that
 * single child and throws if it is absent, so any returned binding holds a non-null
 * tvReviewDocument.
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

public final class ItemReaderReviewForbiddenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvReviewDocument;

  private ItemReaderReviewForbiddenBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvReviewDocument) {
    this.rootView = rootView;
    this.tvReviewDocument = tvReviewDocument;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReaderReviewForbiddenBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; layout params come later from the container the caller adds the
    // root to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReaderReviewForbiddenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the parent serves only to build layout params.
    View root = inflater.inflate(R.layout.item_reader_review_forbidden, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReaderReviewForbiddenBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the view when it is missing.
    int id;
    missingId: {
      id = R.id.tv_review_document;
      TextView tvReviewDocument = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReviewDocument == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout, otherwise ClassCastException is thrown.
      return new ItemReaderReviewForbiddenBinding((FrameLayout) rootView, tvReviewDocument);
    }
    // With a single lookup, id here is always tv_review_document's id, and its resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
