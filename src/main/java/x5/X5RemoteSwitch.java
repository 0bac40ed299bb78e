/*
 * Keeps a remote on/off flag in shared preferences that defaults to true when unset, and refreshes
 * it from a remote controller fetch. The fetch runs on the io scheduler and reports on the main
 * thread. On success the data's x5Enable is stored; on failure the stored value is left as it was.
 */
package x5;

import android.content.Context;

import app.schedule.MainThreadSchedulers;

import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.news.common.web.x5.api.IX5RemoteControllerApi;
import com.solvilix.news.common.web.x5.api.X5RemoteControllerRepository;
import com.trello.rxlifecycle.ActivityEvent;

import rx.Observable;
import rx.schedulers.Schedulers;

import tinting.SharedPrefsHelper;

public class X5RemoteSwitch {
    public static void setRemoteSwitch(Context context, boolean enable) {
        SharedPrefsHelper.putBoolean(context, "key_x5_remote_switch", enable);
    }

    public static boolean isRemoteSwitchEnabled(Context context) {
        return SharedPrefsHelper.getBoolean(context, "key_x5_remote_switch", true);
    }

    public static void requestRemoteSwitch(Context context) {
        Observable o = X5RemoteControllerRepository.getInstance(context)
                .fetchRemoteController()
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread());
        if (context instanceof BizActivity) {
            // Ties the subscription to the activity, so a result arriving after DESTROY is dropped
            // instead of written. Other contexts stay subscribed until the request completes.
            o = o.compose(((BizActivity) context).bindUntilEvent(ActivityEvent.DESTROY));
        }
        o.subscribe(SBRespController.create(context, new SBRespHandler<IX5RemoteControllerApi.Data>() {
            @Override
            public void onSuccess(IX5RemoteControllerApi.Data data) {
                super.onSuccess(data);
                setRemoteSwitch(context, data.x5Enable);
            }

            @Override
            public void onFailure(Throwable reason) {
                super.onFailure(reason);
            }
        }));
    }
}
