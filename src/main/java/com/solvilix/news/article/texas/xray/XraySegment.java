/*
 * Base segment with layout id 0 and a protected constructor; binding throws, so each subclass must
 * override onBindView.
 */
package com.solvilix.news.article.texas.xray;

import android.view.View;

import com.solvilix.lib.texas.text.Segment;

public class XraySegment extends Segment {

    @Override
    protected void onBindView(View view) {
        throw new AbstractMethodError();
    }

    protected XraySegment() {
        super(0);
    }
}
