/*
 * Gson-mapped course record with ids, timestamps, media and subtitle urls, homework and
 * questionnaire links, and a list of quiz markers; @Keep preserves field names so the JSON keys
 * still match.
 */
package com.solvilix.biz.video.sdk;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.List;

/**
 * 课程 model
 */
@Keep
public class Academy {

    public String id;
    public String createdAt;
    public String updatedAt;
    public String title;
    public String coverName;
    public List<String> coverUrls;
    public int sequence;
    public int status;
    public List<String> videoUrls;
    public List<String> subtitleUrls;
    public String intro;
    public List<String> homeworkUrls;
    public String questionnaireId;

    /**
     * Gson reads the JSON key "position" into this field, so renaming the Java field does not
     * change the wire format.
     */
    @SerializedName("position")
    public long positionSeconds;
    /**
     * Filled from the JSON key "duration".
     */
    @SerializedName("duration")
    public long durationSeconds;
    public List<Quizze> quizzes;
    public String questionnaireUrl;
    public boolean commented;
    public int score;
    public String lessonId;
    public String courseId;

    public Academy() {
        MethodTrace.enter(73310);
        MethodTrace.exit(73310);
    }

    @Keep
    public static class Quizze {
        public int position;
        public String questionSection;

        public Quizze() {
            MethodTrace.enter(73309);
            MethodTrace.exit(73309);
        }
    }
}
