/*
 * Gives typed access to the views of the item_vocab_detail_source layout. Callers either call
 * inflate, which builds the layout and then hands the new root to bind, or call bind directly on a
 * view they already have. bind looks up each of fifteen ids below the root in a fixed order and
 * stops at the first one it cannot find. On success it passes every found view to the private
 * constructor, so each public field refers to a live view of that one layout. The root must be a
 * ConstraintLayout, because bind casts it to that type.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.news.R;
import com.solvilix.ui.cview.ExpandableTextView;
import com.solvilix.news.misc.cview.UnderlineTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemVocabDetailSourceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cardView;

  @NonNull
  public final ImageView iconRight;

  /**
   * Written with its full package name because android.widget.ImageView is already imported for
   * iconRight, so the two fields hold different view classes.
   */
  @NonNull
  public final com.solvilix.ui.cview.iv.ImageView ivRootTrial;

  /**
   * ExpandableTextView comes from com.solvilix.ui.cview, while the plain TextView fields below are
   * platform widgets.
   */
  @NonNull
  public final ExpandableTextView tvContent;

  @NonNull
  public final TextView tvDef;

  @NonNull
  public final TextView tvLabel1;

  @NonNull
  public final TextView tvLabel2;

  @NonNull
  public final AppCompatTextView tvPurchase;

  @NonNull
  public final TextView tvSourceContent;

  @NonNull
  public final TextView tvSourceDate;

  @NonNull
  public final TextView tvSourceIndex;

  @NonNull
  public final TextView tvSourceName;

  @NonNull
  public final UnderlineTextView tvWord;

  /**
   * verticalLine and viewCircle are typed as plain View, so only View methods are available on
   * them without a cast.
   */
  @NonNull
  public final View verticalLine;

  @NonNull
  public final View viewCircle;

  /**
   * Private, so the only way to get an instance is through bind, which passes a value for every
   * argument only after it has checked that none of them is null.
   */
  private ItemVocabDetailSourceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cardView, @NonNull ImageView iconRight,
      @NonNull com.solvilix.ui.cview.iv.ImageView ivRootTrial, @NonNull ExpandableTextView tvContent,
      @NonNull TextView tvDef, @NonNull TextView tvLabel1, @NonNull TextView tvLabel2,
      @NonNull AppCompatTextView tvPurchase, @NonNull TextView tvSourceContent,
      @NonNull TextView tvSourceDate, @NonNull TextView tvSourceIndex, @NonNull TextView tvSourceName,
      @NonNull UnderlineTextView tvWord, @NonNull View verticalLine, @NonNull View viewCircle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.iconRight = iconRight;
    this.ivRootTrial = ivRootTrial;
    this.tvContent = tvContent;
    this.tvDef = tvDef;
    this.tvLabel1 = tvLabel1;
    this.tvLabel2 = tvLabel2;
    this.tvPurchase = tvPurchase;
    this.tvSourceContent = tvSourceContent;
    this.tvSourceDate = tvSourceDate;
    this.tvSourceIndex = tvSourceIndex;
    this.tvSourceName = tvSourceName;
    this.tvWord = tvWord;
    this.verticalLine = verticalLine;
    this.viewCircle = viewCircle;
  }

  /**
   * Returns the narrower ConstraintLayout type instead of View, so callers can use layout methods
   * without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds the layout with no parent and leaves it detached, so the root gets no layout params
   * from a parent.
   */
  @NonNull
  public static ItemVocabDetailSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because parent.addView is then called on
   * it.
   */
  @NonNull
  public static ItemVocabDetailSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot set to false, even when the caller asks to attach. This
    // way the result is the layout's own root and can be cast in bind, while parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.item_vocab_detail_source, parent, false);
    // Attaching by hand after inflating keeps the returned root equal to the inflated view, not
    // the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVocabDetailSourceBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup came back null.
    int id;
    // Each check breaks out to the error path below. If card_view and tv_word are both missing,
    // only card_view is reported, because it is checked first.
    missingId: {
      // id is set before each lookup, so a failed lookup leaves exactly that id in place for the
      // error message.
      id = R.id.card_view;
      ConstraintLayout cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.icon_right;
      ImageView iconRight = ViewBindings.findChildViewById(rootView, id);
      if (iconRight == null) {
        break missingId;
      }

      id = R.id.iv_root_trial;
      com.solvilix.ui.cview.iv.ImageView ivRootTrial = ViewBindings.findChildViewById(rootView, id);
      if (ivRootTrial == null) {
        break missingId;
      }

      id = R.id.tv_content;
      ExpandableTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_def;
      TextView tvDef = ViewBindings.findChildViewById(rootView, id);
      if (tvDef == null) {
        break missingId;
      }

      id = R.id.tv_label_1;
      TextView tvLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel1 == null) {
        break missingId;
      }

      id = R.id.tv_label_2;
      TextView tvLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel2 == null) {
        break missingId;
      }

      id = R.id.tv_purchase;
      AppCompatTextView tvPurchase = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchase == null) {
        break missingId;
      }

      id = R.id.tv_source_content;
      TextView tvSourceContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSourceContent == null) {
        break missingId;
      }

      id = R.id.tv_source_date;
      TextView tvSourceDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSourceDate == null) {
        break missingId;
      }

      id = R.id.tv_source_index;
      TextView tvSourceIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvSourceIndex == null) {
        break missingId;
      }

      id = R.id.tv_source_name;
      TextView tvSourceName = ViewBindings.findChildViewById(rootView, id);
      if (tvSourceName == null) {
        break missingId;
      }

      id = R.id.tv_word;
      UnderlineTextView tvWord = ViewBindings.findChildViewById(rootView, id);
      if (tvWord == null) {
        break missingId;
      }

      id = R.id.vertical_line;
      View verticalLine = ViewBindings.findChildViewById(rootView, id);
      if (verticalLine == null) {
        break missingId;
      }

      id = R.id.view_circle;
      View viewCircle = ViewBindings.findChildViewById(rootView, id);
      if (viewCircle == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null. The cast throws
      // ClassCastException if the given root is not a ConstraintLayout.
      return new ItemVocabDetailSourceBinding((ConstraintLayout) rootView, cardView, iconRight,
          ivRootTrial, tvContent, tvDef, tvLabel1, tvLabel2, tvPurchase, tvSourceContent,
          tvSourceDate, tvSourceIndex, tvSourceName, tvWord, verticalLine, viewCircle);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException that names the view, not as a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
