/*
 * Turns the Rx success and failure callbacks of HttpRespRxAdapter into calls on a list of
 * SBRespHandler objects. create builds the controller and initializes each handler with the
 * context. For each result, SBRespParser classifies it into an SBResp code. SBRespLinkHandler then
 * walks the handlers, followed by the list from HostEnv, for the matching callback. Handlers are
 * stored in argument order, but the link handler visits them from last to first.
 */
package com.solvilix.base.http.resp.v3.sb;

import android.content.Context;

import com.solvilix.base.http.resp.HttpRespRxAdapter;
import com.solvilix.base.http.resp.v3.ExceptionUtils;
import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.ArrayList;
import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

public final class SBRespController<T> extends HttpRespRxAdapter<T> {
    protected Context mContext;
    /**
     * Raw-typed list that is filled only through addHandler, so each entry has had init called
     * with mContext before it can receive a callback.
     */
    private List<SBRespHandler> mSBRespHandlerList = new ArrayList<>();
    private SBRespParser mSBRespParser = new SBRespParser();
    private SBRespLinkHandler mSBRespLinkHandler = new SBRespLinkHandler();

    private SBRespController(Context context) {
        MethodTrace.enter(59467);
        mContext = context;
        MethodTrace.exit(59467);
    }

    private SBRespController<T> addHandler(SBRespHandler<T> handler) {
        MethodTrace.enter(59468);
        handler.init(mContext);
        mSBRespHandlerList.add(handler);
        MethodTrace.exit(59468);
        return this;
    }

    /**
     * With no handlers passed, the list stays empty and only the HostEnv handlers are called.
     */
    public static <T> SBRespController<T> create(Context context, SBRespHandler<T>... handlers) {
        MethodTrace.enter(59471);
        SBRespController<T> adapter = new SBRespController<>(context);
        for (SBRespHandler<T> handler : handlers) {
            adapter.addHandler(handler);
        }
        MethodTrace.exit(59471);
        return adapter;
    }

    @Override
    public final void onAdapterFailure(Throwable e) {
        MethodTrace.enter(59470);
        int type = mSBRespParser.parseFailure(e);

        if (type == SBResp.FAILURE) {
            // A FAILURE code can come from any throwable; only an HttpException is wrapped through
            // ExceptionUtils, and other errors reach the handlers unchanged.
            if (e instanceof HttpException) {
                mSBRespLinkHandler.handleFailure(
                        ExceptionUtils.createRespException((HttpException) e),
                        mSBRespHandlerList);
            } else {
                mSBRespLinkHandler.handleFailure(e, mSBRespHandlerList);
            }
            MethodTrace.exit(59470);
            return;
        }

        if (type == SBResp.C401) {
            // The cast holds because parseFailure returns C401 or C427 only for an HttpException.
            mSBRespLinkHandler.handle401(
                    ExceptionUtils.createRespException((HttpException) e),
                    mSBRespHandlerList);
            MethodTrace.exit(59470);
            return;
        }

        if (type == SBResp.C427) {
            mSBRespLinkHandler.handle427(
                    ExceptionUtils.createRespException((HttpException) e),
                    mSBRespHandlerList);
            MethodTrace.exit(59470);
            return;
        }
        MethodTrace.exit(59470);
    }

    @Override
    public final void onAdapterSuccess(T t) {
        MethodTrace.enter(59469);
        // parseSuccess returns SUCCESS for every value, so every success reaches the handlers.
        if (mSBRespParser.parseSuccess(t) == SBResp.SUCCESS) {
            mSBRespLinkHandler.handleSuccess(t, mSBRespHandlerList);
        }
        MethodTrace.exit(59469);
    }
}
