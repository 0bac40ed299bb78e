/*
 * One scoring job passed to EngineListener callbacks: the data to score, a recording duration in
 * milliseconds and a local path to the recording file. It is Parcelable, with fields written and
 * read in the order data, durationMs, recordPath. CREATOR rebuilds instances through the protected
 * Parcel constructor.
 */
package com.solvilix.tools.se;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

@Keep
public class EngineTask implements Parcelable {
    /**
     * 打分数据
     */
    public String data;

    /**
     * 录音时长
     */
    public long durationMs;

    /**
     * 录音文件本地地址
     */
    public String recordPath;

    /**
     * Stores the values as given; nulls and a zero or negative duration are accepted without
     * checks.
     */
    public EngineTask(String data, long durationMs, String recordPath) {
        super();
        MethodTrace.enter(102491);
        this.data = data;
        this.durationMs = durationMs;
        this.recordPath = recordPath;
        MethodTrace.exit(102491);
    }

    @Override
    public int describeContents() {
        MethodTrace.enter(102492);
        MethodTrace.exit(102492);
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodTrace.enter(102493);
        // Both strings may be null, and writeString and readString keep null as null. Reordering
        // these writes without changing the reads below would swap data and recordPath.
        dest.writeString(this.data);
        dest.writeLong(this.durationMs);
        dest.writeString(this.recordPath);
        MethodTrace.exit(102493);
    }

    protected EngineTask(Parcel in) {
        MethodTrace.enter(102494);
        this.data = in.readString();
        this.durationMs = in.readLong();
        this.recordPath = in.readString();
        MethodTrace.exit(102494);
    }

    public static final Parcelable.Creator<EngineTask> CREATOR;

    static {
        MethodTrace.enter(102495);
        // createFromParcel and newArray forward to the typed helpers create and createArray, so
        // the Parcel constructor is the one place fields are read.
        CREATOR = new Parcelable.Creator() {
            {
                MethodTrace.enter(102486);
                MethodTrace.exit(102486);
            }

            public EngineTask create(Parcel source) {
                MethodTrace.enter(102487);
                EngineTask engineTask = new EngineTask(source);
                MethodTrace.exit(102487);
                return engineTask;
            }

            public EngineTask[] createArray(int size) {
                MethodTrace.enter(102488);
                EngineTask[] engineTaskArr = new EngineTask[size];
                MethodTrace.exit(102488);
                return engineTaskArr;
            }

            @Override
            public Object createFromParcel(Parcel source) {
                MethodTrace.enter(102490);
                EngineTask engineTask = create(source);
                MethodTrace.exit(102490);
                return engineTask;
            }

            @Override
            public Object[] newArray(int size) {
                MethodTrace.enter(102489);
                EngineTask[] engineTaskArr = createArray(size);
                MethodTrace.exit(102489);
                return engineTaskArr;
            }
        };
        MethodTrace.exit(102495);
    }
}
