/*
 * MVP view contract carrying no data types, both parameters Void.
 */
package immersive;

import com.solvilix.tools.mvp.MvpView;

public interface ImmersiveView extends MvpView<Void, Void> {
}
