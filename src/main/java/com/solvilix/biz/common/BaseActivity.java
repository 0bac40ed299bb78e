package com.solvilix.biz.common;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

/**
 * A BizActivity that logs under its class name and that can name the page module it shows.
 */
public class BaseActivity extends BizActivity {

    /**
     * The module whose page this screen shows; null for a native screen.
     */
    @Nullable
    public String getModuleName() {
        return null;
    }

    /**
     * The properties handed to the module's page.
     */
    @Nullable
    protected Bundle getInitialProperties() {
        return null;
    }

    protected void log(String message) {
        Log.d(getClass().getSimpleName(), message);
    }
}
