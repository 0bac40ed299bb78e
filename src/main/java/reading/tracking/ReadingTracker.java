/*
 * Builds and sends analytics events for the reading screens: word lookup, book and article pages,
 * sharing, translation, audio, difficult sentences and word preview. Every public method follows
 * the same path: it creates an event from `Tracker.getDefault()` under a fixed event name, puts
 * its fields, and calls `send()`. No state is kept between calls, so methods can be called in any
 * order once the shared instance is obtained. A few methods only delegate. `reportOtherWordAdd`
 * and `reportAddToNewWordFromSource` feed the private `reportAddToNewWord`, `reportLongPress`
 * feeds `reportLongPressPopover`, and `reportArticleActionClick` feeds `reportBookArticleClick`.
 * Optional fields are left out when null or empty.
 */
package reading.tracking;

import android.text.TextUtils;

import abtest2.AbTestManager;
import app.analytics.Event;
import app.analytics.Tracker;

import java.util.Map;

/**
 * Has no fields, so its one shared instance carries nothing from one report to the next. Each
 * method builds a fresh `Event`, and concurrent calls share nothing here.
 */
public class ReadingTracker {

    /**
     * Copies a caller's extra fields into an event, turning each value into text with
     * `String.valueOf`; for example, Integer 3 becomes "3" and Boolean true becomes "true". A null
     * map does nothing. Entries whose key or value is null are skipped rather than written.
     * Callers run it after their fixed fields, so a map key equal to a fixed one, such as
     * "book_id", is put a second time after the fixed value.
     */
    private void addParams(Event event, Map<String, Object> params) {
        if (params == null) return;
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                event.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
    }

    /**
     * Uses the holder-class idiom. `instance` is created when this nested class is first loaded,
     * which happens on the first `getInstance` call. The JVM's class-initialisation guarantee
     * keeps that creation to once, without any explicit locking.
     */
    private static class SingletonHolder {
        private static final ReadingTracker instance = new ReadingTracker();
    }


    /**
     * Private so that no second instance can be made; the one from `SingletonHolder` is the only
     * one.
     */
    private ReadingTracker() {

    }

    /**
     * Returns the same object on every call; the first call triggers its creation.
     */
    public static ReadingTracker getInstance() {
        return SingletonHolder.instance;
    }


    /**
     * 查生词框-添加单词
     *
     * @param business_name     内容类型（短文,书籍）
     * @param is_added_again    是否二次添加
     * @param article_id        长文/短文ID
     * @param word_content      添加的单词内容
     * @param is_from_keypoint  是否来自精讲
     */
    private void reportAddToNewWord(String business_name, boolean is_added_again, String article_id,
                                    String sentence_id, CharSequence word_content,
                                    boolean is_from_keypoint,boolean is_from_ROOT) {
        // Private; it is reached through `reportOtherWordAdd` and `reportAddToNewWordFromSource`.
        // The boolean flags are put as booleans, not labels. `word_content` stays a CharSequence
        // rather than being converted here. The `is_from_ROOT` argument is written under the
        // lower-case key `is_from_root`.
        Event e = Tracker.getDefault().createEvent("RDbasic_WordSearching_AddToNewWord");
        e.put("business_name", business_name);
        e.put("is_added_again", is_added_again);
        e.put("article_id", article_id);
        e.put("sentence_id", sentence_id);
        e.put("word_content", word_content);
        e.put("is_from_keypoint", is_from_keypoint);
        e.put("is_from_root",is_from_ROOT);
        e.send();
    }

    /**
     * 生词移除
     * @param isSecondCard 查词框二级卡片
     */
    public void reportWordRemove(boolean isSecondCard) {
        Event ev = Tracker.getDefault().createEvent("RDbasic_Word_remove");
        // `isSecondCard` chooses the label. True sends "查词框二级" (second-level card) and false sends
        // "查词框一级" (first-level card).
        ev.put("location", isSecondCard ? "查词框二级" : "查词框一级");
        ev.send();
    }

    /**
     * 词根词缀查看更多-点击
     */
    public void reportWordRecurringClick(String from) {
        // `from` goes into `location` unchanged; there is no null or empty check before the put.
        Event ev = Tracker.getDefault().createEvent("RDbasic_WordRecurring_click");
        ev.put("location", from);
        ev.send();
    }

    /**
     * 显示模式面板点击埋点
     */
    public void reportDisplayModePanelClick(String bookId, String fromMode, String toMode) {
        // Sends both the old and the new mode exactly as given. The two values are not compared,
        // so a click that keeps the same mode is still reported.
        Event ev = Tracker.getDefault().createEvent("read_displaymode_panel_click");
        ev.put("book_id", bookId);
        ev.put("from_mode", fromMode);
        ev.put("to_mode", toMode);
        ev.send();
    }

    /**
     * Exposure counterpart of the panel click above. It sends only the mode in force when the
     * panel is shown, under `current_mode`.
     */
    public void reportDisplayModePanelShow(String bookId, String mode) {
        Event ev = Tracker.getDefault().createEvent("read_displaymode_panel_show");
        ev.put("book_id", bookId);
        ev.put("current_mode", mode);
        ev.send();
    }

    /**
     * `reading_mode` is derived from `isNightMode`: true gives "night", false gives "day". The
     * caller's extra map is then appended through `addParams`, so its values arrive as strings
     * after the fixed fields.
     */
    public void reportReadLiveClick(String bookId, String bookName, boolean isNightMode, Map<String, Object> params) {
        Event ev = Tracker.getDefault().createEvent("read_app_readlive_click");
        ev.put("book_id", bookId);
        ev.put("book_name", bookName);
        ev.put("reading_mode", isNightMode ? "night" : "day");
        addParams(ev, params);
        ev.send();
    }

    /**
     * Sends the same field layout as `reportReadLiveClick`, including the extra map, under a
     * different event name. A change to one field list likely belongs in the other too.
     */
    public void reportBookAssistEntryShow(String bookId, String bookName, boolean isNightMode, Map<String, Object> params) {
        Event ev = Tracker.getDefault().createEvent("read_app_bookassist_entry_show");
        ev.put("book_id", bookId);
        ev.put("book_name", bookName);
        ev.put("reading_mode", isNightMode ? "night" : "day");
        addParams(ev, params);
        ev.send();
    }


    /**
     * 划线-提示点击
     * @param isBook         是否书籍
     * @param bookId         书籍ID
     * @param bookName       书名
     * @param articleId      书籍篇目ID
     * @param articleName    书籍篇目名称
     * @param sentenceTitle  划线句子内容
     * @param isEn           是否英文
     */
    public void reportUnderlineSentenceHintClick(boolean isBook, String bookId, String bookName, String articleId, String articleName, CharSequence sentenceTitle, String sentenceTitleCn, boolean isEn) {
        // `business_name` takes "书籍" when `isBook` is true and "短文" otherwise, and `language_name`
        // takes "英文" or "中文" from `isEn`. The sentence text is put as a CharSequence under
        // `sentence_content_en`.
        Event ev = Tracker.getDefault().createEvent("RDreading_Article_UnderlineSentenceHintClick");
        ev.put("business_name", isBook ? "书籍" : "短文");
        ev.put("book_id", bookId);
        ev.put("book_name", bookName);
        ev.put("article_id", articleId);
        ev.put("article_name", articleName);
        ev.put("sentence_content_en", sentenceTitle);
        ev.put("language_name", isEn ? "英文" : "中文");
        ev.send();
    }

    /**
     * A key-point card was shown; reachedEnd tells whether the reader had scrolled to the article's end.
     */
    public void reportKeypointCardView(String articleId, boolean reachedEnd) {
        // Identifies the card only by `article_id`; no book id is sent, and `reached_end` goes in
        // as a boolean.
        Event ev = Tracker.getDefault().createEvent("RDnews_KeypointCard_View");
        ev.put("article_id", articleId);
        ev.put("reached_end", reachedEnd);
        ev.send();
    }

    /**
     * The `business_name` label comes from a ternary on `isBook`, and `location` is passed through
     * unchanged. No article or book identifiers are attached.
     */
    public void reportKeypointsViewMore(boolean isBook, String location) {
        Event ev = Tracker.getDefault().createEvent("RDbasic_Keypoints_ViewMore");
        ev.put("business_name", isBook ? "短文" : "书籍");
        ev.put("location", location);
        ev.send();
    }
    /**
     * 点击长文小地图按钮
     *
     * @param device_type  设备类型
     * @param has_chapter  是否有自定义地图
     * @param book_id      书籍ID
     * @param book_name    书名
     * @param chapter_id   章节ID
     */
    public void reportBookMapIconClick(String device_type, boolean has_chapter, String book_id, String book_name, String chapter_id) {
        // `device_type` is passed through as given. The `has_chapter` flag is sent under the key
        // `has_custom_map`, so the parameter name and the reported key differ.
        Event ev = Tracker.getDefault().createEvent("RDreading_BookArticle_MapIconClick");
        ev.put("device_type", device_type);
        ev.put("has_custom_map", has_chapter);
        ev.put("book_id", book_id);
        ev.put("book_name", book_name);
        ev.put("chapter_id", chapter_id);
        ev.send();
    }

    /**
     * 短文详情页-笔记
     */
    public void reportArticleNotes(boolean isBook) {
        // Uses the key `content_type` rather than `business_name`. `isBook` true gives "书籍" and
        // false gives "短文".
        Event e = Tracker.getDefault().createEvent("RDbasic_ArticleDetail_Notes");
        e.put("content_type", isBook ? "书籍" : "短文");
        e.send();
    }

    /**
     * 笔记内话题标签点击
     */
    public void reportNotesHashtagsClick(boolean isBook, String article_title_cn, String hashtag_content) {
        // Same `content_type` mapping as `reportArticleNotes`, plus the title and hashtag text
        // sent verbatim.
        Event e = Tracker.getDefault().createEvent("RDbasic_ArticleDetail_NotesHashtagsClick");
        e.put("content_type", isBook ? "书籍" : "短文");
        e.put("article_title_cn", article_title_cn);
        e.put("hashtag_content", hashtag_content);
        e.send();
    }

    /**
     * tab页点击，（精讲，原文，词汇列表，笔记）
     */
    public void reportSwitchTabClick(String tab_name, boolean isBook) {
        // `tab_name` is sent as given, with `content_type` derived from `isBook` as in the note
        // events.
        Event e = Tracker.getDefault().createEvent("RDbasic_SwitchTab_Click");
        e.put("tab_name", tab_name);
        e.put("content_type", isBook ? "书籍" : "短文");
        e.send();
    }

    /**
     * 分享点击
     * @param type 精讲
     */
    public void reportShareButtonClick(String type, boolean isBook) {
        // The `type` argument is reported under the key `mode_name`, not under a key named after
        // the parameter.
        Event e = Tracker.getDefault().createEvent("RDbasic_ShareBtn_Click");
        e.put("mode_name", type);
        e.put("content_type", isBook ? "书籍" : "短文");
        e.send();
    }

    /**
     * 管理-原文查精讲
     */
    public void reportOriginalTextToKeypointsClick(boolean isBook) {
        // Sends a single field: the `business_name` label picked by `isBook`.
        Event e = Tracker.getDefault().createEvent("RDbasic_OriginalTextToKeypointsPage_Click");
        e.put("business_name", isBook ? "短文" : "书籍");
        e.send();
    }

    /**
     * 管理-精讲试讲
     * @param location 管理，我的模块内为管理-精讲试讲
     */
    public void reportKeypointsTrialClick(boolean isBook, String location) {
        // Adds `location` as given next to the `business_name` label picked by `isBook`.
        Event e = Tracker.getDefault().createEvent("RDbasic_KeypointsTrial_Click");
        e.put("business_name", isBook ? "短文" : "书籍");
        e.put("location", location);
        e.send();
    }

    /**
     * 发音播放点击（如我的生词本）
     * @param isPhase 短句/单词
     */
    public void reportWordListPronounceClick(String location, String isPhase) {
        // `isPhase` is a String, not a boolean, and is written unchanged under `content_type`.
        // Callers supply the label text themselves.
        Event e = Tracker.getDefault().createEvent("RDbasic_WordList_ClickPronounce");
        e.put("location", location);
        e.put("content_type", isPhase);
        e.send();
    }

    /**
     * 相关词汇预览弹窗埋点
     */
    public void reportWordPreviewPopupView(boolean is_book, String book_name, String article_title_cn, String word_tag, int word_recommend_number) {
        // `word_recommend_number` is put as an int, and `content_type` is picked from `is_book`.
        // The other values are passed through as given.
        Event e = Tracker.getDefault().createEvent("RDbasic_WordPreview_PopUp_PV");
        e.put("content_type", is_book ? "短文" : "书籍");
        e.put("book_name", book_name);
        e.put("article_title_cn", article_title_cn);
        e.put("word_tag", word_tag);
        e.put("word_recommend_number", word_recommend_number);
        e.send();
    }

    /**
     * 长文详情页曝光埋点
     *
     * @param article_id                 长文篇目ID
     * @param book_id                    长文ID
     * @param book_name                  长文名
     * @param reading_status             阅读状态
     * @param underlines_vocabulary_own  是否有划重点
     * @param isEn                       原版书 or 纯净版
     * @param book_level                 书籍级别
     * @param book_tags                  book tag
     * @param is_membership_privilege    是否会员
     * @param keypoints_status           是否有精讲
     * @param difficulty_sentence_status 是否有难句
     * @param translation_status         是否有官方翻译
     * @param book_type                  图书分类
     */
    public void reportBookArticlePv(String article_id, String book_id, String book_name, String reading_status,
                                    String underlines_vocabulary_own, boolean isEn, String book_level,
                                    String book_tags,
                                    boolean is_membership_privilege, boolean keypoints_status,
                                    boolean difficulty_sentence_status, boolean translation_status,
                                    String book_type) {
        // `reading_entrance` is hard-coded to "书籍", so every event from this method carries that
        // value regardless of the arguments. Several keys differ from the parameter names:
        // `underlines_vocabulary_own` becomes `underlined_vocabulary`, and
        // `difficulty_sentence_status` becomes `difficult_sentence_status`. The four status flags
        // go in as booleans, and `language_name` is derived from `isEn`.
        Event e = Tracker.getDefault().createEvent("RDreading_BookArticle_PV");
        e.put("article_id", article_id);
        e.put("book_id", book_id);
        e.put("book_name", book_name);
        e.put("reading_status", reading_status);
        e.put("reading_entrance", "书籍");
        e.put("underlined_vocabulary", underlines_vocabulary_own);
        e.put("language_name", isEn ? "英文" : "中文");
        e.put("book_level", book_level);
        e.put("book_tags", book_tags);
        e.put("is_membership_privilege", is_membership_privilege);
        e.put("keypoints_status", keypoints_status);
        e.put("difficult_sentence_status", difficulty_sentence_status);
        e.put("translation_status", translation_status);
        e.put("book_type", book_type);
        e.send();
    }

    /**
     * 分享句子点击
     */
    public void reportShareSentence(CharSequence sentence, String book_id,
                                    String article_id, String chapter_id, boolean isEN){
        // Carries no channel; `reportShareSentenceToChannel` sends these same fields plus
        // `channel`. The sentence is put as a CharSequence.
        Event e = Tracker.getDefault().createEvent("RDreading_BookArticle_ShareSentence");
        e.put("sentence_content_en", sentence);
        e.put("book_id", book_id);
        e.put("article_id", article_id);
        e.put("chapter_id", chapter_id);
        e.put("language_name", isEN ? "英文" : "中文");
        e.send();
    }

    /**
     * 分享句子点击到渠道
     * @param sentence  句子
     * @param channel　渠道
     * @param book_id　书籍id
     * @param article_id　文章id
     * @param chapter_id　章节id
     * @param isEN　语言情况
     */
    public void reportShareSentenceToChannel(CharSequence sentence, String channel, String book_id,
                                             String article_id, String chapter_id, boolean isEN) {
        // Same fields and language mapping as `reportShareSentence`, with the chosen `channel`
        // added.
        Event e = Tracker.getDefault().createEvent("RDreading_BookArticle_ShareSentenceToChannel");
        e.put("sentence_content_en", sentence);
        e.put("channel", channel);
        e.put("book_id", book_id);
        e.put("article_id", article_id);
        e.put("chapter_id", chapter_id);
        e.put("language_name", isEN ? "英文" : "中文");
        e.send();
    }

    /**
     * 离开长文章节详情页
     *
     * @param isBookArticle    是否是短文
     * @param bookId           book_id
     * @param bookName         book_name
     * @param articleId        篇目ID
     * @param articleName      篇目名称
     * @param studyTime        时长
     * @param isTranslateCheck 是否读完
     * @param isEnglish        语言名称
     */
    public void reportArticleClose(boolean isBookArticle, String bookId, String bookName, String articleId, String articleName, long studyTime, boolean isTranslateCheck, boolean isEnglish) {
        // `studyTime` is put as a long exactly as received; no unit conversion happens here.
        // `isTranslateCheck` is reported under `is_finished`, and `articleName` under
        // `article_title_cn`.
        Event e = Tracker.getDefault().createEvent("RDbasic_Article_Close");
        e.put("business_name", isBookArticle ? "短文" : "书籍");
        e.put("book_id", bookId);
        e.put("book_name", bookName);
        e.put("article_id", articleId);
        e.put("article_title_cn", articleName);
        e.put("study_time", studyTime);
        e.put("is_finished", isTranslateCheck);
        e.put("language_name", isEnglish ? "英文" : "中文");
        e.send();
    }

    /**
     * 长文词汇埋点
     *
     * @param from       是否书籍
     * @param article_id 长文篇目ID
     */
    public void reportClickNewWords(boolean from, String article_id) {
        // The boolean `from` picks `content_type`: true gives "书籍". The second argument is written
        // under the key `article_title_cn`.
        Event e = Tracker.getDefault().createEvent("RDbasic_ArticleDetail_ClickNewWords");
        e.put("content_type", from ? "书籍" : "短文");
        e.put("article_title_cn", article_id);
        e.send();
    }

    /**
     * 阅读设置级别确认点击（页面级别Tab里确定按钮）
     *
     * @param levelValue    选择的级别 SC/PPS/MS/RS/GLS/BBS/ED
     * @param previousLevel 之前的用户级别
     * @param from          页面类型(短文/书籍/新手引导/课程报名/学习工具-加实验/体验)
     */
    public void reportReadingSettingsLevelConfirm(String levelValue, String previousLevel, String from) {
        // A null `previousLevel` is replaced by "", so the `previous_level` key is always present.
        // For example, a null previous level sends `previous_level=""`. `levelValue` and `from`
        // are passed through without any null handling.
        Event e = Tracker.getDefault().createEvent("RDbasic_ReadingSettings_LevelConfirm");
        e.put("level", levelValue);
        e.put("previous_level", previousLevel == null ? "" : previousLevel);
        e.put("page_type", from);
        e.send();
    }

    /**
     * 阅读设置开关切换（划重点、难句、精讲切换等）
     *
     * @param switchType 按钮/开关类型（划重点、难句、精讲、翻译）
     * @param isOn       是否打开
     * @param from       页面类型(短文/书籍/学习试用)
     * @param bookId     书籍Id（为空时不上报）
     */
    public void reportReadingSettingsToggle(String switchType, boolean isOn, String from, String bookId) {
        // `isOn` becomes the string "on" or "off", not a boolean.
        Event e = Tracker.getDefault().createEvent("RDbasic_ReadingSettings_Toggle");
        e.put("switch_type", switchType);
        e.put("switch_action", isOn ? "on" : "off");
        e.put("page_type", from);
        // `TextUtils.isEmpty` treats both null and "" as empty. In either case the event has no
        // `book_id` key at all, unlike `previous_level` above, which is sent as "".
        if (!TextUtils.isEmpty(bookId)) {
            e.put("book_id", bookId);
        }
        e.send();
    }

    /**
     * 解锁入口点击
     * @param bookId     书籍ID
     * @param book_name  书名
     * @param article_id 文章ID
     * @param language_name 是否英文
     */
    public void reportBookArticleClickUnlock(String bookId, String book_name, String article_id, boolean language_name) {
        // `language_name` here is a boolean parameter and is turned into "英文" or "中文". `book_id`,
        // `book_name` and `article_id` are passed through unchanged.
        Event ev = Tracker.getDefault().createEvent("RDreading_BookArticle_ClickUnlock");
        ev.put("book_id", bookId);
        ev.put("book_name", book_name);
        ev.put("article_id", article_id);
        ev.put("language_name", language_name ? "英文" : "中文");
        ev.send();
    }

    /**
     * 词根详情曝光
     * @param root_content 词根内容
     * @param root_definition 词根释义
     * @param is_important 是否高频
     */
    public void  reportRootDetailView(String root_content,String root_definition,boolean is_important) {
        // `is_important` is put as a boolean; the root text and its definition are sent verbatim.
        Event e = Tracker.getDefault().createEvent("RDbasic_RootDetail_PV");
        e.put("root_content", root_content);
        e.put("root_definition",root_definition);
        e.put("is_important",is_important);
        e.send();
    }

    /**
     * Short form of `reportLongPressPopover`. It passes null for all three optional arguments, so
     * `translation_type`, `has_official_translation` and `is_membership_valid` are never written
     * on this path.
     */
    public void reportLongPress (boolean is_book, String book_id, String book_name,
                                 String article_id, String article_title_cn, String tabName, boolean needReportTab){
        reportLongPressPopover(is_book, book_id, book_name, article_id,
                article_title_cn, tabName, needReportTab, null, null, null);
    }
    /**
     * 长文长按气泡埋点
     *
     * @param is_book                  短文/书籍
     * @param book_id                  书籍id
     * @param book_name                书籍名称
     * @param article_id               长文篇目id
     * @param article_title_cn         长文篇目
     * @param tabName                  当前tab  精讲、难句、翻译
     * @param needReportTab            是否上报tab
     * @param translationType          翻译类型，为空时不上报
     * @param hasOfficialTranslation   是否有官方翻译，为空时不上报
     * @param membershipValid          会员是否有效，为空时不上报
     */
    public void reportLongPressPopover(boolean is_book, String book_id, String book_name,
                                       String article_id, String article_title_cn,
                                       String tabName, boolean needReportTab,
                                       String translationType,
                                       Boolean hasOfficialTranslation,
                                       Boolean membershipValid) {
        Event e = Tracker.getDefault().createEvent("RDbasic_Article_LongPressPopover");
        // The test id is the fixed literal "brrsun". The group is read from
        // `AbTestManager.instance.getGroup()` at the moment of the call, so it reflects whatever
        // group is current then.
        e.put("abtest_id", "brrsun");
        e.put("abtest_group", AbTestManager.instance.getGroup());
        e.put("business_name", is_book ? "书籍" : "短文");
        e.put("book_id", book_id);
        e.put("book_name", book_name);
        e.put("article_id", article_id);
        e.put("article_title_cn", article_title_cn);
        // When `needReportTab` is false, `tab_name` is still sent, but as "", so the key is always
        // present. When it is true, `tabName` is forwarded even if null.
        e.put("tab_name", needReportTab ? tabName : "");
        // Each optional field is checked against null on its own. The Boolean wrappers let null
        // mean "do not report", while false is reported as false. For example,
        // `hasOfficialTranslation=false` writes `has_official_translation=false`, and null writes
        // nothing.
        if (translationType != null) {
            e.put("translation_type", translationType);
        }
        if (hasOfficialTranslation != null) {
            e.put("has_official_translation", hasOfficialTranslation);
        }
        if (membershipValid != null) {
            e.put("is_membership_valid", membershipValid);
        }
        e.send();
    }

    /**
     * 听力/跟读结束
     * @param content_type  新/旧
     * @param book_name     书籍名称
     * @param article_name_cn       听力篇目名称
     */
    public void reportDoneClick(String content_type, String book_name, String article_name_cn) {
        // `content_type` is fixed to "书籍". The `content_type` parameter is sent under
        // `article_type` instead, and `article_name_cn` under `article_title_cn`.
        Event e = Tracker.getDefault().createEvent("RDbasic_DoneClick");
        e.put("article_type", content_type);
        e.put("content_type", "书籍");
        e.put("book_name", book_name);
        e.put("article_title_cn", article_name_cn);
        e.send();
    }

    /**
     * 翻译-切换点击（中<->英）
     *
     * @param is_book        是否书籍
     * @param book_id        书籍ID
     * @param book_name      书名
     * @param article_id     书籍篇目ID
     * @param article_name   书籍篇目名称
     * @param isEn           是否英文
     * @param lg_name_change 显示切换语言 中文/英文
     * @param membership     会员是否有效
     */
    public void reportTranslationToggleClick(boolean is_book, String book_id, String book_name,
                                             String article_id, String article_name, boolean isEn,
                                             String lg_name_change, boolean membership) {
        // Unlike the long-press popover, `is_membership_valid` is always sent here, as a plain
        // boolean. `lg_name_change` goes to `switch_to` unchanged.
        Event ev = Tracker.getDefault().createEvent("RDbasic_TranslationToggle_Click");
        ev.put("business_name", is_book ? "书籍" : "短文");
        ev.put("book_id", book_id);
        ev.put("book_name", book_name);
        ev.put("article_id", article_id);
        ev.put("article_title_cn", article_name);
        ev.put("language_name", isEn ? "英文" : "中文");
        ev.put("switch_to", lg_name_change);
        ev.put("is_membership_valid", membership);
        ev.send();
    }


    /**
     * 短文详情页-设置
     */
    public void reportArticleSettings(String business_name, String font, int font_size, String alignment, boolean isNight, String underline, boolean isEn) {
        // `business_name` is a caller-supplied string here, not a label mapped from a boolean.
        // `font_size` is put as an int and `isNight` as the boolean `is_night_mode`. Only the
        // language is mapped to a label.
        Event e = Tracker.getDefault().createEvent("RDbasic_ArticleDetail_ReportSettings");
        e.put("business_name", business_name);
        e.put("font_name", font);
        e.put("font_size", font_size);
        e.put("alignment", alignment);
        e.put("is_night_mode", isNight);
        e.put("underlined_vocabulary", underline);
        e.put("language_name", isEn ? "英文" : "中文");
        e.send();
    }

    /**
     * 我的生词本详情点击
     * @param location  触发点击位置
     * @param isPhase 标签
     */
    public void reportWordListDetailClick(String location, String isPhase) {
        // `isPhase` is a String and is written under the key `tag`.
        Event e = Tracker.getDefault().createEvent("RDbasic_WordList_ClickDetail");
        e.put("location", location);
        e.put("tag", isPhase);
        e.send();
    }

    /**
     * 我的生词本-词卡点击
     * @param location  触发点击位置
     * @param isPhase 标签
     */
    public void reportWordListTagClick(String location, String isPhase) {
        // Same two fields as `reportWordListDetailClick`; only the event name differs.
        Event e = Tracker.getDefault().createEvent("RDbasic_WordList_ClickTag");
        e.put("location", location);
        e.put("tag", isPhase);
        e.send();
    }

    /**
     * 我的生词本-添加其它（包含短句）
     * @param type  单词内容
     * @param isAI  是否来自词根
     */
    public void reportOtherWordAdd(String type, boolean isAI) {
        // Routes through `reportAddToNewWord` with fixed context. `business_name` is "其他",
        // `is_added_again` is false, the article and sentence ids are "", and `is_from_keypoint`
        // is false. `type` becomes the word content, and `isAI` becomes `is_from_root`.
        reportAddToNewWord("其他", false, "", "", type, false,isAI);
    }
    /**
     * 查生词框-模块曝光
     */
    public void reportWordSearchModuleView(String module){
        // `module` is the only field and goes into `module_name` as given.
        Event e = Tracker.getDefault().createEvent("RDbasic_WordSearchDialog_Module_PV");
        e.put("module_name", module);
        e.send();
    }

    /**
     * 查生词框-添加单词
     *
     * @param business_name        短文/书籍/精讲
     * @param is_added             是否已添加
     * @param article_id           长文ID
     * @param sentence_id          句子ID
     * @param word_content         单词内容
     * @param from_keypoints       是否来自点击精讲
     */
    public void reportAddToNewWordFromSource(String business_name, boolean is_added, String article_id,
                                             String sentence_id, CharSequence word_content, boolean from_keypoints) {
        // On this path `is_from_root` is always reported as false. `is_added` fills
        // `is_added_again`.
        reportAddToNewWord(business_name, is_added, article_id, sentence_id, word_content, from_keypoints, false);
    }

    /**
     * 长文篇目操作项点击
     *
     * @param action_term 点击答案，点击翻译，点击答案解析，点击难句解析
     */
    public void reportArticleActionClick(String action_term) {
        // Passes a null view mode, so `reportBookArticleClick` leaves `view_mode` out entirely.
        reportBookArticleClick(action_term, null);
    }

    /**
     * 查生词二级弹窗-拓展点击
     *
     * @param article_id           长文ID
     * @param sentence_id          句子ID
     * @param word_content         拓展的单词内容
     * @param is_connect_root      是否存在词根
     * @param is_membership        是否会员用户
     * @param root_type            词根权限
     * @param is_vip_exchange      是否有重现词
     */
    public void reportWordSearchDialogExpand(String article_id, String sentence_id, CharSequence word_content, boolean is_connect_root, boolean is_membership, String root_type, boolean is_vip_exchange) {
        // Several keys differ from the parameter names: `is_connect_root` becomes `has_root`,
        // `root_type` becomes `root_permission`, and `is_vip_exchange` becomes
        // `has_word_recurring`.
        Event e = Tracker.getDefault().createEvent("RDbasic_WordSearchDialog_Expand");
        e.put("article_id", article_id);
        e.put("sentence_id", sentence_id);
        e.put("word_content", word_content);
        e.put("has_root", is_connect_root);
        e.put("is_membership", is_membership);
        e.put("root_permission", root_type);
        e.put("has_word_recurring", is_vip_exchange);
        e.send();
    }

    /**
     * `action_term` is always sent. `view_mode` is added only when it is neither null nor ""; for
     * example, null from `reportArticleActionClick` omits the key.
     */
    public void reportBookArticleClick(String action_term, String view_mode) {
        Event e = Tracker.getDefault().createEvent("RDreading_BookArticle_Click");
        e.put("action_term", action_term);
        if (view_mode != null && !view_mode.isEmpty()) {
            e.put("view_mode", view_mode);
        }
        e.send();
    }
    /**
     * 查生词框曝光
     *
     * @param is_book            短文/书籍
     * @param article_name       书籍名称/短文中文名称
     * @param article_level      长文级别
     * @param article_id         长文ID
     * @param sentence_id        句子ID
     * @param word_content       单词内容
     * @param is_AI              是否为机翻
     * @param rect_hit           是否特殊单词
     * @param is_collins         是否柯林斯
     * @param tag                标签
     * @param is_add_words       是否自动添加生词
     * @param word_type          单词类型
     * @param is_word_transfer   生词迁移
     */
    public void reportWordSearchDialogView(boolean is_book, String article_name, String article_level,
                                           String article_id, String sentence_id, CharSequence word_content,
                                           boolean is_AI, boolean rect_hit, boolean is_collins, String tag,
                                           boolean is_add_words, String word_type, String ABtest_id,
                                           String ABtest_group,int is_word_transfer) {
        // The A/B test id and group come from the caller here, under the keys `ab_testid` and
        // `ab_testgroup`, rather than from `AbTestManager`. Other parameters are renamed on the
        // way out: `rect_hit` becomes `is_special_word`, `is_add_words` becomes `autoadd_NewWord`,
        // and the int `is_word_transfer` becomes `is_wordsTransfer`.
        Event e = Tracker.getDefault().createEvent("RDbasic_WordSearchDialog_PV");
        e.put("content_type", is_book ? "书籍" : "短文");
        e.put("article_title_cn", article_name);
        e.put("article_grade", article_level);
        e.put("article_id", article_id);
        e.put("sentence_id", sentence_id);
        e.put("word_content", word_content);
        e.put("is_machine_translated", is_AI);
        e.put("is_special_word", rect_hit);
        e.put("is_collins", is_collins);
        e.put("tag", tag);
        e.put("autoadd_NewWord", is_add_words);
        e.put("word_type", word_type);
        e.put("ab_testid", ABtest_id);
        e.put("ab_testgroup", ABtest_group);
        e.put("is_wordsTransfer", is_word_transfer);
        e.send();
    }

    public void reportBookAssistOpen() {
        // `entry` is always "icon"; no book or article identifiers are attached.
        Event ev = Tracker.getDefault().createEvent("read_BookAssistOpen");
        ev.put("entry", "icon");
        ev.send();
    }
    /**
     * `word_content` is a String here, whereas the dialog events take a CharSequence. `is_AI` goes
     * to `is_machine_translated`.
     */
    public void reportWordSearchSwitchInWordList(String word_content, boolean is_AI) {
        Event ev = Tracker.getDefault().createEvent("RDbasic_WordSearchDialog_SwitchInWordList");
        ev.put("word_content", word_content);
        ev.put("is_machine_translated", is_AI);
        ev.send();
    }

    /**
     * 书籍翻译按钮点击
     *
     * @param isReading              是否阅读状态
     * @param isBorrowed             是否借阅状态（非阅读时）
     * @param bookId                 书籍ID
     * @param articleId              文章ID
     * @param chapterId              章节ID
     * @param hasOfficialTranslation 是否官方翻译
     */
    public void reportTranslationButtonClick(boolean isReading, boolean isBorrowed, String bookId,
                                             String articleId, String chapterId, boolean hasOfficialTranslation) {
        Event ev = Tracker.getDefault().createEvent("RDreading_BookArticleTranslationBtn_Click");
        // This is a three-way choice. If `isReading` is true, the value is "阅读" whatever
        // `isBorrowed` says. Otherwise `isBorrowed` true gives "借阅", and both false gives "试读".
        ev.put("reading_status", isReading ? "阅读" : isBorrowed ? "借阅" : "试读");
        ev.put("book_id", bookId);
        ev.put("article_id", articleId);
        ev.put("chapter_id", chapterId);
        ev.put("translation_status", hasOfficialTranslation);
        // Derived from the same flag as `translation_status`: true gives "官方翻译" and false gives
        // "智能翻译". The boolean and the label therefore always agree.
        ev.put("translation_btn_name", hasOfficialTranslation ? "官方翻译" : "智能翻译");
        ev.send();
    }

    /**
     * 查生词框-释义tab点击
     * @param researchTabIndex 单词类型
     * @param is_collins 是否初始tab
     */
    public void reportWordSearchExplainTabClick(String word_content, String researchTabIndex,
                                                String abtestId, String ABtest_group, boolean is_collins) {
        // `researchTabIndex` is reported as `word_type`, and `is_collins` as `initial_tab`. The
        // test keys match those of `reportWordSearchDialogView`.
        Event e = Tracker.getDefault().createEvent("RDbasic_WordSearchDialog_ClickExplainTab");
        e.put("word_content", word_content);
        e.put("word_type", researchTabIndex);
        e.put("ab_testid", abtestId);
        e.put("ab_testgroup", ABtest_group);
        e.put("initial_tab", is_collins);
        e.send();
    }

    /**
     * 书籍翻译试读-点击成为会员
     */
    public void reportTranslationTrialMembershipClick() {
        // Sends the event name alone, with no fields.
        Event ev = Tracker.getDefault().createEvent("RDreading_BookArticleTranslationTrial_ClickMembership");
        ev.send();
    }

    /**
     * 书籍翻译试读-点击仅开通服务
     */
    public void reportTranslationTrialServiceOnlyClick() {
        // Sends the event name alone, with no fields.
        Event ev = Tracker.getDefault().createEvent("RDreading_BookArticleTranslationTrial_ClickServiceOnly");
        ev.send();
    }

    /**
     * 划重点切换按钮
     */
    public void reportUnderlinedVocabularyClick() {
        // Sends the event name alone, with no fields.
        Event ev = Tracker.getDefault().createEvent("RDbasic_UnderlinedVocabulary_click");
        ev.send();
    }

    /**
     * 长文篇目划重点点击
     */
    public void reportUnderlinedVocabularyArticleClick(String book_id, String book_name,
                                                       String article_id, String article_title) {
        // `article_title` is reported under `article_title_cn`; all four values are passed through
        // unchanged.
        Event ev = Tracker.getDefault().createEvent("RDreading_BookArticle_UnderlinedvocabularyClick");
        ev.put("book_id", book_id);
        ev.put("book_name", book_name);
        ev.put("article_id", article_id);
        ev.put("article_title_cn", article_title);
        ev.send();
    }

    public void reportAudioFinish(String book_name, String chapter_name, String audio_type,
                                  String article_id, String book_id, String chapter_id, float audio_speed) {
        // `audio_speed` is put as a float. This method takes `article_id` before `book_id`, while
        // `reportAudioPlay` takes `book_id` first. Both are Strings, so swapped arguments at a
        // call site would compile without error.
        Event ev = Tracker.getDefault().createEvent("RDreading_BookArticle_AudioFinish");
        ev.put("book_name", book_name);
        ev.put("chapter_name", chapter_name);
        ev.put("audio_type", audio_type);
        ev.put("article_id", article_id);
        ev.put("book_id", book_id);
        ev.put("chapter_id", chapter_id);
        ev.put("audio_speed", audio_speed);
        ev.send();
    }

    public void reportAudioPlay(String book_name, String chapter_name, String audio_type,
                                  String book_id, String article_id, String chapter_id, float audio_speed) {
        // Same fields as `reportAudioFinish`, but `book_id` comes before `article_id` in the
        // parameter list.
        Event ev = Tracker.getDefault().createEvent("RDreading_BookArticle_AudioPlay");
        ev.put("book_name", book_name);
        ev.put("chapter_name", chapter_name);
        ev.put("audio_type", audio_type);
        ev.put("book_id", book_id);
        ev.put("article_id", article_id);
        ev.put("chapter_id", chapter_id);
        ev.put("audio_speed", audio_speed);
        ev.send();
    }

    /**
     * AI难句划分点击「划分段落」按钮
     *
     * @param is_book 是否短文
     * @param article_id 文章ID
     * @param en_name 英文名
     * @param cn_name 中文名
     * @param book_id 课本ID
     * @param book_name 课本名
     */
    public void reportDifficultSentenceSegmentation(boolean is_book,
                                                    String article_id,
                                                    String en_name,
                                                    String cn_name,
                                                    String book_id,
                                                    String book_name) {

        // `business_name` is a label picked by `is_book`. `en_name` and `cn_name` go under
        // `article_title_en` and `article_title_cn`, and the book id and name are passed through.
        Event ev = Tracker.getDefault().createEvent("RDbasic_DifficultSentence_AddSegmentation");
        ev.put("business_name",is_book ? "短文" : "书籍");
        ev.put("article_id",article_id);
        ev.put("article_title_en",en_name);
        ev.put("article_title_cn",cn_name);
        ev.put("book_id",book_id);
        ev.put("book_name",book_name);
        ev.send();
    }

    /**
     * AI难句点击开通会员按钮
     *
     * @param is_book 是否短文
     * @param from_hint 点击来源(hint:提示，answer:答案&翻译)
     */
    public void reportDifficultSentenceMembershipClick(boolean is_book,boolean from_hint) {
        // `from_hint` picks `location`: true gives "提示" and false gives "答案&翻译". No article
        // identifiers are sent.
        Event ev = Tracker.getDefault().createEvent("RDbasic_DifficultSentence_ClickMembership");
        ev.put("business_name",is_book ? "短文" : "书籍");
        ev.put("location",from_hint ? "提示" : "答案&翻译");
        ev.send();
    }

    /**
     * AI难句点击提示按钮
     *
     * @param is_book 是否短文
     * @param article_id 文章ID
     * @param en_name 英文名
     * @param cn_name 中文名
     * @param book_id 课本ID
     * @param book_name 课本名
     */
    public void reportDifficultSentenceHintClick(boolean is_book,
                                                String article_id,
                                                String en_name,
                                                String cn_name,
                                                String book_id,
                                                String book_name) {
        // Same six fields as the segmentation and solution events; only the event name differs.
        Event ev = Tracker.getDefault().createEvent("RDbasic_DifficultSentence_ClickHintBtn");
        ev.put("business_name",is_book ? "短文" : "书籍");
        ev.put("article_id",article_id);
        ev.put("article_title_en",en_name);
        ev.put("article_title_cn",cn_name);
        ev.put("book_id",book_id);
        ev.put("book_name",book_name);
        ev.send();
    }

    /**
     * AI难句点击解析按钮
     *
     * @param is_book 是否短文
     * @param article_id 文章ID
     * @param en_name 英文名
     * @param cn_name 中文名
     * @param book_id 课本ID
     * @param book_name 课本名
     */
    public void reportDifficultSentenceSolutionClick(boolean is_book,
                                                    String article_id,
                                                    String en_name,
                                                    String cn_name,
                                                    String book_id,
                                                    String book_name) {
        // Same field set as `reportDifficultSentenceHintClick`, under the solution-button event
        // name.
        Event ev = Tracker.getDefault().createEvent("RDbasic_DifficultSentence_ClickSolutionBtn");
        ev.put("business_name",is_book ? "短文" : "书籍");
        ev.put("article_id",article_id);
        ev.put("article_title_en",en_name);
        ev.put("article_title_cn",cn_name);
        ev.put("book_id",book_id);
        ev.put("book_name",book_name);
        ev.send();
    }

    /**
     * 点击难句标签
     *
     * @param is_book 是否短文
     * @param article_id 文章ID
     * @param en_name 英文名
     * @param cn_name 中文名
     * @param select_tab 选中的tab(true:精讲，false:原文)
     * @param book_id 课本ID
     * @param book_name 课本名
     */
    public void reportDifficultSentenceTagClick(boolean is_book,
                                                String article_id,
                                                String en_name,
                                                String cn_name,
                                                boolean select_tab,
                                                String book_id,
                                                String book_name) {

        Event ev = Tracker.getDefault().createEvent("RDbasic_ArticleDetail_ClickDifficultSentenceTag");
        ev.put("business_name",is_book ? "短文" : "书籍");
        ev.put("article_id",article_id);
        ev.put("article_title_en",en_name);
        ev.put("article_title_cn",cn_name);
        // `select_tab` true reports "精讲" and false reports "原文".
        ev.put("tab_name",select_tab ? "精讲" : "原文");
        ev.put("book_id",book_id);
        ev.put("book_name",book_name);
        ev.send();
    }

    /**
     * 点击词汇预览按钮
     */
    public void reportWordPreviewButtonClick() {
        // Sends the event name alone, with no fields.
        Event ev = Tracker.getDefault().createEvent("RDbasic_WordPreview_btnClick");
        ev.send();
    }

    /**
     * 点击词汇预览关闭按钮
     */
    public void reportWordPreviewCloseClick() {
        // Sends the event name alone, with no fields.
        Event ev = Tracker.getDefault().createEvent("RDbasic_WordPreview_btnClose");
        ev.send();
    }

    /**
     * 点击词汇预览关闭确认按钮
     */
    public void reportWordPreviewTurnOffConfirm() {
        // Sends the event name alone, with no fields.
        Event ev = Tracker.getDefault().createEvent("RDbasic_WordPreview_turn_off_confirm");
        ev.send();
    }

    /**
     * 点击关闭词汇预览
     */
    public void reportWordPreviewTurnOffClick() {
        // Sends the event name alone, with no fields.
        Event ev = Tracker.getDefault().createEvent("RDbasic_WordPreview_turn_off_click");
        ev.send();
    }
}
