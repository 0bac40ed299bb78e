/*
 * Binds the item_membership_page_group_ad layout, a FrameLayout root holding a CardView and an
 * ImageView banner. Both inflate overloads end in bind. bind finds the card, then the banner, and
 * throws, naming the first missing id.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemMembershipPageGroupAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView groupCard;

  /**
   * Found by searching the root's descendants, so the banner can sit inside groupCard rather than
   * directly under the root.
   */
  @NonNull
  public final ImageView ivGroupBanner;

  private ItemMembershipPageGroupAdBinding(@NonNull FrameLayout rootView,
      @NonNull CardView groupCard, @NonNull ImageView ivGroupBanner) {
    this.rootView = rootView;
    this.groupCard = groupCard;
    this.ivGroupBanner = ivGroupBanner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMembershipPageGroupAdBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMembershipPageGroupAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_membership_page_group_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMembershipPageGroupAdBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // If the card is missing, the banner is never looked up and the message names group_card.
    missingId: {
      id = R.id.group_card;
      CardView groupCard = ViewBindings.findChildViewById(rootView, id);
      if (groupCard == null) {
        break missingId;
      }

      id = R.id.iv_group_banner;
      ImageView ivGroupBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupBanner == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new ItemMembershipPageGroupAdBinding((FrameLayout) rootView, groupCard, ivGroupBanner);
    }
    // Reached only through a break, with id still set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
