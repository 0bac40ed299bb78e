package com.solvilix.ui.cview.rv.ext;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import app.recycler.BindingViewHolder;

/**
 * Names the renderer (view holder) class that shows an item class in a MultiTypeAdapter.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface BindRenderer {
    Class<? extends BindingViewHolder<?, ?>> value();
}
