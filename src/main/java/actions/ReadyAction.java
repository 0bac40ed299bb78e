/*
 * An AppLifecycleCallback subtype that declares nothing beyond its parent.
 */
package actions;

import com.solvilix.tools.mvp.AppLifecycleCallback;

public interface ReadyAction extends AppLifecycleCallback {
}
