/*
 * Builds a floating text-selection menu for an X5 WebView, with built-in copy and paste plus
 * caller-supplied item titles. hideContextMenu turns the menu on and, the first time an X5
 * extension exists, registers this object as its client extension and selection listener. A long
 * press then schedules enterSelectionMode. updateHelperWidget places a transparent anchor view
 * over the selection and starts a floating ActionMode on it using actionModeCallback. Clicks copy,
 * paste or pass the title to the ActionItemFilter. hideSelectionView removes the anchor and
 * finishes the mode. On the system core, onActionModeStarted appends the custom titles to the mode
 * it is given.
 */
package app.webview2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.extension.proxy.ProxyWebViewClientExtension;
import com.tencent.smtt.export.external.interfaces.ISelectionInterface;
import com.tencent.smtt.sdk.WebView;

import app.webview.WebViewContextMenuManager;

import java.util.ArrayList;
import java.util.List;

public class WebContextMenu extends ProxyWebViewClientExtension
    implements ISelectionInterface, WebViewContextMenuManager {
  /**
   * Custom titles in insertion order; duplicates are kept and shown twice.
   */
  private final List<String> menuItems = new ArrayList<>();
  @NonNull
  private final WebView webView;
  private ActionMode actionMode;
  /**
   * Set by hideContextMenu and cleared by dismissActionMode; gates the custom items and the
   * system-core attachment.
   */
  private boolean enabled = false;
  /**
   * Stays true after disabling, so the X5 registration happens at most once per instance.
   */
  private boolean extensionAttached = false;
  private ActionItemFilter menuItemListener = null;
  private boolean actionModeActive = false;
  /**
   * Transparent anchor view added to the WebView; the floating ActionMode is started from it.
   */
  private View selectionView;
  private final ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
    // Dispatches on the item title text: copy takes the current selection, paste inserts the
    // clipboard text, and anything else goes to the filter. Selection mode is left only when the
    // item was handled. Always returns true, so the click is treated as consumed even if
    // unhandled.
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
      IX5WebViewExtension ext =
          webView.getX5WebViewExtension();
      String selectedText = (ext != null) ? ext.getSelectionText() : "";
      String title = item.getTitle().toString();
      boolean handled;
      if (TextUtils.equals(title, "复制")) {
        copyToClipboard2(selectedText);
        handled = true;
      } else if (TextUtils.equals(title, "粘贴")) {
        if (ext != null) {
          ext.pasteText(readClipboardText());
        }
        handled = true;
      } else if (menuItemListener != null) {
        handled = menuItemListener.accept(title);
      } else {
        handled = false;
      }
      // 延迟退出选择模式
      webView.postDelayed(
          () -> {
            if (handled && ext != null) {
              ext.leaveSelectionMode();
            }
          },
          30);
      return true;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
      menu.add("复制");
      // Paste is offered only when the X5 extension exists and the clipboard holds non-empty text.
      if (webView.getX5WebViewExtension() != null
          && !TextUtils.isEmpty(readClipboardText())) {
        menu.add("粘贴");
      }
      if (enabled) {
        for (int i = 0; i < menuItems.size(); ++i) {
          menu.add(menuItems.get(i));
        }
      }
      return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
      // Returning false reports the menu unchanged on prepare.
      return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
      // The only place actionModeActive is cleared; finishing the mode in hideSelectionView
      // reaches here.
      actionModeActive = false;
    }
  };

  public WebContextMenu(@NonNull WebView webView) {
    this.webView = webView;
  }

  private void copyToClipboard2(String s) {
    final Context context = webView.getContext();
    final ClipboardManager clipboard =
        (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    final ClipData clip = ClipData.newPlainText(null, s);
    clipboard.setPrimaryClip(clip);
    Toast.makeText(context, "内容已复制到剪贴板", Toast.LENGTH_SHORT).show();
  }

  /**
   * Returns "" when there is no clipboard service, no clip, an empty clip, or a first item without
   * text; later items are ignored.
   */
  private String readClipboardText() {
    Context context = webView.getContext();
    ClipboardManager clipboard =
        (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    if (clipboard == null || !clipboard.hasPrimaryClip()) {
      return "";
    }
    ClipData clip = clipboard.getPrimaryClip();
    if (clip == null || clip.getItemCount() == 0) {
      return "";
    }
    CharSequence text = clip.getItemAt(0).getText();
    return (text == null) ? "" : String.valueOf(text);
  }

  private void logDebug(String tag) {
    Log.d("WVCtxMenuMgr", tag);
  }

  /**
   * For the system core: each custom title is added to the mode's menu with a listener that
   * forwards the title to the filter. The filter's result is ignored and the click is always
   * consumed. A null mode is stored and returned unchanged.
   */
  private ActionMode attachMenuItems(ActionMode supportActionMode) {
    if (supportActionMode != null) {
      Menu menu = supportActionMode.getMenu();
      this.actionMode = supportActionMode;
      for (int i = 0; i < menuItems.size(); ++i) {
        String item = menuItems.get(i);
        final MenuItem addedItem = menu.add(item);
        addedItem.setOnMenuItemClickListener(
            new MenuItem.OnMenuItemClickListener() {
              @Override
              public boolean onMenuItemClick(MenuItem menuItem) {
                if (menuItemListener != null) {
                  menuItemListener.accept(menuItem.getTitle().toString());
                }
                return true;
              }
            });
      }
    }
    this.actionMode = supportActionMode;
    return supportActionMode;
  }

  @Override
  public void hideContextMenu() {
    if (!enabled) {
      IX5WebViewExtension ext =
          webView.getX5WebViewExtension();
      if (ext != null) {
        if (!extensionAttached) {
          ext.setWebViewClientExtension(this);
          ext.setSelectListener(this);
          extensionAttached = true;
          logDebug("enable! use x5 webview");
        } else {
          logDebug("enable! x5 but below Android 6.0, ignore context manager");
        }
      } else {
        logDebug("enable! use sys webview");
      }
    }
    enabled = true;
  }

  @Override
  public void showContextMenu() {
    // Removes every custom title.
    menuItems.clear();
  }

  @Override
  public void copyToClipboard(String t) {
    // Removes the first matching title only; does nothing if absent.
    menuItems.remove(t);
  }

  @Override
  public ActionMode onActionModeStarted(ActionMode actionMode) {
    if (enabled) {
      if (webView.getX5WebViewExtension() == null) {
        logDebug("sys core: startActionModeForChild");
        return attachMenuItems(actionMode);
      } else {
        logDebug("x5 core: startActionModeForChild");
        return actionMode;
      }
    } else {
      logDebug("menu disabled on startActionModeForChild");
    }
    return actionMode;
  }

  @Override
  public void dismissActionMode() {
    if (enabled) {
      if (webView.getX5WebViewExtension() != null) {
        logDebug("disable! use x5 webview");
      } else {
        logDebug("disable! use sys webview");
      }
    }
    enabled = false;
  }

  @Override
  public void shareText(String s) {
    menuItems.add(s);
  }

  @Override
  public void setItemFilter(ActionItemFilter listener) {
    menuItemListener = listener;
  }

  @Override
  public String getText() {
    // Always returns null.
    logDebug("getText");
    return null;
  }

  @Override
  public void hideSelectionView() {
    logDebug("hideSelectionView");
    if (selectionView != null) {
      webView.removeViewInLayout(selectionView);
      selectionView = null;
    }
    if (actionMode != null) {
      actionMode.finish();
      actionMode = null;
    }
  }

  @Override
  public void onRetrieveFingerSearchContextResponse(String s, String s1, int i) {
    logDebug("onRetrieveFingerSearchContextResponse");
  }

  @Override
  public void onSelectCancel() {
    logDebug("onSelectCancel");
  }

  @Override
  public void onSelectionBegin(Rect rect, Rect rect1, int i, int i1, short i2) {
    logDebug("onSelectionBegin");
  }

  @Override
  public void onSelectionBeginFailed(int i, int i1) {
    logDebug("onSelectionBeginFailed");
  }

  @Override
  public void onSelectionChange(Rect rect, Rect rect1, int i, int i1, short i2) {
    logDebug("onSelectionChange");
  }

  @Override
  public void onSelectionDone(Rect rect, boolean b) {
    logDebug("onSelectionDone");
  }

  @Override
  public boolean onShowLongClickPopupMenu() {
    logDebug("onShowLongClickPopupMenu");
    webView.postDelayed(
        new Runnable() {
          @Override
          public void run() {
            if (webView.getX5WebViewExtension() != null) {
              logDebug("enterSelectionMode");
              webView.getX5WebViewExtension().enterSelectionMode(false);
            }
          }
        },
        30);
    return true;
  }

  @Override
  public void setText(String s, boolean b) {
    logDebug("setText");
  }

  @Override
  public void updateHelperWidget(Rect rect, Rect rect1) {
    logDebug("updateHelperWidget");
    webView.showContextMenu();
    webView.post(
        new Runnable() {
          @Override
          public void run() {
            Context ctx = webView.getContext();
            if (selectionView != null) {
              webView.removeViewInLayout(selectionView);
            }
            selectionView = new View(ctx);
            selectionView.setBackgroundColor(Color.TRANSPARENT);

            int fixedHeight = rect1.bottom - rect.top;
            int textHeight = 50;
            fixedHeight = fixedHeight + textHeight;

            int width = rect1.right - rect.left;
            if (width <= 0) {
              width = 10;
            }
            if (fixedHeight <= 0) {
              fixedHeight = 10;
            }
            FrameLayout.LayoutParams param =
                new FrameLayout.LayoutParams(width, fixedHeight);
            param.leftMargin = rect.left;
            param.topMargin = rect.top;

            webView.addView(
                selectionView,
                param);
            // 激活行为菜单
            selectionView.post(
                () -> {
                  if (selectionView != null) {
                    actionMode =
                        selectionView.startActionMode(
                            actionModeCallback,
                            ActionMode.TYPE_FLOATING);
                  }
                });
            // Marked active immediately, before the posted start has run.
            actionModeActive = true;
          }
        });
  }
}
