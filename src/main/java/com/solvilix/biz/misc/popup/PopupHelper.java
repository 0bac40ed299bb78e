package com.solvilix.biz.misc.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A drop-down under a toolbar button holding a column of items: inflated layouts and text rows.
 * A tap on a text row goes to the item click listener.
 */
public class PopupHelper {

    public interface PopupItemClickListener {
        void onItemClick(View view);
    }

    private final Activity activity;
    private final LinearLayout content;
    private final PopupWindow window;
    private PopupItemClickListener listener;

    public PopupHelper(Activity activity) {
        this.activity = activity;
        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        window.setOutsideTouchable(true);
    }

    public View inflate(int layoutId) {
        View view = LayoutInflater.from(activity).inflate(layoutId, content, false);
        content.addView(view);
        return view;
    }

    public View addItem(String text) {
        TextView item = new TextView(activity);
        item.setText(text);
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding, padding, padding);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                if (listener != null) {
                    listener.onItemClick(v);
                }
            }
        });
        content.addView(item);
        return item;
    }

    public void setOnItemClickListener(PopupItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the items under the anchor, or at the top right of the screen when there is none.
     */
    public void show(View anchor) {
        if (anchor != null) {
            window.showAsDropDown(anchor);
        } else {
            window.showAtLocation(activity.getWindow().getDecorView(), android.view.Gravity.TOP | android.view.Gravity.END, 0, 0);
        }
    }
}
