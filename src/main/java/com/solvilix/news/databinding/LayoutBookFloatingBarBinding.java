/*
 * Wraps the floating bar layout the same way. inflate creates R.layout.layout_book_floating_bar,
 * optionally adds it to a parent, and passes the root to bind. bind finds the assistant image, the
 * bilingual image and the label by id, and throws naming the first one absent. layoutBilingual is
 * not a child but the root itself, so it and getRoot return the same ConstraintLayout.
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

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutBookFloatingBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAiAssistant;

  @NonNull
  public final ImageView ivBilingual;

  /**
   * Same object as rootView, so changes made through either field affect the whole bar.
   */
  @NonNull
  public final ConstraintLayout layoutBilingual;

  @NonNull
  public final TextView tvBilingualLabel;

  private LayoutBookFloatingBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAiAssistant, @NonNull ImageView ivBilingual,
      @NonNull ConstraintLayout layoutBilingual, @NonNull TextView tvBilingualLabel) {
    this.rootView = rootView;
    this.ivAiAssistant = ivAiAssistant;
    this.ivBilingual = ivBilingual;
    this.layoutBilingual = layoutBilingual;
    this.tvBilingualLabel = tvBilingualLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookFloatingBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookFloatingBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_book_floating_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookFloatingBarBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.iv_ai_assistant;
      ImageView ivAiAssistant = ViewBindings.findChildViewById(rootView, id);
      if (ivAiAssistant == null) {
        break missingId;
      }

      id = R.id.iv_bilingual;
      ImageView ivBilingual = ViewBindings.findChildViewById(rootView, id);
      if (ivBilingual == null) {
        break missingId;
      }

      // No lookup or null check here: findChildViewById searches only descendants, so it could not
      // return the root. The cast reuses the view bind was given, and a root that is not a
      // ConstraintLayout throws ClassCastException at this line.
      ConstraintLayout layoutBilingual = (ConstraintLayout) rootView;

      id = R.id.tv_bilingual_label;
      TextView tvBilingualLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBilingualLabel == null) {
        break missingId;
      }

      return new LayoutBookFloatingBarBinding((ConstraintLayout) rootView, ivAiAssistant,
          ivBilingual, layoutBilingual, tvBilingualLabel);
    }
    // Only reached when one of the three lookups breaks out; id then names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
