/*
 * Shows a centered check-in summary dialog for daily reading of short articles or book chapters,
 * styled for night or day mode. The caller's counts choose a headline and two status texts.
 * Completion decides which control appears: either a check-in button that notifies the listener
 * and closes, or a close icon. The dialog is shown only while the activity is not finishing.
 */
package app.reading.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.arialyy.aria.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.utils.ThemeUtils;
import com.solvilix.ui.cview.EasyDialog;

import java.util.Locale;

/**
 * 打卡学习dialog
 */

public class CheckinDialog {

    /**
     * Callback run when the user taps the check-in button, which is visible only once the day's
     * task is complete.
     */
    public interface CheckinListener2 {
        void onCheckin();
    }

    /**
     * isArticle switches the wording between short articles and book chapters; checkinCount is
     * what was read today and taskTotal the daily goal. listener is called only from the check-in
     * button, so it must not be null when isCompleted is true.
     */
    public static void showCheckinDialog(Activity activity, boolean isArticle, int checkinCount,
            int taskTotal, boolean isCompleted, final CheckinListener2 listener) {
        boolean isNight = ThemeUtils.isNightMode();
        int dialogId = isNight ? R.style.SolvilixBase_Dialog_Night : R.style.SolvilixBase_Dialog_Day;

        final EasyDialog dialog = new EasyDialog.Builder(activity).setContentView(com.solvilix.news.R.layout.layout_dialog_checkin).setGravity(Gravity.CENTER).setStyle(dialogId)
                .setWidth(-2).setHeight(-2).setBackgroundResource(0).setCancelable(true).setCanceledOnTouchOutside(true).build();

        dialog.setOnClickListener(com.solvilix.news.R.id.id_btn_checkin, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Notifies the listener before dismissing, then reports the click to the analytics
                // helper.
                listener.onCheckin();
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        dialog.setOnClickListener(com.solvilix.news.R.id.id_iv_close,new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        dialog.setWindowStyle(com.solvilix.news.R.style.CheckinDialogStyle);
        TextView tvInspiredTip = (TextView) dialog.findView(com.solvilix.news.R.id.id_tv_inspired_tip);
        TextView tvDailyTaskState = (TextView) dialog.findView(com.solvilix.news.R.id.id_tv_daily_task_state);
        TextView tvDailyCompleted = (TextView) dialog.findView(com.solvilix.news.R.id.id_tv_daily_completed);

        // Shows congratulations when complete, and an encouragement to keep going otherwise.
        tvInspiredTip.setText(isCompleted ? "恭喜你!" : "再接再厉");

        String taskStateText;
        String completedText;
        // The two text views swap roles by case. When completed or nothing has been read, completedText
        // holds the number and taskStateText the status. Otherwise taskStateText holds today's count and completedText what
        // is left: taskTotal 3 and checkinCount 1 give "今日读短文 1 篇" and "再读 2 篇短文就可以打卡啦".
        if(isArticle){
            if(isCompleted){
                completedText = String.format(Locale.US, "今日读短文 %d 篇",checkinCount);
                taskStateText = "完成了今天的短文学习任务";
            }else{
                if(checkinCount == 0){
                    completedText = String.format(Locale.US, "再读 %d 篇短文就可以打卡啦",taskTotal);
                    taskStateText = "今天还没有读短文哦";
                }else{
                    taskStateText = String.format(Locale.US,"今日读短文 %d 篇",checkinCount);
                    completedText = String.format(Locale.US,"再读 %d 篇短文就可以打卡啦",(taskTotal - checkinCount));
                }
            }

        }else{
            if(isCompleted){
                completedText = String.format(Locale.US, "今日读书 %d 篇",checkinCount);
                taskStateText = "完成了今天的读书学习任务";
            }else{
                if(checkinCount == 0){
                    completedText = String.format(Locale.US, "再读 %d 章书籍就可以打卡啦",taskTotal);
                    taskStateText = "今天还没有读书哦";
                }else{
                    taskStateText = String.format(Locale.US,"今日读书 %d 篇",checkinCount);
                    completedText = String.format(Locale.US,"再读 %d 章书籍就可以打卡啦",(taskTotal - checkinCount));
                }
            }
        }

        tvDailyTaskState.setText(taskStateText);
        tvDailyCompleted.setText(completedText);

        // Exactly one of the two controls is visible. A completed dialog can be left only by
        // checking in, by back, or by tapping outside, since the builder sets it cancelable.
        dialog.findView(com.solvilix.news.R.id.id_btn_checkin).setVisibility(isCompleted?View.VISIBLE:View.GONE);
        dialog.findView(com.solvilix.news.R.id.id_iv_close).setVisibility(isCompleted ? View.GONE : View.VISIBLE);

        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

}
