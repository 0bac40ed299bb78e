/*
 * Looks up ids from the DimenIds, ColorIds, ResourceIds and ResourceLayouts tables in the
 * application's Resources, and checks that each resolves to an entry of the expected name or type.
 */
package app.resources2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import res.ResourceLayouts;

/**
 * The id tables name the app's own resources: each id resolves to the resource of its name.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceHoldersTest {

    @Test
    public void tableIdsResolveToTheResourcesOfTheirNames() {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        assertEquals("textsize17", resources.getResourceEntryName(DimenIds.textsize17));
        assertEquals("dimen", resources.getResourceTypeName(DimenIds.margin10));
        // Only a non-negative size is required, because the actual pixel size depends on the
        // resource value and the screen density.
        assertTrue(resources.getDimensionPixelSize(DimenIds.margin10) >= 0);
        assertEquals("color_f5f5f5", resources.getResourceEntryName(ColorIds.color_f5f5f5));
        // getColor with a null theme returns a packed ARGB int, so the expected value is written
        // with full alpha.
        assertEquals(0xFFF5F5F5, resources.getColor(ColorIds.color_f5f5f5, null));
        assertEquals("id", resources.getResourceTypeName(ResourceIds.toolbar));
        assertEquals("layout", resources.getResourceTypeName(ResourceLayouts.biz_tp_base_layout_video_dialog));
    }
}
