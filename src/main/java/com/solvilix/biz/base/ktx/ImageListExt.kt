package com.solvilix.biz.base.ktx

import android.widget.ImageView

/**
 * Loads an image given as a list of urls (copies of the same picture): the first one is shown; an
 * empty list clears the view.
 */
fun ImageView.loadImages(resList: List<String>) = ImageKtx.loadImage(this, resList.firstOrNull())

fun ImageView.loadImageUrls(resList: List<String>) = loadImages(resList)
