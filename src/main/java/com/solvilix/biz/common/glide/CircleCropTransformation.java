package com.solvilix.biz.common.glide;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * Crops the image to the largest centred circle.
 */
public class CircleCropTransformation extends CircleCrop {
}
