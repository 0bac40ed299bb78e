/*
 * Scoring result handed to EngineListener.onGrade. It holds the recording and silence durations in
 * milliseconds, the sentence, an int score and a list of PhraseResult entries. Both classes are
 * Parcelable, and each reads its fields back in its Parcel constructor in the same fixed order it
 * writes them. The outer result stores the list with writeList, so each PhraseResult is written
 * through its own writeToParcel and rebuilt through its own CREATOR.
 */
package com.solvilix.tools.se;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.ArrayList;
import java.util.List;

@Keep
public class EngineResult implements Parcelable {

    /**
     * 总体录音时长
     */
    public long totalDurationMs;

    /**
     * 静音时长
     */
    public long silenceDurationMs;

    /**
     * 原始句子
     */
    public String sentence;

    /**
     * 分数
     */
    public int score;

    /**
     * 分析结果
     */
    public List<PhraseResult> phraseResults = new ArrayList<>();

    /**
     * Leaves phraseResults as an empty list rather than null, so callers can add entries without a
     * null check.
     */
    public EngineResult() {
        MethodTrace.enter(102483);
        MethodTrace.exit(102483);
    }

    @Override
    public int describeContents() {
        MethodTrace.enter(102481);
        MethodTrace.exit(102481);
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodTrace.enter(102482);
        // The write order is totalDurationMs, silenceDurationMs, sentence, score, then the list. A
        // new field must go in at the same position here and in the Parcel constructor.
        dest.writeLong(this.totalDurationMs);
        dest.writeLong(this.silenceDurationMs);
        dest.writeString(this.sentence);
        dest.writeInt(this.score);
        // writeList tags each element with its type, so every PhraseResult entry goes through
        // PhraseResult.writeToParcel.
        dest.writeList(this.phraseResults);
        MethodTrace.exit(102482);
    }

    protected EngineResult(Parcel in) {
        MethodTrace.enter(102484);
        this.phraseResults = new ArrayList<>();
        this.totalDurationMs = in.readLong();
        this.silenceDurationMs = in.readLong();
        this.sentence = in.readString();
        this.score = in.readInt();
        this.phraseResults = new ArrayList<>();
        // readList appends into the list it is given, so the fresh empty list ends up holding
        // exactly the written entries. PhraseResult's class loader lets the Parcel find that
        // class's CREATOR.
        in.readList(this.phraseResults, PhraseResult.class.getClassLoader());
        MethodTrace.exit(102484);
    }

    public static final Parcelable.Creator<EngineResult> CREATOR;

    static {
        MethodTrace.enter(102485);
        // createFromParcel and newArray, which Parcelable calls, forward to the typed helpers
        // create and createArray.
        CREATOR = new Parcelable.Creator() {
            {
                MethodTrace.enter(102466);
                MethodTrace.exit(102466);
            }

            public EngineResult create(Parcel source) {
                MethodTrace.enter(102467);
                EngineResult engineResult = new EngineResult(source);
                MethodTrace.exit(102467);
                return engineResult;
            }

            public EngineResult[] createArray(int size) {
                MethodTrace.enter(102468);
                EngineResult[] engineResultArr = new EngineResult[size];
                MethodTrace.exit(102468);
                return engineResultArr;
            }

            @Override
            public Object createFromParcel(Parcel source) {
                MethodTrace.enter(102470);
                EngineResult engineResult = create(source);
                MethodTrace.exit(102470);
                return engineResult;
            }

            @Override
            public Object[] newArray(int size) {
                MethodTrace.enter(102469);
                EngineResult[] engineResultArr = createArray(size);
                MethodTrace.exit(102469);
                return engineResultArr;
            }
        };
        MethodTrace.exit(102485);
    }

    /**
     * 每句义的分析结果
     */
    @Keep
    public static class PhraseResult implements Parcelable {

        /**
         * 是否正确
         */
        public boolean isCorrect;

        /**
         * 解词语
         */
        public String phrase;

        /**
         * beginIndex
         */
        public int startIndex;

        /**
         * 结束
         */
        public int endIndex;

        /**
         * gop
         */
        public double gopOfPhrase;

        /**
         * Public no-arg constructor for building entries directly; fields start as false, null, 0,
         * 0 and 0.0.
         */
        public PhraseResult() {
            MethodTrace.enter(102478);
            MethodTrace.exit(102478);
        }

        @Override
        public int describeContents() {
            MethodTrace.enter(102476);
            MethodTrace.exit(102476);
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            MethodTrace.enter(102477);
            // The boolean is stored as one byte, 1 for true and 0 for false; the reader treats any
            // nonzero byte as true.
            dest.writeByte(this.isCorrect ? (byte) 1 : (byte) 0);
            // The field order isCorrect, phrase, startIndex, endIndex, gopOfPhrase is what the
            // Parcel constructor below reads back.
            dest.writeString(this.phrase);
            dest.writeInt(this.startIndex);
            dest.writeInt(this.endIndex);
            dest.writeDouble(this.gopOfPhrase);
            MethodTrace.exit(102477);
        }

        protected PhraseResult(Parcel in) {
            MethodTrace.enter(102479);
            this.isCorrect = in.readByte() != 0;
            // phrase may come back null, since writeString carries null through.
            this.phrase = in.readString();
            this.startIndex = in.readInt();
            this.endIndex = in.readInt();
            this.gopOfPhrase = in.readDouble();
            MethodTrace.exit(102479);
        }

        public static final Parcelable.Creator<PhraseResult> CREATOR;

        static {
            MethodTrace.enter(102480);
            // Found through PhraseResult's class loader when EngineResult reads its list, so
            // removing or renaming this field breaks unparcelling of results.
            CREATOR = new Parcelable.Creator() {
                {
                    MethodTrace.enter(102471);
                    MethodTrace.exit(102471);
                }

                public PhraseResult create(Parcel source) {
                    MethodTrace.enter(102472);
                    PhraseResult phraseResult = new PhraseResult(source);
                    MethodTrace.exit(102472);
                    return phraseResult;
                }

                public PhraseResult[] createArray(int size) {
                    MethodTrace.enter(102473);
                    PhraseResult[] phraseResultArr = new PhraseResult[size];
                    MethodTrace.exit(102473);
                    return phraseResultArr;
                }

                @Override
                public Object createFromParcel(Parcel source) {
                    MethodTrace.enter(102475);
                    PhraseResult phraseResult = create(source);
                    MethodTrace.exit(102475);
                    return phraseResult;
                }

                @Override
                public Object[] newArray(int size) {
                    MethodTrace.enter(102474);
                    PhraseResult[] phraseResultArr = createArray(size);
                    MethodTrace.exit(102474);
                    return phraseResultArr;
                }
            };
            MethodTrace.exit(102480);
        }
    }
}
