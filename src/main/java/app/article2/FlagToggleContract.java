package app.article2;

import android.util.Pair;

import com.solvilix.tools.mvp.Contract;

/**
 * First type argument pairs a String with a Boolean; second is Object.
 */
public interface FlagToggleContract extends Contract<Pair<String, Boolean>, Object> {
}
