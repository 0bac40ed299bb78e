/*
 * Adapts a no-argument click callback to MineListener by ignoring the clicked content item.
 */
package mine;

import com.solvilix.biz.app.sdk.home.user.content.GridMineContent;

@Deprecated
public interface LegacyMineListener extends MineListener {
    void onClicked();

    @Override
    default void onContentClicked(GridMineContent.Item content) {
        onClicked();
    }
}
