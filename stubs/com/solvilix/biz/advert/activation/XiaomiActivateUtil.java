// Stand-in for the Xiaomi channel's ad-conversion reporter (not in the tree; an ad service): logs each report, sends nothing.
package com.solvilix.biz.advert.activation;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import logging.Logger;

/**
 * reportActivation logs only the keys of params, never their values; reportRegister and reportPay
 * ignore their listener; createParams maps any id left unset to null and debug to "false".
 */
public class XiaomiActivateUtil {

    public static void reportActivation(Context context, Map<String, String> params) {
        Logger.log("EmiActivate", "activation " + params.keySet());
    }

    public static void reportRegister(Context context, XiaomiActivateListener listener) {
        Logger.log("EmiActivate", "register");
    }

    public static void reportPay(Context context, XiaomiActivateListener listener) {
        Logger.log("EmiActivate", "pay");
    }

    public static class XiaomiActivateListener {
        private String promoteId;
        private String appId;
        private boolean debug;

        public XiaomiActivateListener setPromoteId(String promoteId) {
            this.promoteId = promoteId;
            return this;
        }

        public XiaomiActivateListener setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public XiaomiActivateListener setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Map<String, String> createParams(String oaid) {
            Map<String, String> params = new HashMap<>();
            params.put("promote_id", promoteId);
            params.put("app_id", appId);
            params.put("oaid", oaid);
            params.put("debug", String.valueOf(debug));
            return params;
        }
    }
}
