package com.solvilix.biz.live.cview;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

/**
 * A panel over the room that shows a tapped message in full; back or a tap on it closes it.
 */
public class MessagePanel extends Dialog {

    private final TextView textView;

    public MessagePanel(Activity activity) {
        super(activity);
        textView = new TextView(activity);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextIsSelectable(true);
        textView.setOnClickListener(v -> dismiss());
        setContentView(textView);
    }

    public void show(String message) {
        textView.setText(message);
        show();
    }
}
