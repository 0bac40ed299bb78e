/*
 * Binds the V2 word panel by composing other panel bindings. It finds the holder views of four
 * sections and builds a child binding for each, and it also keeps a text view and a spacer view.
 * Lookups and child binds run one after another, so a failure at any step stops the rest. Those
 * four sections are exposed as nested bindings rather than raw views.
 */
package com.solvilix.biz.reading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reading.res.ViewIds;
import app.reading.res.ReadingResourceIds2;

public final class BizReadingLayoutWsNewsWordPanelV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView collinsDefMore;

  /**
   * Wraps the view found under container_cn_def, which is also that binding's root.
   */
  @NonNull
  public final BizReadingLayoutWsNewsWordPanelNormalBinding containerCnDef;

  @NonNull
  public final BizReadingLayoutWsNewsWordPanelCollinsBinding containerCollinsDef;

  /**
   * Its root is the container_word_info view, so that view must be a ConstraintLayout holding add,
   * audio, content and pron.
   */
  @NonNull
  public final BizReadingLayoutWsNewsWordPanelInfoBinding containerWordInfo;

  /**
   * Kept as a plain View; no typed lookup or nested binding is made for it.
   */
  @NonNull
  public final View extraMargin;

  @NonNull
  public final BizReadingLayoutWsNewsCollinsLabelBinding newsCollinsLabelContainer;

  private BizReadingLayoutWsNewsWordPanelV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView collinsDefMore,
      @NonNull BizReadingLayoutWsNewsWordPanelNormalBinding containerCnDef,
      @NonNull BizReadingLayoutWsNewsWordPanelCollinsBinding containerCollinsDef,
      @NonNull BizReadingLayoutWsNewsWordPanelInfoBinding containerWordInfo, @NonNull View extraMargin,
      @NonNull BizReadingLayoutWsNewsCollinsLabelBinding newsCollinsLabelContainer) {
    this.rootView = rootView;
    this.collinsDefMore = collinsDefMore;
    this.containerCnDef = containerCnDef;
    this.containerCollinsDef = containerCollinsDef;
    this.containerWordInfo = containerWordInfo;
    this.extraMargin = extraMargin;
    this.newsCollinsLabelContainer = newsCollinsLabelContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizReadingLayoutWsNewsWordPanelV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizReadingLayoutWsNewsWordPanelV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the view is added to it by hand when attachToParent is
    // true, so that case needs a non-null parent.
    View root = inflater.inflate(ReadingResourceIds2.biz_reading_layout_ws_news_word_panel_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizReadingLayoutWsNewsWordPanelV2Binding bind(@NonNull View rootView) {
    // The first missing child view leaves the block; its id is reported below.
    int id;
    // Order matters for the report: each step sets id before its lookup, and a nested bind runs
    // right after its holder is found. A missing inner view therefore throws from the nested bind
    // before later holders here are checked.
    missingId: {
      id = ViewIds.collins_def_more;
      TextView collinsDefMore = ViewBindings.findChildViewById(rootView, id);
      if (collinsDefMore == null) {
        break missingId;
      }

      id = ViewIds.container_cn_def;
      View containerCnDef = ViewBindings.findChildViewById(rootView, id);
      if (containerCnDef == null) {
        break missingId;
      }
      // The container_cn_def view must be a LinearLayout with cn_def and enable_applet children,
      // or this call throws.
      BizReadingLayoutWsNewsWordPanelNormalBinding binding_containerCnDef = BizReadingLayoutWsNewsWordPanelNormalBinding.bind(containerCnDef);

      id = ViewIds.container_collins_def;
      View containerCollinsDef = ViewBindings.findChildViewById(rootView, id);
      if (containerCollinsDef == null) {
        break missingId;
      }
      BizReadingLayoutWsNewsWordPanelCollinsBinding binding_containerCollinsDef = BizReadingLayoutWsNewsWordPanelCollinsBinding.bind(containerCollinsDef);

      id = ViewIds.container_word_info;
      View containerWordInfo = ViewBindings.findChildViewById(rootView, id);
      if (containerWordInfo == null) {
        break missingId;
      }
      // For example, if container_word_info is present but its pron child is absent, the exception
      // comes from the info binding and names pron, not any id of this layout.
      BizReadingLayoutWsNewsWordPanelInfoBinding binding_containerWordInfo = BizReadingLayoutWsNewsWordPanelInfoBinding.bind(containerWordInfo);

      id = ViewIds.extra_margin;
      View extraMargin = ViewBindings.findChildViewById(rootView, id);
      if (extraMargin == null) {
        break missingId;
      }

      id = ViewIds.news_collins_label_container;
      View newsCollinsLabelContainer = ViewBindings.findChildViewById(rootView, id);
      if (newsCollinsLabelContainer == null) {
        break missingId;
      }
      BizReadingLayoutWsNewsCollinsLabelBinding binding_newsCollinsLabelContainer = BizReadingLayoutWsNewsCollinsLabelBinding.bind(newsCollinsLabelContainer);

      return new BizReadingLayoutWsNewsWordPanelV2Binding((ConstraintLayout) rootView, collinsDefMore,
          binding_containerCnDef, binding_containerCollinsDef, binding_containerWordInfo,
          extraMargin, binding_newsCollinsLabelContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
