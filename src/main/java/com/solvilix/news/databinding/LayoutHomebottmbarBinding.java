/*
 * Binds the layout_homebottmbar layout: a ConstraintLayout root holding a divider and five tab
 * entries (academy, desk, discovery, home, mine), each made of a LottieAnimationView icon, a label
 * text and a tag text. inflate creates the tree and hands the root to bind. bind checks the
 * sixteen child ids in order, icons first and then texts, and builds the binding only when all of
 * them are found. bottombarContainer is never looked up: it is the root itself, so it and
 * getRoot() return the same object.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutHomebottmbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same ConstraintLayout as rootView; bind takes it from the root, not from a child
   * lookup.
   */
  @NonNull
  public final ConstraintLayout bottombarContainer;

  /**
   * Typed as plain View, so any view class carrying the divider id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LottieAnimationView ivAcademy;

  @NonNull
  public final LottieAnimationView ivDesk;

  @NonNull
  public final LottieAnimationView ivDiscovery;

  @NonNull
  public final LottieAnimationView ivHome;

  @NonNull
  public final LottieAnimationView ivMine;

  @NonNull
  public final AppCompatTextView tvAcademy;

  /**
   * Each tab has a tag text separate from its label, and bind requires all five of these tag
   * views.
   */
  @NonNull
  public final AppCompatTextView tvAcademyTag;

  @NonNull
  public final AppCompatTextView tvDesk;

  @NonNull
  public final AppCompatTextView tvDeskTag;

  @NonNull
  public final AppCompatTextView tvDiscovery;

  @NonNull
  public final AppCompatTextView tvDiscoveryTag;

  @NonNull
  public final AppCompatTextView tvHome;

  @NonNull
  public final AppCompatTextView tvHomeTag;

  @NonNull
  public final AppCompatTextView tvMine;

  @NonNull
  public final AppCompatTextView tvMineTag;

  /**
   * Private, so a binding exists only after bind has found all sixteen children; rootView and
   * bottombarContainer receive the same object.
   */
  private LayoutHomebottmbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottombarContainer, @NonNull View divider,
      @NonNull LottieAnimationView ivAcademy, @NonNull LottieAnimationView ivDesk,
      @NonNull LottieAnimationView ivDiscovery, @NonNull LottieAnimationView ivHome,
      @NonNull LottieAnimationView ivMine, @NonNull AppCompatTextView tvAcademy,
      @NonNull AppCompatTextView tvAcademyTag, @NonNull AppCompatTextView tvDesk,
      @NonNull AppCompatTextView tvDeskTag, @NonNull AppCompatTextView tvDiscovery,
      @NonNull AppCompatTextView tvDiscoveryTag, @NonNull AppCompatTextView tvHome,
      @NonNull AppCompatTextView tvHomeTag, @NonNull AppCompatTextView tvMine,
      @NonNull AppCompatTextView tvMineTag) {
    this.rootView = rootView;
    this.bottombarContainer = bottombarContainer;
    this.divider = divider;
    this.ivAcademy = ivAcademy;
    this.ivDesk = ivDesk;
    this.ivDiscovery = ivDiscovery;
    this.ivHome = ivHome;
    this.ivMine = ivMine;
    this.tvAcademy = tvAcademy;
    this.tvAcademyTag = tvAcademyTag;
    this.tvDesk = tvDesk;
    this.tvDeskTag = tvDeskTag;
    this.tvDiscovery = tvDiscovery;
    this.tvDiscoveryTag = tvDiscoveryTag;
    this.tvHome = tvHome;
    this.tvHomeTag = tvHomeTag;
    this.tvMine = tvMine;
    this.tvMineTag = tvMineTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomebottmbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomebottmbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attachment follows the flag, which needs a non-null
    // parent when true.
    View root = inflater.inflate(R.layout.layout_homebottmbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomebottmbarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException rather than the missing-view error; being the root itself, this value
      // needs no null check.
      ConstraintLayout bottombarContainer = (ConstraintLayout) rootView;

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Icons are checked before texts, so if iv_home and tv_academy are both absent, the error
      // names iv_home.
      id = R.id.iv_academy;
      LottieAnimationView ivAcademy = ViewBindings.findChildViewById(rootView, id);
      if (ivAcademy == null) {
        break missingId;
      }

      id = R.id.iv_desk;
      LottieAnimationView ivDesk = ViewBindings.findChildViewById(rootView, id);
      if (ivDesk == null) {
        break missingId;
      }

      id = R.id.iv_discovery;
      LottieAnimationView ivDiscovery = ViewBindings.findChildViewById(rootView, id);
      if (ivDiscovery == null) {
        break missingId;
      }

      id = R.id.iv_home;
      LottieAnimationView ivHome = ViewBindings.findChildViewById(rootView, id);
      if (ivHome == null) {
        break missingId;
      }

      id = R.id.iv_mine;
      LottieAnimationView ivMine = ViewBindings.findChildViewById(rootView, id);
      if (ivMine == null) {
        break missingId;
      }

      id = R.id.tv_academy;
      AppCompatTextView tvAcademy = ViewBindings.findChildViewById(rootView, id);
      if (tvAcademy == null) {
        break missingId;
      }

      id = R.id.tv_academy_tag;
      AppCompatTextView tvAcademyTag = ViewBindings.findChildViewById(rootView, id);
      if (tvAcademyTag == null) {
        break missingId;
      }

      id = R.id.tv_desk;
      AppCompatTextView tvDesk = ViewBindings.findChildViewById(rootView, id);
      if (tvDesk == null) {
        break missingId;
      }

      id = R.id.tv_desk_tag;
      AppCompatTextView tvDeskTag = ViewBindings.findChildViewById(rootView, id);
      if (tvDeskTag == null) {
        break missingId;
      }

      id = R.id.tv_discovery;
      AppCompatTextView tvDiscovery = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscovery == null) {
        break missingId;
      }

      id = R.id.tv_discovery_tag;
      AppCompatTextView tvDiscoveryTag = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscoveryTag == null) {
        break missingId;
      }

      id = R.id.tv_home;
      AppCompatTextView tvHome = ViewBindings.findChildViewById(rootView, id);
      if (tvHome == null) {
        break missingId;
      }

      id = R.id.tv_home_tag;
      AppCompatTextView tvHomeTag = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeTag == null) {
        break missingId;
      }

      id = R.id.tv_mine;
      AppCompatTextView tvMine = ViewBindings.findChildViewById(rootView, id);
      if (tvMine == null) {
        break missingId;
      }

      id = R.id.tv_mine_tag;
      AppCompatTextView tvMineTag = ViewBindings.findChildViewById(rootView, id);
      if (tvMineTag == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field; both casts give the same
      // ConstraintLayout, which fills both rootView and bottombarContainer.
      return new LayoutHomebottmbarBinding((ConstraintLayout) rootView, bottombarContainer, divider,
          ivAcademy, ivDesk, ivDiscovery, ivHome, ivMine, tvAcademy, tvAcademyTag, tvDesk,
          tvDeskTag, tvDiscovery, tvDiscoveryTag, tvHome, tvHomeTag, tvMine, tvMineTag);
    }
    // Reached only through a break, so id is the first id that was missing, turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
