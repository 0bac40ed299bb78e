/*
 * Binds the note_layout_note_item layout, a ConstraintLayout with one image label, one edit icon,
 * three plain views and eight text views for a note card, to typed public fields. The no-parent
 * inflate delegates to the three-argument form, which inflates detached, optionally adds the root
 * to the parent, and hands it to bind. bind resolves all thirteen children by id before building
 * the instance, so a caller either gets a binding with every field set or a NullPointerException
 * naming the first absent id.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.solvilix.news.R;

public final class NoteLayoutNoteItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bgCard, noteParaLabel and noteQuoteLabel are typed as plain View, so only View methods can be
   * called on them without a cast.
   */
  @NonNull
  public final View bgCard;

  @NonNull
  public final ShapeableImageView ivBookLanguageLabel;

  @NonNull
  public final ImageView ivNoteEdit;

  @NonNull
  public final View noteParaLabel;

  @NonNull
  public final View noteQuoteLabel;

  @NonNull
  public final TextView noteTvCreateAt;

  @NonNull
  public final TextView noteTvSource;

  @NonNull
  public final TextView noteTvTag;

  @NonNull
  public final TextView tvExpandBtn;

  @NonNull
  public final TextView tvNoteContent;

  @NonNull
  public final TextView tvNoteQuote;

  @NonNull
  public final TextView tvNoteSentence;

  @NonNull
  public final TextView tvNoteVote;

  private NoteLayoutNoteItemBinding(@NonNull ConstraintLayout rootView, @NonNull View bgCard,
      @NonNull ShapeableImageView ivBookLanguageLabel, @NonNull ImageView ivNoteEdit,
      @NonNull View noteParaLabel, @NonNull View noteQuoteLabel, @NonNull TextView noteTvCreateAt,
      @NonNull TextView noteTvSource, @NonNull TextView noteTvTag, @NonNull TextView tvExpandBtn,
      @NonNull TextView tvNoteContent, @NonNull TextView tvNoteQuote,
      @NonNull TextView tvNoteSentence, @NonNull TextView tvNoteVote) {
    this.rootView = rootView;
    this.bgCard = bgCard;
    this.ivBookLanguageLabel = ivBookLanguageLabel;
    this.ivNoteEdit = ivNoteEdit;
    this.noteParaLabel = noteParaLabel;
    this.noteQuoteLabel = noteQuoteLabel;
    this.noteTvCreateAt = noteTvCreateAt;
    this.noteTvSource = noteTvSource;
    this.noteTvTag = noteTvTag;
    this.tvExpandBtn = tvExpandBtn;
    this.tvNoteContent = tvNoteContent;
    this.tvNoteQuote = tvNoteQuote;
    this.tvNoteSentence = tvNoteSentence;
    this.tvNoteVote = tvNoteVote;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteLayoutNoteItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoteLayoutNoteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, even when attachToParent is true. The root is added
    // afterwards with addView, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.note_layout_note_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoteLayoutNoteItemBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be named in the exception.
    int id;
    // Lookups run in the same order as the constructor's arguments. The first one that returns
    // null skips all the rest, so only one missing id is reported even when several views are
    // absent.
    missingId: {
      id = R.id.bg_card;
      View bgCard = ViewBindings.findChildViewById(rootView, id);
      if (bgCard == null) {
        break missingId;
      }

      id = R.id.iv_book_language_label;
      // This assignment compiles without a cast because findChildViewById is generic in its return
      // type. If a view of another type uses this id, the implicit cast fails here with a
      // ClassCastException.
      ShapeableImageView ivBookLanguageLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivBookLanguageLabel == null) {
        break missingId;
      }

      id = R.id.iv_note_edit;
      ImageView ivNoteEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivNoteEdit == null) {
        break missingId;
      }

      id = R.id.note_para_label;
      View noteParaLabel = ViewBindings.findChildViewById(rootView, id);
      if (noteParaLabel == null) {
        break missingId;
      }

      id = R.id.note_quote_label;
      View noteQuoteLabel = ViewBindings.findChildViewById(rootView, id);
      if (noteQuoteLabel == null) {
        break missingId;
      }

      id = R.id.note_tv_createAt;
      TextView noteTvCreateAt = ViewBindings.findChildViewById(rootView, id);
      if (noteTvCreateAt == null) {
        break missingId;
      }

      id = R.id.note_tv_source;
      TextView noteTvSource = ViewBindings.findChildViewById(rootView, id);
      if (noteTvSource == null) {
        break missingId;
      }

      id = R.id.note_tv_tag;
      TextView noteTvTag = ViewBindings.findChildViewById(rootView, id);
      if (noteTvTag == null) {
        break missingId;
      }

      id = R.id.tv_expand_btn;
      TextView tvExpandBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvExpandBtn == null) {
        break missingId;
      }

      id = R.id.tv_note_content;
      TextView tvNoteContent = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteContent == null) {
        break missingId;
      }

      id = R.id.tv_note_quote;
      TextView tvNoteQuote = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteQuote == null) {
        break missingId;
      }

      id = R.id.tv_note_sentence;
      TextView tvNoteSentence = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteSentence == null) {
        break missingId;
      }

      id = R.id.tv_note_vote;
      TextView tvNoteVote = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteVote == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups return non-null. The cast requires the layout's
      // root to be a ConstraintLayout.
      return new NoteLayoutNoteItemBinding((ConstraintLayout) rootView, bgCard, ivBookLanguageLabel,
          ivNoteEdit, noteParaLabel, noteQuoteLabel, noteTvCreateAt, noteTvSource, noteTvTag,
          tvExpandBtn, tvNoteContent, tvNoteQuote, tvNoteSentence, tvNoteVote);
    }
    // id names the lookup that broke out of the block. For example, if only tv_note_vote is
    // absent, all twelve earlier lookups succeed and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
