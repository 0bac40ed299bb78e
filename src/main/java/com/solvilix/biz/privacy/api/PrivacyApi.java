/*
 * Declares a Retrofit interface whose calls return RxJava Observables. One GET fetches the privacy
 * policy list wrapped in PolicyResponse, and the other fetches a version number for the app named
 * in the "app" query parameter. Policy bases equality and hashing on route alone, so two policies
 * whose id, version or url differ still count as equal when their routes match, for example in
 * sets or in list contains checks.
 */
package com.solvilix.biz.privacy.api;

import androidx.annotation.Nullable;

import com.solvilix.base.http.Model;
import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * <p>
 * 获取隐私政策列表
 * </p>
 *
 */
public interface PrivacyApi {

    /**
     * 获取隐私政策
     */
    @GET("/lune/privacy_policy")
    Observable<PolicyResponse> fetchPolicies();

    /**
     * 获取应用当前的隐私政策版本
     */
    @GET("/lune/privacy_policy/version")
    Observable<PrivacyPolicyVersion> fetchPolicyVersion(@Query("app") String appName);

    class Policy extends Model {
        public String id;
        public String route;
        public int version;
        public String url;
        public String localFileUri;

        public Policy() {
            MethodTrace.enter(37373);
            MethodTrace.exit(37373);
        }

        /**
         * Throws NullPointerException when this route is null, even if obj is a Policy. A null
         * target.route simply gives false.
         */
        @Override
        public boolean equals(@Nullable Object obj) {
            MethodTrace.enter(37374);
            if (obj instanceof Policy) {
                Policy target = (Policy) obj;
                boolean ret = route.equals(target.route);
                MethodTrace.exit(37374);
                return ret;
            }
            MethodTrace.exit(37374);
            return false;
        }

        /**
         * Hashes only route, matching equals, so equal policies share a hash. A null route throws
         * here as well.
         */
        @Override
        public int hashCode() {
            MethodTrace.enter(37375);
            int ret = route.hashCode();
            MethodTrace.exit(37375);
            return ret;
        }
    }

    class PolicyResponse extends Model {
        public List<Policy> objects;

        public PolicyResponse() {
            MethodTrace.enter(37376);
            MethodTrace.exit(37376);
        }
    }

    class PrivacyPolicyVersion extends Model {
        public int version;
    }
}
