/*
 * Wraps the views of the item_membership_book layout in final, typed, non-null fields so callers
 * can reach them without their own lookups. Callers use one of the two inflate methods, which both
 * end in bind, or pass an already-inflated root straight to bind. bind looks up eight child views
 * in a fixed order. It either builds the binding or throws, naming the first id it could not find.
 * The fields are set once in the private constructor, so a binding stays tied to the view tree it
 * was built from.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.imageview.ShapeableImageView;
import com.solvilix.news.R;
import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemMembershipBookBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts whatever root it is given to LinearLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The cover uses the project's own ImageView class. This is why labelBookAudio spells out
   * android.widget.ImageView in full, to avoid the name clash.
   */
  @NonNull
  public final ImageView ivBookCover;

  @NonNull
  public final ShapeableImageView ivBookLanguageLabel;

  @NonNull
  public final android.widget.ImageView labelBookAudio;

  @NonNull
  public final TextView tvBookAuthor;

  @NonNull
  public final TextView tvBookDesc;

  @NonNull
  public final TextView tvBookName;

  @NonNull
  public final TextView tvJoinDesk;

  @NonNull
  public final TextView tvReadNum;

  private ItemMembershipBookBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBookCover,
      @NonNull ShapeableImageView ivBookLanguageLabel,
      @NonNull android.widget.ImageView labelBookAudio, @NonNull TextView tvBookAuthor,
      @NonNull TextView tvBookDesc, @NonNull TextView tvBookName, @NonNull TextView tvJoinDesk,
      @NonNull TextView tvReadNum) {
    this.rootView = rootView;
    this.ivBookCover = ivBookCover;
    this.ivBookLanguageLabel = ivBookLanguageLabel;
    this.labelBookAudio = labelBookAudio;
    this.tvBookAuthor = tvBookAuthor;
    this.tvBookDesc = tvBookDesc;
    this.tvBookName = tvBookName;
    this.tvJoinDesk = tvJoinDesk;
    this.tvReadNum = tvReadNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMembershipBookBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMembershipBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the inflater only uses parent to build layout params
    // and the add happens below. parent must be non-null when attachToParent is true, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.item_membership_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMembershipBookBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // Each lookup breaks out of this block on the first null, leaving id on the missing view, so
    // reaching the return means all eight were found. For example, if tv_book_desc is absent, the
    // first four lookups succeed, id is R.id.tv_book_desc, and the exception names that id.
    missingId: {
      id = R.id.iv_book_cover;
      ImageView ivBookCover = ViewBindings.findChildViewById(rootView, id);
      if (ivBookCover == null) {
        break missingId;
      }

      id = R.id.iv_book_language_label;
      ShapeableImageView ivBookLanguageLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivBookLanguageLabel == null) {
        break missingId;
      }

      id = R.id.label_book_audio;
      android.widget.ImageView labelBookAudio = ViewBindings.findChildViewById(rootView, id);
      if (labelBookAudio == null) {
        break missingId;
      }

      id = R.id.tv_book_author;
      TextView tvBookAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvBookAuthor == null) {
        break missingId;
      }

      id = R.id.tv_book_desc;
      TextView tvBookDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDesc == null) {
        break missingId;
      }

      id = R.id.tv_book_name;
      TextView tvBookName = ViewBindings.findChildViewById(rootView, id);
      if (tvBookName == null) {
        break missingId;
      }

      id = R.id.tv_join_desk;
      TextView tvJoinDesk = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinDesk == null) {
        break missingId;
      }

      id = R.id.tv_read_num;
      TextView tvReadNum = ViewBindings.findChildViewById(rootView, id);
      if (tvReadNum == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even when every
      // child was found.
      return new ItemMembershipBookBinding((LinearLayout) rootView, ivBookCover,
          ivBookLanguageLabel, labelBookAudio, tvBookAuthor, tvBookDesc, tvBookName, tvJoinDesk,
          tvReadNum);
    }
    // This line is reached only through a break. getResourceName turns the numeric id into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
