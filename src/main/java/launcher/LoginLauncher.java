package launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import login.LoginService;
import locator.ServiceLocator;

/**
 * Router service through which the reading modules open the app's screens (vocabulary book, word
 * review, article and book reading, reading settings) and store the user's applet. The app
 * registers its implementation with the Router at start-up.
 */
public interface LoginLauncher {

    void openVocabularyList(Context context);

    void openReviewWord(Context context, String articleId, String reviewData, boolean isPhrase,
            boolean phraseResult, String date);

    boolean isTexasDebug(Context context, String articleId);

    /** The intent of an article page at a paragraph; the caller starts it. */
    Intent openArticleWeb(Context context, String articleId, String paragraphId);

    void openReadingSettings(Activity context, int requestCode);

    void openLauncher(Context context, String bookId, boolean isVoice, int total);

    void openVocabularyDetail(Context context, String vocabText);

    void openLauncherByUrl(Context context, String bookId, String position, String type);

    /** Stores the user's applet, given as JSON. */
    void saveUserApplet(Context context, String userApplet);

    /** Opens the sign-in screen; the result comes back to the activity with the request code. */
    default void launch(Activity activity, int requestCode) {
        activity.startActivityForResult(ServiceLocator.getInstance().get(LoginService.class)
                .createBayLoginIntent(activity), requestCode);
    }
}
