/*
 * Holds one process-wide ViewFactory in a static field; each setListener call replaces the
 * previous value.
 */
package app.hook;

import androidx.annotation.RestrictTo;

import viewfactory.ViewFactoryHost;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ListenerHolder {

    private static ViewFactoryHost.ViewFactory listener;

    public static void setListener(ViewFactoryHost.ViewFactory listener) {
        ListenerHolder.listener = listener;
    }

}
