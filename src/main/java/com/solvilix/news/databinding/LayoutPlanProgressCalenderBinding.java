/*
 * Binds the plan progress calendar: a LinearLayout root holding a CalendarView, previous and next
 * ImageViews and a title TextView. inflate reads the calendar layout and hands the tree to bind.
 * bind looks up the four children in the order calendar, next, prev, title and constructs the
 * holder only when all are found. The public fields expose these views directly.
 */
package com.solvilix.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.news.R;
import com.solvilix.news.plan.cview.CalendarView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutPlanProgressCalenderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * CalendarView here is the plan module's own class, not android.widget.CalendarView, so the view
   * with id calendar must be of that type.
   */
  @NonNull
  public final CalendarView calendar;

  /**
   * The field names follow the ids' calender spelling, so R.id.calender_next and the others must
   * exist under exactly that name.
   */
  @NonNull
  public final ImageView calenderNext;

  @NonNull
  public final ImageView calenderPrev;

  @NonNull
  public final TextView calenderTitle;

  private LayoutPlanProgressCalenderBinding(@NonNull LinearLayout rootView,
      @NonNull CalendarView calendar, @NonNull ImageView calenderNext,
      @NonNull ImageView calenderPrev, @NonNull TextView calenderTitle) {
    this.rootView = rootView;
    this.calendar = calendar;
    this.calenderNext = calenderNext;
    this.calenderPrev = calenderPrev;
    this.calenderTitle = calenderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlanProgressCalenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlanProgressCalenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false at inflation, so parent only sets layout params. The later addView does the
    // attaching and requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_plan_progress_calender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlanProgressCalenderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.calendar;
      CalendarView calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      // This is checked before calender_prev, so with both arrows absent the error names
      // calender_next.
      id = R.id.calender_next;
      ImageView calenderNext = ViewBindings.findChildViewById(rootView, id);
      if (calenderNext == null) {
        break missingId;
      }

      id = R.id.calender_prev;
      ImageView calenderPrev = ViewBindings.findChildViewById(rootView, id);
      if (calenderPrev == null) {
        break missingId;
      }

      id = R.id.calender_title;
      TextView calenderTitle = ViewBindings.findChildViewById(rootView, id);
      if (calenderTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast.
      return new LayoutPlanProgressCalenderBinding((LinearLayout) rootView, calendar, calenderNext,
          calenderPrev, calenderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
