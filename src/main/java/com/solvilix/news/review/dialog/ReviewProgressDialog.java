package com.solvilix.news.review.dialog;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.solvilix.news.R;

/**
 * Today's reading progress after a review: how many articles of the day's task are read. Once the
 * task is done and the user has not checked in yet, the dialog's action leads to the check-in.
 */
public class ReviewProgressDialog {

    public interface Callback {
        void onAction();
    }

    public static AlertDialog show(Activity activity, boolean checkedIn, int amount, int requiredAmount, boolean taskDone,
                                   final Callback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(R.string.review_progress_title)
                .setMessage(activity.getString(R.string.review_progress_message, amount, requiredAmount));
        if (taskDone && !checkedIn) {
            builder.setPositiveButton(R.string.review_progress_checkin, (dialog, which) -> callback.onAction());
        } else {
            builder.setPositiveButton(R.string.review_progress_ok, null);
        }
        return builder.show();
    }
}
