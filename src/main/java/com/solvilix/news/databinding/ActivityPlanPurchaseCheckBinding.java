/*
 * Gives typed, non-null access to the views of the activity_plan_purchase_check layout: five check
 * boxes, a confirm button, five LinearLayout containers and four text views. Callers either
 * inflate the layout through an inflate overload or hand an existing root to bind. Both routes end
 * in bind, which looks up each child by id and only then calls the private constructor. A layout
 * that lacks any of these ids makes bind throw rather than return a partly filled binding, so a
 * caller holding an instance can use every field without null checks.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilix.news.R;

public final class ActivityPlanPurchaseCheckBinding implements ViewBinding {

  /**
   * Must be a LinearLayout, because bind casts the view it is given; a root of another type fails
   * with ClassCastException once all children are found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox check1;

  @NonNull
  public final CheckBox check2;

  @NonNull
  public final CheckBox check3;

  @NonNull
  public final CheckBox check4;

  @NonNull
  public final CheckBox check5;

  @NonNull
  public final Button confirm;

  @NonNull
  public final LinearLayout container1;

  @NonNull
  public final LinearLayout container2;

  @NonNull
  public final LinearLayout container3;

  @NonNull
  public final LinearLayout container4;

  @NonNull
  public final LinearLayout container5;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvCheck3;

  @NonNull
  public final TextView tvCheck4;

  /**
   * Private, so bind is the one place instances are made, and that is what lets every field be
   * declared non-null.
   */
  private ActivityPlanPurchaseCheckBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox check1, @NonNull CheckBox check2, @NonNull CheckBox check3,
      @NonNull CheckBox check4, @NonNull CheckBox check5, @NonNull Button confirm,
      @NonNull LinearLayout container1, @NonNull LinearLayout container2,
      @NonNull LinearLayout container3, @NonNull LinearLayout container4,
      @NonNull LinearLayout container5, @NonNull TextView description, @NonNull TextView title,
      @NonNull TextView tvCheck3, @NonNull TextView tvCheck4) {
    this.rootView = rootView;
    this.check1 = check1;
    this.check2 = check2;
    this.check3 = check3;
    this.check4 = check4;
    this.check5 = check5;
    this.confirm = confirm;
    this.container1 = container1;
    this.container2 = container2;
    this.container3 = container3;
    this.container4 = container4;
    this.container5 = container5;
    this.description = description;
    this.title = title;
    this.tvCheck3 = tvCheck3;
    this.tvCheck4 = tvCheck4;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers get the concrete root without
   * a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false): with no parent, no container supplies layout
   * params for the root and it is attached nowhere.
   */
  @NonNull
  public static ActivityPlanPurchaseCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlanPurchaseCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching is requested, so the inflater returns
    // the layout's own root and not parent; parent is still passed so that it supplies the root's
    // layout params.
    View root = inflater.inflate(R.layout.activity_plan_purchase_check, parent, false);
    // Attaching by hand keeps root as the view handed to bind; a caller passing true must also
    // pass a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlanPurchaseCheckBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id for the error message.
    int id;
    // A successful run returns from inside this labeled block, so the code after it is reached
    // only through a break, with id holding the lookup that failed.
    missingId: {
      // Lookups run in field order; if check1 through check4 are found but check5 is not, id ends
      // as R.id.check5, the remaining ids are never looked up, and the message names check5.
      id = R.id.check1;
      CheckBox check1 = ViewBindings.findChildViewById(rootView, id);
      if (check1 == null) {
        break missingId;
      }

      id = R.id.check2;
      CheckBox check2 = ViewBindings.findChildViewById(rootView, id);
      if (check2 == null) {
        break missingId;
      }

      id = R.id.check3;
      CheckBox check3 = ViewBindings.findChildViewById(rootView, id);
      if (check3 == null) {
        break missingId;
      }

      id = R.id.check4;
      CheckBox check4 = ViewBindings.findChildViewById(rootView, id);
      if (check4 == null) {
        break missingId;
      }

      id = R.id.check5;
      CheckBox check5 = ViewBindings.findChildViewById(rootView, id);
      if (check5 == null) {
        break missingId;
      }

      id = R.id.confirm;
      Button confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.container_1;
      LinearLayout container1 = ViewBindings.findChildViewById(rootView, id);
      if (container1 == null) {
        break missingId;
      }

      id = R.id.container_2;
      LinearLayout container2 = ViewBindings.findChildViewById(rootView, id);
      if (container2 == null) {
        break missingId;
      }

      id = R.id.container_3;
      LinearLayout container3 = ViewBindings.findChildViewById(rootView, id);
      if (container3 == null) {
        break missingId;
      }

      id = R.id.container_4;
      LinearLayout container4 = ViewBindings.findChildViewById(rootView, id);
      if (container4 == null) {
        break missingId;
      }

      id = R.id.container_5;
      LinearLayout container5 = ViewBindings.findChildViewById(rootView, id);
      if (container5 == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_check3;
      TextView tvCheck3 = ViewBindings.findChildViewById(rootView, id);
      if (tvCheck3 == null) {
        break missingId;
      }

      id = R.id.tv_check4;
      TextView tvCheck4 = ViewBindings.findChildViewById(rootView, id);
      if (tvCheck4 == null) {
        break missingId;
      }

      // The root is cast only after every child has been found, so a missing child is reported
      // before a wrong root type would be.
      return new ActivityPlanPurchaseCheckBinding((LinearLayout) rootView, check1, check2, check3,
          check4, check5, confirm, container1, container2, container3, container4, container5,
          description, title, tvCheck3, tvCheck4);
    }
    // getResourceName turns the int id into its package:type/name form, so the message shows a
    // readable resource name instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails with an unchecked exception instead of returning null, which keeps the method's
    // non-null return contract.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
