package click;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that lets through one click per interval, so a double tap does not start the
 * same action twice.
 */
public abstract class SafeClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL = 500L;

    private long mLastClickTime;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (mLastClickTime != 0 && now - mLastClickTime < MIN_INTERVAL) {
            return;
        }
        mLastClickTime = now;
        onSafeClick(v);
    }

    public abstract void onSafeClick(View v);
}
