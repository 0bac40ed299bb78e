/*
 * Wraps the item_plan_finished_user layout, a CardView root with two ShapeableImageViews and three
 * TextViews. Inflation and binding follow one path: inflate builds the tree unattached, optionally
 * adds it to the parent, and passes the root to bind. Bind resolves each child by id in order and
 * throws on the first one absent, so a returned binding has no null field.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.solvilix.news.R;

public final class ItemPlanFinishedUserBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Unlike the book list item, the cover here is a ShapeableImageView, so the view under
   * iv_book_cover must be of that class or a subclass.
   */
  @NonNull
  public final ShapeableImageView ivBookCover;

  @NonNull
  public final ShapeableImageView ivBookLanguageLabel;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvBookName;

  @NonNull
  public final TextView tvFinished;

  private ItemPlanFinishedUserBinding(@NonNull CardView rootView,
      @NonNull ShapeableImageView ivBookCover, @NonNull ShapeableImageView ivBookLanguageLabel,
      @NonNull TextView tvAuthor, @NonNull TextView tvBookName, @NonNull TextView tvFinished) {
    this.rootView = rootView;
    this.ivBookCover = ivBookCover;
    this.ivBookLanguageLabel = ivBookLanguageLabel;
    this.tvAuthor = tvAuthor;
    this.tvBookName = tvBookName;
    this.tvFinished = tvFinished;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlanFinishedUserBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the card is built detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlanFinishedUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so inflate returns the inflated root rather than the parent; attaching
    // happens below and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_plan_finished_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlanFinishedUserBinding bind(@NonNull View rootView) {
    // id holds the view being looked up; a missing one breaks out to the error below.
    int id;
    missingId: {
      // The generic findChildViewById result is assigned to the declared type, so a view of
      // another class under this id would fail with ClassCastException rather than be reported as
      // missing.
      id = R.id.iv_book_cover;
      ShapeableImageView ivBookCover = ViewBindings.findChildViewById(rootView, id);
      if (ivBookCover == null) {
        break missingId;
      }

      id = R.id.iv_book_language_label;
      ShapeableImageView ivBookLanguageLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivBookLanguageLabel == null) {
        break missingId;
      }

      id = R.id.tv_author;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_book_name;
      TextView tvBookName = ViewBindings.findChildViewById(rootView, id);
      if (tvBookName == null) {
        break missingId;
      }

      id = R.id.tv_finished;
      TextView tvFinished = ViewBindings.findChildViewById(rootView, id);
      if (tvFinished == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a CardView.
      return new ItemPlanFinishedUserBinding((CardView) rootView, ivBookCover, ivBookLanguageLabel,
          tvAuthor, tvBookName, tvFinished);
    }
    // Only reached after a break; id holds the lookup that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
