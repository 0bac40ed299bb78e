/*
 * An AppLifecycleCallback subtype that adds no methods of its own.
 */
package actions;

import com.solvilix.tools.mvp.AppLifecycleCallback;

public interface EmptyAction extends AppLifecycleCallback {
}
