/*
 * Binds a panel layout whose LinearLayout root holds the cnDef and enableApplet text views.
 * inflate produces the tree and bind wraps it after checking that both children exist. The V2
 * panel binding also calls bind on one of its own children, so that child must have this same
 * shape.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reading.res.ViewIds;
import app.reading.res.ReadingResourceIds2;

public final class BizReadingLayoutWsNewsWordPanelNormalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cnDef;

  @NonNull
  public final LinearLayout containerCnDef;

  @NonNull
  public final AppCompatTextView enableApplet;

  private BizReadingLayoutWsNewsWordPanelNormalBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cnDef, @NonNull LinearLayout containerCnDef,
      @NonNull AppCompatTextView enableApplet) {
    this.rootView = rootView;
    this.cnDef = cnDef;
    this.containerCnDef = containerCnDef;
    this.enableApplet = enableApplet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingLayoutWsNewsWordPanelNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutWsNewsWordPanelNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is bound as it is; when attachToParent is true it is added to parent
    // first, then bound.
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_layout_ws_news_word_panel_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingLayoutWsNewsWordPanelNormalBinding bind(@NonNull View rootView) {
    // The first missing child view leaves the block; its id is reported below.
    int id;
    // Lookups run in field order, cnDef then enableApplet, and id always holds the one last tried,
    // so the exception below names the first child that is absent.
    missingId: {
      id = ViewIds.cn_def;
      TextView cnDef = ViewBindings.findChildViewById(rootView, id);
      if (cnDef == null) {
        break missingId;
      }

      // containerCnDef is the root view, not a found child, so it is the same object as getRoot().
      // When V2 binds its container_cn_def view here, that view fills both fields.
      LinearLayout containerCnDef = (LinearLayout) rootView;

      id = ViewIds.enable_applet;
      AppCompatTextView enableApplet = ViewBindings.findChildViewById(rootView, id);
      if (enableApplet == null) {
        break missingId;
      }

      return new BizReadingLayoutWsNewsWordPanelNormalBinding((LinearLayout) rootView, cnDef,
          containerCnDef, enableApplet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
