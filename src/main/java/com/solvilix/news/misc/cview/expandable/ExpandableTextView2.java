package com.solvilix.news.misc.cview.expandable;

import android.content.Context;
import android.util.AttributeSet;

import com.solvilix.ui.cview.ExpandableTextView;

/**
 * The book-detail text that shows a few lines with an expand label, and tells a listener which
 * way each tap on the label went.
 */
public class ExpandableTextView2 extends ExpandableTextView {

    public interface OnExpandOrContractClickListener {
        void onClick(StatusType type);
    }

    public ExpandableTextView2(Context context) {
        super(context);
    }

    public ExpandableTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableTextView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the content contracted. */
    public void setContent(CharSequence content) {
        setContent(content, false);
    }

    public void setExpandOrContractClickListener(final OnExpandOrContractClickListener listener) {
        setCallback(new Callback() {
            @Override
            public void onExpand() {
                listener.onClick(StatusType.STATUS_EXPAND);
            }

            @Override
            public void onCollapse() {
                listener.onClick(StatusType.STATUS_CONTRACT);
            }
        });
    }
}
