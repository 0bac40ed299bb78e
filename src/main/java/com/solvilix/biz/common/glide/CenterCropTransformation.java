package com.solvilix.biz.common.glide;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * Scales the image to fill the target and crops the overflow around the centre.
 */
public class CenterCropTransformation extends CenterCrop {
}
