package repository;

import android.content.Context;

import tinting.SharedPrefsHelper;

/**
 * Notes when the daily quote was last put on screen and how often it has been.
 */
public class QuoteDisplayRecorder {

    private final Context context;

    public QuoteDisplayRecorder(Context context) {
        this.context = context;
    }

    public void record() {
        SharedPrefsHelper.putString(context, "quote_last_shown_date", QuoteRepository.dateFormat(0));
        SharedPrefsHelper.putInt(context, "quote_shown_count",
                SharedPrefsHelper.getInt(context, "quote_shown_count", 0) + 1);
    }
}
