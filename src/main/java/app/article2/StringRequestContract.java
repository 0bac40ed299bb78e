/*
 * Route contract that takes a string and returns a TimeKeeper.
 */
package app.article2;

import com.solvilix.tools.mvp.Route;

import reading.floating.TimeKeeper;

public interface StringRequestContract extends Route<String, TimeKeeper> {
}
