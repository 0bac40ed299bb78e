/*
 * Wraps the inflated layout_article_web_news_bottom layout as a ConstraintLayout root plus four
 * nested bindings. Each nested binding is built by its own class's bind, called on a child view
 * that is found by id. The inflate overloads create the view tree and pass its root to bind. bind
 * looks the four children up in a fixed order and throws on the first one that is missing.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutArticleWebNewsBottomBinding implements ViewBinding {
  /**
   * Root passed to bind and returned as is by getRoot; the cast in bind requires it to be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields here hold nested bindings, not raw views, so callers reach an included layout's views
   * through that binding's own fields.
   */
  @NonNull
  public final LayoutArticleUserInputBinding articleNoteInputContainer;

  @NonNull
  public final LayoutArticleAudioPlayerBinding layoutArticleAudioPlayer;

  @NonNull
  public final LayoutArticleBottomBarBinding layoutArticleBottomBar;

  @NonNull
  public final LayoutBookFloatingBarBinding layoutBilingual;

  private LayoutArticleWebNewsBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutArticleUserInputBinding articleNoteInputContainer,
      @NonNull LayoutArticleAudioPlayerBinding layoutArticleAudioPlayer,
      @NonNull LayoutArticleBottomBarBinding layoutArticleBottomBar,
      @NonNull LayoutBookFloatingBarBinding layoutBilingual) {
    this.rootView = rootView;
    this.articleNoteInputContainer = articleNoteInputContainer;
    this.layoutArticleAudioPlayer = layoutArticleAudioPlayer;
    this.layoutArticleBottomBar = layoutArticleBottomBar;
    this.layoutBilingual = layoutBilingual;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutArticleWebNewsBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutArticleWebNewsBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching
    // happens separately below, so bind sees the same root either way.
    View root = inflater.inflate(R.layout.layout_article_web_news_bottom, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutArticleWebNewsBottomBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported below if that view is missing.
    int id;
    // Labeled block: each failed lookup breaks to the throw after it, and only a full pass reaches
    // the return; because id is set before each lookup, the message names the first missing id in
    // this order.
    missingId: {
      id = R.id.article_note_input_container;
      // findChildViewById searches rootView's descendants, not rootView itself, and returns null
      // when none has this id.
      View articleNoteInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (articleNoteInputContainer == null) {
        break missingId;
      }
      // The found child is bound by the nested class, which does its own lookups inside that
      // child.
      LayoutArticleUserInputBinding binding_articleNoteInputContainer = LayoutArticleUserInputBinding.bind(articleNoteInputContainer);

      id = R.id.layout_article_audio_player;
      View layoutArticleAudioPlayer = ViewBindings.findChildViewById(rootView, id);
      if (layoutArticleAudioPlayer == null) {
        break missingId;
      }
      LayoutArticleAudioPlayerBinding binding_layoutArticleAudioPlayer = LayoutArticleAudioPlayerBinding.bind(layoutArticleAudioPlayer);

      id = R.id.layout_article_bottom_bar;
      View layoutArticleBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutArticleBottomBar == null) {
        break missingId;
      }
      LayoutArticleBottomBarBinding binding_layoutArticleBottomBar = LayoutArticleBottomBarBinding.bind(layoutArticleBottomBar);

      id = R.id.layout_bilingual;
      View layoutBilingual = ViewBindings.findChildViewById(rootView, id);
      if (layoutBilingual == null) {
        break missingId;
      }
      LayoutBookFloatingBarBinding binding_layoutBilingual = LayoutBookFloatingBarBinding.bind(layoutBilingual);

      // Throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new LayoutArticleWebNewsBottomBinding((ConstraintLayout) rootView,
          binding_articleNoteInputContainer, binding_layoutArticleAudioPlayer,
          binding_layoutArticleBottomBar, binding_layoutBilingual);
    }
    // Turns the numeric id into its full package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
