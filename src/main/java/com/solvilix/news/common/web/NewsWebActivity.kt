/*
 * Activity that loads the URL passed in its launch intent under the key_url extra into the
 * inherited web view.
 */
package com.solvilix.news.common.web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import kotlin.jvm.JvmStatic

class NewsWebActivity : NewsNativeBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing intent or extra loads an empty string instead of failing.
        val url = intent?.getStringExtra("key_url") ?:""
        webView.loadUrl(url)
    }

    companion object {
        /**
         * 打开网页
         */
        @JvmStatic
        fun newIntent(context: Context, url: String) : Intent {
            val intent = Intent(context, NewsWebActivity::class.java)
            intent.putExtra("key_url", url)
            return intent
        }
    }
}
