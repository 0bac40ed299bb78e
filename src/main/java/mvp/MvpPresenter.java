/*
 * Contract a presenter follows: receive a manager, model and views, then start and later detach.
 */
package mvp;

import com.solvilix.tools.mvp.MvpManager;
import com.solvilix.tools.mvp.model.IMvpModel;
import com.solvilix.tools.mvp.view.IMvpView;

public interface MvpPresenter<M extends IMvpModel, V extends IMvpView> {
  void initManager(MvpManager manager);

  void setModel(M model);

  void attachView(V view);

  void detach();

  void onStart();
}
