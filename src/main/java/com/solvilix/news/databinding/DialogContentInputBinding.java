/*
 * Binds the content input dialog layout, a FrameLayout root holding an EditText (et_input) and an
 * ImageView (iv_send). inflate builds the tree from R.layout.dialog_content_input and hands it to
 * bind. bind finds et_input and then iv_send, and returns them with the root in a new binding, or
 * throws a NullPointerException naming the first ID it could not find.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;

/**
 * A view binding class for the layout dialog_content_input.xml.
 */
public final class DialogContentInputBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The view with ID et_input.
   */
  @NonNull
  public final EditText etInput;

  /**
   * The view with ID iv_send.
   */
  @NonNull
  public final ImageView ivSend;

  private DialogContentInputBinding(@NonNull FrameLayout rootView, @NonNull EditText etInput,
      @NonNull ImageView ivSend) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.ivSend = ivSend;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates DialogContentInputBinding from layout dialog_content_input.xml.
   */
  @NonNull
  public static DialogContentInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates DialogContentInputBinding from layout dialog_content_input.xml.
   */
  @NonNull
  public static DialogContentInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added by hand, so bind always receives the FrameLayout itself.
    // When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_content_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds DialogContentInputBinding to root view.
   */
  @NonNull
  public static DialogContentInputBinding bind(@NonNull View root) {
    int id;
    missingId: {
      id = R.id.et_input;
      // et_input is searched first, so if both views are absent the error names et_input. An
      // element of another class under this ID throws ClassCastException instead.
      EditText etInput = (EditText) ViewBindings.findChildViewById(root, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.iv_send;
      ImageView ivSend = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivSend == null) {
        break missingId;
      }

      // The FrameLayout cast on root happens only here, after both children were found.
      return new DialogContentInputBinding((FrameLayout) root, etInput, ivSend);
    }
    String resourceName = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
