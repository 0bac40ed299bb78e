/*
 * Feeds the services adapter two products, one of content type 3 and one of type 9, then creates
 * and binds a holder for each by hand against a FrameLayout parent. Type 3 binds a label drawable,
 * while type 9 leaves the image empty. This shows the icon follows the content type and the title
 * is bound as given.
 */
package com.solvilix.news.reading.detail2.renderer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvilix.news.R;
import com.solvilix.news.common.readingmodel.api.ServiceProduct;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Book detail: the book's services list, each row with its title and the label icon of its kind. */
@RunWith(RobolectricTestRunner.class)
public class ServiceAdapterTest {

    /**
     * Only title and contentType are set; these two fields are enough to bind a row.
     */
    private static ServiceProduct service(String title, int contentType) {
        ServiceProduct product = new ServiceProduct();
        product.title = title;
        product.contentType = contentType;
        return product;
    }

    @Test
    public void rowsShowTitleAndKindIcon() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceAdapter adapter = new ServiceAdapter(app);
        adapter.setItems(Arrays.asList(service("Audio", 3), service("Other", 9)));
        assertEquals(2, adapter.getItemCount());

        FrameLayout parent = new FrameLayout(app);
        // Both holders are created with view type 0, so any difference between them comes only
        // from the bound item.
        ServiceAdapter.ServiceViewHolder audio = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(audio, 0);
        assertEquals("Audio", ((TextView) audio.itemView.findViewById(R.id.tv_service_name)).getText().toString());
        assertNotNull(((ImageView) audio.itemView.findViewById(R.id.iv_service_label)).getDrawable());

        // A fresh holder for the second item makes the null-drawable check depend only on binding
        // item 1.
        ServiceAdapter.ServiceViewHolder other = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(other, 1);
        assertEquals("Other", ((TextView) other.itemView.findViewById(R.id.tv_service_name)).getText().toString());
        assertNull(((ImageView) other.itemView.findViewById(R.id.iv_service_label)).getDrawable());
    }
}
