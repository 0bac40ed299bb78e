/*
 * User row built from the TYPE_PROGRESS layout; it inherits all binding from ProgressUserRenderer.
 */
package com.solvilix.news.reading.detail2.progress

import android.view.View
import com.solvilix.news.misc.image.ImageLoader

class ProgressItemRenderer(itemView: View, imageLoader: ImageLoader) :
    ProgressUserRenderer(itemView, imageLoader)
