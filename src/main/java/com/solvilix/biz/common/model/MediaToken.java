/*
 * Carries upload settings: a bucket, object key, endpoint, a nested set of access credentials, and
 * callback body, URL, content type and extra callback variables.
 */
package com.solvilix.biz.common.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.Map;

@Keep
public class MediaToken {

    public String bucketName;
    public String key;
    public String endpoint;
    /**
     * SerializedName maps the capitalized JSON keys onto these fields. Keep stops code shrinking
     * from removing the classes.
     */
    @SerializedName("Credentials")
    public Credentials Credentials;
    public String callbackBody;
    public String callbackUrl;
    public String callbackContentType;

    public Map<String, String> callbackVars;

    @Keep
    public class Credentials {
        @SerializedName("AccessKeySecret")
        public String AccessKeySecret;

        @SerializedName("SecurityToken")
        public String SecurityToken;

        @SerializedName("AccessKeyId")
        public String AccessKeyId;

        public Credentials() {
            MethodTrace.enter(61770);
            MethodTrace.exit(61770);
        }
    }

    public MediaToken() {
        MethodTrace.enter(61771);
        MethodTrace.exit(61771);
    }
}
