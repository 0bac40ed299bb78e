/*
 * Radio button that can be unchecked by tapping it again, because toggle flips the checked state
 * instead of only turning it on.
 */
package com.solvilix.biz.misc.issue;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.solvilix.lib.anr.mt.MethodTrace;

public class CancelableRadioButton extends AppCompatRadioButton {

  public CancelableRadioButton(Context context) {
    super(context);
    MethodTrace.enter(53963);
    MethodTrace.exit(53963);
  }

  public CancelableRadioButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    MethodTrace.enter(53964);
    MethodTrace.exit(53964);
  }

  public CancelableRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    MethodTrace.enter(53965);
    MethodTrace.exit(53965);
  }

  @Override
  public void toggle() {
    MethodTrace.enter(53966);
    // The inherited RadioButton toggle only ever checks the button; flipping the state here lets a
    // second tap clear it, so the enclosing group gets a change event.
    setChecked(!isChecked());
    MethodTrace.exit(53966);
  }
}
