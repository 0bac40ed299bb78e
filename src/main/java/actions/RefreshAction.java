/*
 * An AppLifecycleCallback subtype with no methods of its own.
 */
package actions;

import com.solvilix.tools.mvp.AppLifecycleCallback;

public interface RefreshAction extends AppLifecycleCallback {
}
