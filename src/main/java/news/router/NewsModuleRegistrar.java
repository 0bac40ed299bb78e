/*
 * Registers this module's implementations with a service registry: NewsNavigator serves
 * LoginLauncher and ReviewRouter serves ReviewRouterContract, each as a fresh instance on every
 * call.
 */
package news.router;

import androidx.annotation.NonNull;

import launcher.LoginLauncher;

import registry.ServiceRegistry;

import review.ReviewRouterContract;

public class NewsModuleRegistrar {

  public void registerServices(@NonNull ServiceRegistry serviceRegistry) {
    serviceRegistry.register(LoginLauncher.class, new NewsNavigator());
    serviceRegistry.register(ReviewRouterContract.class, new ReviewRouter());
  }
}
