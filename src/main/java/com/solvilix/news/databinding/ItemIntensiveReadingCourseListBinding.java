/*
 * Gives typed access to the LinearLayout root of R.layout.item_intensive_reading_course_list and
 * five views inside it: a ConstraintLayout, a RecyclerView and three TextViews. Both inflate
 * overloads end by calling bind, which checks each id in turn and throws on the first absent view.
 * A returned binding therefore has every field set.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.news.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemIntensiveReadingCourseListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clTitle;

  /**
   * The RecyclerView is stored as found; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvCourseList;

  @NonNull
  public final TextView tvMembershipSubtitle;

  @NonNull
  public final TextView tvRecommendSubtitle;

  @NonNull
  public final TextView tvTitle;

  private ItemIntensiveReadingCourseListBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clTitle, @NonNull RecyclerView rvCourseList,
      @NonNull TextView tvMembershipSubtitle, @NonNull TextView tvRecommendSubtitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clTitle = clTitle;
    this.rvCourseList = rvCourseList;
    this.tvMembershipSubtitle = tvMembershipSubtitle;
    this.tvRecommendSubtitle = tvRecommendSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIntensiveReadingCourseListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIntensiveReadingCourseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so it returns the inflated root. Attaching, when requested,
    // happens in the next step and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_intensive_reading_course_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIntensiveReadingCourseListBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that, after a break, it holds the id that failed. With
    // cl_title present but rv_course_list missing, the message names rv_course_list.
    missingId: {
      id = R.id.cl_title;
      ConstraintLayout clTitle = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.rv_course_list;
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself.
      RecyclerView rvCourseList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvCourseList == null) {
        break missingId;
      }

      id = R.id.tv_membership_subtitle;
      TextView tvMembershipSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMembershipSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_recommend_subtitle;
      TextView tvRecommendSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast succeeds only if the layout's top-level view is a LinearLayout; otherwise it
      // throws ClassCastException.
      return new ItemIntensiveReadingCourseListBinding((LinearLayout) rootView, clTitle,
          rvCourseList, tvMembershipSubtitle, tvRecommendSubtitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
