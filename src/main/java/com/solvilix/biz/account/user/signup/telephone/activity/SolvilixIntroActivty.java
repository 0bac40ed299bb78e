/*
 * Shows the intro web page in a web view and closes the screen when the page navigates to the
 * register link. A night-mode cover is laid over the web view when night mode is active.
 */
package com.solvilix.biz.account.user.signup.telephone.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.utils.ThemeUtils;
import com.solvilix.nightmode.renderer.NightThemeCover;

import interceptor.UrlInterceptor;

import app.resources2.ResourceIds;
import resources.ResourceLayouts;

import app.webview.WebViewWrapper;

public class SolvilixIntroActivty extends BizActivity {

    @Override
    protected Toolbar provideToolbar() {
        return findViewById(ResourceIds.toolbar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceLayouts.biz_account_user_activity_solvilix_intro);
        WebViewWrapper webViewWrapper = (WebViewWrapper) findViewById(ResourceIds.web_view);
        webViewWrapper.addPageListener(new UrlInterceptor() {
            @Override
            public boolean canIntercept(String url) {
                // Only this exact link is claimed. Every other URL is left to the web view's
                // normal handling.
                return "studyapp.native.app://welcome/intro/register".equals(url);
            }

            @Override
            public boolean intercept(String url) {
                if ("studyapp.native.app://welcome/intro/register".equals(url)) {
                    // Closing the intro returns the user to the screen that opened it rather than
                    // opening a register page here.
                    finish();
                    return true;
                }

                return super.intercept(url);
            }
        });
        webViewWrapper.loadUrl("https://www.study-site.example/web/mobile/intro");
        // The cover is added after loadUrl, so it wraps the already-loading page.
        if (ThemeUtils.isNightMode()) {
            NightThemeCover.addNightCover(webViewWrapper.getView());
        }
    }
}
