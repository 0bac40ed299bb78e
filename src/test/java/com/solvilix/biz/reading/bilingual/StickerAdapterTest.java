/*
 * Checks how StickerAdapter tracks its selected sticker. selectById maps an id to its position,
 * bound holders show the selected state, and taps report the new and previous positions to the
 * listener. The test's listener stores the new position itself, so the second tap sees the result
 * of the first.
 */
package com.solvilix.biz.reading.bilingual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.solvilix.biz.reading.model.api.Sticker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The sticker row of a marked sentence: a tap picks a sticker, a second tap on it takes it off. */
@RunWith(RobolectricTestRunner.class)
public class StickerAdapterTest {

    /**
     * Builds a sticker whose id and name are both the given id, with an image URL made from that
     * id.
     */
    private static Sticker sticker(String id) {
        Sticker sticker = new Sticker();
        sticker.id = id;
        sticker.name = id;
        sticker.imageUrl = "https://img.example/" + id + ".png";
        return sticker;
    }

    @Test
    public void tapsReportTheStickerAndTheSelectionFollowsTheId() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> calls = new ArrayList<>();
        final StickerAdapter adapter = new StickerAdapter(activity);
        adapter.setItems(Arrays.asList(sticker("heart"), sticker("star"), sticker("smile")));
        adapter.setItemClickListener(new StickerAdapter.StickerListener() {
            // to is the newly chosen position and from the previous one; s is null when the tap
            // clears the choice. The callback writes to back through setSelectedPosition.
            @Override public void onStickerSelected(int to, int from, Sticker s) {
                calls.add(to + " " + from + " " + (s == null ? "-" : s.id));
                adapter.setSelectedPosition(to);
            }
            @Override public void onItemClick(int position) { }
        });

        // "star" is at index 1 of the items.
        adapter.selectById("star");
        assertEquals(1, adapter.getSelectedPosition());

        FrameLayout parent = new FrameLayout(activity);
        // Holders are created and bound by hand because no RecyclerView lays them out in this
        // test.
        StickerAdapter.StickerViewHolder smile = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(smile, 2);
        StickerAdapter.StickerViewHolder star = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(star, 1);
        assertTrue(star.itemView.isSelected());
        assertFalse(smile.itemView.isSelected());

        // The first tap on smile reports 2 from 1 with the smile sticker. Rebinding then shows
        // smile as selected.
        smile.itemView.performClick();
        adapter.onBindViewHolder(smile, 2);
        assertTrue(smile.itemView.isSelected());
        // A second tap on the already selected smile reports -1 from 2 with no sticker, which
        // takes the selection off.
        smile.itemView.performClick();
        assertEquals(Arrays.asList("2 1 smile", "-1 2 -"), calls);

        // A null id clears the selection to -1.
        adapter.selectById(null);
        assertEquals(-1, adapter.getSelectedPosition());
    }
}
