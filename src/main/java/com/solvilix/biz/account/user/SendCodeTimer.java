package com.solvilix.biz.account.user;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Counts down on the send-code button after a code was asked for; the button stays disabled until
 * the count ends or reset() is called.
 */
public class SendCodeTimer extends CountDownTimer {
    private final Button mButton;
    private final int mCountingColor;
    private final int mNormalColor;

    public SendCodeTimer(long millisInFuture, long countDownInterval, Button button, Context context,
                         int countingColor) {
        super(millisInFuture, countDownInterval);
        mButton = button;
        mCountingColor = countingColor;
        mNormalColor = button.getCurrentTextColor();
    }


    @Override
    public void onTick(long millisUntilFinished) {
        mButton.setEnabled(false);
        mButton.setTextColor(mCountingColor);
        mButton.setText((millisUntilFinished / 1000) + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        reset();
        mButton.setText("重新获取");
    }

    /**
     * Stops the count and enables the button again.
     */
    public void reset() {
        cancel();
        mButton.setEnabled(true);
        mButton.setTextColor(mNormalColor);
    }
}
