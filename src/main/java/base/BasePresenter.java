package base;

import com.solvilix.tools.mvp.ModelProvider;
import com.solvilix.tools.mvp.MvpManager;
import com.solvilix.tools.mvp.ViewProvider;
import com.solvilix.tools.mvp.model.IMvpModel;
import com.solvilix.tools.mvp.view.IMvpView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter base driven as an mvp.MvpPresenter: the screen sets the model, attaches views, hands
 * over its bridge node (initManager), then starts it (onStart/attach) and finally detaches it.
 * Starting runs the subclass's start hook (onCreate, onBind, onInit, onAttach, attachView or
 * initPresenters, whichever it overrides); detaching runs the matching end hook, then drops the
 * subscriptions, the model, the views and this presenter's node.
 *
 * @param <M> the model
 * @param <V> the main view interface
 */
public abstract class BasePresenter<M, V> {
    private MvpManager manager;
    private M model;
    /** Views keyed by the first IMvpView sub-interface found on each view's class. */
    private final Map<Class, Object> views = new HashMap<>();
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private boolean started;
    /** Callbacks given to whenReady before the presenter started. */
    private final List<Func1<Void, ?>> readyCallbacks = new ArrayList<>();

    /** Hangs this presenter's own node under the given one. */
    public void initManager(MvpManager parent) {
        manager = new MvpManager(parent);
        if (parent != null) {
            parent.addChild(manager);
        }
    }

    public void setBridgeNode(MvpManager parent) {
        initManager(parent);
    }

    @SuppressWarnings("unchecked")
    public void setModel(IMvpModel model) {
        this.model = (M) model;
    }

    public void attachView(IMvpView view) {
        if (view == null) {
            return;
        }
        Class viewInterface = findViewInterface(view.getClass());
        if (viewInterface != null) {
            views.put(viewInterface, view);
        }
    }

    public void setView(IMvpView view) {
        attachView(view);
    }

    public void onStart() {
        attach();
    }

    /** Runs the start hook once. */
    public void attach() {
        if (started) {
            return;
        }
        started = true;
        onCreate();
        onBind();
        onInit();
        onAttach();
        attachView();
        initPresenters();
        for (Func1<Void, ?> callback : new ArrayList<>(readyCallbacks)) {
            callback.call(null);
        }
        readyCallbacks.clear();
    }

    /**
     * Runs the callback once the presenter has started: at once when it already has (as from its
     * start hooks), else at the end of attach().
     */
    protected void whenReady(Func1<Void, ?> callback) {
        if (started) {
            callback.call(null);
        } else {
            readyCallbacks.add(callback);
        }
    }

    /** Starts the presenter once its model, views and node are set; the same as attach(). */
    public void create() {
        attach();
    }

    public void detach() {
        if (started) {
            started = false;
            onDestroy();
            onUnbind();
            onRelease();
            onDetach();
            detachView();
            releasePresenters();
        }
        subscriptions.clear();
        if (model instanceof IMvpModel) {
            ((IMvpModel) model).detachPresenter();
        }
        model = null;
        views.clear();
        if (manager != null) {
            manager.release();
            manager = null;
        }
    }

    protected void onCreate() {
    }

    protected void onDestroy() {
    }

    protected void onBind() {
    }

    protected void onUnbind() {
    }

    protected void onInit() {
    }

    protected void onRelease() {
    }

    protected void onAttach() {
    }

    protected void onDetach() {
    }

    protected void attachView() {
    }

    protected void detachView() {
    }

    protected void initPresenters() {
    }

    protected void releasePresenters() {
    }

    protected M getModel() {
        return model;
    }

    /** A model of the given class, built by the screen's model provider (null without one). */
    @SuppressWarnings("unchecked")
    protected <T> T createModel(Class<T> clazz) {
        ModelProvider provider = manager != null ? manager.getComponent(ModelProvider.class) : null;
        return provider != null ? (T) provider.call(clazz) : null;
    }

    /** A view of the given class, built by the screen's view provider (null without one). */
    @SuppressWarnings("unchecked")
    protected <T> T createView(Class<T> clazz) {
        ViewProvider provider = manager != null ? manager.getComponent(ViewProvider.class) : null;
        return provider != null ? (T) provider.call(clazz) : null;
    }

    protected MvpManager getManager() {
        return manager;
    }

    protected MvpManager getMvpManager() {
        return manager;
    }

    /** clazz is the view interface the view was attached under. */
    @SuppressWarnings("unchecked")
    protected <T> T getView(Class<T> clazz) {
        return (T) views.get(clazz);
    }

    protected <T> T findView(Class<T> clazz) {
        return getView(clazz);
    }

    protected <T> T bindView(Class<T> clazz) {
        return getView(clazz);
    }

    protected void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    /** Registers a callback, listener or contract in this presenter's node for others to find. */
    protected void registerCallback(Object callback) {
        if (manager != null) {
            manager.register(callback);
        }
    }

    protected void addListener(Object listener) {
        registerCallback(listener);
    }

    protected void registerContract(Object contract) {
        registerCallback(contract);
    }

    /** The first callback of the given type that the screen or any presenter registered. */
    protected <T> T getCallback(Class<T> clazz) {
        return manager != null ? manager.getComponent(clazz) : null;
    }

    protected <T> T getListener(Class<T> clazz) {
        return getCallback(clazz);
    }

    protected <T> T getContract(Class<T> clazz) {
        return getCallback(clazz);
    }

    private Class findViewInterface(Class<?> clazz) {
        if (clazz.isInterface() && IMvpView.class.isAssignableFrom(clazz)) {
            return clazz;
        }
        for (Class inter : clazz.getInterfaces()) {
            Class viewInterface = findViewInterface(inter);
            if (viewInterface != null) {
                return viewInterface;
            }
        }
        if (clazz.getSuperclass() != null) {
            return findViewInterface(clazz.getSuperclass());
        }
        return null;
    }
}
