package app.webview;

import android.view.ActionMode;

/**
 * Controls the web view's selection menu, along with clipboard copy and text sharing.
 */
public interface WebViewContextMenuManager {

    /**
     * show the context menu
     */
    void showContextMenu();

    /**
     * hide the context menu
     */
    void hideContextMenu();

    /**
     * copy text to system clipboard
     */
    void copyToClipboard(String content);

    /**
     * share text
     */
    void shareText(String text);

    /**
     * Takes the starting action mode and returns an ActionMode for it.
     */
    ActionMode onActionModeStarted(ActionMode actionMode);

    void dismissActionMode();

    /**
     * Action items are filtered by tag through ActionItemFilter.accept.
     */
    void setItemFilter(ActionItemFilter filter);

    interface ActionItemFilter {
        boolean accept(String tag);
    }
}
