package com.solvilix.lib.webview.core;

/**
 * Engine-neutral web view settings: the setters the app turns on its web views.
 */
public interface ISettings {

    void setTextZoom(int textZoom);

    void setAllowFileAccess(boolean allow);

    void setSavePassword(boolean save);

    void setDomStorageEnabled(boolean enabled);

    void setUseWideViewPort(boolean use);

    void setLoadWithOverviewMode(boolean overview);

    String getUserAgentString();

    void setUserAgentString(String userAgent);
}
