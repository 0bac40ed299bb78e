package com.solvilix.biz.common.cview;

import android.content.Context;
import android.text.style.ImageSpan;

/**
 * A face picture in the text, standing on the baseline when alignBaseline is set, else on the
 * line's bottom.
 */
public class FaceImageSpan extends ImageSpan {

    public FaceImageSpan(Context context, int drawableRes, boolean alignBaseline) {
        super(context, drawableRes, alignBaseline ? ALIGN_BASELINE : ALIGN_BOTTOM);
    }
}
