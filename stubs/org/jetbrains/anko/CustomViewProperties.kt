// Stand-in for Anko (not served by any registry): the padding and image property extensions the app uses.
@file:JvmName("CustomViewPropertiesKt")
package org.jetbrains.anko

import android.view.View

var View.rightPadding: Int
    get() = paddingRight
    set(value) = setPadding(paddingLeft, paddingTop, value, paddingBottom)

var android.widget.ImageView.image: android.graphics.drawable.Drawable?
    get() = drawable
    set(value) = setImageDrawable(value)

var View.bottomPadding: Int
    get() = paddingBottom
    set(value) = setPadding(paddingLeft, paddingTop, paddingRight, value)

var View.topPadding: Int
    get() = paddingTop
    set(value) = setPadding(paddingLeft, value, paddingRight, paddingBottom)
