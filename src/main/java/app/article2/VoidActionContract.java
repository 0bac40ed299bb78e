/*
 * Route contract with Void as both its input and result types.
 */
package app.article2;

import com.solvilix.tools.mvp.Route;

public interface VoidActionContract extends Route<Void, Void> {

}
