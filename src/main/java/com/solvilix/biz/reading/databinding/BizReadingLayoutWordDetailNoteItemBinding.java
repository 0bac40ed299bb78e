/*
 * Binds a single note entry, made of an author line and a content line, to typed fields. inflate
 * loads the entry layout, optionally attaches it to a parent, then calls bind on the root. bind
 * resolves the author view first and the content view second, and returns a holder only when both
 * exist. A list or container can inflate one of these for each note and set the two texts through
 * the public fields.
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
import app.reading.res.ReadingResourceIds2;

public final class BizReadingLayoutWordDetailNoteItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView idTvAuthor;

  @NonNull
  public final TextView idTvContent;

  private BizReadingLayoutWordDetailNoteItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView idTvAuthor, @NonNull TextView idTvContent) {
    this.rootView = rootView;
    this.idTvAuthor = idTvAuthor;
    this.idTvContent = idTvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingLayoutWordDetailNoteItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutWordDetailNoteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation, but the attach happens only through
    // addView below. Passing attachToParent true with a null parent therefore fails at that call.
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_layout_word_detail_note_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingLayoutWordDetailNoteItemBinding bind(@NonNull View rootView) {
    int id;
    // Author is checked before content. If both are missing, id stays at id_tv_author and only
    // that id is reported.
    missingId: {
      id = ViewIds.id_tv_author;
      TextView idTvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (idTvAuthor == null) {
        break missingId;
      }

      id = ViewIds.id_tv_content;
      // findChildViewById is generic, so the assignment casts the found view to TextView. A view
      // of another type under this id throws ClassCastException here rather than returning null.
      TextView idTvContent = ViewBindings.findChildViewById(rootView, id);
      if (idTvContent == null) {
        break missingId;
      }

      return new BizReadingLayoutWordDetailNoteItemBinding((LinearLayout) rootView, idTvAuthor,
          idTvContent);
    }
    // Reached only through a break. id then holds the id whose lookup returned null, and
    // getResourceName converts it to a name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
