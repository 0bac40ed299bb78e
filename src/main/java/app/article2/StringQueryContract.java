/*
 * Route contract that takes a string and returns a UsedTimeManager.Session2.
 */
package app.article2;

import com.solvilix.tools.mvp.Route;

import reading.floating.UsedTimeManager;

public interface StringQueryContract extends Route<String, UsedTimeManager.Session2> {
}
