/*
 * Binds the second variant of the desk book title row from R.layout.item_desk_book_title_v2, using
 * ids with the _v2 suffix. Its LinearLayout root holds a TabLayout and an edit TextView. bind
 * treats the root itself as the tab container and looks up the two children. It builds the binding
 * only if both are found.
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

public final class ItemDeskBookTitleV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, because bind passes the cast root for both arguments.
   */
  @NonNull
  public final LinearLayout tabContainerV2;

  @NonNull
  public final TabLayout tabDeskBookV2;

  @NonNull
  public final TextView tvEditV2;

  private ItemDeskBookTitleV2Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout tabContainerV2, @NonNull TabLayout tabDeskBookV2,
      @NonNull TextView tvEditV2) {
    this.rootView = rootView;
    this.tabContainerV2 = tabContainerV2;
    this.tabDeskBookV2 = tabDeskBookV2;
    this.tvEditV2 = tvEditV2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeskBookTitleV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeskBookTitleV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens after inflation so that bind gets the row root rather than the parent; a
    // true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.item_desk_book_title_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeskBookTitleV2Binding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing; id then names it.
    int id;
    missingId: {
      // The root doubles as the container, so no lookup can fail for it. A root of another class
      // throws a ClassCastException here, before the child searches.
      LinearLayout tabContainer = (LinearLayout) rootView;

      id = R.id.tab_desk_book_v2;
      TabLayout tabDeskBook = ViewBindings.findChildViewById(rootView, id);
      if (tabDeskBook == null) {
        break missingId;
      }

      id = R.id.tv_edit_v2;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      // The locals drop the V2 suffix but are passed by position: tabContainer goes to
      // tabContainerV2, tabDeskBook to tabDeskBookV2, and tvEdit to tvEditV2.
      return new ItemDeskBookTitleV2Binding((LinearLayout) rootView, tabContainer, tabDeskBook,
          tvEdit);
    }
    // The message names tab_desk_book_v2 if the tab strip is missing, otherwise tv_edit_v2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
