package com.solvilix.news;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
