/*
 * Base presenter that owns a child MvpManager made under the caller's manager, holds one model,
 * keeps attached views keyed by their view interface, and gathers Rx subscriptions for teardown.
 * initManager must run before provideView, provideModel, getPresenter or addCallback do anything;
 * before it, and after detach, they return null or do nothing. onStart forwards to
 * onStartPresenter. detach clears subscriptions, detaches the model, drops views and providers,
 * releases the child manager and only then calls onDestroyPresenter.
 */
package mvp;

import com.solvilix.tools.mvp.ModelProvider;
import com.solvilix.tools.mvp.MvpComponent;
import com.solvilix.tools.mvp.MvpManager;
import com.solvilix.tools.mvp.ViewProvider;
import com.solvilix.tools.mvp.model.BaseMvpModel;
import com.solvilix.tools.mvp.model.IMvpModel;
import com.solvilix.tools.mvp.view.BaseMvpView;
import com.solvilix.tools.mvp.view.IMvpView;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BasePresenter<M extends IMvpModel, V extends IMvpView> implements MvpPresenter<M, V> {
  /**
   * Child manager built in initManager and set to null by detach; getPresenter and addCallback
   * check it for null.
   */
  private MvpManager mvpManager;
  /**
   * detach calls clear, not unsubscribe, so the composite stays usable and addSubscription still
   * accepts subscriptions after teardown.
   */
  private CompositeSubscription subscriptions = new CompositeSubscription();
  /**
   * Both providers are looked up from the child manager in initManager, so they stay null until it
   * runs.
   */
  private ViewProvider viewProvider;
  private ModelProvider modelProvider;
  private M model;
  /**
   * One view per interface key: attaching a second view with the same key replaces the first.
   * detach sets the map to null, after which attachView ignores views and getView returns null.
   */
  private Map<Class, V> views = new HashMap<>();

  @Override
  public final void detach() {
    if (subscriptions != null) {
      subscriptions.clear();
    }

    if (model != null) {
      // The model is told to drop its presenter before this class forgets it.
      model.detachPresenter();
      model = null;
    }

    if (views != null) {
      views.clear();
      views = null;
    }

    if (mvpManager != null) {
      mvpManager.release();
      mvpManager = null;
    }

    viewProvider = null;
    modelProvider = null;
    // This runs last, so getModel and getView already return null inside onDestroyPresenter.
    onDestroyPresenter();
  }

  protected final void addSubscription(Subscription s) {
    if (subscriptions != null) {
      subscriptions.add(s);
    }
  }

  @Override
  public final void onStart() {
    this.onStartPresenter();
  }

  @Override
  public final void setModel(M model) {
    this.model = model;
  }

  protected abstract void onStartPresenter();

  protected abstract void onDestroyPresenter();

  @Override
  public void initManager(MvpManager manager) {
    // The parent is wrapped in a new manager registered as its child, and components are then
    // resolved through that child.
    mvpManager = new MvpManager(manager);
    manager.addChild(mvpManager);
    viewProvider = mvpManager.getComponent(ViewProvider.class);
    modelProvider = mvpManager.getComponent(ModelProvider.class);
  }

  @Override
  public final void attachView(V view) {
    if (view == null) {
      return;
    }
    // The key is the view interface, not the concrete class. For example, with class FooActivity
    // implements FooView and FooView extends IMvpView, the key is FooView.class:
    // getView(FooView.class) finds the view, but getView(FooActivity.class) returns null.
    Class viewInterface = findViewInterface(view.getClass());
    if (viewInterface != null && views != null) {
      views.put(viewInterface, view);
    }
  }

  protected MvpManager getMvpManager() {
    return mvpManager;
  }

  protected final M getModel() {
    return model;
  }

  protected <T extends MvpComponent> T getPresenter(Class<T> clazz) {
    return mvpManager != null ? mvpManager.getComponent(clazz) : null;
  }

  protected final <T extends V> T getView(Class<T> clazz) {
    if (views == null) {
      return null;
    }
    // Lookup uses the exact key stored by attachView, and the cast to T is unchecked.
    return (T) views.get(clazz);
  }

  protected <T extends BaseMvpModel> T provideModel(Class<T> clazz) {
    // Unchecked cast of whatever the provider returns; null before initManager or after detach.
    return modelProvider != null ? (T) modelProvider.call(clazz) : null;
  }

  protected void addCallback(MvpComponent<?, ?> presenter) {
    if (mvpManager != null) {
      // Registers another component on this presenter's child manager, not on the parent.
      mvpManager.register(presenter);
    }
  }

  protected <T extends BaseMvpView> T provideView(Class<T> clazz) {
    return viewProvider != null ? (T) viewProvider.call(clazz) : null;
  }

  // Returns the first IMvpView interface found on the class, its interfaces or its superclasses.
  private Class findViewInterface(Class<?> clazz) {
    // The search is depth-first: the class itself, then each direct interface in declaration
    // order, then the superclass. Because an interface that extends IMvpView matches before its
    // parents are searched, the most derived view interface on the first path wins over IMvpView
    // itself.
    if (clazz.isInterface() && IMvpView.class.isAssignableFrom(clazz)) {
      return clazz;
    } else {
      for (Class inter : clazz.getInterfaces()) {
        Class viewInterface = findViewInterface(inter);
        if (viewInterface != null) {
          return viewInterface;
        }
      }
      // getSuperclass is null for Object and for interfaces, which ends the recursion.
      if (clazz.getSuperclass() != null) {
        return findViewInterface(clazz.getSuperclass());
      }
    }
    return null;
  }
}
