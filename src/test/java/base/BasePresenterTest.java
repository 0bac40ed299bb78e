/*
 * Exercises BasePresenter through the MvpPresenter interface, using hand-written model, view and
 * route stubs. The test calls attachView, setModel, initManager and onStart in that order. onStart
 * runs the presenter's onBind, which reads the model, looks up the CountView and asks the manager
 * for the registered Route. detach then runs onUnbind and the model's detachPresenter, and
 * afterwards getModel returns null.
 */
package base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.solvilix.tools.mvp.MvpManager;
import com.solvilix.tools.mvp.model.IMvpModel;
import com.solvilix.tools.mvp.view.IMvpView;

import org.junit.Test;

import mvp.MvpPresenter;
import mvpcore.EventListener;

/**
 * A presenter is driven through the MvpPresenter contract the screens use: its start hook sees
 * the model and the attached view, it finds a route the screen registered on the bridge node, and
 * detach runs the end hook and lets go of the model.
 */
public class BasePresenterTest {

    interface CountView extends IMvpView<EventListener> {
        void show(int count);
    }

    interface Route {
        int count();
    }

    /**
     * Records whether detachPresenter ran, so the test can see that detach reached the model.
     */
    static class Model implements IMvpModel {
        boolean detached;

        @Override
        public void detachPresenter() {
            detached = true;
        }
    }

    /**
     * Only show records anything; the listener and inner-view methods do nothing, and getInnerView
     * returns null.
     */
    static class View implements CountView {
        /**
         * -1 means show was never called.
         */
        int shown = -1;

        @Override
        public void show(int count) {
            shown = count;
        }

        @Override
        public void setEventListener(EventListener e) {
        }

        @Override
        public void addInnerView(IMvpView innerView) {
        }

        @Override
        public <T extends IMvpView> T getInnerView(Class<T> clazz) {
            return null;
        }
    }

    static class CountPresenter extends BasePresenter<Model, CountView> implements MvpPresenter {
        Model boundModel;
        boolean unbound;

        @Override
        protected void onBind() {
            boundModel = getModel();
            // getCallback(Route.class) returns the object registered on the MvpManager, so here
            // count() gives 7. That object exists only if initManager ran before onStart.
            getView(CountView.class).show(getCallback(Route.class).count());
        }

        @Override
        protected void onUnbind() {
            unbound = true;
        }
    }

    @Test
    public void startShowsRouteValueAndDetachReleases() {
        MvpManager screen = new MvpManager(null);
        // The cast gives the lambda the Route type that getCallback(Route.class) later looks up.
        screen.register((Route) () -> 7);
        Model model = new Model();
        View view = new View();

        MvpPresenter presenter = new CountPresenter();
        presenter.attachView(view);
        presenter.setModel(model);
        presenter.initManager(screen);
        presenter.onStart();

        assertEquals(7, view.shown);
        assertSame(model, ((CountPresenter) presenter).boundModel);

        presenter.detach();
        assertTrue(((CountPresenter) presenter).unbound);
        assertTrue(model.detached);
        assertNull(((CountPresenter) presenter).getModel());
    }
}
