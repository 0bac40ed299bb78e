/*
 * Binds the LinearLayout-rooted segment layout biz_reading_paragraph_view_segment, which holds two
 * ParagraphView children, cn and en, and a plain View named line. inflate creates the tree and
 * hands its root to bind. bind looks up cn, en and line in that order and stops at the first one
 * missing. The binding keeps no state beyond these references.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.lib.texas.renderer.ui.text.ParagraphView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reading.res.ViewIds;
import app.reading.res.ReadingResourceIds2;

public final class BizReadingParagraphViewSegmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * cn and en must both be ParagraphView instances in the layout, or bind fails on assignment.
   */
  @NonNull
  public final ParagraphView cn;

  @NonNull
  public final ParagraphView en;

  /**
   * Typed as a plain View, so any view class under this id satisfies bind.
   */
  @NonNull
  public final View line;

  private BizReadingParagraphViewSegmentBinding(@NonNull LinearLayout rootView,
      @NonNull ParagraphView cn, @NonNull ParagraphView en, @NonNull View line) {
    this.rootView = rootView;
    this.cn = cn;
    this.en = en;
    this.line = line;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingParagraphViewSegmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it after
   * inflation.
   */
  @NonNull
  public static BizReadingParagraphViewSegmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_paragraph_view_segment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingParagraphViewSegmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup order decides which id is left in id at a break. For example, if cn and line are both
    // missing, only cn is reported.
    missingId: {
      id = ViewIds.cn;
      ParagraphView cn = ViewBindings.findChildViewById(rootView, id);
      if (cn == null) {
        break missingId;
      }

      id = ViewIds.en;
      ParagraphView en = ViewBindings.findChildViewById(rootView, id);
      if (en == null) {
        break missingId;
      }

      id = ViewIds.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // Reached only when all three views were found; the cast requires a LinearLayout root.
      return new BizReadingParagraphViewSegmentBinding((LinearLayout) rootView, cn, en, line);
    }
    // Converts the missing id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
