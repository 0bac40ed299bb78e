/*
 * Binds the views of the purchase success layout into final typed fields. inflate builds the tree
 * from R.layout.activity_topic_purchase_success and passes its root to bind. bind then finds the
 * ten required children by id in a fixed order. It constructs the binding only when every one is
 * present; otherwise it throws with the name of the first id not found.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;
import com.solvilix.ui.cview.iv.ImageView;

public final class ActivityTopicPurchaseSuccessBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView idBtnGoDesk;

  /**
   * Typed as the project's own ImageView class, while ivHook uses the platform
   * android.widget.ImageView. These are different types, and a view of the wrong class fails with
   * a ClassCastException when bind assigns it.
   */
  @NonNull
  public final ImageView idIvCover;

  @NonNull
  public final TextView idTvBookNum;

  @NonNull
  public final TextView idTvDesc;

  @NonNull
  public final TextView idTvTitle;

  @NonNull
  public final TextView idTvTitleOnCover;

  @NonNull
  public final android.widget.ImageView ivHook;

  @NonNull
  public final Toolbar toolbarBase;

  @NonNull
  public final TextView tvTitle;

  /**
   * Called only from bind, after every view has been found.
   */
  private ActivityTopicPurchaseSuccessBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardView, @NonNull TextView idBtnGoDesk, @NonNull ImageView idIvCover,
      @NonNull TextView idTvBookNum, @NonNull TextView idTvDesc, @NonNull TextView idTvTitle,
      @NonNull TextView idTvTitleOnCover, @NonNull android.widget.ImageView ivHook,
      @NonNull Toolbar toolbarBase, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.idBtnGoDesk = idBtnGoDesk;
    this.idIvCover = idIvCover;
    this.idTvBookNum = idTvBookNum;
    this.idTvDesc = idTvDesc;
    this.idTvTitle = idTvTitle;
    this.idTvTitleOnCover = idTvTitleOnCover;
    this.ivHook = ivHook;
    this.toolbarBase = toolbarBase;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the root as a RelativeLayout. bind casts the given view to that type, so the layout's
   * root has to be a RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTopicPurchaseSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent. The result is detached, and the caller places
    // getRoot() wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopicPurchaseSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. The explicit addView does the
    // attaching, so the inflater returns this layout's root rather than the parent.
    View root = inflater.inflate(R.layout.activity_topic_purchase_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTopicPurchaseSuccessBinding bind(@NonNull View rootView) {
    // Tracks the id currently being searched, which the error path reads after a break.
    int id;
    // Any lookup returning null jumps past the return to the error path. For example, if
    // toolbar_base is absent, the eight earlier lookups succeed, the ninth breaks, and the message
    // names toolbar_base.
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.id_btn_go_desk;
      TextView idBtnGoDesk = ViewBindings.findChildViewById(rootView, id);
      if (idBtnGoDesk == null) {
        break missingId;
      }

      id = R.id.id_iv_cover;
      ImageView idIvCover = ViewBindings.findChildViewById(rootView, id);
      if (idIvCover == null) {
        break missingId;
      }

      id = R.id.id_tv_book_num;
      TextView idTvBookNum = ViewBindings.findChildViewById(rootView, id);
      if (idTvBookNum == null) {
        break missingId;
      }

      id = R.id.id_tv_desc;
      TextView idTvDesc = ViewBindings.findChildViewById(rootView, id);
      if (idTvDesc == null) {
        break missingId;
      }

      id = R.id.id_tv_title;
      TextView idTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (idTvTitle == null) {
        break missingId;
      }

      id = R.id.id_tv_title_on_cover;
      TextView idTvTitleOnCover = ViewBindings.findChildViewById(rootView, id);
      if (idTvTitleOnCover == null) {
        break missingId;
      }

      id = R.id.iv_hook;
      android.widget.ImageView ivHook = ViewBindings.findChildViewById(rootView, id);
      if (ivHook == null) {
        break missingId;
      }

      id = R.id.toolbar_base;
      Toolbar toolbarBase = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBase == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only here, after all ten children have been found.
      return new ActivityTopicPurchaseSuccessBinding((RelativeLayout) rootView, cardView,
          idBtnGoDesk, idIvCover, idTvBookNum, idTvDesc, idTvTitle, idTvTitleOnCover, ivHook,
          toolbarBase, tvTitle);
    }
    // Converts the failed id to its resource name so the exception message can be read.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
