package com.solvilix.base.android.listener;

import com.solvilix.base.android.BaseRecyclerAdapter;

/**
 * Told the position of a tapped list row, and of a tap on the footer row of a list that has one.
 */
public interface ItemClickListener extends BaseRecyclerAdapter.OnItemClickListener {

    void onItemClick(int position);

    void onFooterClick();
}
