/*
 * Wraps the view tree of R.layout.activity_night_mode, rooted in a MaxContentWidthLinearLayout,
 * with three LinearLayout containers, a RadioGroup, three RadioButtons and a SwitchCompat as final
 * fields. inflate builds the tree and bind resolves the eight children in a fixed order. The
 * binding is built only when every child is found, so all fields are non-null on any instance. The
 * first missing ID ends the search and is reported by name in a NullPointerException.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.solvilix.news.R;
import com.solvilix.ui.cview.max.contentwidth.MaxContentWidthLinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityNightModeBinding implements ViewBinding {
  /**
   * Typed as MaxContentWidthLinearLayout, which getRoot returns, so callers get that class without
   * casting.
   */
  @NonNull
  private final MaxContentWidthLinearLayout rootView;

  @NonNull
  public final LinearLayout containerEye;

  @NonNull
  public final LinearLayout containerNight;

  @NonNull
  public final LinearLayout containerNormal;

  @NonNull
  public final RadioGroup containerNotFollowSys;

  @NonNull
  public final RadioButton rbEye;

  @NonNull
  public final RadioButton rbNight;

  @NonNull
  public final RadioButton rbNormal;

  @NonNull
  public final SwitchCompat swFollowSys;

  private ActivityNightModeBinding(@NonNull MaxContentWidthLinearLayout rootView,
      @NonNull LinearLayout containerEye, @NonNull LinearLayout containerNight,
      @NonNull LinearLayout containerNormal, @NonNull RadioGroup containerNotFollowSys,
      @NonNull RadioButton rbEye, @NonNull RadioButton rbNight, @NonNull RadioButton rbNormal,
      @NonNull SwitchCompat swFollowSys) {
    this.rootView = rootView;
    this.containerEye = containerEye;
    this.containerNight = containerNight;
    this.containerNormal = containerNormal;
    this.containerNotFollowSys = containerNotFollowSys;
    this.rbEye = rbEye;
    this.rbNight = rbNight;
    this.rbNormal = rbNormal;
    this.swFollowSys = swFollowSys;
  }

  @Override
  @NonNull
  public MaxContentWidthLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNightModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNightModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so parent only supplies layout parameters; when attachToParent is true
    // the view is then added, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_night_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNightModeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its ID.
    int id;
    missingId: {
      id = R.id.container_eye;
      LinearLayout containerEye = ViewBindings.findChildViewById(rootView, id);
      if (containerEye == null) {
        break missingId;
      }

      id = R.id.container_night;
      LinearLayout containerNight = ViewBindings.findChildViewById(rootView, id);
      if (containerNight == null) {
        break missingId;
      }

      id = R.id.container_normal;
      LinearLayout containerNormal = ViewBindings.findChildViewById(rootView, id);
      if (containerNormal == null) {
        break missingId;
      }

      id = R.id.container_not_follow_sys;
      RadioGroup containerNotFollowSys = ViewBindings.findChildViewById(rootView, id);
      if (containerNotFollowSys == null) {
        break missingId;
      }

      // Each lookup searches under rootView by ID alone and does not check which parent the found
      // view has, so the buttons are found wherever they sit in the tree.
      id = R.id.rb_eye;
      RadioButton rbEye = ViewBindings.findChildViewById(rootView, id);
      if (rbEye == null) {
        break missingId;
      }

      id = R.id.rb_night;
      RadioButton rbNight = ViewBindings.findChildViewById(rootView, id);
      if (rbNight == null) {
        break missingId;
      }

      id = R.id.rb_normal;
      RadioButton rbNormal = ViewBindings.findChildViewById(rootView, id);
      if (rbNormal == null) {
        break missingId;
      }

      id = R.id.sw_follow_sys;
      // The switch is checked last, so it is reported only when all seven views before it were
      // found.
      SwitchCompat swFollowSys = ViewBindings.findChildViewById(rootView, id);
      if (swFollowSys == null) {
        break missingId;
      }

      // The root cast requires a MaxContentWidthLinearLayout; a root of any other class fails here
      // with ClassCastException.
      return new ActivityNightModeBinding((MaxContentWidthLinearLayout) rootView, containerEye,
          containerNight, containerNormal, containerNotFollowSys, rbEye, rbNight, rbNormal,
          swFollowSys);
    }
    // If rb_night is the first absent view, id holds R.id.rb_night at the break and the message
    // ends in id/rb_night.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
