/*
 * Binds the word-record layout, a ConstraintLayout whose eighteen required children fall into four
 * sets named add, added, delete and forget. Each set has a btn view, a Group and one or more text
 * views, and every set but delete also has an icon. inflate builds the tree from the layout
 * resource and passes it to bind. bind checks every child in declaration order and throws on the
 * first one missing, so a binding exists only when all eighteen are present.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reading.res.ViewIds;
import app.reading.res.ReadingResourceIds2;

public final class BizReadingLayoutWsNewsWordRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so any widget class under this id is accepted; the other btn fields work
   * the same way.
   */
  @NonNull
  public final View btnGroupAdd;

  @NonNull
  public final View btnGroupAdded;

  @NonNull
  public final View btnGroupDelete;

  @NonNull
  public final View btnGroupForget;

  /**
   * A ConstraintLayout Group sets the visibility of the views it references, so one call on it
   * changes several views at once. Which views those are is set in the layout, not here.
   */
  @NonNull
  public final Group groupAdd;

  @NonNull
  public final Group groupAdded;

  @NonNull
  public final Group groupDelete;

  @NonNull
  public final Group groupForget;

  @NonNull
  public final AppCompatImageView ivGroupAddAdd;

  @NonNull
  public final AppCompatImageView ivGroupAddedAdded;

  @NonNull
  public final AppCompatImageView ivGroupForgetIsLearned;

  @NonNull
  public final TextView tvGroupAddAdd;

  @NonNull
  public final TextView tvGroupAddedAdded;

  @NonNull
  public final TextView tvGroupAddedWordBook;

  /**
   * The view under this id must be an AppCompatTextView, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final AppCompatTextView tvGroupDeleteDelete;

  @NonNull
  public final TextView tvGroupForgetForget;

  @NonNull
  public final TextView tvGroupForgetIsLearned;

  @NonNull
  public final TextView tvGroupForgetWordbook;

  /**
   * Private: instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private BizReadingLayoutWsNewsWordRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull View btnGroupAdd, @NonNull View btnGroupAdded, @NonNull View btnGroupDelete,
      @NonNull View btnGroupForget, @NonNull Group groupAdd, @NonNull Group groupAdded,
      @NonNull Group groupDelete, @NonNull Group groupForget, @NonNull AppCompatImageView ivGroupAddAdd,
      @NonNull AppCompatImageView ivGroupAddedAdded,
      @NonNull AppCompatImageView ivGroupForgetIsLearned, @NonNull TextView tvGroupAddAdd,
      @NonNull TextView tvGroupAddedAdded, @NonNull TextView tvGroupAddedWordBook,
      @NonNull AppCompatTextView tvGroupDeleteDelete, @NonNull TextView tvGroupForgetForget,
      @NonNull TextView tvGroupForgetIsLearned, @NonNull TextView tvGroupForgetWordbook) {
    this.rootView = rootView;
    this.btnGroupAdd = btnGroupAdd;
    this.btnGroupAdded = btnGroupAdded;
    this.btnGroupDelete = btnGroupDelete;
    this.btnGroupForget = btnGroupForget;
    this.groupAdd = groupAdd;
    this.groupAdded = groupAdded;
    this.groupDelete = groupDelete;
    this.groupForget = groupForget;
    this.ivGroupAddAdd = ivGroupAddAdd;
    this.ivGroupAddedAdded = ivGroupAddedAdded;
    this.ivGroupForgetIsLearned = ivGroupForgetIsLearned;
    this.tvGroupAddAdd = tvGroupAddAdd;
    this.tvGroupAddedAdded = tvGroupAddedAdded;
    this.tvGroupAddedWordBook = tvGroupAddedWordBook;
    this.tvGroupDeleteDelete = tvGroupDeleteDelete;
    this.tvGroupForgetForget = tvGroupForgetForget;
    this.tvGroupForgetIsLearned = tvGroupForgetIsLearned;
    this.tvGroupForgetWordbook = tvGroupForgetWordbook;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingLayoutWsNewsWordRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutWsNewsWordRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, whatever the caller asks; addView does the attaching, so
    // a true attachToParent must come with a non-null parent.
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_layout_ws_news_word_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingLayoutWsNewsWordRecordBinding bind(@NonNull View rootView) {
    // The first missing child view leaves the block; its id is reported below.
    int id;
    // Eighteen lookups, each setting id first. If the first three buttons are found but
    // btn_group_forget is not, the block exits at the fourth check with id holding
    // btn_group_forget, and no Group or text view is looked up.
    missingId: {
      id = ViewIds.btn_group_add;
      View btnGroupAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnGroupAdd == null) {
        break missingId;
      }

      id = ViewIds.btn_group_added;
      View btnGroupAdded = ViewBindings.findChildViewById(rootView, id);
      if (btnGroupAdded == null) {
        break missingId;
      }

      id = ViewIds.btn_group_delete;
      View btnGroupDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnGroupDelete == null) {
        break missingId;
      }

      id = ViewIds.btn_group_forget;
      View btnGroupForget = ViewBindings.findChildViewById(rootView, id);
      if (btnGroupForget == null) {
        break missingId;
      }

      id = ViewIds.group_add;
      // findChildViewById is generic, so the result is cast to Group at this assignment; a
      // different view type under this id throws ClassCastException instead of returning null.
      Group groupAdd = ViewBindings.findChildViewById(rootView, id);
      if (groupAdd == null) {
        break missingId;
      }

      id = ViewIds.group_added;
      Group groupAdded = ViewBindings.findChildViewById(rootView, id);
      if (groupAdded == null) {
        break missingId;
      }

      id = ViewIds.group_delete;
      Group groupDelete = ViewBindings.findChildViewById(rootView, id);
      if (groupDelete == null) {
        break missingId;
      }

      id = ViewIds.group_forget;
      Group groupForget = ViewBindings.findChildViewById(rootView, id);
      if (groupForget == null) {
        break missingId;
      }

      // The three icon lookups cover add, added and forget; the delete set has only a text view
      // and no icon.
      id = ViewIds.iv_group_add_add;
      AppCompatImageView ivGroupAddAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupAddAdd == null) {
        break missingId;
      }

      id = ViewIds.iv_group_added_added;
      AppCompatImageView ivGroupAddedAdded = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupAddedAdded == null) {
        break missingId;
      }

      id = ViewIds.iv_group_forget_is_learned;
      AppCompatImageView ivGroupForgetIsLearned = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupForgetIsLearned == null) {
        break missingId;
      }

      id = ViewIds.tv_group_add_add;
      TextView tvGroupAddAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupAddAdd == null) {
        break missingId;
      }

      id = ViewIds.tv_group_added_added;
      TextView tvGroupAddedAdded = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupAddedAdded == null) {
        break missingId;
      }

      id = ViewIds.tv_group_added_word_book;
      TextView tvGroupAddedWordBook = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupAddedWordBook == null) {
        break missingId;
      }

      id = ViewIds.tv_group_delete_delete;
      AppCompatTextView tvGroupDeleteDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupDeleteDelete == null) {
        break missingId;
      }

      id = ViewIds.tv_group_forget_forget;
      TextView tvGroupForgetForget = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupForgetForget == null) {
        break missingId;
      }

      id = ViewIds.tv_group_forget_is_learned;
      TextView tvGroupForgetIsLearned = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupForgetIsLearned == null) {
        break missingId;
      }

      id = ViewIds.tv_group_forget_wordbook;
      TextView tvGroupForgetWordbook = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupForgetWordbook == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameters. Several neighbouring
      // parameters share a type, four Views and four Groups, so a swap would still compile.
      return new BizReadingLayoutWsNewsWordRecordBinding((ConstraintLayout) rootView, btnGroupAdd,
          btnGroupAdded, btnGroupDelete, btnGroupForget, groupAdd, groupAdded, groupDelete,
          groupForget, ivGroupAddAdd, ivGroupAddedAdded, ivGroupForgetIsLearned, tvGroupAddAdd,
          tvGroupAddedAdded, tvGroupAddedWordBook, tvGroupDeleteDelete, tvGroupForgetForget,
          tvGroupForgetIsLearned, tvGroupForgetWordbook);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
