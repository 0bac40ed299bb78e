package com.solvilix.news.common.ws;

/**
 * Settings of a FloatWindow: a disabled one shows nothing.
 */
public class FloatWindowConfig {
    public boolean enabled;
}
