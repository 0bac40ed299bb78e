/*
 * Adds a settings row that logs the user out after confirmation. A click opens a confirm dialog
 * that is built once. Its positive button dismisses the dialog and calls requestLogout. That
 * method shows a progress dialog when the host is a BizActivity, calls the logout API on the io
 * scheduler and handles the result on the main thread. Success passes the host to
 * AppConfig.onLogout. Failure goes to the host's common exception handling or is shown as a toast.
 */
package news.settings.checkin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import api.AccountApi;
import app.schedule.MainThreadSchedulers;
import com.arialyy.aria.R;
import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import config.AppConfig;
import rx.Subscription;
import rx.schedulers.Schedulers;
import settingitem.SettingItem;
import tinting.DensityUtil;

public class LogoutItem extends SettingItem {
    private Dialog confirmDialog = null;
    /**
     * Holds the subscription of the latest logout request; each call replaces it, and
     * getSubscription exposes it.
     */
    private Subscription subscription;

    public LogoutItem(@NonNull Context context) {
        super(context);
        setContent(new Content("退出账号", "", false));
        setClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick() {
                showConfirmDialog();
            }
        });
    }

    private void requestLogout() {
        if (activity instanceof BizActivity) {
            ((BizActivity) activity).showProgressDialog();
        }
        subscription = AccountApi.getInstance(activity).logout()
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        if (activity instanceof BizActivity) {
                            ((BizActivity) activity).dismissProgressDialog();
                        }
                        AppConfig.onLogout(activity);
                    }

                    @Override
                    public void onFailure(RespException error) {
                        // A finishing host is left alone, so no toast or dialog change is made on
                        // an activity that is closing.
                        if (activity instanceof Activity && ((Activity) activity).isFinishing()) {
                            return;
                        }
                        if (activity instanceof BizActivity) {
                            BizActivity activity = (BizActivity) LogoutItem.this.activity;
                            activity.dismissProgressDialog();
                            // When the host's common handler consumes the error, no further toast
                            // is shown.
                            if (activity.handleCommonException(error)) {
                                return;
                            }
                            activity.showToast(error.getMessage());
                        } else {
                            Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void showConfirmDialog() {
        // The host is cast to Activity here, so this item must be built with an Activity context.
        if (((Activity) activity).isFinishing()) {
            return;
        }
        // The dialog is built and sized only on the first click and reused on later ones.
        if (confirmDialog == null) {
            confirmDialog = new AlertDialog.Builder(activity)
                    .setMessage("\n 确定要退出吗?\n")
                    .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            requestLogout();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .create();
            Window window = confirmDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            //设置左右间距
            int p = (int) (activity.getResources().getDimension(R.dimen.margin10) * 2);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            int width = DensityUtil.getScreenWidth(activity) - p;
            lp.width = width;
            window.setAttributes(lp);
        }
        confirmDialog.show();
    }


    /**
     * Returns the subscription from the latest requestLogout call, or null if none has been
     * started.
     */
    public Subscription getSubscription() {
        return subscription;
    }
}
