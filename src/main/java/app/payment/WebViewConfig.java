/*
 * Static setup for web views: it adds two global web-view listener classes, three URL route
 * handlers and the payment service, and it keeps the current user token and id for later reads.
 * The token and id are plain static fields and stay null until their setters run.
 */
package app.payment;

import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.biz.web.listener.PadPaySupportListener;
import com.solvilix.biz.web.listener.PurchaseWebEventListener;
import com.solvilix.biz.common.utils.UrlRouter;

import app.routes.AppRouteHandler;
import app.routes.PageRouteHandler;
import app.routes.WebRouteHandler;
import app.service.Router;

public class WebViewConfig {
    private static String userToken;
    private static String userId;

    public static String getUserToken() {
        return userToken;
    }

    public static String getUserId() {
        return userId;
    }

    public static void registerGlobalListeners() {
        DefaultWebViewListener.addGlobalWebViewListener(PadPaySupportListener.class);
        DefaultWebViewListener.addGlobalWebViewListener(PurchaseWebEventListener.class);
    }

    public static void registerHandlers() {
        UrlRouter.addHandler(new WebRouteHandler());
        UrlRouter.addHandler(new AppRouteHandler());
        UrlRouter.addHandler(new PageRouteHandler());
    }

    /**
     * The Router is passed where PaymentRegistrar expects a ServiceRegistry, so this compiles only
     * because Router is a registry type.
     */
    public static void registerPaymentService(String appId, Router router) {
        new PaymentRegistrar(appId).register(router);
    }

    public static void setUserToken(String userToken) {
        WebViewConfig.userToken = userToken;
    }

    public static void setUserId(String userId) {
        WebViewConfig.userId = userId;
    }
}
