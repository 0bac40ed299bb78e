package app.article2;

import com.solvilix.tools.mvp.Contract;

/**
 * First type argument is String; the second, Void, carries no value.
 */
public interface StringActionContract extends Contract<String, Void> {

}
