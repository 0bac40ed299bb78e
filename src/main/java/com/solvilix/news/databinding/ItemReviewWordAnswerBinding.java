/*
 * Binds item_review_word_answer, whose root is a CardView that holds an image label and a TextView
 * answer, and exposes both as public final fields. Both inflate overloads end in bind. bind
 * requires the two children and throws, naming the first absent one.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemReviewWordAnswerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Here the field is a plain android.widget.ImageView, as imported above, so any ImageView
   * subclass under iv_label passes the cast in bind.
   */
  @NonNull
  public final ImageView ivLabel;

  @NonNull
  public final TextView tvAnswer;

  private ItemReviewWordAnswerBinding(@NonNull CardView rootView, @NonNull ImageView ivLabel,
      @NonNull TextView tvAnswer) {
    this.rootView = rootView;
    this.ivLabel = ivLabel;
    this.tvAnswer = tvAnswer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReviewWordAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReviewWordAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_review_word_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReviewWordAnswerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // If iv_label is found but tv_answer is not, the second break leaves id as tv_answer for the
      // message below.
      id = R.id.iv_label;
      ImageView ivLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivLabel == null) {
        break missingId;
      }

      id = R.id.tv_answer;
      TextView tvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer == null) {
        break missingId;
      }

      // Casts the root to CardView; a layout with another root type fails here with
      // ClassCastException.
      return new ItemReviewWordAnswerBinding((CardView) rootView, ivLabel, tvAnswer);
    }
    // getResourceName throws Resources.NotFoundException, in place of the NullPointerException
    // below, if id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
