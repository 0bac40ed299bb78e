/*
 * Binds the book comment writing layout: a FrameLayout root holding one required EditText. bind
 * finds the EditText by id and exposes it as a public field.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityWriteBookCommentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText bookCommentInputBox;

  /**
   * Only bind calls this, after it has confirmed the input box exists.
   */
  private ActivityWriteBookCommentBinding(@NonNull FrameLayout rootView,
      @NonNull EditText bookCommentInputBox) {
    this.rootView = rootView;
    this.bookCommentInputBox = bookCommentInputBox;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWriteBookCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWriteBookCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives layout params from that parent and
    // still returns the FrameLayout root itself. The manual addView that follows requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_write_book_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWriteBookCommentBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.book_comment_input_box;
      // With a single lookup, any failure reports book_comment_input_box, and a view of another
      // class under that id fails the cast here.
      EditText bookCommentInputBox = ViewBindings.findChildViewById(rootView, id);
      if (bookCommentInputBox == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, before any holder exists.
      return new ActivityWriteBookCommentBinding((FrameLayout) rootView, bookCommentInputBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
