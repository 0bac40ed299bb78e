/*
 * A text view that counts to a new numeric value with a ValueAnimator and shows other text as it
 * is. setContent decides whether the string is numeric, then either sets it directly or passes it
 * to animateNumber. animateNumber chooses float or integer animation by whether the string
 * contains a decimal point. animateValue animates from the previous content stored in lastContent
 * and formats each frame. At most one animator runs: any running animator is cancelled before a
 * new one starts or before plain text replaces it.
 */
package com.solvilix.news.misc.cview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;
import java.util.regex.Pattern;

import res.Styleable;

public class NumAnimTextView extends AppCompatTextView {
    /**
     * The last numeric string accepted by setContent. It is the start value of the next animation
     * and the value used to skip an identical update.
     */
    private String lastContent;
    private int duration;
    private boolean animEnabled;
    /**
     * Targets below this value are set at once, without animation.
     */
    private float minimum;
    private final int decimalPlaces;
    /**
     * The animator currently driving the text, kept so that a new value or plain text can cancel
     * it.
     */
    private ValueAnimator runningAnimator;

    public NumAnimTextView(Context context) {
        this(context, null);
    }

    public NumAnimTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }


    public NumAnimTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index: 1 is the duration in ms (default 800), 3 enables animation
        // (default true), 2 is the minimum (default 1) and 0 is the decimal places (default 1).
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleable.NumAnimTextView);
        duration = typedArray.getInt(1, 800);
        animEnabled = typedArray.getBoolean(3, true);
        minimum = typedArray.getFloat(2, 1f);
        decimalPlaces = typedArray.getInt(0, 1);
        typedArray.recycle();
    }

    public static boolean isNumeric(String str) {
        String realStr = str;
        // Accepts an optional leading sign followed by any mix of digits and dots, so "-12.5"
        // matches, and so do "1.2.3" and "."; values that then fail to parse end in the catch of
        // animateValue.
        Pattern pattern = Pattern.compile("^[-\\+]?[.\\d]*$");
        return pattern.matcher(realStr).matches();
    }

    private void animateNumber(String str) {
        // The presence of a dot alone selects the path: "12.0" animates as a float, while "12"
        // animates as an integer.
        if (str.contains(".")) {
            animateValue(str, true);
            return;
        }
        animateValue(str, false);
    }

    public void animateValue(String content, boolean isFloat) {
        // Captures the previous content before anything changes, so it serves as the animation's
        // start value.
        String last = lastContent;
        if (runningAnimator != null) {
            runningAnimator.cancel();
            runningAnimator = null;
        }
        try {
            if(isFloat) {
                float valueTo = Float.parseFloat(content);
                if(valueTo < minimum) {
                    setText(content);
                    return;
                }
                // Starts at 0 when there is no previous content; a previous integer string such as
                // "5" parses as a float as well.
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(TextUtils.isEmpty(last) ? 0 : Float.parseFloat(last), valueTo);
                valueAnimator.setDuration(duration);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float currentValue = (float) animation.getAnimatedValue();
                        // With decimalPlaces 1 the format becomes "%.1f", so an animated value of
                        // 3.14159 is shown as "3.1".
                        String formatStr = "%." + decimalPlaces+ "f";
                        setText(String.format(Locale.CHINA, formatStr, currentValue));
                    }
                });
                runningAnimator = valueAnimator;
                valueAnimator.start();
            } else {
                int valueTo = Integer.parseInt(content);
                // The integer is compared with the float minimum; with the default of 1, "0" is
                // shown directly.
                if(valueTo < minimum) {
                    setText(content);
                    return;
                }
                // A previous value that contains a dot cannot be parsed as an int, so the
                // animation then starts from 0. For example, last "2.5" and new "10" animate from
                // 0 to 10.
                ValueAnimator valueAnimator = ValueAnimator.ofInt(TextUtils.isEmpty(last) || last.contains(".") ? 0 : Integer.parseInt(last), valueTo);
                valueAnimator.setDuration(duration);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int currentValue = (int) animation.getAnimatedValue();
                        setText(String.valueOf(currentValue));
                    }
                });
                runningAnimator = valueAnimator;
                valueAnimator.start();
            }
        } catch (NumberFormatException e) {
            // When parsing fails, the content is shown without animation; any earlier animator has
            // already been cancelled above.
            e.printStackTrace();
            setText(content);
        }
    }

    public void setContent(String content) {
        // Plain digit strings skip the pattern check; every other string must match isNumeric or
        // it is shown as plain text.
        boolean isStringDigits = TextUtils.isDigitsOnly(content);
        if (!isStringDigits) {
            boolean isNumeric = isNumeric(content);
            if (!isNumeric) {
                // For plain text, lastContent is left unchanged, so the next number animates from
                // the last number shown.
                if (runningAnimator != null) {
                    runningAnimator.cancel();
                    runningAnimator = null;
                }
                setText(content);
                return;
            }
        }
        // With animation off, the text is set directly, but lastContent still follows it, so
        // animation can resume from the right value.
        if (!animEnabled) {
            setText(content);
            lastContent = content;
        } else {
            if (TextUtils.isEmpty(lastContent)) {
                animateNumber(content);
                lastContent = content;
            } else {
                // Content identical to the last value returns early, so a running animation toward
                // it is not restarted.
                if (lastContent.equals(content)) {
                    return;
                } else {
                    animateNumber(content);
                    lastContent = content;
                }
            }
        }
    }
}
