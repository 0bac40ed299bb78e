/*
 * Empty FileProvider subclass whose constructor only records trace entry and exit; all URI
 * handling comes from FileProvider.
 */
package com.solvilix.biz.web;

import androidx.core.content.FileProvider;

import com.solvilix.lib.anr.mt.MethodTrace;

/**
 * FileProvider for WebView
 */
public class WebViewFileProvider extends FileProvider {
    public WebViewFileProvider() {
        MethodTrace.enter(41276);
        MethodTrace.exit(41276);
    }
}
