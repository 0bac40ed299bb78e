package com.solvilix.base.http.resp.v3;

import android.content.Context;

/**
 * Base of the response handlers; the controller that owns a handler gives it its context first.
 */
public abstract class RespHandler {
    protected Context mContext;

    public void init(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}
