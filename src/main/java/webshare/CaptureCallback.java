package webshare;

import java.io.File;

import app.webview.WebViewWrapper;

/**
 * Receives a capture of the given web view: onCaptured with the saved picture, or
 * onCaptureFailed. A cancelled capture counts as failed.
 */
public abstract class CaptureCallback implements WebViewWrapper.DownloadCallback {

    protected final WebViewWrapper webView;

    public CaptureCallback(WebViewWrapper webView) {
        this.webView = webView;
    }

    protected abstract void onCaptured(File file);

    protected abstract void onCaptureFailed(Throwable e);

    @Override
    public void onSuccess(File file) {
        onCaptured(file);
    }

    @Override
    public void onCancel() {
        onCaptureFailed(new InterruptedException("capture cancelled"));
    }

    @Override
    public void onFailure(Throwable throwable) {
        onCaptureFailed(throwable);
    }
}
