/*
 * Callback that receives the grid content item the user clicked.
 */
package mine;

import com.solvilix.biz.app.sdk.home.user.content.GridMineContent;

public interface MineListener {
    void onContentClicked(GridMineContent.Item content);
}
