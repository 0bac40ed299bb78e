/*
 * Keeps one process-wide list of response handlers: each added handler is given the context first
 * and then joins the list that getSBRespHandlerList returns.
 */
package com.solvilix.base.http.resp.v3;

import android.content.Context;

import com.solvilix.base.http.resp.v3.sb.SBRespHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app-wide response handlers, which every SBRespController calls after its own.
 */
public class HostEnv {
    /**
     * Copy-on-write, so readers may iterate while another thread adds.
     */
    private static final List<SBRespHandler> sSBRespHandlerList = new CopyOnWriteArrayList<>();

    public static void addSBRespHandler(Context context, SBRespHandler handler) {
        handler.init(context);
        sSBRespHandlerList.add(handler);
    }

    public static List<SBRespHandler> getSBRespHandlerList() {
        return sSBRespHandlerList;
    }
}
