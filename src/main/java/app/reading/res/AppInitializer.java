/*
 * At app start, registers a session listener that rebuilds A/B test state whenever cookies change
 * or a session ends. Each callback runs only for the access token currently stored. It then calls
 * markAsOld on the stored group, reloads the group and re-initializes the A/B manager, in the same
 * order in both callbacks.
 */
package app.reading.res;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.solvilix.kit.BayUtilMisc;

import java.util.List;

import abtest2.AbTestLoader;
import abtest2.AbTestManager;
import app.abtest.AbTestGroup;
import session2.Cookie;
import session2.SessionListener;
import session2.SessionManager;

public class AppInitializer implements app.init2.AppInitializer {

    @Override
    public void init(Context context) {
        SessionManager.addListener(new SessionListener() {

            @Override
            public void onCookiesUpdated(Context ctx, @Nullable List<Cookie> cookies, String accessToken) {
                // Callbacks for any token other than the current one return early, so an update
                // from a stale session never resets the groups of the active one.
                if (!TextUtils.equals(accessToken, BayUtilMisc.getAccessToken(ctx))) {
                    return;
                }

                AbTestGroup.INSTANCE.markAsOld(ctx);
                AbTestLoader.loadGroup(ctx);
                AbTestManager.instance.initialize(ctx);
            }

            @Override
            public void onSessionEnd(Context ctx, String accessToken) {
                // Same token guard as above; a session ending for an older token leaves the A/B
                // state untouched.
                if (!TextUtils.equals(accessToken, BayUtilMisc.getAccessToken(ctx))) {
                    return;
                }

                AbTestGroup.INSTANCE.markAsOld(ctx);
                AbTestLoader.loadGroup(ctx);
                AbTestManager.instance.initialize(ctx);
            }
        });
    }
}
