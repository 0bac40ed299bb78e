/*
 * Binds the item_book_detail_comment2 layout: a LinearLayout, a RecyclerView and four TextViews
 * under a ConstraintLayout root. inflate builds the view tree with the parent only supplying
 * layout params, adds it to the parent when asked, and passes it to bind. bind checks the six ids
 * in declaration order and records the id currently being tried. If any lookup comes back null, it
 * leaves the labeled block and throws with that id's resource name; otherwise it constructs the
 * binding.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemBookDetailComment2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llBookDetailCommentActions;

  @NonNull
  public final RecyclerView rvBookDetailItemComment;

  @NonNull
  public final TextView tvBookDetailCommentAmount;

  @NonNull
  public final TextView tvBookDetailCommentTitle;

  @NonNull
  public final TextView tvBookDetailItemCommentBtn;

  @NonNull
  public final TextView tvBookDetailItemWriteCommentBtn;

  /**
   * Private, so bind is the sole creator and each field is set once from views it found.
   */
  private ItemBookDetailComment2Binding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llBookDetailCommentActions,
      @NonNull RecyclerView rvBookDetailItemComment, @NonNull TextView tvBookDetailCommentAmount,
      @NonNull TextView tvBookDetailCommentTitle, @NonNull TextView tvBookDetailItemCommentBtn,
      @NonNull TextView tvBookDetailItemWriteCommentBtn) {
    this.rootView = rootView;
    this.llBookDetailCommentActions = llBookDetailCommentActions;
    this.rvBookDetailItemComment = rvBookDetailItemComment;
    this.tvBookDetailCommentAmount = tvBookDetailCommentAmount;
    this.tvBookDetailCommentTitle = tvBookDetailCommentTitle;
    this.tvBookDetailItemCommentBtn = tvBookDetailItemCommentBtn;
    this.tvBookDetailItemWriteCommentBtn = tvBookDetailItemWriteCommentBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookDetailComment2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookDetailComment2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, so the root is added exactly
    // once, by the addView below.
    View root = inflater.inflate(R.layout.item_book_detail_comment2, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookDetailComment2Binding bind(@NonNull View rootView) {
    // Updated before every lookup. On a break, it names the view that failed rather than the last
    // one that succeeded.
    int id;
    missingId: {
      // Order matters for the error only: with both tv_book_detail_comment_title and
      // tv_book_detail_item_write_comment_btn absent, the title is reported because its check
      // comes first.
      id = R.id.ll_book_detail_comment_actions;
      LinearLayout llBookDetailCommentActions = ViewBindings.findChildViewById(rootView, id);
      if (llBookDetailCommentActions == null) {
        break missingId;
      }

      id = R.id.rv_book_detail_item_comment;
      // The lookup is generic over the target type, so a view with this id that is not a
      // RecyclerView throws ClassCastException on assignment instead of returning null.
      RecyclerView rvBookDetailItemComment = ViewBindings.findChildViewById(rootView, id);
      if (rvBookDetailItemComment == null) {
        break missingId;
      }

      id = R.id.tv_book_detail_comment_amount;
      TextView tvBookDetailCommentAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDetailCommentAmount == null) {
        break missingId;
      }

      id = R.id.tv_book_detail_comment_title;
      TextView tvBookDetailCommentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDetailCommentTitle == null) {
        break missingId;
      }

      id = R.id.tv_book_detail_item_comment_btn;
      TextView tvBookDetailItemCommentBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDetailItemCommentBtn == null) {
        break missingId;
      }

      id = R.id.tv_book_detail_item_write_comment_btn;
      TextView tvBookDetailItemWriteCommentBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDetailItemWriteCommentBtn == null) {
        break missingId;
      }

      // Only reached when all six views were found. The root cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ItemBookDetailComment2Binding((ConstraintLayout) rootView,
          llBookDetailCommentActions, rvBookDetailItemComment, tvBookDetailCommentAmount,
          tvBookDetailCommentTitle, tvBookDetailItemCommentBtn, tvBookDetailItemWriteCommentBtn);
    }
    // Turns the numeric id into its "package:id/name" form so the message is readable, for example
    // ending in ":id/ll_book_detail_comment_actions".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
