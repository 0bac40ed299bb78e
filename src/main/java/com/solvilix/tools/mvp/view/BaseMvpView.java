/*
 * Base view that holds its activity and an event listener, and keeps a registry of child views
 * keyed by the view interface each child implements. addInnerView finds that key with a recursive
 * interface search. getInnerView looks a child up by that exact interface, so callers must ask by
 * interface rather than by concrete class.
 */
package com.solvilix.tools.mvp.view;

import android.app.Activity;

import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.HashMap;
import java.util.Map;

import mvpcore.EventListener;

public abstract class BaseMvpView<E extends EventListener> implements IMvpView<E> {

    private E eventListener;
    private Activity activity;
    private Map<Class, IMvpView> innerViews = new HashMap<>();

    public BaseMvpView(Activity activity) {
        MethodTrace.enter(73608);
        this.activity = activity;
        MethodTrace.exit(73608);
    }

    protected Activity getActivity() {
        MethodTrace.enter(73609);
        Activity activity2 = this.activity;
        MethodTrace.exit(73609);
        return activity2;
    }

    @Override
    public void setEventListener(E e) {
        MethodTrace.enter(73610);
        this.eventListener = e;
        MethodTrace.exit(73610);
    }

    protected E getEventListener() {
        MethodTrace.enter(73611);
        E e = this.eventListener;
        MethodTrace.exit(73611);
        return e;
    }

    // Finds the first IMvpView sub-interface implemented by the class or its ancestors
    private Class findViewInterface(Class cls) {
        // The search is depth first: the class itself when it is an IMvpView interface, then each
        // directly implemented interface in declaration order, then the superclass. Example: a
        // view that extends BaseMvpView and implements FooView, which extends IMvpView, yields
        // FooView. A view with no interface of its own climbs to BaseMvpView and yields IMvpView
        // itself.
        MethodTrace.enter(73613);
        if (cls.isInterface() && IMvpView.class.isAssignableFrom(cls)) {
            MethodTrace.exit(73613);
            return cls;
        }
        for (Class interfaze : cls.getInterfaces()) {
            Class findViewInterface = findViewInterface(interfaze);
            if (findViewInterface != null) {
                MethodTrace.exit(73613);
                return findViewInterface;
            }
        }
        if (cls.getSuperclass() != null) {
            Class findViewInterface2 = findViewInterface(cls.getSuperclass());
            MethodTrace.exit(73613);
            return findViewInterface2;
        }
        MethodTrace.exit(73613);
        return null;
    }

    @Override
    public void addInnerView(IMvpView iMvpView) {
        MethodTrace.enter(73612);
        if (this.innerViews == null || iMvpView == null) {
            MethodTrace.exit(73612);
            return;
        }
        Class findViewInterface = findViewInterface(iMvpView.getClass());
        if (findViewInterface != null) {
            // A second child that resolves to the same interface replaces the first.
            this.innerViews.put(findViewInterface, iMvpView);
        }
        MethodTrace.exit(73612);
    }

    @Override
    public <T extends IMvpView> T getInnerView(Class<T> cls) {
        MethodTrace.enter(73614);
        if (this.innerViews == null) {
            MethodTrace.exit(73614);
            return null;
        }
        T t = (T) this.innerViews.get(cls);
        MethodTrace.exit(73614);
        return t;
    }
}
