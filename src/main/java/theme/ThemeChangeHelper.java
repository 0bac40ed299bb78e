/*
 * Loads a reading theme and hands the parsed result to a ThemeCallback on the main thread.
 * prepareTheme picks a path: parse an existing theme.xml, re-extract an archive already on disk,
 * or download the archive. A finished download leads into fetchThemeXml, which extracts on an io
 * thread and then calls parseThemeXml. parseThemeXml runs ThemeXmlParser and buildThemeData off
 * the main thread. setSource must be called before loadTheme. release cancels the download task
 * recorded in taskId and unsubscribes every pipeline collected in subscriptions.
 */
package theme;

import android.content.Context;
import android.util.Log;

import reading.style.BilingualWindowTheme;
import reading.style.BodyTheme;
import reading.style.BookStyle;
import reading.style.CatalogTheme;
import reading.style.GeneralDefinitionTheme;
import reading.style.PanelTheme;
import reading.style.StyleResolver;
import reading.style.ToolbarTheme;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.reading.extensions.ContextExtKt;
import com.solvilix.biz.reading.utils.ZipExtractor;
import com.solvilix.tools.downloader.DownloadTask;
import com.solvilix.tools.downloader.Downloader;
import com.solvilix.tools.downloader.NoOpDownloadListener;

import app.schedule.MainThreadSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.Observable;
import rx.Subscription;
import rx.internal.util.SubscriptionList;
import rx.schedulers.Schedulers;
import tinting.FileHelper;

import java.lang.ref.WeakReference;
import java.util.List;

public class ThemeChangeHelper {
    /**
     * Held strongly for the helper's lifetime. Its application context is used to start and cancel
     * downloads and for the foreground check in release.
     */
    private Context context;

    /**
     * Collects the extraction and parse subscriptions so release() can unsubscribe them all at once.
     */
    private final SubscriptionList subscriptions;
    /**
     * Empty until prepareTheme starts a download, so release passes an empty id to
     * Downloader.cancel when nothing was downloaded.
     */
    private String taskId;
    /**
     * Set by prepareTheme and cleared on the main thread in fetchThemeXml. The Rx pipelines and
     * the download listener use the callback passed to them, not this field.
     */
    private ThemeCallback callback;
    /**
     * Stored after FileHelper.toFileName. The same value names the theme directory, the archive
     * file inside it and the download task key.
     */
    private String fileKey;
    private List<String> urls;

    public ThemeChangeHelper(Context context) {
        subscriptions = new SubscriptionList();
        taskId = "";
        callback = null;
        this.context = context;
    }

    private void log(String msg) {
        Log.d("ThemeChangeHelper", msg);
    }

    /**
     * Must run before loadTheme. If it is skipped or gets an empty list, prepareTheme reports
     * onNoSource.
     */
    public void setSource(List<String> urls, String fileKey) {
        this.urls = urls;
        this.fileKey = FileHelper.toFileName(fileKey);
    }

    /**
     * 加载主题皮肤，主题包括文件下载、解析
     */
    public void loadTheme(ThemeCallback callback) {
        prepareTheme(callback);
    }

    /**
     * 取消下载并释放订阅
     */
    public void release() {
        // The download is cancelled only while the app is in the foreground. The extraction and
        // parse subscriptions are unsubscribed either way, so no callback arrives from them
        // afterwards.
        if (ContextExtKt.isAppInForeground(context.getApplicationContext())) {
            Downloader.cancel(context.getApplicationContext(), taskId,
                    "ThemeChangeHelper");
        }
        subscriptions.unsubscribe();
    }

    private void prepareTheme(ThemeCallback callback) {
        this.callback = callback;
        // Cases are checked in this order: no URLs gives onNoSource; an extracted theme.xml is
        // parsed directly; an archive with no theme.xml is extracted again; anything else falls
        // through to a fresh download.
        if (urls == null || urls.size() == 0) {
            callback.onNoSource();
            return;
        }

        if (callback == null) return;

        // 有主题包存在
        if (ThemeFileUtils.getThemeDir(fileKey).exists()) {
            // 解析主题配置文件并返回数据对象
            if (ThemeFileUtils.getThemeXmlFile(fileKey).exists()) {
                parseThemeXml(fileKey, callback);
                return;
            }
            // The theme directory exists but has no theme.xml, so the archive kept in it is
            // extracted again. Without an archive it is downloaded.
            if (ThemeFileUtils.getArchiveFile(fileKey).exists()) {
                fetchThemeXml(callback);
                return;
            }
        }

        // 下载主题包
        DownloadTask task = new DownloadTask.Builder()
                .setKey(fileKey)
                .setPath(ThemeFileUtils.getArchiveFile(fileKey).getAbsolutePath())
                .setUrls(urls)
                .build();

        // The archive is written inside the theme directory under the key itself. The returned id
        // is kept so release can cancel it. The listener keeps weak references and continues with
        // fetchThemeXml when the download completes.
        this.taskId = Downloader.start(context, task, "ThemeChangeHelper", new DownloadListener(this, callback));
    }

    private void fetchThemeXml(final ThemeCallback callback) {
        // The key passes through unchanged. After extraction on an io thread, the same key reaches
        // onSuccess and is handed on to parseThemeXml.
        Subscription subscription = Observable.just(fileKey)
                .subscribeOn(Schedulers.io())
                // 解压主题包
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String fileKey) {
                        ZipExtractor.unzip(ThemeFileUtils.getArchiveFile(fileKey),
                                ThemeFileUtils.getThemeDir(fileKey).getAbsolutePath(), true);
                        log(Thread.currentThread().getName());
                    }
                })
                .observeOn(MainThreadSchedulers.mainThread())
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String fileKey) {
                        // Runs on the main thread before the subscriber. Clearing the field does
                        // not affect this pipeline, which uses the captured callback parameter.
                        ThemeChangeHelper.this.callback = null;
                    }
                })
                .subscribe(new SBRespHandler<String>() {
                    @Override
                    public void onSuccess(String content) {
                        // If extraction produced no theme.xml, openThemeXml throws inside the
                        // parse step. That arrives as null data and ends in callback.onFailure.
                        parseThemeXml(content, callback);
                        log("handleXml onSuccess: " + Thread.currentThread().getName());
                    }

                    @Override
                    public void onFailure(RespException error) {
                        log("handleXml onFailure: " + error.getMessage());
                        callback.onFailure();
                    }
                });
        // Registered so release can stop both the extraction and the hand-off to parsing.
        subscriptions.add(subscription);
    }

    private void parseThemeXml(String fileKey, final ThemeCallback callback) {
        final ThemeXmlParser xmlParser = new ThemeXmlParser();
        // A new parser is built for each call. Parsing and building happen on an io thread, and
        // the result is observed on the main thread.
        Subscription subscription = Observable.just(fileKey)
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, ThemeData>() {
                    @Override
                    public ThemeData call(String fileKey) {
                        // Any exception here is turned into a null result rather than a stream
                        // error. Examples are a missing theme.xml, malformed XML, or a property
                        // element with child tags, which makes nextText throw. onSuccess then
                        // treats null as failure.
                        try {
                            xmlParser.parse(fileKey);
                            return buildThemeData(xmlParser);
                        } catch (Exception e) {
                            e.printStackTrace();
                            log("parseXml call: " + e.getMessage());
                            log("parseXml call: " + Thread.currentThread().getName());
                            return null;
                        }
                    }
                }).observeOn(MainThreadSchedulers.mainThread())
                .subscribe(new SBRespHandler<ThemeData>() {
                    @Override
                    public void onSuccess(ThemeData data) {
                        log("parseXml onSuccess: " + Thread.currentThread().getName());
                        // Null is the only failure signal from the map step above.
                        if (data == null) {
                            log("parseXml onSuccess: data is null");
                            callback.onFailure();
                            return;
                        }

                        callback.onSuccess(data);
                    }

                    @Override
                    public void onFailure(RespException error) {
                        log("parseXml onFailure: " + error.getMessage());
                        callback.onFailure();
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Fills one ThemeData field for each resolver subtype found, reading its values by key from
     * the resolver. Each subtype is created from exactly one tag name in ThemeXmlParser, so each
     * field is set at most once. A section missing from theme.xml leaves its field null, and
     * resolvers of other types are ignored.
     */
    private ThemeData buildThemeData(ThemeXmlParser xmlParser) {
        ThemeData themeData = new ThemeData();
        for (StyleResolver style : xmlParser.getThemes().values()) {
            if (style instanceof ToolbarTheme) {
                ToolbarTheme toolbarTheme = (ToolbarTheme) style;
                toolbarTheme.backgroundColor = style.getColor("bg_color");
                toolbarTheme.iconColor = style.getColor("icon_color");
                toolbarTheme.textColor = style.getColor("text_color");
                toolbarTheme.textSizeSelectedBgColor = style.getColor("menu_textsize_selected_bg_color");
                toolbarTheme.searchHintTextColor = style.getColor("menu_search_hint_text_color");
                toolbarTheme.dividingLineColor = style.getColor("dividing_line_color");

                // 不同透明度的 toolbar icon color
                toolbarTheme.iconColor30 = applyAlpha(0.3f, toolbarTheme.iconColor);
                // The variants are derived after iconColor is read, so they share its RGB and
                // differ only in alpha.
                toolbarTheme.iconColor50 = applyAlpha(0.5f, toolbarTheme.iconColor);
                toolbarTheme.iconColor70 = applyAlpha(0.7f, toolbarTheme.iconColor);

                themeData.toolbar = toolbarTheme;
            } else if (style instanceof BodyTheme) {
                BodyTheme bodyTheme = (BodyTheme) style;
                bodyTheme.backgroundImage = style.getDrawable("bg_image");
                bodyTheme.textColor = style.getColor("text_color");
                bodyTheme.titleTextColor = style.getColor("title_text_color");
                bodyTheme.titleDividingLineColor = style.getColor("title_dividing_line_color");
                bodyTheme.wordsHighlightBgColor = style.getColor("words_highlight_bg_color");
                bodyTheme.wordsHighlightTextColor = style.getColor("words_highlight_text_color");
                bodyTheme.outlineUnderlineColor = style.getColor("outline_underline_color");
                bodyTheme.lectureHighlightColor = style.getColor("lecture_highlight_color");

                themeData.body = bodyTheme;
            } else if (style instanceof CatalogTheme) {
                CatalogTheme catalogTheme = (CatalogTheme) style;
                catalogTheme.backgroundImage = style.getDrawable("bg_image");
                catalogTheme.textColor = style.getColor("text_color");
                catalogTheme.catalogItemSelectedBgColor = style.getColor("catalog_item_selected_bg_color");
                catalogTheme.catalogItemSelectedTextColor = style.getColor("catalog_item_selected_text_color");
                catalogTheme.catalogItemFinishedIconColor = style.getColor("catalog_item_finished_icon_color");
                catalogTheme.catalogItemLockedTextColor = style.getColor("catalog_item_locked_text_color");
                catalogTheme.catalogItemLockedIconColor = style.getColor("catalog_item_locked_icon_color");
                catalogTheme.authorTextColor = style.getColor("author_text_color");
                catalogTheme.catalogItemLengthTextColor = style.getColor("catalog_item_length_text_color");

                themeData.catalog = catalogTheme;
            } else if (style instanceof PanelTheme) {
                PanelTheme panelTheme = (PanelTheme) style;
                panelTheme.backgroundColor = style.getColor("bg_color");
                panelTheme.backgroundImage = style.getDrawable("bg_image");
                panelTheme.panelIconImage = style.getDrawable("panel_icon_image");
                panelTheme.speakerIconColor = style.getColor("speaker_icon_color");
                panelTheme.definitionTextColor = style.getColor("definition_text_color");
                panelTheme.phoneticTextColor = style.getColor("phonetic_text_color");
                panelTheme.highlightTextColor = style.getColor("highlight_text_color");
                panelTheme.dragIconColor = style.getColor("drag_icon_color");

                // 半透明的 highlight text color
                panelTheme.highlightTextColorAlpha50 = applyAlpha(0.5f, panelTheme.highlightTextColor);

                themeData.panel = panelTheme;
            } else if (style instanceof GeneralDefinitionTheme) {
                GeneralDefinitionTheme generalTheme = (GeneralDefinitionTheme) style;
                generalTheme.backgroundColor = style.getColor("bg_color");
                generalTheme.cardBackgroundImage = style.getScaledDrawable("card_bg_image", 0, 0, 0, 0);
                generalTheme.speakerIconColor = style.getColor("speaker_icon_color");
                generalTheme.wordTextColor = style.getColor("word_text_color");
                generalTheme.definitionTextColor = style.getColor("definition_text_color");
                generalTheme.phoneticTextColor = style.getColor("phonetic_text_color");
                generalTheme.exampleTextColor = style.getColor("example_text_color");
                generalTheme.translationTextColor = style.getColor("translation_text_color");
                generalTheme.highlightColor = style.getColor("highlight_color");

                themeData.generalDefinition = generalTheme;
            } else if (style instanceof BookStyle) {
                BookStyle bookStyle = (BookStyle) style;
                bookStyle.backgroundColor = style.getColor("bg_color");
                bookStyle.textColor = style.getColor("text_color");

                bookStyle.fontSize = style.getColor("toolbar_bg_color");
                bookStyle.text = style.getText("toolbar_title_text");
                bookStyle.lineHeight = style.getColor("toolbar_text_color");
                bookStyle.marginTop = style.getColor("toolbar_icon_color");
                bookStyle.marginBottom = style.getColor("speaker_icon_color");
                bookStyle.backgroundImage = style.getDrawable("definition_bg_image");
                bookStyle.borderColor = style.getColor("definition_image_text_color");
                bookStyle.borderImage = style.getDrawable("dividing_image_image");
                bookStyle.paddingLeft = style.getColor("definition_text_color");
                bookStyle.paddingRight = style.getColor("phonetic_text_color");
                bookStyle.paddingTop = style.getColor("highlight_color");
                bookStyle.fontFamily = style.getText("general_definition_hint_text");
                bookStyle.paddingBottom = style.getColor("words_highlight_text_color");
                bookStyle.shadowRadius = style.getColor("words_highlight_bg_color");

                themeData.featuredDefinition = bookStyle;
            } else if (style instanceof BilingualWindowTheme) {
                BilingualWindowTheme bilingualTheme = (BilingualWindowTheme) style;

                bilingualTheme.backgroundColor = style.getColor("bg_color");
                bilingualTheme.shadowColor = style.getColor("shadow_color");
                bilingualTheme.borderColor = style.getColor("border_color");
                bilingualTheme.thumbColor = style.getColor("thumb_color");
                bilingualTheme.contentTextColor = style.getColor("content_text_color");
                bilingualTheme.selectedTextColor = style.getColor("selected_text_color");
                bilingualTheme.selectedDragViewColor = style.getColor("selected_drag_view_color");
                bilingualTheme.selectedForegroundColor = style.getColor("selected_foreground_color");
                bilingualTheme.markedRectColor = style.getColor("marked_rect_color");

                themeData.bilingualWindow = bilingualTheme;
            }
        }

        return themeData;
    }

    // 用 alpha (0~1) 替换颜色的最高字节
    private int applyAlpha(float alpha, int iconColor) {
        // Clamps alpha*255 to 0..255, shifts it into the top byte and keeps the low 24 RGB bits.
        // For example, 0.3 and 0xFF112233 give (int)76.5 = 76 = 0x4C, so the result is 0x4C112233.
        // Adding and OR-ing are equivalent here because the two parts share no bits. Values of 128
        // and above become negative ints, which is normal for ARGB.
        return (Math.min(255, Math.max(0, (int) (alpha * 255))) << 24)
                + (iconColor & 0x00FFFFFF);
    }

    /**
     * 主题下载监听器
     */
    private static class DownloadListener extends NoOpDownloadListener {
        /**
         * Weak references let the helper and callback be collected while a download is pending. If
         * either is gone when an event arrives, the event is dropped and no callback is made.
         */
        private WeakReference<ThemeChangeHelper> themeHelper;
        private WeakReference<ThemeCallback> callback;

        public DownloadListener(ThemeChangeHelper themeHelper,
                                ThemeCallback callback) {
            this.themeHelper = new WeakReference<>(themeHelper);
            this.callback = new WeakReference<>(callback);
        }

        @Override
        public void onFail(DownloadTask task, Throwable cause) {
            if (themeHelper.get() == null || callback.get() == null) {
                return;
            }
            themeHelper.get().log("download onTaskFailed:\t" + cause.getMessage());
            callback.get().onFailure();
        }

        @Override
        public void onComplete(DownloadTask task) {
            if (themeHelper.get() == null || callback.get() == null) {
                return;
            }
            themeHelper.get().log("Theme package download onTaskCompleted");
            // Continues to extraction and parsing with the callback captured when the download
            // started.
            themeHelper.get().fetchThemeXml(callback.get());
        }
    }

    /**
     * A field stays null when theme.xml has no matching section.
     */
    public static class ThemeData {
        public ToolbarTheme toolbar;
        public BodyTheme body;
        public CatalogTheme catalog;
        public PanelTheme panel;
        public GeneralDefinitionTheme generalDefinition;
        public BookStyle featuredDefinition;
        public BilingualWindowTheme bilingualWindow;
    }

    public interface ThemeCallback {

        void onNoSource();

        void onSuccess(ThemeData data);

        void onFailure();
    }

    /**
     * Provides no method bodies, so subclasses must still implement all three callbacks.
     */
    public static abstract class SimpleThemeCallback implements ThemeCallback {
    }
}
