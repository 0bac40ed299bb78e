/*
 * Binds the note-input layout: a ConstraintLayout root plus an edit field, send and quote text
 * views, a quote container, a topic list and a selected-tag text view. inflate creates the view
 * and hands it to bind, which looks up each required child by id in a fixed order and stops at the
 * first one missing. articleNoteInputContainer is not looked up; it is the root itself, so it and
 * getRoot() return the same object.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reading.res.ViewIds;
import app.reading.res.ReadingResourceIds2;

public final class BizReadingLayoutArticleUserInputBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText articleNoteInput;

  /**
   * This is the same object as rootView, filled from the cast root in bind rather than from a
   * child lookup.
   */
  @NonNull
  public final ConstraintLayout articleNoteInputContainer;

  @NonNull
  public final TextView articleNoteInputSend;

  @NonNull
  public final TextView articleNoteQuote;

  @NonNull
  public final LinearLayout articleNoteQuoteContainer;

  @NonNull
  public final RecyclerView articleNoteRvTopic;

  @NonNull
  public final TextView articleNoteSelectedTag;

  private BizReadingLayoutArticleUserInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText articleNoteInput, @NonNull ConstraintLayout articleNoteInputContainer,
      @NonNull TextView articleNoteInputSend, @NonNull TextView articleNoteQuote,
      @NonNull LinearLayout articleNoteQuoteContainer, @NonNull RecyclerView articleNoteRvTopic,
      @NonNull TextView articleNoteSelectedTag) {
    this.rootView = rootView;
    this.articleNoteInput = articleNoteInput;
    this.articleNoteInputContainer = articleNoteInputContainer;
    this.articleNoteInputSend = articleNoteInputSend;
    this.articleNoteQuote = articleNoteQuote;
    this.articleNoteQuoteContainer = articleNoteQuoteContainer;
    this.articleNoteRvTopic = articleNoteRvTopic;
    this.articleNoteSelectedTag = articleNoteSelectedTag;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingLayoutArticleUserInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutArticleUserInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the new root rather than the parent. If attachToParent is true, addView
    // needs a non-null parent.
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_layout_article_user_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingLayoutArticleUserInputBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = ViewIds.article_note_input;
      // findChildViewById searches only below the root, so an id carried by the root itself is not
      // found here.
      EditText articleNoteInput = ViewBindings.findChildViewById(rootView, id);
      if (articleNoteInput == null) {
        break missingId;
      }

      // The root is cast only after the edit field is found. A missing article_note_input is
      // therefore reported before a root of the wrong class would raise ClassCastException.
      ConstraintLayout articleNoteInputContainer = (ConstraintLayout) rootView;

      id = ViewIds.article_note_input_send;
      TextView articleNoteInputSend = ViewBindings.findChildViewById(rootView, id);
      if (articleNoteInputSend == null) {
        break missingId;
      }

      id = ViewIds.article_note_quote;
      TextView articleNoteQuote = ViewBindings.findChildViewById(rootView, id);
      if (articleNoteQuote == null) {
        break missingId;
      }

      id = ViewIds.article_note_quote_container;
      LinearLayout articleNoteQuoteContainer = ViewBindings.findChildViewById(rootView, id);
      if (articleNoteQuoteContainer == null) {
        break missingId;
      }

      id = ViewIds.article_note_rv_topic;
      RecyclerView articleNoteRvTopic = ViewBindings.findChildViewById(rootView, id);
      if (articleNoteRvTopic == null) {
        break missingId;
      }

      id = ViewIds.article_note_selected_tag;
      TextView articleNoteSelectedTag = ViewBindings.findChildViewById(rootView, id);
      if (articleNoteSelectedTag == null) {
        break missingId;
      }

      return new BizReadingLayoutArticleUserInputBinding((ConstraintLayout) rootView,
          articleNoteInput, articleNoteInputContainer, articleNoteInputSend, articleNoteQuote,
          articleNoteQuoteContainer, articleNoteRvTopic, articleNoteSelectedTag);
    }
    // Example: if the views checked before the topic list exist but article_note_rv_topic does
    // not, id holds ViewIds.article_note_rv_topic at the break. The message then ends with a name
    // of the form package:id/article_note_rv_topic, and the selected-tag id is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
