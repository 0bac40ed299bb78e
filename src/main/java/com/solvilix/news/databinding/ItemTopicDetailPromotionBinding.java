/*
 * Binds R.layout.item_topic_detail_promotion, a FrameLayout root with a background image and two
 * text views, to typed fields. Both inflate overloads end in bind, which looks up the three
 * children in order and returns a binding only when all are present. Otherwise bind throws a
 * NullPointerException that names the first missing ID.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;

public final class ItemTopicDetailPromotionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView idIvPromoBg;

  @NonNull
  public final TextView idTvPromoDesc;

  @NonNull
  public final TextView idTvPromoTitle;

  private ItemTopicDetailPromotionBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView idIvPromoBg, @NonNull TextView idTvPromoDesc,
      @NonNull TextView idTvPromoTitle) {
    // Every argument reaching here has passed the null checks in bind.
    this.rootView = rootView;
    this.idIvPromoBg = idIvPromoBg;
    this.idTvPromoDesc = idTvPromoDesc;
    this.idTvPromoTitle = idTvPromoTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopicDetailPromotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopicDetailPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is fixed to false here and handled below, so bind always receives the
    // inflated FrameLayout root.
    View root = inflater.inflate(R.layout.item_topic_detail_promotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopicDetailPromotionBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // break jumps past the return to the error path. With idIvPromoBg found but id_tv_promo_desc
    // absent, id still holds id_tv_promo_desc and that name goes into the message.
    missingId: {
      id = R.id.id_iv_promo_bg;
      ImageView idIvPromoBg = ViewBindings.findChildViewById(rootView, id);
      if (idIvPromoBg == null) {
        break missingId;
      }

      id = R.id.id_tv_promo_desc;
      TextView idTvPromoDesc = ViewBindings.findChildViewById(rootView, id);
      if (idTvPromoDesc == null) {
        break missingId;
      }

      id = R.id.id_tv_promo_title;
      TextView idTvPromoTitle = ViewBindings.findChildViewById(rootView, id);
      if (idTvPromoTitle == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException if the root is of another type.
      return new ItemTopicDetailPromotionBinding((FrameLayout) rootView, idIvPromoBg, idTvPromoDesc,
          idTvPromoTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
