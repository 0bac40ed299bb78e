/*
 * Binds the item_membership_page_category_menu layout: a LinearLayout root with two ImageViews, a
 * FrameLayout container and a name TextView. Callers inflate through either overload or bind an
 * existing root. bind finds the four children in a fixed order and throws on the first one
 * missing, so a returned binding holds every child.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemMembershipPageCategoryMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivActiveIcon;

  @NonNull
  public final ImageView ivCategory;

  /**
   * Exposed as a FrameLayout so callers can place views inside it. The binding itself adds nothing
   * there.
   */
  @NonNull
  public final FrameLayout menuNotificationContainer;

  /**
   * This id name also appears in ItemMembershipPageCategoryBooksTitleBinding. Each binding looks
   * it up only under its own root.
   */
  @NonNull
  public final TextView tvCategoryName;

  private ItemMembershipPageCategoryMenuBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivActiveIcon, @NonNull ImageView ivCategory,
      @NonNull FrameLayout menuNotificationContainer, @NonNull TextView tvCategoryName) {
    this.rootView = rootView;
    this.ivActiveIcon = ivActiveIcon;
    this.ivCategory = ivCategory;
    this.menuNotificationContainer = menuNotificationContainer;
    this.tvCategoryName = tvCategoryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMembershipPageCategoryMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMembershipPageCategoryMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the add happens by hand. parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.item_membership_page_category_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMembershipPageCategoryMenuBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // For example, if menu_notification_container is absent, the two image lookups succeed and the
    // third breaks out with id set to R.id.menu_notification_container. tv_category_name is then
    // never looked up.
    missingId: {
      id = R.id.iv_active_icon;
      ImageView ivActiveIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivActiveIcon == null) {
        break missingId;
      }

      id = R.id.iv_category;
      ImageView ivCategory = ViewBindings.findChildViewById(rootView, id);
      if (ivCategory == null) {
        break missingId;
      }

      id = R.id.menu_notification_container;
      FrameLayout menuNotificationContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuNotificationContainer == null) {
        break missingId;
      }

      id = R.id.tv_category_name;
      TextView tvCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemMembershipPageCategoryMenuBinding((LinearLayout) rootView, ivActiveIcon,
          ivCategory, menuNotificationContainer, tvCategoryName);
    }
    // Reached only through a break. The message names the resource for id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
