/*
 * Gives typed access to the root and seven child views of R.layout.item_hot_book. inflate creates
 * the tree, optionally adds it to a parent, and delegates to bind. bind resolves each child by id
 * and either builds the binding or throws, naming the first id it could not find. The fields are
 * final and set once by the private constructor, so a binding keeps pointing at the same views for
 * its whole life.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.news.R;
import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemHotBookBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCover;

  /**
   * Written in full as android.widget.ImageView because the short name ImageView refers to the
   * imported com.solvilix.ui.cview.iv type of ivCover.
   */
  @NonNull
  public final android.widget.ImageView ivCrown;

  /**
   * This is also the framework ImageView, like ivCrown and labelBookAudio; only ivCover uses the
   * imported custom class.
   */
  @NonNull
  public final android.widget.ImageView ivHot;

  @NonNull
  public final android.widget.ImageView labelBookAudio;

  @NonNull
  public final TextView tvBookAuthor;

  @NonNull
  public final TextView tvBookDesc;

  @NonNull
  public final TextView tvBookName;

  private ItemHotBookBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCover,
      @NonNull android.widget.ImageView ivCrown, @NonNull android.widget.ImageView ivHot,
      @NonNull android.widget.ImageView labelBookAudio,
      @NonNull TextView tvBookAuthor, @NonNull TextView tvBookDesc,
      @NonNull TextView tvBookName) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivCrown = ivCrown;
    this.ivHot = ivHot;
    this.labelBookAudio = labelBookAudio;
    this.tvBookAuthor = tvBookAuthor;
    this.tvBookDesc = tvBookDesc;
    this.tvBookName = tvBookName;
  }

  /**
   * Returns the RelativeLayout root with its concrete type, narrowing the View return type
   * declared by ViewBinding.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotBookBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers with no parent: nothing is attached and no parent layout params are generated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives layout params suited to the parent while still
    // returning the item root itself, which is what bind needs.
    View root = inflater.inflate(R.layout.item_hot_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotBookBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order below and the first null breaks out, so only one missing id is
    // reported even if several are absent. When control reaches the throw, id is always the id of
    // the failed lookup.
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_crown;
      android.widget.ImageView ivCrown = (android.widget.ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCrown == null) {
        break missingId;
      }

      id = R.id.iv_hot;
      android.widget.ImageView ivHot = (android.widget.ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHot == null) {
        break missingId;
      }

      id = R.id.label_book_audio;
      android.widget.ImageView labelBookAudio = (android.widget.ImageView) ViewBindings.findChildViewById(rootView, id);
      if (labelBookAudio == null) {
        break missingId;
      }

      id = R.id.tv_book_author;
      TextView tvBookAuthor = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBookAuthor == null) {
        break missingId;
      }

      id = R.id.tv_book_desc;
      TextView tvBookDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBookDesc == null) {
        break missingId;
      }

      id = R.id.tv_book_name;
      TextView tvBookName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBookName == null) {
        break missingId;
      }

      // Every local is non-null at this point, matching the @NonNull fields; the cast requires the
      // layout's root to be a RelativeLayout.
      return new ItemHotBookBinding((RelativeLayout) rootView, ivCover, ivCrown, ivHot,
          labelBookAudio, tvBookAuthor, tvBookDesc, tvBookName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
