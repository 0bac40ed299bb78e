/*
 * Binds the item_read_select_page layout, a LinearLayout root holding an image, four text views
 * and a cover view, to public final fields. inflate creates the view tree and passes its root to
 * bind. bind finds the six children in order and stops at the first absent one, throwing with that
 * view's resource name. Only when all six are found does it call the private constructor.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemReadSelectPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSelect;

  /**
   * Shares the id name label_finished with ItemReadRecordContentBinding, where it is an image.
   * Each binding searches only inside its own root, so here it must be a TextView.
   */
  @NonNull
  public final TextView labelFinished;

  @NonNull
  public final TextView labelFree;

  /**
   * Kept as a plain View, so bind stores the lookup result without a cast, and any view class
   * under ll_cover is accepted.
   */
  @NonNull
  public final View llCover;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvSentence;

  private ItemReadSelectPageBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSelect,
      @NonNull TextView labelFinished, @NonNull TextView labelFree, @NonNull View llCover,
      @NonNull TextView tvProgress, @NonNull TextView tvSentence) {
    this.rootView = rootView;
    this.ivSelect = ivSelect;
    this.labelFinished = labelFinished;
    this.labelFree = labelFree;
    this.llCover = llCover;
    this.tvProgress = tvProgress;
    this.tvSentence = tvSentence;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReadSelectPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReadSelectPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; parent is used only for layout params.
    View root = inflater.inflate(R.layout.item_read_select_page, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReadSelectPageBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The lookup order decides which id is reported: with both label_free and tv_sentence
      // absent, id is left at label_free.
      id = R.id.iv_select;
      ImageView ivSelect = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.label_finished;
      TextView labelFinished = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFinished == null) {
        break missingId;
      }

      id = R.id.label_free;
      TextView labelFree = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFree == null) {
        break missingId;
      }

      id = R.id.ll_cover;
      // No cast here, since the field type is View.
      View llCover = ViewBindings.findChildViewById(rootView, id);
      if (llCover == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_sentence;
      TextView tvSentence = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSentence == null) {
        break missingId;
      }

      // Reached only with all six views found; the cast succeeds only if the root is a
      // LinearLayout.
      return new ItemReadSelectPageBinding((LinearLayout) rootView, ivSelect, labelFinished,
          labelFree, llCover, tvProgress, tvSentence);
    }
    // Converts the remaining id into its resource name so the exception states which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
