/*
 * Builds one service interface on the V3 client the first time get is called and exposes the
 * server's one-click sign-in gray-scale setting as an Observable.
 */
package accountapi;

import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.account.user.http.v3bay.model.OneClickGrayScale;

import retrofit2.http.GET;
import rx.Observable;

/**
 * Account settings the server decides per user: which one-click sign-in provider is switched on.
 */
public class AccountV3Api {
    private static volatile AccountV3Api sInstance;

    private final Service mService;

    private AccountV3Api(Context context) {
        mService = SBClient.getInstanceV3(context).getClient().create(Service.class);
    }

    /**
     * Double-checked locking. The volatile field lets the unlocked first read see a fully built
     * instance, and the lock stops two threads from building two. Only the first caller's context
     * is ever used.
     */
    public static AccountV3Api get(Context context) {
        if (sInstance == null) {
            synchronized (AccountV3Api.class) {
                if (sInstance == null) {
                    sInstance = new AccountV3Api(context);
                }
            }
        }
        return sInstance;
    }

    public Observable<OneClickGrayScale> fetchOneClickGrayScale() {
        return mService.fetchOneClickGrayScale();
    }

    interface Service {
        @GET("bayuser/one_click/gray_scale")
        Observable<OneClickGrayScale> fetchOneClickGrayScale();
    }
}
