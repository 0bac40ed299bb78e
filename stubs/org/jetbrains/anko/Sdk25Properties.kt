// Stand-in for Anko (not served by any registry): the view property extensions the app uses.
@file:JvmName("Sdk25PropertiesKt")
package org.jetbrains.anko

import android.widget.ImageView
import android.widget.TextView

var TextView.textColor: Int
    get() = throw UnsupportedOperationException("'TextView.textColor' property does not have a getter")
    set(v) = setTextColor(v)

var ImageView.imageResource: Int
    get() = throw UnsupportedOperationException("'ImageView.imageResource' property does not have a getter")
    set(v) = setImageResource(v)
