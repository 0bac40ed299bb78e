/*
 * Binds the word root layout: a ConstraintLayout root holding ten required children of mixed
 * types, including LinearLayouts, AppCompat image and text views, a TextView and a plain View.
 * bind looks up each child by ID in a fixed order and aborts on the first absent one, so a binding
 * exists only when the tree has all ten. inflate builds the tree from the layout resource and then
 * calls bind. Fields are public and final, so callers read them directly.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;

public final class LayoutVocabularyNotebookWordRootBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout containerRoot;

  @NonNull
  public final AppCompatImageView ivRootTrial;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final AppCompatTextView tvRootLock;

  @NonNull
  public final AppCompatTextView tvRootNote;

  @NonNull
  public final TextView wsBtnRootSwitch;

  @NonNull
  public final AppCompatImageView wsIvWisdomRootBg;

  /**
   * Typed as a plain View. The root panel item binding has a field with the same ID, but each
   * binding finds the view in its own tree.
   */
  @NonNull
  public final View wsLabelImportantRoot;

  @NonNull
  public final LinearLayout wsLlRootDisable;

  @NonNull
  public final AppCompatTextView wsTvLabel;

  /**
   * Takes every child as an argument so that all fields can be final. Only bind calls it, after
   * checking each child is non-null.
   */
  private LayoutVocabularyNotebookWordRootBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout containerRoot, @NonNull AppCompatImageView ivRootTrial,
      @NonNull LinearLayout llTop, @NonNull AppCompatTextView tvRootLock,
      @NonNull AppCompatTextView tvRootNote, @NonNull TextView wsBtnRootSwitch,
      @NonNull AppCompatImageView wsIvWisdomRootBg, @NonNull View wsLabelImportantRoot,
      @NonNull LinearLayout wsLlRootDisable, @NonNull AppCompatTextView wsTvLabel) {
    this.rootView = rootView;
    this.containerRoot = containerRoot;
    this.ivRootTrial = ivRootTrial;
    this.llTop = llTop;
    this.tvRootLock = tvRootLock;
    this.tvRootNote = tvRootNote;
    this.wsBtnRootSwitch = wsBtnRootSwitch;
    this.wsIvWisdomRootBg = wsIvWisdomRootBg;
    this.wsLabelImportantRoot = wsLabelImportantRoot;
    this.wsLlRootDisable = wsLlRootDisable;
    this.wsTvLabel = wsTvLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVocabularyNotebookWordRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVocabularyNotebookWordRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attaching happens below. This keeps the view passed to
    // bind the inflated layout root, whereas the inflater returns the parent when asked to attach.
    View root = inflater.inflate(R.layout.layout_vocabulary_notebook_word_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVocabularyNotebookWordRootBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it holds the ID that was not found. For
    // example, a tree missing only ws_ll_root_disable fails on the ninth of ten lookups and
    // reports that name.
    int id;
    missingId: {
      id = R.id.container_root;
      LinearLayout containerRoot = ViewBindings.findChildViewById(rootView, id);
      if (containerRoot == null) {
        break missingId;
      }

      id = R.id.iv_root_trial;
      AppCompatImageView ivRootTrial = ViewBindings.findChildViewById(rootView, id);
      if (ivRootTrial == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.tv_root_lock;
      AppCompatTextView tvRootLock = ViewBindings.findChildViewById(rootView, id);
      if (tvRootLock == null) {
        break missingId;
      }

      id = R.id.tv_root_note;
      AppCompatTextView tvRootNote = ViewBindings.findChildViewById(rootView, id);
      if (tvRootNote == null) {
        break missingId;
      }

      id = R.id.ws_btn_root_switch;
      TextView wsBtnRootSwitch = ViewBindings.findChildViewById(rootView, id);
      if (wsBtnRootSwitch == null) {
        break missingId;
      }

      id = R.id.ws_iv_wisdom_root_bg;
      AppCompatImageView wsIvWisdomRootBg = ViewBindings.findChildViewById(rootView, id);
      if (wsIvWisdomRootBg == null) {
        break missingId;
      }

      id = R.id.ws_label_important_root;
      View wsLabelImportantRoot = ViewBindings.findChildViewById(rootView, id);
      if (wsLabelImportantRoot == null) {
        break missingId;
      }

      id = R.id.ws_ll_root_disable;
      LinearLayout wsLlRootDisable = ViewBindings.findChildViewById(rootView, id);
      if (wsLlRootDisable == null) {
        break missingId;
      }

      id = R.id.ws_tv_label;
      AppCompatTextView wsTvLabel = ViewBindings.findChildViewById(rootView, id);
      if (wsTvLabel == null) {
        break missingId;
      }

      // Runs only if all ten lookups succeeded. The ConstraintLayout cast is the last check and
      // throws ClassCastException for any other root type.
      return new LayoutVocabularyNotebookWordRootBinding((ConstraintLayout) rootView, containerRoot,
          ivRootTrial, llTop, tvRootLock, tvRootNote, wsBtnRootSwitch, wsIvWisdomRootBg,
          wsLabelImportantRoot, wsLlRootDisable, wsTvLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix joined to the resource name from getResourceName, which has
    // the form package:id/name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
