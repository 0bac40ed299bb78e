package com.solvilix.core.apm.webview.blankchecker;

/**
 * What was seen on a page found blank: its url, the load error, console errors and a render
 * process crash, each null when there was none.
 */
public class BlankCheckResult {
    private final String url;
    private final String errorMsg;
    private final String consoleMsg;
    private final String renderProcessMsg;

    public BlankCheckResult(String url, String errorMsg, String consoleMsg, String renderProcessMsg) {
        this.url = url;
        this.errorMsg = errorMsg;
        this.consoleMsg = consoleMsg;
        this.renderProcessMsg = renderProcessMsg;
    }

    public String getUrl() {
        return url;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getConsoleMsg() {
        return consoleMsg;
    }

    public String getRenderProcessMsg() {
        return renderProcessMsg;
    }
}
