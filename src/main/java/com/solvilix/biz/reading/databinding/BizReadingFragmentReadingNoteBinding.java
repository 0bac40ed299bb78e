/*
 * Binds the reading-note fragment layout. inflate loads the layout and passes its root to bind,
 * which looks up five child views by id and stores them with the root in a holder whose fields
 * never change. bind either returns a holder in which every field is non-null or throws, so
 * callers never get a partly filled binding. The layout root must be a LinearLayout.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.ui.cview.rv.LoadingRecyclerView;

import res.LayoutIds;
import app.reading.res.ViewIds;

public final class BizReadingFragmentReadingNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dragEditBtn;

  @NonNull
  public final LoadingRecyclerView dragPanelList;

  @NonNull
  public final LinearLayout itemDrag;

  @NonNull
  public final ImageView ivDragClose;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so the only way to get an instance is through bind, after all five views have been
   * found.
   */
  private BizReadingFragmentReadingNoteBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dragEditBtn, @NonNull LoadingRecyclerView dragPanelList,
      @NonNull LinearLayout itemDrag, @NonNull ImageView ivDragClose, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.dragEditBtn = dragEditBtn;
    this.dragPanelList = dragPanelList;
    this.itemDrag = itemDrag;
    this.ivDragClose = ivDragClose;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingFragmentReadingNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so the root gets layout params that fit it. Attaching is
   * done by hand afterwards. If attachToParent is true and parent is null, the call fails at
   * addView with a NullPointerException.
   */
  @NonNull
  public static BizReadingFragmentReadingNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.biz_reading_fragment_reading_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingFragmentReadingNoteBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // id is reassigned before each lookup, in the order below. When several views are absent, only
    // the first one is reported: if drag_panel_list and tv_title are both missing, the message
    // names drag_panel_list.
    missingId: {
      id = ViewIds.drag_edit_btn;
      LinearLayout dragEditBtn = ViewBindings.findChildViewById(rootView, id);
      if (dragEditBtn == null) {
        break missingId;
      }

      id = ViewIds.drag_panel_list;
      LoadingRecyclerView dragPanelList = ViewBindings.findChildViewById(rootView, id);
      if (dragPanelList == null) {
        break missingId;
      }

      id = ViewIds.item_drag;
      LinearLayout itemDrag = ViewBindings.findChildViewById(rootView, id);
      if (itemDrag == null) {
        break missingId;
      }

      id = ViewIds.iv_drag_close;
      ImageView ivDragClose = ViewBindings.findChildViewById(rootView, id);
      if (ivDragClose == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new BizReadingFragmentReadingNoteBinding((LinearLayout) rootView, dragEditBtn,
          dragPanelList, itemDrag, ivDragClose, tvTitle);
    }
    // getResourceName turns the numeric id into its full resource name for the message, and throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
