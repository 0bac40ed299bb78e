/*
 * Shares a link card to QQ or QZone without downloading anything. handle reads title, desc,
 * shareurl and thumburl from the query string, logs each one and warns about any that are empty.
 * It then builds a link share from the four values and sends it straight to the QQ helper.
 * Subclasses supply the URL pattern and choose QZone or QQ.
 */
package sharing.handler;

import android.net.Uri;
import android.text.TextUtils;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.sharing.sdk.qq.QZoneShareData;

import app.sharing2.ShareActivityDelegate;
import logging.Logger;
import webshare.WebShareHandler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class QQLinkShareHandler extends WebShareHandler {
    public QQLinkShareHandler(BizActivity activity, ShareActivityDelegate delegate, WebShareHandler.Callback callback) {
        super(activity, delegate, callback);
    }

    protected abstract boolean isQZoneShare();

    protected abstract Pattern getUrlPattern();

    @Override
    public boolean canHandle(String url) {
        return getUrlPattern().matcher(url).find();
    }

    @Override
    public boolean handle(String url) {
        Matcher matcher = getUrlPattern().matcher(url);
        if (!matcher.find()) {
            return false;
        }
        Uri uri = Uri.parse(url);
        final String title = uri.getQueryParameter("title");
        final String desc = uri.getQueryParameter("desc");
        final String shareUrl = uri.getQueryParameter("shareurl");
        final String thumbUrl = uri.getQueryParameter("thumburl");
        Logger.info("WebShareHandler", "Start share qq link");
        Logger.info("WebShareHandler", "title:" + title);
        Logger.info("WebShareHandler", "desc:" + desc);
        Logger.info("WebShareHandler", "shareUrl:" + shareUrl);
        Logger.info("WebShareHandler", "thumbUrl:" + thumbUrl);

        // These checks only log; an empty value is still put into the share data unchanged.
        if (TextUtils.isEmpty(title)) {
            Logger.warn("WebShareHandler", "title is invalidate");
        }
        if (TextUtils.isEmpty(desc)) {
            Logger.warn("WebShareHandler", "desc is invalidate");
        }
        if (TextUtils.isEmpty(shareUrl)) {
            Logger.warn("WebShareHandler", "shareUrl is invalidate");
        }
        if (TextUtils.isEmpty(thumbUrl)) {
            Logger.warn("WebShareHandler", "thumbUrl is invalidate");
        }

        // The thumbnail is passed as a URL rather than fetched, which is why no progress dialog is
        // shown here.
        QZoneShareData data = QZoneShareData.createLinkShare(title, desc, shareUrl, thumbUrl, isQZoneShare
                ());
        delegate.getQqHelper().share(data);
        // true means the URL was handled once the share is sent, since nothing waits on a
        // callback.
        return true;
    }
}
