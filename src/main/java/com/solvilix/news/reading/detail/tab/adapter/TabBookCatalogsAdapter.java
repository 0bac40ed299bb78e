/*
 * Shows a book's chapter list in two row styles, chosen per chapter from the purchase flag and the
 * chapter's status. getItemViewType picks the type, onCreateHolder inflates the matching layout,
 * and bindViewHolder fills it and wires its clicks to the CatalogListener. Locked rows only report
 * a buy-all request, while readable rows report their current position so the listener can open
 * that chapter. The purchased flag and the listener are set from outside and read at bind and
 * click time.
 */
package com.solvilix.news.reading.detail.tab.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.news.R;
import com.solvilix.news.common.readingmodel.biz.ChapterRecord;
import com.solvilix.ui.cview.rv.ListRecyclerAdapter;

public class TabBookCatalogsAdapter extends ListRecyclerAdapter {
    /**
     * May stay null; every click path checks it before calling.
     */
    private CatalogListener listener;
    private boolean purchased;
    public final int TYPE_TRAIL = 1;
    public final int TYPE_PURCHASE = 0;

    public TabBookCatalogsAdapter(Context context) {
        super(context);
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // All binding goes through bindViewHolder, which picks what to fill by the holder's class
        // rather than by the position's type.
        bindViewHolder((ListRecyclerAdapter.Holder) holder, position);
    }

    @Override
    protected ListRecyclerAdapter.Holder onCreateHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int type) {
        // Type 0 is the locked purchase row; every other value, including 1 from getItemViewType,
        // gets the trail row.
        if (type == 0) {
            return new CatalogPurchaseViewHolder(inflater.inflate(R.layout.item_book_catalog_purchase, parent, false));
        }
        return new CatalogTrailViewHolder(inflater.inflate(R.layout.item_book_catalog_trail, parent, false));
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }

    @SuppressLint({"DefaultLocale"})
    public void bindViewHolder(ListRecyclerAdapter.Holder holder, int position) {
        ChapterRecord item = (ChapterRecord) getItem(position);
        if (holder instanceof CatalogPurchaseViewHolder) {
            CatalogPurchaseViewHolder catalogPurchaseViewHolder = (CatalogPurchaseViewHolder) holder;
            catalogPurchaseViewHolder.tvChapter.setText(item.chapter.titleCn);
            // A locked row does not open its chapter; a tap only asks the listener for a
            // whole-book purchase, then records the click for analytics.
            catalogPurchaseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (TabBookCatalogsAdapter.this.listener != null) {
                        TabBookCatalogsAdapter.this.listener.onBuyAllClicked();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else if (holder instanceof CatalogTrailViewHolder) {
            CatalogTrailViewHolder trailViewHolder = (CatalogTrailViewHolder) holder;
            trailViewHolder.mTvChapter.setText(item.chapter.titleCn);
            // VISIBLE (0) shows the tick for finished chapters; INVISIBLE (4) hides it but keeps
            // its space in the layout.
            if (item.isFinished) {
                trailViewHolder.mIvTick.setVisibility(0);
            } else {
                trailViewHolder.mIvTick.setVisibility(4);
            }
            // The current-read marker is always GONE (8) in this binding, so it takes no space.
            trailViewHolder.mIvCurrentread.setVisibility(8);
            // Formats the chapter length as a whole number followed by a fixed suffix; a length of
            // 1200 gives text starting with 1200.
            trailViewHolder.mTvLength.setText(String.format("%d词", new Object[]{Integer.valueOf(item.chapter.length)}));
            trailViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    TabBookCatalogsAdapter.this.onTrailClicked(trailViewHolder, view);
                }
            });
        }
    }

    private void onTrailClicked(CatalogTrailViewHolder item, View view) {
        if (this.listener != null) {
            // Uses the holder's layout position at click time, which the listener then uses to
            // look the chapter up again in the adapter.
            this.listener.onChapterSelected(item.getLayoutPosition());
        }
    }

    @Override
    public int getItemViewType(int position) {
        ChapterRecord item = (ChapterRecord) getItem(position);
        // Example: for an unpurchased book, a chapter with status 0 gives type 0 (locked). The
        // same chapter after purchase, or any chapter with a nonzero status, gives type 1.
        if (this.purchased || item.chapter.status != 0) {
            return 1;
        }
        return 0;
    }

    public void setListener(CatalogListener listener) {
        this.listener = listener;
    }

    class CatalogPurchaseViewHolder extends ListRecyclerAdapter.Holder {
        @BindView(R.id.tv_chapter)
        TextView tvChapter;

        CatalogPurchaseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface CatalogListener {
        void onBuyAllClicked();

        void onChapterSelected(int i);
    }

    class CatalogTrailViewHolder extends ListRecyclerAdapter.Holder {
        @BindView(R.id.iv_currentread)
        ImageView mIvCurrentread;
        @BindView(R.id.iv_tick)
        ImageView mIvTick;
        @BindView(R.id.tv_chapter)
        TextView mTvChapter;
        @BindView(R.id.tv_length)
        TextView mTvLength;

        CatalogTrailViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
