/*
 * A CountDownTimer that ignores ticks and only notifies an optional listener once the countdown
 * finishes.
 */
package app.widget.util;

import android.os.CountDownTimer;

public class CountDownHelper extends CountDownTimer {
    private OnFinishListener listener;

    public CountDownHelper(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    //间隔默认为 1 秒
    public CountDownHelper(long millisInFuture) {
        // Uses a 1000 ms interval, which only paces the timer because ticks are ignored.
        this(millisInFuture, 1000);
    }

    public void setListener(OnFinishListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        // With no listener, finishing does nothing; a listener set after start still gets
        // notified.
        if (listener != null) {
            listener.onFinish();
        }
    }

    public interface OnFinishListener {
        void onFinish();
    }
}
