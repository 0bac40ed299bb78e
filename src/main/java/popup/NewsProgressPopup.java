/*
 * Shows a popup under an anchor view with two options, words and chapter or short-article count,
 * and reports the chosen option and each dismissal to an optional listener. Nothing is kept
 * between calls; each call inflates a new layout and creates a new PopupWindow.
 */
package popup;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.widget.PopupWindowCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.news.R;

public class NewsProgressPopup {
    public static void showProgressPopup(final Activity activity, final View anchor, boolean booleanSelected,
                                         boolean isShortArticle, final ProgressPopupListener listener) {
        final PopupWindow popupWindow = new PopupWindow(activity);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_news_progress_popup, null);
        View words = contentView.findViewById(R.id.id_tv_words);
        TextView chapter = contentView.findViewById(R.id.id_tv_news);
        // Only one option is marked selected: booleanSelected true marks words, false marks the
        // chapter option.
        words.setSelected(booleanSelected);
        chapter.setSelected(!booleanSelected);
        // isShortArticle only picks which of two fixed labels the second option shows.
        chapter.setText(isShortArticle ? "短文数" : "章节数");
        words.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Each option closes the popup, notifies the listener if one is set, and then
                // records the click.
                popupWindow.dismiss();
                if (listener != null) {
                    listener.onWordsSelected();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        chapter.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                popupWindow.dismiss();
                if (listener != null) {
                    listener.onChapterSelected();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // This listener runs on any dismissal, including the two click paths above and outside
        // touches, so onDismiss comes with every option pick.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_popup_with_shadow));
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        // With focus and outside touch enabled, touching outside the popup closes it and reaches
        // the dismiss listener.
        popupWindow.setOutsideTouchable(true);
        // Shown as a drop-down from the anchor with no x or y offset.
        PopupWindowCompat.showAsDropDown(popupWindow, anchor, 0, 0, Gravity.BOTTOM);
    }

    /**
     * Callbacks for the popup; the listener passed in may be null, and then every event is
     * skipped.
     */
    public interface ProgressPopupListener {
        void onWordsSelected();
        void onChapterSelected();
        void onDismiss();
    }

}
