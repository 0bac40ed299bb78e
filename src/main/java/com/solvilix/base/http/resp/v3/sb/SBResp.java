/*
 * Integer codes that SBRespParser returns so SBRespController can pick which handler-chain method
 * of SBRespLinkHandler to run.
 */
package com.solvilix.base.http.resp.v3.sb;

import com.solvilix.lib.anr.mt.MethodTrace;

public class SBResp {
    public final static int SUCCESS = 1;
    public final static int FAILURE = 2;
    public final static int C401 = 3;
    public final static int C427 = 4;

    public SBResp() {
        MethodTrace.enter(59466);
        MethodTrace.exit(59466);
    }
}
