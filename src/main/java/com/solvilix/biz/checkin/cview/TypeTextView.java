/*
 * Animates text into the view one character at a time. typeTextWithDelay resets the view on the UI
 * thread and calls startTyping. startTyping schedules a single TypingTask on a fresh Timer. Each
 * tick posts back to the UI thread, shows one more character and schedules the next tick. After
 * the last character, the following tick releases the timer. For "abc" with 200 ms, the view shows
 * "a", "ab" and "abc" at 200, 400 and 600 ms, and stops at 800 ms. fullText, typeDelay and
 * typeTimer are shared by these steps.
 */
package com.solvilix.biz.checkin.cview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("AppCompatCustomView")
public class TypeTextView extends TextView {

    private Context context;
    private String fullText;
    private Timer typeTimer;
    private int typeDelay;

    private void setContext(Context context) {
        MethodTrace.enter(34562);
        this.context = context;
        MethodTrace.exit(34562);
    }

    // Shows one more character of fullText per tick until the whole text is shown
    class TypingTask extends TimerTask {
        @Override
        public void run() {
            MethodTrace.enter(34555);
            // Timer tasks run on the Timer's own thread, so the text change is posted to the
            // view's UI thread.
            post(new Runnable() {
                {
                    MethodTrace.enter(34552);
                    MethodTrace.exit(34552);
                }

                @Override
                public void run() {
                    MethodTrace.enter(34553);
                    // Compares the shown length with fullText. If 2 of 5 characters are shown,
                    // substring(0, 3) shows 3. The next step is based on the current text length,
                    // so a setText from elsewhere changes where typing resumes.
                    if (getText().toString().length() < fullText.length()) {
                        setText(fullText.substring(0, getText().toString().length() + 1));
                        // Ticks are chained: each one schedules only the next, one-shot, rather
                        // than running on a fixed period.
                        startTyping();
                    } else {
                        // Once the whole text is shown, the timer is cancelled and no further tick
                        // is scheduled.
                        stopTyping();
                    }
                    MethodTrace.exit(34553);
                }
            });
            MethodTrace.exit(34555);
        }

        TypingTask() {
            MethodTrace.enter(34554);
            MethodTrace.exit(34554);
        }
    }


    private void startTyping() {
        MethodTrace.enter(34563);
        // Cancels any pending tick first, so at most one Timer is live for this view. A new Timer
        // is needed because a cancelled Timer cannot schedule again.
        stopTyping();
        typeTimer = new Timer();
        typeTimer.schedule(new TypingTask(), typeDelay);
        MethodTrace.exit(34563);
    }

    private void stopTyping() {
        MethodTrace.enter(34564);
        if (typeTimer != null) {
            typeTimer.cancel();
            typeTimer = null;
        }
        MethodTrace.exit(34564);
    }

    /**
     * Uses 200 ms per character.
     */
    public void typeText(String text) {
        MethodTrace.enter(34559);
        typeTextWithDelay(text, 200);
        MethodTrace.exit(34559);
    }

    public void typeTextWithDelay(final String text, final int delay) {
        MethodTrace.enter(34560);
        // Null or empty text, or a negative delay, returns at once and leaves the current text and
        // any running animation as they are. A delay of 0 is allowed.
        if (TextUtils.isEmpty(text) || delay < 0) {
            MethodTrace.exit(34560);
            return;
        }
        // The reset runs through post, on the same UI thread where ticks change the text. A new
        // call restarts from an empty view, and startTyping cancels the previous animation's
        // timer.
        post(new Runnable() {
            {
                MethodTrace.enter(34550);
                MethodTrace.exit(34550);
            }

            @Override
            public void run() {
                MethodTrace.enter(34551);
                fullText = text;
                typeDelay = delay;
                setText("");
                startTyping();
                MethodTrace.exit(34551);
            }
        });
        MethodTrace.exit(34560);
    }

    public TypeTextView(Context context) {
        super(context);
        MethodTrace.enter(34558);
        this.context = null;
        fullText = null;
        typeTimer = null;
        // Each constructor sets the same defaults, so 200 ms per character applies until
        // typeTextWithDelay supplies another delay.
        typeDelay = 200;
        setContext(context);
        MethodTrace.exit(34558);
    }

    public TypeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        MethodTrace.enter(34557);
        this.context = null;
        fullText = null;
        typeTimer = null;
        typeDelay = 200;
        setContext(context);
        MethodTrace.exit(34557);
    }

    public TypeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        MethodTrace.enter(34556);
        this.context = null;
        fullText = null;
        typeTimer = null;
        typeDelay = 200;
        setContext(context);
        MethodTrace.exit(34556);
    }

}
