/*
 * Gives typed access to the views of the item_vocabulary_list layout, including a nested binding
 * for the sentence_container part. inflate builds the layout without attaching it first, and then
 * passes the root to bind. bind looks up nine ids in field order and stops at the first one that
 * is missing. It wraps the sentence_container view in its own binding before building the object.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemVocabularyListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barrier is a ConstraintLayout helper, so this field holds the helper object and not a drawn
   * widget.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView cnDef;

  @NonNull
  public final AppCompatImageView ivSelect;

  @NonNull
  public final TextView pron;

  /**
   * Holds a binding object, not a view. To reach views inside that included part, callers go
   * through its fields or its root.
   */
  @NonNull
  public final LayoutVocabularyNotebookListScenesViewBinding sentenceContainer;

  @NonNull
  public final AppCompatImageView sound;

  /**
   * tvLabel and wsLayoutTag are typed only as View, whatever class the layout declares for them.
   */
  @NonNull
  public final View tvLabel;

  @NonNull
  public final TextView word;

  @NonNull
  public final View wsLayoutTag;

  /**
   * Private, so only bind creates instances, after every lookup has returned a view.
   */
  private ItemVocabularyListBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull TextView cnDef, @NonNull AppCompatImageView ivSelect, @NonNull TextView pron,
      @NonNull LayoutVocabularyNotebookListScenesViewBinding sentenceContainer,
      @NonNull AppCompatImageView sound, @NonNull View tvLabel, @NonNull TextView word,
      @NonNull View wsLayoutTag) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.cnDef = cnDef;
    this.ivSelect = ivSelect;
    this.pron = pron;
    this.sentenceContainer = sentenceContainer;
    this.sound = sound;
    this.tvLabel = tvLabel;
    this.word = word;
    this.wsLayoutTag = wsLayoutTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVocabularyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVocabularyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. Attaching is done by hand below, only when
    // asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_vocabulary_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVocabularyListBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so when the block breaks it names the view that was not found.
    int id;
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.cn_def;
      TextView cnDef = ViewBindings.findChildViewById(rootView, id);
      if (cnDef == null) {
        break missingId;
      }

      id = R.id.iv_select;
      AppCompatImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.pron;
      TextView pron = ViewBindings.findChildViewById(rootView, id);
      if (pron == null) {
        break missingId;
      }

      // Looked up as a plain View because it is wrapped in its own binding class on the next line.
      id = R.id.sentence_container;
      View sentenceContainer = ViewBindings.findChildViewById(rootView, id);
      if (sentenceContainer == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so the included part is bound even if a later id turns
      // out to be missing and the method throws.
      LayoutVocabularyNotebookListScenesViewBinding binding_sentenceContainer = LayoutVocabularyNotebookListScenesViewBinding.bind(sentenceContainer);

      id = R.id.sound;
      AppCompatImageView sound = ViewBindings.findChildViewById(rootView, id);
      if (sound == null) {
        break missingId;
      }

      id = R.id.tv_label;
      View tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.word;
      TextView word = ViewBindings.findChildViewById(rootView, id);
      if (word == null) {
        break missingId;
      }

      id = R.id.ws_layout_tag;
      View wsLayoutTag = ViewBindings.findChildViewById(rootView, id);
      if (wsLayoutTag == null) {
        break missingId;
      }

      // The constructor gets the nested binding in the sentenceContainer slot, not the raw view.
      // The cast requires the root to be a ConstraintLayout.
      return new ItemVocabularyListBinding((ConstraintLayout) rootView, barrier, cnDef, ivSelect,
          pron, binding_sentenceContainer, sound, tvLabel, word, wsLayoutTag);
    }
    // Only reached by a break, so id is always one of the ids set inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
