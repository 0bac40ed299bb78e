/*
 * Binds the word-record popup layout. The layout resource is inflated, and then its child views
 * are looked up by id and kept as typed fields. Both inflate overloads end in bind, which either
 * returns a fully populated binding or throws a NullPointerException that names the first id it
 * could not find.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reading.res.ViewIds;
import app.reading.res.ReadingResourceIds2;

public final class BizReadingPopwindowWordRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgBtn;

  @NonNull
  public final ConstraintLayout clBubble;

  @NonNull
  public final TextView tvDescripe;

  @NonNull
  public final TextView tvPopBtn;

  /**
   * Private, so instances only come from bind, which has already checked every looked-up view
   * before calling this.
   */
  private BizReadingPopwindowWordRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgBtn, @NonNull ConstraintLayout clBubble, @NonNull TextView tvDescripe,
      @NonNull TextView tvPopBtn) {
    this.rootView = rootView;
    this.bgBtn = bgBtn;
    this.clBubble = clBubble;
    this.tvDescripe = tvDescripe;
    this.tvPopBtn = tvPopBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingPopwindowWordRecordBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingPopwindowWordRecordBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent only supplies
    // layout params. Attaching is done by addView below, and attachToParent true with a null
    // parent fails there with a NullPointerException.
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_popwindow_word_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingPopwindowWordRecordBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set for the error below.
    int id;
    missingId: {
      id = ViewIds.bg_btn;
      View bgBtn = ViewBindings.findChildViewById(rootView, id);
      if (bgBtn == null) {
        break missingId;
      }

      // The bubble is not looked up by id. It is the root view itself cast to ConstraintLayout, so
      // clBubble and getRoot() return the same object, and a root of any other type throws
      // ClassCastException here.
      ConstraintLayout clBubble = (ConstraintLayout) rootView;

      id = ViewIds.tv_descripe;
      TextView tvDescripe = ViewBindings.findChildViewById(rootView, id);
      if (tvDescripe == null) {
        break missingId;
      }

      id = ViewIds.tv_pop_btn;
      TextView tvPopBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvPopBtn == null) {
        break missingId;
      }

      return new BizReadingPopwindowWordRecordBinding((ConstraintLayout) rootView, bgBtn,
          clBubble, tvDescripe, tvPopBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
