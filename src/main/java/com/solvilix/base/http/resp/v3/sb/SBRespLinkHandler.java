/*
 * Dispatches one classified response to two handler lists in turn: first the per-request list
 * passed in, then the shared list from HostEnv.getSBRespHandlerList(). Each list is walked from
 * its last index to its first. Success and failure go to every handler, while 401 and 427 stop at
 * the first handler that returns true.
 */
package com.solvilix.base.http.resp.v3.sb;

import com.solvilix.base.http.resp.v3.HostEnv;
import com.solvilix.base.http.resp.v3.RespException;
import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.List;

public class SBRespLinkHandler {

    public SBRespLinkHandler() {
        MethodTrace.enter(59477);
        MethodTrace.exit(59477);
    }

    public <T> void handleSuccess(T data, List<? extends SBRespHandler> handlers) {
        MethodTrace.enter(59478);
        // Reverse walk: with handlers [A, B], B.onSuccess runs before A.onSuccess, and an empty
        // list goes straight to the HostEnv list.
        for (int s = handlers.size() - 1; s >= 0; s--) {
            handlers.get(s).onSuccess(data);
        }
        // The size is read once when the loop starts, and the HostEnv list is fetched again for
        // each element.
        for (int i = HostEnv.getSBRespHandlerList().size() - 1; i >= 0; i--) {
            HostEnv.getSBRespHandlerList().get(i).onSuccess(data);
        }
        MethodTrace.exit(59478);
    }

    public void handleFailure(Throwable e, List<? extends SBRespHandler> handlers) {
        MethodTrace.enter(59479);
        for (int s = handlers.size() - 1; s >= 0; s--) {
            handlers.get(s).onFailure(e);
        }
        for (int i = HostEnv.getSBRespHandlerList().size() - 1; i >= 0; i--) {
            HostEnv.getSBRespHandlerList().get(i).onFailure(e);
        }
        MethodTrace.exit(59479);
    }

    public void handle401(RespException e, List<? extends SBRespHandler> handlers) {
        MethodTrace.enter(59480);
        for (int s = handlers.size() - 1; s >= 0; s--) {
            // A true return ends the whole method, so HostEnv handlers never see a 401 that a
            // per-request handler consumed.
            if (handlers.get(s).on401(e)) {
                MethodTrace.exit(59480);
                return;
            }
        }
        for (int i = HostEnv.getSBRespHandlerList().size() - 1; i >= 0; i--) {
            if (HostEnv.getSBRespHandlerList().get(i).on401(e)) {
                MethodTrace.exit(59480);
                return;
            }
        }
        MethodTrace.exit(59480);
    }

    /**
     * Same first-consumer-wins walk as handle401, using on427 instead.
     */
    public void handle427(RespException e, List<? extends SBRespHandler> handlers) {
        MethodTrace.enter(59481);
        for (int s = handlers.size() - 1; s >= 0; s--) {
            if (handlers.get(s).on427(e)) {
                MethodTrace.exit(59481);
                return;
            }
        }
        for (int i = HostEnv.getSBRespHandlerList().size() - 1; i >= 0; i--) {
            if (HostEnv.getSBRespHandlerList().get(i).on427(e)) {
                MethodTrace.exit(59481);
                return;
            }
        }
        MethodTrace.exit(59481);
    }
}
