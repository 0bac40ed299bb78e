/*
 * ClipboardManager subclass that logs each clipboard read under a tagged name and withholds the
 * clipboard unless it was built with the foreground flag and Shield reports a resumed activity.
 * Each of the five read overrides follows the same path: log the call, check the flag and the
 * foreground state, then either call the platform implementation or return null or false. Methods
 * not overridden here, such as setPrimaryClip, keep their ClipboardManager behaviour.
 */
package com.solvilix.lib.shield.mirror;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.ServiceManager;

import androidx.annotation.Nullable;

import com.solvilix.lib.anr.mt.MethodTrace;
import com.solvilix.lib.shield.Shield;

import logging.Logger;

/**
 * The constructor uses ClipboardManager's non-public Context and Handler constructor, which
 * declares ServiceNotFoundException, hence the PrivateApi suppression.
 */
@SuppressLint("PrivateApi")
public class ShieldClipboardManager extends ClipboardManager {

    private String mTag;
    private boolean mUseClipboardManagerWhenForeground;

    public ShieldClipboardManager(Context context, Handler handler, String tag, boolean useClipboardManagerWhenForeground)
            throws ServiceManager.ServiceNotFoundException {
        super(context, handler);
        MethodTrace.enter(73662);
        // The prefix groups the log lines: tag "chat" gives "ShieldContext_chat".
        this.mTag = "ShieldContext_" + tag;
        this.mUseClipboardManagerWhenForeground = useClipboardManagerWhenForeground;
        MethodTrace.exit(73662);
    }

    private void logClipboardCall(String action) {
        MethodTrace.enter(73668);
        Logger.log(mTag, action);
        MethodTrace.exit(73668);
    }

    @Override
    @Nullable
    public ClipData getPrimaryClip() {
        MethodTrace.enter(73663);
        logClipboardCall("get primary clip");
        ClipData clip = null;
        // Both conditions must hold. With the flag false the clip is null even in the foreground,
        // and with it true the clip is null whenever isForeground is false.
        if (mUseClipboardManagerWhenForeground && Shield.isForeground()) {
            clip = super.getPrimaryClip();
        }
        MethodTrace.exit(73663);
        return clip;
    }

    @Override
    @Nullable
    public ClipDescription getPrimaryClipDescription() {
        MethodTrace.enter(73664);
        logClipboardCall("get primary clip description");
        ClipDescription clipDescription = null;
        if (mUseClipboardManagerWhenForeground && Shield.isForeground()) {
            clipDescription = super.getPrimaryClipDescription();
        }
        MethodTrace.exit(73664);
        return clipDescription;
    }

    @Override
    public boolean hasPrimaryClip() {
        MethodTrace.enter(73665);
        logClipboardCall("has primary clip");
        boolean hasPrimaryClip = false;
        if (mUseClipboardManagerWhenForeground && Shield.isForeground()) {
            hasPrimaryClip = super.hasPrimaryClip();
        }
        MethodTrace.exit(73665);
        return hasPrimaryClip;
    }

    @Override
    public CharSequence getText() {
        MethodTrace.enter(73666);
        logClipboardCall("get text");
        CharSequence text = null;
        if (mUseClipboardManagerWhenForeground && Shield.isForeground()) {
            text = super.getText();
        }
        MethodTrace.exit(73666);
        return text;
    }

    @Override
    public boolean hasText() {
        MethodTrace.enter(73667);
        logClipboardCall("has text");
        // When the clipboard is withheld this returns false instead of the real answer, like
        // hasPrimaryClip, so callers see an empty clipboard.
        boolean hasText = false;
        if (mUseClipboardManagerWhenForeground && Shield.isForeground()) {
            hasText = super.hasText();
        }
        MethodTrace.exit(73667);
        return hasText;
    }
}
