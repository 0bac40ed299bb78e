package com.solvilix.biz.skeleton.boot;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.init2.AppInitializer;

/**
 * Holds the initializers in the order they were added and calls each of them at the three boot
 * steps: init, initWhenPrivacyAccepted and initWhenOAIDReady.
 */
public class BootLoader {
    private final List<AppInitializer> mInitializers = new ArrayList<>();

    public void add(AppInitializer initializer) {
        mInitializers.add(initializer);
    }

    void init(Context context) {
        for (AppInitializer initializer : mInitializers) {
            initializer.init(context);
        }
    }

    void initWhenPrivacyAccepted(Context context) {
        for (AppInitializer initializer : mInitializers) {
            initializer.initWhenPrivacyAccepted(context);
        }
    }

    /**
     * The OAID step runs on a worker thread, as AppInitializer asks; oaid may be null.
     */
    public void setOaid(final Context context, @Nullable final String oaid) {
        final List<AppInitializer> initializers = new ArrayList<>(mInitializers);
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (AppInitializer initializer : initializers) {
                    initializer.initWhenOAIDReady(context, oaid);
                }
            }
        }, "boot-oaid").start();
    }
}
