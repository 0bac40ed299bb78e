package com.solvilix.biz.common.error;

import android.text.TextUtils;
import android.widget.Toast;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.exception.RespException;

/**
 * Shows a failed request's message to the user. Callers that have no view of their own for errors
 * hand the exception here; an exception without a message shows nothing.
 */
public class RespErrorHandler {

    public static void handle(RespException e) {
        if (e == null || TextUtils.isEmpty(e.getMessage())) {
            return;
        }
        Toast.makeText(AppHolder.getApp(), e.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
