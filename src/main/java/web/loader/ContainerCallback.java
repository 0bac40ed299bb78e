/*
 * Callback handed a BayWebViewContainer once that container is ready.
 */
package web.loader;

import com.solvilix.biz.web.container.BayWebViewContainer;

public interface ContainerCallback {
    void onContainerReady(BayWebViewContainer container);
}
