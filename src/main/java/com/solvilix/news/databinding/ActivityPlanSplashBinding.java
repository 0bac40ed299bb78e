/*
 * Binds the activity_plan_splash layout, a FrameLayout root holding an ImageView and a Lottie
 * LottieAnimationView, to typed fields. Both inflate overloads lead into bind, which finds the two
 * children by id and throws if either is absent, so a returned binding always has both fields set.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.solvilix.news.R;

public final class ActivityPlanSplashBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final LottieAnimationView ivLottie;

  /**
   * Called only by bind, after both lookups succeed.
   */
  private ActivityPlanSplashBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBg,
      @NonNull LottieAnimationView ivLottie) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivLottie = ivLottie;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlanSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlanSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout's own root as the return value; a given parent only supplies
    // layout params, and attaching, which needs a non-null parent, happens below.
    View root = inflater.inflate(R.layout.activity_plan_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlanSplashBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_lottie;
      LottieAnimationView ivLottie = ViewBindings.findChildViewById(rootView, id);
      if (ivLottie == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only at this point, after both children are found; a root
      // of another type throws ClassCastException.
      return new ActivityPlanSplashBinding((FrameLayout) rootView, ivBg, ivLottie);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
