/*
 * Binds the desk book title row from R.layout.item_desk_book_title, whose LinearLayout root holds
 * a TabLayout and an edit TextView. inflate builds the tree and passes its root to bind. bind uses
 * the root itself as the tab container, then looks up the two children by id. It builds the
 * binding only if both are present.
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
import com.solvilix.ui.cview.tl.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemDeskBookTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, because bind assigns the cast root to both, so getRoot() and
   * tabContainer refer to one view.
   */
  @NonNull
  public final LinearLayout tabContainer;

  @NonNull
  public final TabLayout tabDeskBook;

  @NonNull
  public final TextView tvEdit;

  private ItemDeskBookTitleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout tabContainer, @NonNull TabLayout tabDeskBook,
      @NonNull TextView tvEdit) {
    this.rootView = rootView;
    this.tabContainer = tabContainer;
    this.tabDeskBook = tabDeskBook;
    this.tvEdit = tvEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeskBookTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeskBookTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView below so that bind receives the row root; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_desk_book_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeskBookTitleBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing; id then names it.
    int id;
    missingId: {
      // The container is the root itself, not a child, so it needs no lookup or missing-id check.
      // A root that is not a LinearLayout throws a ClassCastException here, before any child is
      // searched.
      LinearLayout tabContainer = (LinearLayout) rootView;

      id = R.id.tab_desk_book;
      TabLayout tabDeskBook = ViewBindings.findChildViewById(rootView, id);
      if (tabDeskBook == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      return new ItemDeskBookTitleBinding((LinearLayout) rootView, tabContainer, tabDeskBook,
          tvEdit);
    }
    // id names the first failed lookup: tab_desk_book if the tab strip is absent, otherwise
    // tv_edit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
