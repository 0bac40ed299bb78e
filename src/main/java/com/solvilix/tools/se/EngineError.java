/*
 * Error value passed to EngineListener.onError, made of an int code, such as one of the CODE_
 * constants, and a message, both final. It is Parcelable: writeToParcel and the Parcel constructor
 * must keep the same field order, and CREATOR rebuilds instances through that constructor.
 */
package com.solvilix.tools.se;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

@Keep
public class EngineError implements Parcelable {

    public static final int CODE_EXCEPTION = 1313;
    public static final int CODE_INVALID_INPUT = 1314;
    public static final int CODE_FAILED_START = 1315; //开始失败
    public static final int CODE_SKIP_START = 1316;
    public static final int CODE_INVALID_RECORD = 1317;
    public static final int CODE_FAIL_WRITE_FILE = 1318;
    public static final int CODE_CANCEL_START_STILL_WORKING = 1319;

    /**
     * Any int is accepted; the constructor does not check it against the constants above.
     */
    public final int code;
    /**
     * May be null; Parcel.writeString and readString carry null through unchanged.
     */
    public final String message;

    public EngineError(int code, String message) {
        MethodTrace.enter(102455);
        this.code = code;
        this.message = message;
        MethodTrace.exit(102455);
    }

    @Override
    public int describeContents() {
        MethodTrace.enter(102456);
        MethodTrace.exit(102456);
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodTrace.enter(102457);
        // The order here, code then message, must match the reads in the Parcel constructor, since
        // a Parcel stores values without field names.
        dest.writeInt(this.code);
        dest.writeString(this.message);
        MethodTrace.exit(102457);
    }

    protected EngineError(Parcel in) {
        MethodTrace.enter(102458);
        this.code = in.readInt();
        this.message = in.readString();
        MethodTrace.exit(102458);
    }

    public static final Parcelable.Creator<EngineError> CREATOR;

    static {
        MethodTrace.enter(102459);
        // A raw Creator whose typed helpers create and createArray do the work; createFromParcel
        // and newArray, the methods Parcelable actually calls, only delegate to them.
        CREATOR = new Parcelable.Creator() {
            {
                MethodTrace.enter(102450);
                MethodTrace.exit(102450);
            }

            public EngineError create(Parcel source) {
                MethodTrace.enter(102451);
                EngineError engineError = new EngineError(source);
                MethodTrace.exit(102451);
                return engineError;
            }

            public EngineError[] createArray(int size) {
                MethodTrace.enter(102452);
                EngineError[] engineErrorArr = new EngineError[size];
                MethodTrace.exit(102452);
                return engineErrorArr;
            }

            @Override
            public Object createFromParcel(Parcel source) {
                MethodTrace.enter(102454);
                EngineError engineError = create(source);
                MethodTrace.exit(102454);
                return engineError;
            }

            @Override
            public Object[] newArray(int size) {
                MethodTrace.enter(102453);
                EngineError[] engineErrorArr = createArray(size);
                MethodTrace.exit(102453);
                return engineErrorArr;
            }
        };
        MethodTrace.exit(102459);
    }
}
