/*
 * Builds an Intent for ReadingSolvilixWebPageActivity by writing extras through chained setters.
 * build then checks that url and handler are set and, if night mode was never set, fills it in
 * from ThemeUtils. Setters may run in any order before build, and every build call returns the
 * same Intent object.
 */
package com.solvilix.biz.reading.texas.difficult

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.annotation.LayoutRes
import com.solvilix.biz.common.utils.ThemeUtils
import com.solvilix.biz.web.handler.WebViewListener

class WebPageIntentBuilder(private val context: Context) {
    private val intent = Intent(context, ReadingSolvilixWebPageActivity::class.java)

    fun build(): Intent {
        if (TextUtils.isEmpty(intent.getStringExtra("url")))
            throw IllegalArgumentException("must specify url")

        if (TextUtils.isEmpty(intent.getStringExtra("handler")))
            throw IllegalArgumentException("must specify handler")

        // hasExtra checks presence rather than value, so an explicit false is kept.
        if (!intent.hasExtra("is_night_mode"))
            setNightMode(ThemeUtils.isNightMode())

        return intent
    }

    fun setLoadFromTop(loadFromTop: Boolean): WebPageIntentBuilder {
        intent.putExtra("isLoadFromTop", loadFromTop)
        return this
    }

    fun setLayout(@LayoutRes layout: Int): WebPageIntentBuilder {
        intent.putExtra("layout", layout)
        return this
    }

    fun setHandler(clazz: Class<out WebViewListener>): WebPageIntentBuilder {
        // canonicalName is null for anonymous or local classes, which leaves handler empty and
        // makes build throw.
        intent.putExtra("handler", clazz.canonicalName)
        return this
    }

    fun setNightMode(nightMode: Boolean): WebPageIntentBuilder {
        intent.putExtra("is_night_mode", nightMode)
        return this
    }

    fun setUrl(url: String): WebPageIntentBuilder {
        // An empty url is ignored rather than stored, so any url set earlier stays.
        if (TextUtils.isEmpty(url)) {
            return this;
        }
        var replaceUrl = url
        // Every occurrence of the flag set to true is rewritten to false before the url is stored.
        if (url.contains("bay_is_oinwv=true")) {
            replaceUrl = url.replace("bay_is_oinwv=true", "bay_is_oinwv=false")
        }

        intent.putExtra("url", replaceUrl)
        return this
    }

}
