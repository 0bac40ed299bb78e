/*
 * MVP view contract that receives HomeImmersiveConfigs as its data type.
 */
package immersive;

import com.solvilix.news.common.api.ReadV3Api;
import com.solvilix.tools.mvp.MvpView;

public interface ImmersiveConfigsView extends MvpView<ReadV3Api.HomeImmersiveConfigs, Void> {
}
