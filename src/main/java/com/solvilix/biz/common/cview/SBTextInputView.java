package com.solvilix.biz.common.cview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A text field of the app's forms; what the user typed is its text.
 */
public class SBTextInputView extends AppCompatEditText {

    public SBTextInputView(Context context) {
        super(context);
    }

    public SBTextInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
