/*
 * Binds the note display mode popup: a LinearLayout root holding a BubbleLayout and two TextViews.
 * Either inflate overload builds the tree from the popup layout and passes it to bind. bind finds
 * the three children by id in declaration order and constructs the holder only when all exist;
 * otherwise it throws, naming the first absent id.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.biz.reading.cview.BubbleLayout;
import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutNoteDisplayModePopupWindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * BubbleLayout comes from the reading module's custom view package. bind gets it through the
   * same generic lookup, so the id must resolve to that class or the assignment throws
   * ClassCastException.
   */
  @NonNull
  public final BubbleLayout layoutBubble;

  @NonNull
  public final TextView tvCollection;

  @NonNull
  public final TextView tvSentence;

  private LayoutNoteDisplayModePopupWindowBinding(@NonNull LinearLayout rootView,
      @NonNull BubbleLayout layoutBubble, @NonNull TextView tvCollection,
      @NonNull TextView tvSentence) {
    this.rootView = rootView;
    this.layoutBubble = layoutBubble;
    this.tvCollection = tvCollection;
    this.tvSentence = tvSentence;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoteDisplayModePopupWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoteDisplayModePopupWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching is the addView step below, and it needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.layout_note_display_mode_popup_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoteDisplayModePopupWindowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.layout_bubble;
      BubbleLayout layoutBubble = ViewBindings.findChildViewById(rootView, id);
      if (layoutBubble == null) {
        break missingId;
      }

      id = R.id.tv_collection;
      TextView tvCollection = ViewBindings.findChildViewById(rootView, id);
      if (tvCollection == null) {
        break missingId;
      }

      id = R.id.tv_sentence;
      TextView tvSentence = ViewBindings.findChildViewById(rootView, id);
      if (tvSentence == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout at the top of the layout.
      return new LayoutNoteDisplayModePopupWindowBinding((LinearLayout) rootView, layoutBubble,
          tvCollection, tvSentence);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
