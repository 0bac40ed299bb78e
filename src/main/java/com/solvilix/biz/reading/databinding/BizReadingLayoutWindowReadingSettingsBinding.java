/*
 * Binds fifteen views of a settings layout whose root is a LinearLayout: row containers, three
 * SwitchButton toggles, title and subtitle texts, and a divider. inflate creates the tree from the
 * layout resource and hands its root to bind, while bind can also wrap a tree that some other code
 * already inflated. bind resolves the views one by one in declaration order and only then builds
 * the object. A missing view ends the lookup and surfaces as a NullPointerException that carries
 * that view's resource name. The resulting object only holds references; it keeps no other state
 * and sets no listeners.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.news.misc.cview.SwitchButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reading.res.ViewIds;
import app.reading.res.ReadingResourceIds2;

/**
 * A constructed instance guarantees that all fifteen public fields are non-null, because bind
 * returns one only after every lookup succeeds.
 */
public final class BizReadingLayoutWindowReadingSettingsBinding implements ViewBinding {
  /**
   * The top-level view of the tree, returned by getRoot so that callers can add it to a window or
   * container.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llNameHintsTitle;

  @NonNull
  public final RelativeLayout rlNameHints;

  @NonNull
  public final RelativeLayout rlPhraseBold;

  @NonNull
  public final RelativeLayout rlVocabAnnotation;

  @NonNull
  public final RelativeLayout rlVocabLevel;

  @NonNull
  public final SwitchButton switchNameHints;

  @NonNull
  public final SwitchButton switchPhraseBold;

  @NonNull
  public final SwitchButton switchVocabAnnotation;

  @NonNull
  public final TextView tvPhraseBoldSubtitle;

  @NonNull
  public final TextView tvPhraseBoldTitle;

  @NonNull
  public final TextView tvVocabAnnotationSubtitle;

  @NonNull
  public final TextView tvVocabAnnotationTitle;

  @NonNull
  public final TextView tvVocabLevelArrow;

  @NonNull
  public final TextView tvVocabLevelName;

  @NonNull
  public final View viewSettingsDivider;

  /**
   * Reachable only from bind, which supplies already checked views in the same order as the
   * fields.
   */
  private BizReadingLayoutWindowReadingSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llNameHintsTitle, @NonNull RelativeLayout rlNameHints,
      @NonNull RelativeLayout rlPhraseBold, @NonNull RelativeLayout rlVocabAnnotation,
      @NonNull RelativeLayout rlVocabLevel, @NonNull SwitchButton switchNameHints,
      @NonNull SwitchButton switchPhraseBold, @NonNull SwitchButton switchVocabAnnotation,
      @NonNull TextView tvPhraseBoldSubtitle, @NonNull TextView tvPhraseBoldTitle,
      @NonNull TextView tvVocabAnnotationSubtitle, @NonNull TextView tvVocabAnnotationTitle,
      @NonNull TextView tvVocabLevelArrow, @NonNull TextView tvVocabLevelName,
      @NonNull View viewSettingsDivider) {
    this.rootView = rootView;
    this.llNameHintsTitle = llNameHintsTitle;
    this.rlNameHints = rlNameHints;
    this.rlPhraseBold = rlPhraseBold;
    this.rlVocabAnnotation = rlVocabAnnotation;
    this.rlVocabLevel = rlVocabLevel;
    this.switchNameHints = switchNameHints;
    this.switchPhraseBold = switchPhraseBold;
    this.switchVocabAnnotation = switchVocabAnnotation;
    this.tvPhraseBoldSubtitle = tvPhraseBoldSubtitle;
    this.tvPhraseBoldTitle = tvPhraseBoldTitle;
    this.tvVocabAnnotationSubtitle = tvVocabAnnotationSubtitle;
    this.tvVocabAnnotationTitle = tvVocabAnnotationTitle;
    this.tvVocabLevelArrow = tvVocabLevelArrow;
    this.tvVocabLevelName = tvVocabLevelName;
    this.viewSettingsDivider = viewSettingsDivider;
  }

  /**
   * Returns the same LinearLayout on each call; no new view is created here.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating without a parent; the caller attaches the returned root itself.
   */
  @NonNull
  public static BizReadingLayoutWindowReadingSettingsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Funnels into bind, so inflation and binding always fail the same way when a view ID is absent
   * from the layout.
   */
  @NonNull
  public static BizReadingLayoutWindowReadingSettingsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so the inflater returns the layout root itself, not the
    // parent, and bind receives the right view.
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_layout_window_reading_settings, parent, false);
    // Attachment happens after inflation; a true flag with a null parent throws at this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a LinearLayout root whose subtree contains a view for each of the fifteen IDs.
   */
  @NonNull
  public static BizReadingLayoutWindowReadingSettingsBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that it always names the view being searched for.
    int id;
    // A break from any check below jumps straight past the return to the error path.
    missingId: {
      id = ViewIds.ll_name_hints_title;
      // Only the root's children and their subtrees are searched, so an ID placed on the root view
      // itself is not found.
      LinearLayout llNameHintsTitle = ViewBindings.findChildViewById(rootView, id);
      if (llNameHintsTitle == null) {
        break missingId;
      }

      id = ViewIds.rl_name_hints;
      RelativeLayout rlNameHints = ViewBindings.findChildViewById(rootView, id);
      if (rlNameHints == null) {
        break missingId;
      }

      id = ViewIds.rl_phrase_bold;
      RelativeLayout rlPhraseBold = ViewBindings.findChildViewById(rootView, id);
      if (rlPhraseBold == null) {
        break missingId;
      }

      id = ViewIds.rl_vocab_annotation;
      RelativeLayout rlVocabAnnotation = ViewBindings.findChildViewById(rootView, id);
      if (rlVocabAnnotation == null) {
        break missingId;
      }

      id = ViewIds.rl_vocab_level;
      RelativeLayout rlVocabLevel = ViewBindings.findChildViewById(rootView, id);
      if (rlVocabLevel == null) {
        break missingId;
      }

      id = ViewIds.switch_name_hints;
      // The result is cast to SwitchButton on assignment, so a view with this ID of another class
      // throws ClassCastException rather than breaking out.
      SwitchButton switchNameHints = ViewBindings.findChildViewById(rootView, id);
      if (switchNameHints == null) {
        break missingId;
      }

      id = ViewIds.switch_phrase_bold;
      SwitchButton switchPhraseBold = ViewBindings.findChildViewById(rootView, id);
      if (switchPhraseBold == null) {
        break missingId;
      }

      id = ViewIds.switch_vocab_annotation;
      SwitchButton switchVocabAnnotation = ViewBindings.findChildViewById(rootView, id);
      if (switchVocabAnnotation == null) {
        break missingId;
      }

      id = ViewIds.tv_phrase_bold_subtitle;
      TextView tvPhraseBoldSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPhraseBoldSubtitle == null) {
        break missingId;
      }

      id = ViewIds.tv_phrase_bold_title;
      TextView tvPhraseBoldTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPhraseBoldTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_vocab_annotation_subtitle;
      TextView tvVocabAnnotationSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVocabAnnotationSubtitle == null) {
        break missingId;
      }

      id = ViewIds.tv_vocab_annotation_title;
      TextView tvVocabAnnotationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVocabAnnotationTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_vocab_level_arrow;
      TextView tvVocabLevelArrow = ViewBindings.findChildViewById(rootView, id);
      if (tvVocabLevelArrow == null) {
        break missingId;
      }

      id = ViewIds.tv_vocab_level_name;
      TextView tvVocabLevelName = ViewBindings.findChildViewById(rootView, id);
      if (tvVocabLevelName == null) {
        break missingId;
      }

      id = ViewIds.view_settings_divider;
      // Declared as plain View, so any view class with this ID is accepted and no cast can fail
      // here.
      View viewSettingsDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewSettingsDivider == null) {
        break missingId;
      }

      // The LinearLayout cast runs last, so a root of another type fails only after every child
      // has been found.
      return new BizReadingLayoutWindowReadingSettingsBinding((LinearLayout) rootView,
          llNameHintsTitle, rlNameHints, rlPhraseBold, rlVocabAnnotation, rlVocabLevel,
          switchNameHints, switchPhraseBold, switchVocabAnnotation, tvPhraseBoldSubtitle,
          tvPhraseBoldTitle, tvVocabAnnotationSubtitle, tvVocabAnnotationTitle, tvVocabLevelArrow,
          tvVocabLevelName, viewSettingsDivider);
    }
    // Example: a layout with all views except the one for tv_vocab_level_arrow passes twelve
    // checks, breaks on the thirteenth, and reports that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
