/*
 * Route contract that takes a string and returns no result.
 */
package app.article2;

import com.solvilix.tools.mvp.Route;

public interface StringActionContract extends Route<String, Void> {

}
