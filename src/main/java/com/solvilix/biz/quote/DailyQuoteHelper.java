/*
 * Caches the user's privilege list as JSON in shared preferences and picks the splash logo from
 * that cache. fetchPrivileges loads the list on an io thread and overwrites the cache; register
 * hooks SessionManager so a session start clears the cache and a session end refetches it.
 * showSplashLogo only reads the cache, so it reflects the last completed fetch and falls back to
 * the static logo when nothing usable is stored.
 */
package com.solvilix.biz.quote;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import api.PrivilegeApi;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.solvilix.base.http.SolvilixUserAgent;
import com.solvilix.biz.quote.model.UserPrivilege;
import com.solvilix.biz.quote.model.UserPrivilegeList;
import logging.Logger;
import tinting.SharedPrefsHelper;
import rx.schedulers.Schedulers;
import session2.SessionListener;
import session2.SessionManager;

import java.util.ArrayList;
import java.util.List;

public class DailyQuoteHelper {

  private static final String TAG = "DailyQuotePrivilegeHelper";
  private static final String KEY_DAILY_QUOTE_PRIVILEGES = "KEY_DAILY_QUOTE_PRIVILEGES";

  public static void clearPrivilegeCache(Context context) {
    SharedPrefsHelper.remove(context, KEY_DAILY_QUOTE_PRIVILEGES);
  }

  public static void register() {
    SessionManager.addListener(new SessionListener() {
      @Override public void onSessionStart(Context context, String info) {
        clearPrivilegeCache(context);
      }

      @Override public void onSessionEnd(Context context, String info) {
        fetchPrivileges(context);
      }
    });
  }

  /**
   * Loads the resource as an animated GIF with neither disk nor memory caching; Integer.MIN_VALUE
   * as the override size is Glide's Target.SIZE_ORIGINAL, so the GIF is decoded at its source
   * size.
   */
  private static void loadGif(Context context, int resId, ImageView imageView) {
    RequestBuilder<?> gifRequestBuilder =
        Glide.with(context).asGif().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
    gifRequestBuilder.load(resId).override(Integer.MIN_VALUE).into(imageView);
  }

  //获取不同会员状态的厂闪logo
  public static void showSplashLogo(Context context, ImageView imageView) {
    int imageResId = DrawableRes.biz_quote_drawable_dailyquote_splash_logo;
    String userPrivileges = SharedPrefsHelper.getString(context, KEY_DAILY_QUOTE_PRIVILEGES, null);
    //获取不到privileges，移除gif图片
    if (TextUtils.isEmpty(userPrivileges)) {
      imageView.setImageResource(imageResId);
      return;
    }
    List<UserPrivilege> privileges;
    try {
      UserPrivilegeList list = new Gson().fromJson(userPrivileges, UserPrivilegeList.class);
      // Copied into a new list, so a stored JSON null or a payload without objects throws here and
      // is caught below, falling back to the static logo.
      privileges = new ArrayList<>(list.objects);
    } catch (Throwable e) {
      Logger.error(TAG, "getCachedPrivilegeGifResource error", e);
      imageView.setImageResource(imageResId);
      return;
    }

    //大会员赋值
    for (UserPrivilege privilege : privileges) {
      if (privilege.isBigMember() && privilege.isValid()) {
        imageResId = DrawableRes.biz_quote_drawable_dailyquote_bigmember;
        //放gif图片
        DailyQuoteHelper.loadGif(context, imageResId, imageView);
        return;
      }
    }
    //绑定vip
    for (UserPrivilege privilege : privileges) {
      if (TextUtils.equals(context.getPackageName(), "com.solvilix.sentence")
          && privilege.isWordsVip() && privilege.isValid()) {
        imageResId = DrawableRes.biz_quote_drawable_dailyquote_wordsvip;
        DailyQuoteHelper.loadGif(context, imageResId, imageView);
        return;
      }
      if (TextUtils.equals(context.getPackageName(), "com.solvilix.news")
          && privilege.isReaderVip() && privilege.isValid()) {
        imageResId = DrawableRes.biz_quote_drawable_dailyquote_readervip;
        DailyQuoteHelper.loadGif(context, imageResId, imageView);
        return;
      }
      if (TextUtils.equals(context.getPackageName(), "com.solvilix.listen")
          && privilege.isListenVip() && privilege.isValid()) {
        imageResId = DrawableRes.biz_quote_drawable_dailyquote_listenvip;
        DailyQuoteHelper.loadGif(context, imageResId, imageView);
        return;
      }
    }
    //非会员
    imageView.setImageResource(imageResId);
  }

  public static void fetchPrivileges(final Context context) {
    // Both the request and its callbacks run on io threads, so the preference write in onNext
    // happens off the main thread.
    PrivilegeApi.getInstance(context).fetchUserPrivileges(SolvilixUserAgent.get()).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
        .subscribe(new rx.Subscriber<UserPrivilegeList>() {
          @Override public void onNext(UserPrivilegeList privilegeList) {
            String json = new Gson().toJson(privilegeList);
            SharedPrefsHelper.putString(context, KEY_DAILY_QUOTE_PRIVILEGES, json);
            Logger.debug(TAG, "update success");
            Logger.debug(TAG, "userPrivileges: " + json);
          }

          @Override public void onCompleted() {

          }

          // A failed fetch only logs, leaving the previously cached list in place.
          @Override public void onError(Throwable e) {
            Logger.error(TAG, "update error", e);
          }
        });
  }
}
