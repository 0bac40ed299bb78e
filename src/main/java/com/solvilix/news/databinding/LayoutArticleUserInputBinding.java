/*
 * Binds the article note input layout: a ConstraintLayout root holding a text input, a send text,
 * a quote text inside its own container, a topic RecyclerView and a selected tag text. inflate
 * builds the tree from layout_article_user_input and funnels it into bind. bind checks six
 * children by id, one after another, and builds the binding only when all of them exist. The root
 * also serves as articleNoteInputContainer, so that field and getRoot() return the same
 * ConstraintLayout. The first missing child ends binding with a NullPointerException naming its
 * id.
 */
package com.solvilix.news.databinding;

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

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutArticleUserInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText articleNoteInput;

  /**
   * Filled from the root itself rather than from a lookup, so it is identical to what getRoot()
   * returns.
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

  /**
   * Called only from bind, once all the non-null references are in hand; the two ConstraintLayout
   * parameters receive the same object.
   */
  private LayoutArticleUserInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText articleNoteInput,
      @NonNull ConstraintLayout articleNoteInputContainer, @NonNull TextView articleNoteInputSend,
      @NonNull TextView articleNoteQuote, @NonNull LinearLayout articleNoteQuoteContainer,
      @NonNull RecyclerView articleNoteRvTopic, @NonNull TextView articleNoteSelectedTag) {
    this.rootView = rootView;
    this.articleNoteInput = articleNoteInput;
    this.articleNoteInputContainer = articleNoteInputContainer;
    this.articleNoteInputSend = articleNoteInputSend;
    this.articleNoteQuote = articleNoteQuote;
    this.articleNoteQuoteContainer = articleNoteQuoteContainer;
    this.articleNoteRvTopic = articleNoteRvTopic;
    this.articleNoteSelectedTag = articleNoteSelectedTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutArticleUserInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutArticleUserInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If parent is given, it contributes LayoutParams only, since attachToRoot is false. When
    // attachToParent is true, the root is added with addView afterwards, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_article_user_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutArticleUserInputBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be reported by name.
    int id;
    // The labeled block turns each null lookup into a jump to the throw below, skipping the
    // return. The checks go input, send, quote, quote container, topic list, then selected tag, so
    // for a layout lacking both the quote and the topic list, the message names
    // article_note_quote.
    missingId: {
      id = R.id.article_note_input;
      EditText articleNoteInput = ViewBindings.findChildViewById(rootView, id);
      if (articleNoteInput == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so id keeps its previous value and this step
      // cannot reach the missing-view path. A root that is not a ConstraintLayout throws
      // ClassCastException here instead.
      ConstraintLayout articleNoteInputContainer = (ConstraintLayout) rootView;

      id = R.id.article_note_input_send;
      TextView articleNoteInputSend = ViewBindings.findChildViewById(rootView, id);
      if (articleNoteInputSend == null) {
        break missingId;
      }

      id = R.id.article_note_quote;
      TextView articleNoteQuote = ViewBindings.findChildViewById(rootView, id);
      if (articleNoteQuote == null) {
        break missingId;
      }

      id = R.id.article_note_quote_container;
      LinearLayout articleNoteQuoteContainer = ViewBindings.findChildViewById(rootView, id);
      if (articleNoteQuoteContainer == null) {
        break missingId;
      }

      id = R.id.article_note_rv_topic;
      RecyclerView articleNoteRvTopic = ViewBindings.findChildViewById(rootView, id);
      if (articleNoteRvTopic == null) {
        break missingId;
      }

      id = R.id.article_note_selected_tag;
      TextView articleNoteSelectedTag = ViewBindings.findChildViewById(rootView, id);
      if (articleNoteSelectedTag == null) {
        break missingId;
      }

      return new LayoutArticleUserInputBinding((ConstraintLayout) rootView, articleNoteInput,
          articleNoteInputContainer, articleNoteInputSend, articleNoteQuote,
          articleNoteQuoteContainer, articleNoteRvTopic, articleNoteSelectedTag);
    }
    // getResourceName expands the int id into package:type/entry, so the message identifies the
    // view within the layout resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
