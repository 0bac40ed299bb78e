package com.solvilix.biz.flutter.webview;

import java.util.Map;

/**
 * The Flutter screen that hosts a web view: the page's listeners hand it routes to open, a sign-out
 * and a request to close.
 */
public interface BayFlutterWebView {

    void openRoute(String route, Map<String, String> params);

    void logout();

    void quit();
}
