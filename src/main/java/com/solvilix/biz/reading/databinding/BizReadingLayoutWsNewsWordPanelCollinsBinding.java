/*
 * Binds a definition sub-panel whose ConstraintLayout root holds text views, a status row, a
 * container and an image, and the root is itself exposed as one of the public fields. It is used
 * standalone through inflate, and the word panel's bind also passes an included view straight into
 * this bind. Six child ids are resolved in field order, and the root needs no lookup.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reading.res.ViewIds;
import app.reading.res.ReadingResourceIds2;

public final class BizReadingLayoutWsNewsWordPanelCollinsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView collinsDefCnTop;

  @NonNull
  public final TextView collinsDefEnTop;

  @NonNull
  public final TextView collinsStatus;

  @NonNull
  public final LinearLayout collinsStatusLayout;

  /**
   * Not a child: bind assigns the root here, so this field and getRoot() always return the same
   * object.
   */
  @NonNull
  public final ConstraintLayout containerCollinsDef;

  @NonNull
  public final LinearLayout containerMoreCollinsDef;

  @NonNull
  public final ImageView ivCollinsLabel;

  /**
   * Takes the root twice, once as rootView and once as the root-aliased field, and bind fills both
   * from the same reference.
   */
  private BizReadingLayoutWsNewsWordPanelCollinsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView collinsDefCnTop, @NonNull TextView collinsDefEnTop,
      @NonNull TextView collinsStatus, @NonNull LinearLayout collinsStatusLayout,
      @NonNull ConstraintLayout containerCollinsDef,
      @NonNull LinearLayout containerMoreCollinsDef, @NonNull ImageView ivCollinsLabel) {
    this.rootView = rootView;
    this.collinsDefCnTop = collinsDefCnTop;
    this.collinsDefEnTop = collinsDefEnTop;
    this.collinsStatus = collinsStatus;
    this.collinsStatusLayout = collinsStatusLayout;
    this.containerCollinsDef = containerCollinsDef;
    this.containerMoreCollinsDef = containerMoreCollinsDef;
    this.ivCollinsLabel = ivCollinsLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingLayoutWsNewsWordPanelCollinsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutWsNewsWordPanelCollinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The resource's root must be a ConstraintLayout, because bind casts it twice.
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_layout_ws_news_word_panel_collins, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingLayoutWsNewsWordPanelCollinsBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be named in the exception.
    int id;
    // Six child lookups in field order; the first null ends the block, so if both the status
    // layout and the last image are absent, only the status layout's id is named.
    missingId: {
      id = ViewIds.collins_def_cn_top;
      TextView collinsDefCnTop = ViewBindings.findChildViewById(rootView, id);
      if (collinsDefCnTop == null) {
        break missingId;
      }

      id = ViewIds.collins_def_en_top;
      TextView collinsDefEnTop = ViewBindings.findChildViewById(rootView, id);
      if (collinsDefEnTop == null) {
        break missingId;
      }

      id = ViewIds.collins_status;
      TextView collinsStatus = ViewBindings.findChildViewById(rootView, id);
      if (collinsStatus == null) {
        break missingId;
      }

      id = ViewIds.collins_status_layout;
      LinearLayout collinsStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (collinsStatusLayout == null) {
        break missingId;
      }

      // Assigned without a null check because the root cannot be absent; a root that is not a
      // ConstraintLayout throws ClassCastException here, before the remaining lookups run.
      ConstraintLayout containerCollinsDef = (ConstraintLayout) rootView;

      id = ViewIds.container_more_collins_def;
      LinearLayout containerMoreCollinsDef = ViewBindings.findChildViewById(rootView, id);
      if (containerMoreCollinsDef == null) {
        break missingId;
      }

      id = ViewIds.iv_collins_label;
      ImageView ivCollinsLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivCollinsLabel == null) {
        break missingId;
      }

      return new BizReadingLayoutWsNewsWordPanelCollinsBinding((ConstraintLayout) rootView,
          collinsDefCnTop, collinsDefEnTop, collinsStatus, collinsStatusLayout, containerCollinsDef,
          containerMoreCollinsDef, ivCollinsLabel);
    }
    // When this bind is called from the word panel's bind, the exception passes straight through
    // it, so the message names the inner id rather than the include's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
