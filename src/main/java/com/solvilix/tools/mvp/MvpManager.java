package com.solvilix.tools.mvp;

import java.util.ArrayList;
import java.util.List;

/**
 * One node of a screen's tree of presenters. The screen makes the root and registers what its
 * presenters may ask for (view and model providers, callbacks, routes); each presenter hangs a
 * child node under it and registers its own components there. A lookup by type searches the whole
 * tree from the root, so a presenter finds what the screen or a sibling registered.
 */
public class MvpManager {
    private MvpManager parent;
    private final List<MvpManager> children = new ArrayList<>();
    private final List<Object> components = new ArrayList<>();

    public MvpManager(MvpManager parent) {
        this.parent = parent;
    }

    public void addChild(MvpManager child) {
        if (!children.contains(child)) {
            children.add(child);
        }
        child.parent = this;
    }

    /** Registers a component in this node; it is found by any of its types. */
    public void register(Object component) {
        if (component != null && !components.contains(component)) {
            components.add(component);
        }
    }

    public void unregister(Object component) {
        components.remove(component);
    }

    /** The first component in the tree that is an instance of clazz, or null. */
    public <T> T getComponent(Class<T> clazz) {
        MvpManager root = this;
        while (root.parent != null) {
            root = root.parent;
        }
        return root.find(clazz);
    }

    private <T> T find(Class<T> clazz) {
        for (Object component : components) {
            if (clazz.isInstance(component)) {
                return clazz.cast(component);
            }
        }
        for (MvpManager child : new ArrayList<>(children)) {
            T found = child.find(clazz);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Drops this node, its components and its children from the tree. */
    public void release() {
        for (MvpManager child : new ArrayList<>(children)) {
            child.release();
        }
        children.clear();
        components.clear();
        if (parent != null) {
            parent.children.remove(this);
            parent = null;
        }
    }
}
