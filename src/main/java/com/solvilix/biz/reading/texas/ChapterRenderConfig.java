/*
 * Chapter-level render settings layered on RenderConfig. They cover book and chapter identity, a
 * page index, per-sentence annotation objects with their term table, suspected word groups and a
 * set of feature switches. Apart from setAnnotations, members only store a value or read it back,
 * and the map getters return null when no map is set. setAnnotations groups the response's objects
 * by sentence id, so getAnnotationObjects answers with one map lookup.
 */
package com.solvilix.biz.reading.texas;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.biz.reading.model.api.CharacterAnnotationsRes;
import com.solvilix.biz.reading.model.biz.ChapterRecord;
import com.solvilix.biz.reading.model.biz.WordGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChapterRenderConfig extends RenderConfig {
    /**
     * Not assigned by the constructor; it holds null until setChapterRecord is first called.
     */
    @NonNull
    private ChapterRecord chapterRecord;

    private String bookId;

    private String bookName;
    /**
     * Sentence id to the annotation objects of that sentence, in response order; null when
     * annotations are off or the response had none.
     */
    @Nullable
    private Map<String, List<CharacterAnnotationsRes.AnnotationObject>> annotationObjects;

    /**
     * Term table taken as is from the response and looked up by getTerm; cleared together with
     * annotationObjects.
     */
    @Nullable
    private Map<String, CharacterAnnotationsRes.Term> terms;
    private boolean wordsLoaded;
    /**
     * Kept apart from the base class's wordGroups and wordGroupMap; only
     * getSuspectedWordGroupsFor reads it.
     */
    @Nullable
    private Map<String, List<WordGroup>> suspectedWordGroupMap;
    private boolean characterHintsEnabled;
    private boolean english;
    private List<String> sentenceIds;
    private boolean enabledC;
    private boolean enabledD;

    // 页码
    private int pageIndex;
    private boolean membershipEntryEnabled;
    private boolean membershipEntryHidden;
    private boolean reviewWordEnabled;
    private boolean underlineGroupEnabled;
    private boolean phraseBold;

    /**
     * Only forwards the style id and RTL flag to RenderConfig; every other field keeps its default
     * until set.
     */
    public ChapterRenderConfig(int styleId, boolean supportsRtl) {
        super(styleId, supportsRtl);
    }

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public ChapterRecord getChapterRecord() {
        return chapterRecord;
    }

    @Nullable
    public List<CharacterAnnotationsRes.AnnotationObject> getAnnotationObjects(String sentenceId) {
        // Null means either that annotations are off or that this sentence has no usable objects;
        // callers cannot tell the two apart.
        return annotationObjects != null ? annotationObjects.get(sentenceId) : null;
    }

    @Nullable
    public CharacterAnnotationsRes.Term getTerm(String uuid) {
        return terms != null ? terms.get(uuid) : null;
    }

    @Nullable
    public List<WordGroup> getSuspectedWordGroupsFor(String sentenceId) {
        return suspectedWordGroupMap != null ? suspectedWordGroupMap.get(sentenceId) : null;
    }

    public boolean isCharacterHintsEnabled() {
        return characterHintsEnabled;
    }

    public boolean isEnglish() {
        return english;
    }

    public boolean isEnabledD() {
        return enabledD;
    }

    public boolean isWordsLoaded() {
        return wordsLoaded;
    }

    public boolean isEnabledC() {
        return enabledC;
    }

    public void setBookId(String bookId) {

        this.bookId = bookId;
    }

    public void setBookName(String bookName) {

        this.bookName = bookName;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setChapterRecord(@NonNull ChapterRecord chapterRecord) {
        this.chapterRecord = chapterRecord;
    }

    public void setAnnotations(@Nullable CharacterAnnotationsRes response) {
        // Any of these four conditions clears both maps, so a disabled or empty response also
        // drops terms stored earlier.
        if (response == null || !response.enabled || response.objects == null || response.objects.isEmpty()) {
            this.annotationObjects = null;
            this.terms = null;
        } else {
            Map<String, List<CharacterAnnotationsRes.AnnotationObject>> objectListMap = new HashMap<>();
            for (CharacterAnnotationsRes.AnnotationObject object : response.objects) {
                // Objects without a sentence id or without indexAnnotation are dropped one by one
                // instead of failing the whole response.
                if (object == null || TextUtils.isEmpty(object.sentenceId)) continue;
                if (object.indexAnnotation == null) continue;

                // Builds each sentence's list on first use and appends in response order. Example:
                // objects A(s1), B(s2), C(s1) give {s1: [A, C], s2: [B]}.
                List<CharacterAnnotationsRes.AnnotationObject> list = objectListMap.get(object.sentenceId);
                if (list == null) {
                    list = new ArrayList<>();
                    objectListMap.put(object.sentenceId, list);
                }
                list.add(object);
            }
            // If every object was skipped this is an empty map, not null, and getAnnotationObjects
            // still returns null for each sentence.
            this.annotationObjects = objectListMap;
            // Terms may be null here even though objects were present.
            this.terms = response.terms;
        }
    }

    public void setCharacterHintsEnabled(boolean enabled) {
        this.characterHintsEnabled = enabled;
    }


    /**
     * Stored as given, not copied, so later changes the caller makes to the map show through
     * getSuspectedWordGroupsFor.
     */
    public void setSuspectedWordGroupMap(@Nullable Map<String, List<WordGroup>> wordGroupMap) {
        this.suspectedWordGroupMap = wordGroupMap;
    }


    public void setEnglish(boolean enabled) {
        this.english = enabled;
    }

    public void setEnabledD(boolean enabled) {
        this.enabledD = enabled;
    }

    public void setWordsLoaded(boolean wordLoaded) {
        this.wordsLoaded = wordLoaded;
    }

    public void setSentenceIds(List<String> sentenceIds) {
        this.sentenceIds = sentenceIds;
    }

    public void setEnabledC(boolean b) {
        this.enabledC = b;
    }

    public boolean isMembershipEntryEnabled() {
        return membershipEntryEnabled;
    }

    public void setMembershipEntryEnabled(boolean membershipEntryEnabled) {
        this.membershipEntryEnabled = membershipEntryEnabled;
    }

    public boolean isMembershipEntryHidden() {
        return membershipEntryHidden;
    }

    public void setMembershipEntryHidden(boolean membershipEntryHidden) {
        this.membershipEntryHidden = membershipEntryHidden;
    }

    public boolean isReviewWordEnabled() {
        return reviewWordEnabled;
    }

    public void setReviewWordEnabled(boolean reviewWordEnabled) {
        this.reviewWordEnabled = reviewWordEnabled;
    }

    public boolean isUnderlineGroupEnabled() {
        return underlineGroupEnabled;
    }

    public void setUnderlineGroupEnabled(boolean underlineGroupEnabled) {
        this.underlineGroupEnabled = underlineGroupEnabled;
    }

    public boolean isPhraseBold() {
        return phraseBold;
    }

    public void setPhraseBold(boolean phraseBold) {
        this.phraseBold = phraseBold;
    }

}
