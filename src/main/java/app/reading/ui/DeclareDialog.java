/*
 * Shows a centered usage-statement dialog whose width comes from a dimension resource, closable by
 * its close text, by back or by an outside tap.
 */
package app.reading.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.news.R;
import com.solvilix.ui.cview.EasyDialog;

/**
 * 使用声明dialog
 */

public class DeclareDialog {


  /**
   * Builds a new dialog on every call and returns nothing to the caller.
   */
  public static void showDeclareDialog(Activity activity) {

        final EasyDialog dialog = new EasyDialog.Builder(activity)
                .setHeight(-2)
                .setWidth(activity.getResources().getDimensionPixelSize(com.arialyy.aria.R.dimen.width149))
                .setGravity(Gravity.CENTER)
                .setContentView(R.layout.layout_dialog_declare)
                .setBackgroundResource(0)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .build();
        dialog.setOnClickListener(R.id.id_tv_close, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Dismisses first, then reports the click to the analytics helper.
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Skips showing when the activity is finishing or this dialog is already on screen.
        if (!activity.isFinishing()&&!dialog.isShowing()) {
            dialog.show();
        }

    }

}
