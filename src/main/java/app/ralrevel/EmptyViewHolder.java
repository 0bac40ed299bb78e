/*
 * Placeholder row holder for the membership page; it binds nothing, so its view shows only what
 * the layout inflates.
 */
package app.ralrevel;

import android.view.View;

import membership.page.MembershipPageAdapter;

import recycler.BaseViewHolder;
import recycler.ListItem;

public class EmptyViewHolder extends BaseViewHolder<ListItem, MembershipPageAdapter.MembershipPageListener> {
    public EmptyViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(ListItem data) {
        // 什么都不用做
    }
}
