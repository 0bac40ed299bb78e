/*
 * Describes one memory problem report (a code, a reason, file paths, sizes and elapsed time) and
 * carries it between components as a Parcelable. An Issue is made either by Builder, whose build
 * copies the collected values into a new instance, or by CREATOR, which reads the fields back from
 * a Parcel in the order writeToParcel wrote them. getLeakedRefs loads leak references on demand by
 * parsing the JSON file at the detail path. Every method brackets its body with MethodTrace enter
 * and exit, and calls exit on each return path.
 */
package com.solvilix.lib.mm;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.solvilix.lib.anr.mt.MethodTrace;
import com.solvilix.lib.mm.leak.LeakRefs;

import java.io.File;

import files.FileUtils;

@Keep
public class Issue implements Parcelable {

  /**
   * Values meant for mCode; neither Builder nor the Parcel constructor checks that a code is one
   * of them.
   */
  public static final int CODE_MANUAL = 0;
  public static final int CODE_MEM_HIGH_USAGE = 1;
  public static final int CODE_MEM_GROW_TOO_FAST = 2;
  public static final int CODE_TOO_MUCH_THREAD = 3;
  public static final int CODE_TOO_MUCH_FD = 4;
  public static final int CODE_LOW_DEV_MEM = 5;
  public static final Parcelable.Creator<Issue> CREATOR;

  static {
    MethodTrace.enter(76183);
    // Rebuilds an Issue by delegating to the protected Parcel constructor; newArray only allocates
    // an array of nulls.
    CREATOR = new Parcelable.Creator<Issue>() {
      {
        MethodTrace.enter(76147);
        MethodTrace.exit(76147);
      }

      public Issue createFromParcel(Parcel source) {
        MethodTrace.enter(76148);
        Issue localIssue = new Issue(source);
        MethodTrace.exit(76148);
        return localIssue;
      }

      public Issue[] newArray(int size) {
        MethodTrace.enter(76149);
        Issue[] arrayOfIssue = new Issue[size];
        MethodTrace.exit(76149);
        return arrayOfIssue;
      }
    };
    MethodTrace.exit(76183);
  }

  private int mCode;
  private String mDetailPath;
  private String mHprofPath;
  private String mReason;
  /**
   * An Issue built without setting these sizes holds -1 in them, not 0.
   */
  private long mRawSize;
  private long mShrinkSize;
  private long mUsedMs;
  private long mZipSize;

  /**
   * Returns 0 because none of the flattened fields is a file descriptor.
   */
  public int describeContents() {
    MethodTrace.enter(76170);
    MethodTrace.exit(76170);
    return 0;
  }

  public int getCode() {
    MethodTrace.enter(76168);
    int i = this.mCode;
    MethodTrace.exit(76168);
    return i;
  }

  public String getHprofPath() {
    MethodTrace.enter(76166);
    String str = this.mHprofPath;
    MethodTrace.exit(76166);
    return str;
  }

  @Nullable
  public LeakRefs getLeakedRefs() {
    MethodTrace.enter(76169);
    // The file is read and parsed on every call; the result is not cached.
    File localFile = new File(this.mDetailPath);
    if (!localFile.exists()) {
      MethodTrace.exit(76169);
      return null;
    }
    // Any failure while reading or parsing, such as malformed JSON, yields null, the same result
    // as a missing file.
    try {
      Gson localGson = new GsonBuilder().disableHtmlEscaping().create();
      LeakRefs localLeakRefs = localGson.fromJson(FileUtils.readString(localFile.getAbsolutePath()), LeakRefs.class);
      MethodTrace.exit(76169);
      return localLeakRefs;
    } catch (Throwable localThrowable) {
      MethodTrace.exit(76169);
      return null;
    }
  }

  public long getRawSize() {
    MethodTrace.enter(76162);
    long l = this.mRawSize;
    MethodTrace.exit(76162);
    return l;
  }

  public String getReason() {
    MethodTrace.enter(76165);
    String str = this.mReason;
    MethodTrace.exit(76165);
    return str;
  }

  public long getShrinkSize() {
    MethodTrace.enter(76163);
    long l = this.mShrinkSize;
    MethodTrace.exit(76163);
    return l;
  }

  public long getUsedMs() {
    MethodTrace.enter(76167);
    long l = this.mUsedMs;
    MethodTrace.exit(76167);
    return l;
  }

  public long getZipSize() {
    MethodTrace.enter(76164);
    long l = this.mZipSize;
    MethodTrace.exit(76164);
    return l;
  }

  /**
   * Reads the fields in exactly the order writeToParcel writes them; changing either order without
   * the other shifts every later field.
   */
  public void readFromParcel(Parcel in) {
    MethodTrace.enter(76172);
    this.mRawSize = in.readLong();
    this.mShrinkSize = in.readLong();
    this.mZipSize = in.readLong();
    this.mReason = in.readString();
    this.mHprofPath = in.readString();
    this.mDetailPath = in.readString();
    this.mUsedMs = in.readLong();
    this.mCode = in.readInt();
    MethodTrace.exit(76172);
  }

  /**
   * Order: raw, shrink and zip sizes, reason, hprof path, detail path, used time, then code. It
   * must match readFromParcel and the Parcel constructor.
   */
  public void writeToParcel(Parcel dest, int flags) {
    MethodTrace.enter(76171);
    dest.writeLong(this.mRawSize);
    dest.writeLong(this.mShrinkSize);
    dest.writeLong(this.mZipSize);
    dest.writeString(this.mReason);
    dest.writeString(this.mHprofPath);
    dest.writeString(this.mDetailPath);
    dest.writeLong(this.mUsedMs);
    dest.writeInt(this.mCode);
    MethodTrace.exit(76171);
  }

  /**
   * Only Builder.build uses this constructor; the fields keep Java defaults until build assigns
   * them.
   */
  private Issue() {
    MethodTrace.enter(76161);
    MethodTrace.exit(76161);
  }

  /**
   * Repeats readFromParcel's field order, so the two must be changed together.
   */
  protected Issue(Parcel in) {
    MethodTrace.enter(76173);
    this.mRawSize = in.readLong();
    this.mShrinkSize = in.readLong();
    this.mZipSize = in.readLong();
    this.mReason = in.readString();
    this.mHprofPath = in.readString();
    this.mDetailPath = in.readString();
    this.mUsedMs = in.readLong();
    this.mCode = in.readInt();
    MethodTrace.exit(76173);
  }

  /**
   * Collects values before an Issue is created. The code is fixed when the Builder is constructed;
   * the other values can be set in any order. Each build call returns a new Issue built from the
   * values set at that moment.
   */
  public static class Builder {
    private final int code;
    private String hprofPath;
    private String reason;
    private String detailPath;
    private long rawSize;
    private long shrinkSize;
    private long usedMs;
    private long zipSize;

    /**
     * Starts the sizes at -1, usedMs at 0 and both paths at null. For example, new
     * Builder(CODE_MANUAL, r).build() gives code 0, sizes of -1, used time 0 and null paths.
     */
    public Builder(int code, String reason) {
      MethodTrace.enter(76152);
      this.rawSize = -1;
      this.shrinkSize = -1;
      this.zipSize = -1;
      this.code = code;
      this.reason = reason;
      MethodTrace.exit(76152);
    }

    public Issue build() {
      MethodTrace.enter(76160);
      Issue localIssue = new Issue();
      localIssue.mRawSize = this.rawSize;
      localIssue.mShrinkSize = this.shrinkSize;
      localIssue.mZipSize = this.zipSize;
      localIssue.mReason = this.reason;
      localIssue.mHprofPath = this.hprofPath;
      localIssue.mDetailPath = this.detailPath;
      localIssue.mUsedMs = this.usedMs;
      localIssue.mCode = code;
      MethodTrace.exit(76160);
      return localIssue;
    }

    /**
     * Names the JSON file that getLeakedRefs later parses on the built Issue.
     */
    public void setDetailPath(String path) {
      MethodTrace.enter(76158);
      this.detailPath = path;
      MethodTrace.exit(76158);
    }

    /**
     * Stored as given; nothing checks that the file exists.
     */
    public void setHprofPath(String path) {
      MethodTrace.enter(76157);
      this.hprofPath = path;
      MethodTrace.exit(76157);
    }

    public void setRawSize(long size) {
      MethodTrace.enter(76153);
      this.rawSize = size;
      MethodTrace.exit(76153);
    }

    public void setShrinkSize(long size) {
      MethodTrace.enter(76154);
      this.shrinkSize = size;
      MethodTrace.exit(76154);
    }

    public void setUsedMs(long usedMs) {
      MethodTrace.enter(76159);
      this.usedMs = usedMs;
      MethodTrace.exit(76159);
    }

    public void setZipSize(long zipSize) {
      MethodTrace.enter(76155);
      this.zipSize = zipSize;
      MethodTrace.exit(76155);
    }
  }
}
