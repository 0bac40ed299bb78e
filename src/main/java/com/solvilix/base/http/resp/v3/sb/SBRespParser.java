/*
 * Maps a response outcome onto SBResp codes: any success becomes SUCCESS, and a failure is split
 * by HTTP status.
 */
package com.solvilix.base.http.resp.v3.sb;

import com.solvilix.lib.anr.mt.MethodTrace;

import retrofit2.adapter.rxjava.HttpException;

public class SBRespParser {

    public SBRespParser() {
        MethodTrace.enter(59482);
        MethodTrace.exit(59482);
    }

    public <T> int parseSuccess(T t) {
        MethodTrace.enter(59483);
        // always resolved as success
        MethodTrace.exit(59483);
        return SBResp.SUCCESS;
    }

    /**
     * Only an HttpException with status 401 or 427 gets its own code; an HttpException with 500,
     * or any non-HTTP throwable, yields FAILURE.
     */
    public int parseFailure(Throwable e) {
        MethodTrace.enter(59484);
        if (e instanceof HttpException) {
            HttpException ex = (HttpException) e;
            if (ex.code() == 401) {
                MethodTrace.exit(59484);
                return SBResp.C401;

            } else if (ex.code() == 427) {
                MethodTrace.exit(59484);
                return SBResp.C427;
            }
        }
        MethodTrace.exit(59484);
        return SBResp.FAILURE;
    }
}
