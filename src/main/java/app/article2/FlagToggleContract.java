/*
 * Route contract taking a string and boolean pair and returning an Object.
 */
package app.article2;

import android.util.Pair;

import com.solvilix.tools.mvp.Route;

public interface FlagToggleContract extends Route<Pair<String, Boolean>, Object> {
}
