/*
 * Builds two intents with createIntent, each carrying its own bookId through the params holder,
 * and checks that the two get different "ns" extras. The params are readable from an activity
 * built from the intent, even before onCreate. After that activity is created and destroyed, its
 * params are gone, but the second intent's params still resolve.
 */
package com.solvilix.biz.reading.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.solvilix.biz.reading.base.BizReadingActivity;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Reading routes: the extras given to createIntent reach the opened reading screen and are dropped
 * when that screen is destroyed.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadingIntentsTest {

    @Test
    public void paramsFollowTheIntentUntilTheScreenIsDestroyed() {
        // A Kotlin function type called from Java has to return Unit.INSTANCE.
        Intent first = ReadingIntents.createIntent(RuntimeEnvironment.getApplication(), BizReadingActivity.class, holder -> {
            holder.put("bookId", "b1");
            return Unit.INSTANCE;
        });
        Intent second = ReadingIntents.createIntent(RuntimeEnvironment.getApplication(), BizReadingActivity.class, holder -> {
            holder.put("bookId", "b2");
            return Unit.INSTANCE;
        });
        // The -1 default would make the two sides equal only if both intents lacked the extra.
        assertNotEquals(first.getIntExtra("ns", -1), second.getIntExtra("ns", -1));

        ActivityController<BizReadingActivity> controller = Robolectric.buildActivity(BizReadingActivity.class, first);
        // controller.get() runs no lifecycle step yet, so the params are read straight from the
        // intent.
        BizReadingActivity activity = controller.get();
        assertEquals("b1", ReadingIntents.getParams(activity).<String>get("bookId"));

        controller.create().destroy();
        assertNull(ReadingIntents.getParams(activity));

        // Destroying the first screen dropped only its own params; the second intent still yields
        // b2.
        BizReadingActivity other = Robolectric.buildActivity(BizReadingActivity.class, second).get();
        assertEquals("b2", ReadingIntents.getParams(other).<String>get("bookId"));
    }
}
