/*
 * Binds R.layout.item_topic_detail_hearder to typed fields: a LinearLayout root holding a
 * description ExpandableTextView, a divider, two price containers (a LinearLayout and a
 * RelativeLayout), and four text views for offer labels and prices. bind resolves all eight
 * children by ID in a fixed order and constructs the binding only when every one exists, so all
 * public fields in a returned instance are non-null. The inflate overloads inflate the layout,
 * optionally attach it, and call bind.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;
import com.solvilix.ui.cview.ExpandableTextView;

public final class ItemTopicDetailHearderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View dividerTopicPriceInfo;

  @NonNull
  public final ExpandableTextView idTvDesc;

  @NonNull
  public final LinearLayout layoutPrice;

  @NonNull
  public final RelativeLayout layoutTopicPriceInfo;

  @NonNull
  public final TextView tvLabelSpecialOffer;

  @NonNull
  public final TextView tvLabelSpecialOfferInfo;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvSellingPrice;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private ItemTopicDetailHearderBinding(@NonNull LinearLayout rootView,
      @NonNull View dividerTopicPriceInfo, @NonNull ExpandableTextView idTvDesc,
      @NonNull LinearLayout layoutPrice, @NonNull RelativeLayout layoutTopicPriceInfo,
      @NonNull TextView tvLabelSpecialOffer, @NonNull TextView tvLabelSpecialOfferInfo,
      @NonNull TextView tvOriginalPrice, @NonNull TextView tvSellingPrice) {
    this.rootView = rootView;
    this.dividerTopicPriceInfo = dividerTopicPriceInfo;
    this.idTvDesc = idTvDesc;
    this.layoutPrice = layoutPrice;
    this.layoutTopicPriceInfo = layoutTopicPriceInfo;
    this.tvLabelSpecialOffer = tvLabelSpecialOffer;
    this.tvLabelSpecialOfferInfo = tvLabelSpecialOfferInfo;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvSellingPrice = tvSellingPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopicDetailHearderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopicDetailHearderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater derive the root's layout params while attachment stays
    // manual. As a result, the returned view is the LinearLayout root and not the parent.
    View root = inflater.inflate(R.layout.item_topic_detail_hearder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopicDetailHearderBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Each lookup sets id first, so after a break id names the child that was missing. For
    // example, if only tv_original_price is absent, the first six lookups succeed and the message
    // reports tv_original_price.
    missingId: {
      id = R.id.divider_topic_price_info;
      View dividerTopicPriceInfo = ViewBindings.findChildViewById(rootView, id);
      if (dividerTopicPriceInfo == null) {
        break missingId;
      }

      id = R.id.id_tv_desc;
      ExpandableTextView idTvDesc = ViewBindings.findChildViewById(rootView, id);
      if (idTvDesc == null) {
        break missingId;
      }

      id = R.id.layout_price;
      LinearLayout layoutPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrice == null) {
        break missingId;
      }

      id = R.id.layout_topic_price_info;
      RelativeLayout layoutTopicPriceInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopicPriceInfo == null) {
        break missingId;
      }

      id = R.id.tv_label_special_offer;
      TextView tvLabelSpecialOffer = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelSpecialOffer == null) {
        break missingId;
      }

      id = R.id.tv_label_special_offer_info;
      TextView tvLabelSpecialOfferInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelSpecialOfferInfo == null) {
        break missingId;
      }

      id = R.id.tv_original_price;
      TextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tv_selling_price;
      TextView tvSellingPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSellingPrice == null) {
        break missingId;
      }

      // Cast to LinearLayout; a different root type throws ClassCastException even though every
      // child was found.
      return new ItemTopicDetailHearderBinding((LinearLayout) rootView, dividerTopicPriceInfo,
          idTvDesc, layoutPrice, layoutTopicPriceInfo, tvLabelSpecialOffer, tvLabelSpecialOfferInfo,
          tvOriginalPrice, tvSellingPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so a layout missing any of the eight children fails at
    // bind time instead of at first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
