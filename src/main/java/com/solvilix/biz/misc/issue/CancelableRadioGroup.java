/*
 * RadioGroup that clears its selection when the same button id is reported checked twice in a row.
 * setOnCheckedChangeListener wraps the caller's listener in UncheckOnRepeatListener. The wrapper
 * remembers the last id it forwarded, calls clearCheck on a repeat and forwards every other
 * change. Every event, repeats included, is also passed to the Sensors Data tracker.
 */
package com.solvilix.biz.misc.issue;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.lib.anr.mt.MethodTrace;

public class CancelableRadioGroup extends RadioGroup {

  public CancelableRadioGroup(Context context) {
    super(context);
    MethodTrace.enter(53969);
    MethodTrace.exit(53969);
  }

  public CancelableRadioGroup(Context context, AttributeSet attrs) {
    super(context, attrs);
    MethodTrace.enter(53970);
    MethodTrace.exit(53970);
  }

  @Override
  public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
    MethodTrace.enter(53971);
    UncheckOnRepeatListener wrapped = new UncheckOnRepeatListener(listener);
    // Seeding the wrapper with the current selection makes a repeat on an already checked button
    // clear it. Each call builds a new wrapper, so this record starts over.
    wrapped.lastCheckedId = getCheckedRadioButtonId();
    super.setOnCheckedChangeListener(wrapped);
    MethodTrace.exit(53971);
  }

  private static class UncheckOnRepeatListener
      implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup.OnCheckedChangeListener listener;

    /**
     * Starts at the group's current check; NO_ID means the next real check is passed on.
     */
    private int lastCheckedId = View.NO_ID;

    public UncheckOnRepeatListener(RadioGroup.OnCheckedChangeListener listener) {
      MethodTrace.enter(53967);
      this.listener = listener;
      MethodTrace.exit(53967);
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
      MethodTrace.enter(53968);
      // Example: the last id is 5 and an event for 5 arrives, so the check is cleared. clearCheck
      // then reports NO_ID, which fails this test, is stored and is forwarded to the caller.
      if (lastCheckedId == checkedId && checkedId != View.NO_ID) {
        group.clearCheck();
      } else {
        lastCheckedId = checkedId;
        if (listener != null) {
          listener.onCheckedChanged(group, checkedId);
        }
      }
      SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
      MethodTrace.exit(53968);
    }
  }
}
