/*
 * Turns the word-detail note layout into typed references to its views. inflate loads the layout
 * resource, optionally adds the result to a parent, and passes the root to bind. bind looks up the
 * note container and then the title by id under that root, and builds the holder from them.
 * Callers fill the two child views through the public fields and place the whole block through
 * getRoot. If either child is absent, binding stops with an exception that names the missing id.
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

public final class BizReadingLayoutWordDetailNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout idLayoutNoteContainer;

  @NonNull
  public final TextView idTvNoteTitle;

  private BizReadingLayoutWordDetailNoteBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout idLayoutNoteContainer, @NonNull TextView idTvNoteTitle) {
    this.rootView = rootView;
    this.idLayoutNoteContainer = idLayoutNoteContainer;
    this.idTvNoteTitle = idTvNoteTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingLayoutWordDetailNoteBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shortcut for a detached root: with no parent the inflater cannot apply parent layout params,
    // so the caller must set them when it adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutWordDetailNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params that match that parent, while false
    // leaves the attach to the explicit addView below. A caller that passes true must therefore
    // also pass a non-null parent.
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_layout_word_detail_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingLayoutWordDetailNoteBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup the code stores that lookup's id, and it leaves the labelled block at the
    // first null. The code after the block therefore reports exactly the view that was missing.
    // For example, if the container is found but the title is not, id still holds id_tv_note_title
    // when the block exits.
    missingId: {
      id = ViewIds.id_layout_note_container;
      LinearLayout idLayoutNoteContainer = ViewBindings.findChildViewById(rootView, id);
      if (idLayoutNoteContainer == null) {
        break missingId;
      }

      id = ViewIds.id_tv_note_title;
      TextView idTvNoteTitle = ViewBindings.findChildViewById(rootView, id);
      if (idTvNoteTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root raises
      // ClassCastException instead of the missing-view error.
      return new BizReadingLayoutWordDetailNoteBinding((LinearLayout) rootView,
          idLayoutNoteContainer, idTvNoteTitle);
    }
    // getResourceName turns the numeric id back into its package:type/name form, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
