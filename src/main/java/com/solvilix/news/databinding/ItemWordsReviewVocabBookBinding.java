/*
 * Gives typed access to item_words_review_vocab_book, a FrameLayout root holding one TextView with
 * the id tv_btn. inflate builds the layout detached and passes it to bind. bind finds tv_btn below
 * the root or throws with its resource name.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemWordsReviewVocabBookBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvBtn;

  private ItemWordsReviewVocabBookBinding(@NonNull FrameLayout rootView, @NonNull TextView tvBtn) {
    this.rootView = rootView;
    this.tvBtn = tvBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWordsReviewVocabBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWordsReviewVocabBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false. Attaching happens by hand below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_words_review_vocab_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWordsReviewVocabBookBinding bind(@NonNull View rootView) {
    int id;
    // id is set before the lookup so the error path below can name it.
    missingId: {
      id = R.id.tv_btn;
      TextView tvBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn == null) {
        break missingId;
      }

      // Built only after tv_btn was found. The cast throws if the root is not a FrameLayout.
      return new ItemWordsReviewVocabBookBinding((FrameLayout) rootView, tvBtn);
    }
    // Turns the missing id into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
