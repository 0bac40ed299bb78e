package com.solvilix.news.misc.cview.expandable;

/**
 * Whether a tap on ExpandableTextView2's label expanded or contracted the text.
 */
public enum StatusType {
    STATUS_EXPAND,
    STATUS_CONTRACT
}
