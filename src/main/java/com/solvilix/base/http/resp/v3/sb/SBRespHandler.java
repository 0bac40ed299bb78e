/*
 * Base callback type for the SB response chain, with no-op defaults so a subclass overrides only
 * the results it cares about. onSuccess and onFailure reach every handler in the chain, while
 * on401 and on427 report whether the error was consumed.
 */
package com.solvilix.base.http.resp.v3.sb;

import com.solvilix.base.http.resp.v3.RespException;
import com.solvilix.base.http.resp.v3.RespHandler;
import com.solvilix.lib.anr.mt.MethodTrace;

public abstract class SBRespHandler<T> extends RespHandler {

    public SBRespHandler() {
        MethodTrace.enter(59472);
        MethodTrace.exit(59472);
    }

    public void onSuccess(T data) {
        MethodTrace.enter(59473);
        // do nothing
        MethodTrace.exit(59473);
    }

    public void onFailure(Throwable e) {
        MethodTrace.enter(59474);
        // do nothing
        MethodTrace.exit(59474);
    }

    /**
     * Returning true stops SBRespLinkHandler from offering the 401 to any later handler, HostEnv
     * ones included; the default false passes it on.
     */
    public boolean on401(RespException err) {
        MethodTrace.enter(59475);
        // do nothing
        MethodTrace.exit(59475);
        return false;
    }

    public boolean on427(RespException err) {
        MethodTrace.enter(59476);
        // do nothing
        MethodTrace.exit(59476);
        return false;
    }
}
