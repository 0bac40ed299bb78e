/*
 * Abstract base over TextStyle, built with argument 0; only subclasses can construct it.
 */
package app.news.xray

import android.view.View
import com.solvilix.lib.texas.text.TextStyle

abstract class TextStyleBase protected constructor() : TextStyle(0) {
    protected fun bindView(view: View?): Unit = throw AbstractMethodError()
}
