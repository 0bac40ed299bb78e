/*
 * When the launching intent carries an isLoadFromTop extra set to true, the window is laid out
 * under a transparent status bar before the base web page activity runs its own onCreate.
 */
package com.solvilix.biz.reading.texas.difficult

import android.os.Bundle
import android.view.View
import com.solvilix.biz.web.SolvilixWebPageActivity

class ReadingSolvilixWebPageActivity : SolvilixWebPageActivity() {

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        if (intent?.getBooleanExtra("isLoadFromTop", false) == true) {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.statusBarColor = 0
        }
        super.onCreate(savedInstanceState)
    }
}
