/*
 * Listener through which a view asks for a list of word ids to be removed.
 */
package wordlist;

import com.solvilix.tools.mvp.MvpEventListener;

import java.util.List;

public interface WordRemoveListener extends MvpEventListener {

    void onRemoveWords(List<String> ids);

}
