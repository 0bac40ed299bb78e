/*
 * Holds typed references to eleven views inside one inflated layout whose root is a LinearLayout,
 * so callers can use fields instead of repeating ID lookups. Callers either let inflate build the
 * view tree and bind it in one step, or pass an existing root to bind. Both paths end in bind,
 * which looks up each view by ID in a fixed order. It throws a NullPointerException naming the
 * first ID it cannot find. Every field is final and is set only by the private constructor, so a
 * built instance never changes.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.biz.reading.cview.BeadProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reading.res.ViewIds;
import app.reading.res.ReadingResourceIds2;

/**
 * Instances come only from bind, so holding one means every listed view was found under the root
 * when the binding was built.
 */
public final class BizReadingLayoutWindowReadRenderStyleBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BeadProgressBar idBeadProgress;

  @NonNull
  public final RadioButton idBtnAlignJustified;

  @NonNull
  public final RadioButton idBtnAlignLeft;

  @NonNull
  public final RadioButton idBtnFontQuicksand;

  @NonNull
  public final RadioButton idBtnFontRoboto;

  @NonNull
  public final RadioButton idBtnFontRobotoSlab;

  @NonNull
  public final RadioButton idBtnFontSerif;

  @NonNull
  public final RadioGroup idLayoutAlignStyle;

  @NonNull
  public final RadioGroup idLayoutFontSelectList;

  @NonNull
  public final RelativeLayout idLayoutFontSelected;

  @NonNull
  public final TextView idTvFont;

  /**
   * Private so that no instance can exist with a null view, because bind checks each argument
   * before calling it.
   */
  private BizReadingLayoutWindowReadRenderStyleBinding(@NonNull LinearLayout rootView,
      @NonNull BeadProgressBar idBeadProgress, @NonNull RadioButton idBtnAlignJustified,
      @NonNull RadioButton idBtnAlignLeft, @NonNull RadioButton idBtnFontQuicksand,
      @NonNull RadioButton idBtnFontRoboto, @NonNull RadioButton idBtnFontRobotoSlab,
      @NonNull RadioButton idBtnFontSerif, @NonNull RadioGroup idLayoutAlignStyle,
      @NonNull RadioGroup idLayoutFontSelectList, @NonNull RelativeLayout idLayoutFontSelected,
      @NonNull TextView idTvFont) {
    this.rootView = rootView;
    this.idBeadProgress = idBeadProgress;
    this.idBtnAlignJustified = idBtnAlignJustified;
    this.idBtnAlignLeft = idBtnAlignLeft;
    this.idBtnFontQuicksand = idBtnFontQuicksand;
    this.idBtnFontRoboto = idBtnFontRoboto;
    this.idBtnFontRobotoSlab = idBtnFontRobotoSlab;
    this.idBtnFontSerif = idBtnFontSerif;
    this.idLayoutAlignStyle = idLayoutAlignStyle;
    this.idLayoutFontSelectList = idLayoutFontSelectList;
    this.idLayoutFontSelected = idLayoutFontSelected;
    this.idTvFont = idTvFont;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container
   * and the caller must add it somewhere itself.
   */
  @NonNull
  public static BizReadingLayoutWindowReadRenderStyleBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutWindowReadRenderStyleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Passing
    // false here and adding the view below keeps attachment under this method's control, and the
    // inflater returns the layout's own root rather than the parent.
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_layout_window_read_render_style, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree that is already inflated, as long as its root is a LinearLayout holding
   * views with all eleven IDs.
   */
  @NonNull
  public static BizReadingLayoutWindowReadRenderStyleBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it still names the view that was
    // missing.
    int id;
    // Each failed lookup breaks out of this block to the error path below it; the block itself
    // ends in a return, so the code after it runs only after a break.
    missingId: {
      id = ViewIds.id_bead_progress;
      // findChildViewById searches the root's children and their subtrees, not the root itself.
      // The assignment casts the result, so a view with this ID but of another class throws
      // ClassCastException here.
      BeadProgressBar idBeadProgress = ViewBindings.findChildViewById(rootView, id);
      if (idBeadProgress == null) {
        break missingId;
      }

      id = ViewIds.id_btn_align_justified;
      RadioButton idBtnAlignJustified = ViewBindings.findChildViewById(rootView, id);
      if (idBtnAlignJustified == null) {
        break missingId;
      }

      id = ViewIds.id_btn_align_left;
      RadioButton idBtnAlignLeft = ViewBindings.findChildViewById(rootView, id);
      if (idBtnAlignLeft == null) {
        break missingId;
      }

      id = ViewIds.id_btn_font_quicksand;
      RadioButton idBtnFontQuicksand = ViewBindings.findChildViewById(rootView, id);
      if (idBtnFontQuicksand == null) {
        break missingId;
      }

      id = ViewIds.id_btn_font_roboto;
      RadioButton idBtnFontRoboto = ViewBindings.findChildViewById(rootView, id);
      if (idBtnFontRoboto == null) {
        break missingId;
      }

      id = ViewIds.id_btn_font_roboto_slab;
      RadioButton idBtnFontRobotoSlab = ViewBindings.findChildViewById(rootView, id);
      if (idBtnFontRobotoSlab == null) {
        break missingId;
      }

      id = ViewIds.id_btn_font_serif;
      RadioButton idBtnFontSerif = ViewBindings.findChildViewById(rootView, id);
      if (idBtnFontSerif == null) {
        break missingId;
      }

      id = ViewIds.id_layout_align_style;
      RadioGroup idLayoutAlignStyle = ViewBindings.findChildViewById(rootView, id);
      if (idLayoutAlignStyle == null) {
        break missingId;
      }

      id = ViewIds.id_layout_font_select_list;
      RadioGroup idLayoutFontSelectList = ViewBindings.findChildViewById(rootView, id);
      if (idLayoutFontSelectList == null) {
        break missingId;
      }

      id = ViewIds.id_layout_font_selected;
      RelativeLayout idLayoutFontSelected = ViewBindings.findChildViewById(rootView, id);
      if (idLayoutFontSelected == null) {
        break missingId;
      }

      id = ViewIds.id_tv_font;
      TextView idTvFont = ViewBindings.findChildViewById(rootView, id);
      if (idTvFont == null) {
        break missingId;
      }

      // The root is cast only after all lookups, so a missing child is reported before a wrong
      // root type; a root that is not a LinearLayout throws ClassCastException.
      return new BizReadingLayoutWindowReadRenderStyleBinding((LinearLayout) rootView,
          idBeadProgress, idBtnAlignJustified, idBtnAlignLeft, idBtnFontQuicksand, idBtnFontRoboto,
          idBtnFontRobotoSlab, idBtnFontSerif, idLayoutAlignStyle, idLayoutFontSelectList,
          idLayoutFontSelected, idTvFont);
    }
    // Example: if the layout lacks id_btn_font_roboto, the first four lookups succeed and the
    // fifth breaks out with id still set to that ID, so the message ends with its resource name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
