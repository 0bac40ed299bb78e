/*
 * App initializer that wires shared services at startup. It registers session listeners that mark
 * A/B test data old when cookies change or a session ends in this process. It also adds response
 * handlers that turn 401 and 427 replies into a one-time logout message. In the main process it
 * sets up the AI SDK, URL routing and the router's service bindings. In every process it applies
 * the window split rules and registers the deep-link handler.
 */
package com.solvilix.news.boot;

import ai.AiSdk;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.window.embedding.RuleController;

import app.abtest2.AbTestHelper;
import app.init2.AppInitializer;
import app.intent.IntentFactory;
import app.deeplink.NewsDeepLinkHandler;
import router.Router;
import service.ServiceRegistrar;
import news.router.NewsModuleRegistrar;
import app.sharing.DefaultSharingSdk;
import app.sharing.SharingSdk;
import sharing.SharingService;

import com.solvilix.base.http.resp.v3.HostEnv;
import com.solvilix.base.http.resp.v3.RespException;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.biz.app.sdk.deeplink.DeepLinkManager;
import com.solvilix.biz.common.utils.UrlRouter;
import com.solvilix.kit.BayUtilMisc;
import com.solvilix.news.R;
import com.solvilix.news.common.NewsRequestHelper;
import com.solvilix.news.common.web.NewsNativeUrlHandler;

import java.util.List;

import session2.Cookie;
import session2.SessionListener;
import session2.SessionManager;
import applet.AppletService;
import applet.UserAppletService;
import collins.CollinsDictionaryActivity;

public class NewsBootInitializer implements AppInitializer {

    @Override
    public void init(Context context) {
        SessionManager.addListener(new SessionListener(){
            @Override
            public void onCookiesUpdated(
                    Context context,
                    @Nullable List<Cookie> cookies,
                    String appName ){
                // Events carry an app name, and only those whose name equals this process's name
                // are acted on.
                if( ! TextUtils.equals( appName, BayUtilMisc.getProcessName(context) ) ){
                    return;
                }
                // A cookie update and a session end both lead to the same A/B test marking through
                // AbTestHelper.
                AbTestHelper.INSTANCE.markAbTestOld(context);
            }

            @Override
            public void onSessionEnd( Context context, String appName ){
                if( ! TextUtils.equals( appName, BayUtilMisc.getProcessName(context) ) ){
                    return;
                }
                AbTestHelper.INSTANCE.markAbTestOld(context);
            }
        });

        // One helper is shared by both handlers, so its busy flag keeps a 401 and a 427 arriving
        // close together from starting two logouts.
        NewsRequestHelper helper = new NewsRequestHelper(context);
        HostEnv.addSBRespHandler(context,new SBRespHandler(){

            @Override
            public boolean on401(RespException e) {
                // The server's error message is used when it is present and non-empty; otherwise
                // the localized login-failure string is used.
                String msg = (e!=null && e.getErrorBody()!=null && !TextUtils.isEmpty( e.getErrorBody().getMessage())) ?
                     e.getErrorBody().getMessage() : context.getString(R.string.login_fail);
                helper.showMessageOnce(msg);
                return true;
            }

            @Override
            public boolean on427(RespException e) {
                // Same fallback as on401, but with the login-expired string.
                String msg = (e!=null && e.getErrorBody()!=null && !TextUtils.isEmpty( e.getErrorBody().getMessage())) ?
                        e.getErrorBody().getMessage() : context.getString(R.string.login_expired);
                helper.showMessageOnce(msg);
                return true;
            }
        });
        // Only the main process, whose name equals the package name, registers the SDK, the URL
        // handler and the router bindings.
        if (TextUtils.equals(BayUtilMisc.getProcessName(context), context.getPackageName())) {
            //Ai sdk
            AiSdk.init((Application) context.getApplicationContext());
            // An empty listener keeps every callback at the interface's defaults.
            AiSdk.setListener(new AiSdk.Listener() {});

            // UrlRouter
            UrlRouter.register(new NewsNativeUrlHandler());
            //module
            new ServiceRegistrar().registerServices(Router.getInstance());
            new NewsModuleRegistrar().registerServices(Router.getInstance());
            Router.getInstance().register(SharingSdk.class, new DefaultSharingSdk());
            Router.getInstance().register(SharingService.class, new SharingService());
            AppletService appletService = new UserAppletService();
            Router.getInstance().register(AppletService.class, appletService);
            // The reading settings' Collins entry opens the applet's page, where it is bought.
            Router.getInstance().register(CollinsDictionaryActivity.class, appletService::createAppletIntent);
            Router.getInstance().register(IntentFactory.class, new MessageCenterIntents());
        }
        // Split rules are parsed from an XML resource and applied in every process, not just the
        // main one.
        RuleController.getInstance(context).setRules(
                RuleController.parseRules(context,R.xml.main_split_config));

        DeepLinkManager.INSTANCE.register(new NewsDeepLinkHandler());
    }
}
