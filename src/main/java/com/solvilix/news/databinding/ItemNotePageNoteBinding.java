/*
 * Binds item_note_page_note: a LinearLayout root with a LinearLayout and TextView for the display
 * mode, a TabLayout and a LoadingRecyclerView. inflate builds the tree and hands the root to bind.
 * bind finds the four children by id and returns a binding whose final fields point at them.
 * Otherwise it throws a NullPointerException naming the first child it could not find.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.news.R;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;
import com.solvilix.ui.cview.tl.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemNotePageNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llDisplayMode;

  /**
   * This is the project's LoadingRecyclerView, so the view at rv_note must be that class for the
   * lookup to hold.
   */
  @NonNull
  public final LoadingRecyclerView rvNote;

  @NonNull
  public final TabLayout tabNote;

  @NonNull
  public final TextView tvDisplayMode;

  private ItemNotePageNoteBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llDisplayMode, @NonNull LoadingRecyclerView rvNote,
      @NonNull TabLayout tabNote, @NonNull TextView tvDisplayMode) {
    this.rootView = rootView;
    this.llDisplayMode = llDisplayMode;
    this.rvNote = rvNote;
    this.tabNote = tabNote;
    this.tvDisplayMode = tvDisplayMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotePageNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotePageNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_note_page_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotePageNoteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_display_mode;
      LinearLayout llDisplayMode = ViewBindings.findChildViewById(rootView, id);
      if (llDisplayMode == null) {
        break missingId;
      }

      id = R.id.rv_note;
      LoadingRecyclerView rvNote = ViewBindings.findChildViewById(rootView, id);
      if (rvNote == null) {
        break missingId;
      }

      id = R.id.tab_note;
      TabLayout tabNote = ViewBindings.findChildViewById(rootView, id);
      if (tabNote == null) {
        break missingId;
      }

      id = R.id.tv_display_mode;
      TextView tvDisplayMode = ViewBindings.findChildViewById(rootView, id);
      if (tvDisplayMode == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException once all four children have
      // been found.
      return new ItemNotePageNoteBinding((LinearLayout) rootView, llDisplayMode, rvNote, tabNote,
          tvDisplayMode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
