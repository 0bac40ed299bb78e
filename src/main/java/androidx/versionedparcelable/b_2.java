/*
 * Encodes and decodes versioned fields on an Android Parcel, each framed as an int size, an int id
 * and then its payload. Writers call w to open a field and a to patch its size, and readers call m
 * to seek a field id before reading its value. b spawns a nested instance bounded by the current
 * field.
 */
package androidx.versionedparcelable;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.annotation.RestrictTo;

import java.lang.reflect.Method;

@RestrictTo
class b_2 extends VersionedParcel {
    /**
     * Id of the field whose header was read last, or -1 before any header has been read.
     */
    private int k = -1;
    private final int g;
    /**
     * Id of the field currently being written, or -1 before the first call to w.
     */
    private int i = -1;
    private final Parcel e;
    private final String h;
    private final SparseIntArray d = new SparseIntArray();
    /**
     * Position of the next field header to read; it starts at f and grows by each field's size.
     */
    private int j;
    private final int f;

    b_2(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new androidx.collection.ArrayMap<String, Method>(),
                new androidx.collection.ArrayMap<String, Method>(), new androidx.collection.ArrayMap<String, Class>());
    }

    private b_2(Parcel parcel, int start, int end, String prefix, androidx.collection.ArrayMap<String, Method> methodCache,
            androidx.collection.ArrayMap<String, Method> otherMethodCache, androidx.collection.ArrayMap<String, Class> classCache) {
        super(methodCache, otherMethodCache, classCache);
        this.e = parcel;
        this.f = start;
        this.g = end;
        this.j = this.f;
        this.h = prefix;
    }

    @Override
    public void a() {
        int openField = this.i;
        if (openField >= 0) {
            int fieldStart = this.d.get(openField);
            int dataPosition = this.e.dataPosition();
            // Seeks back to the field's size slot and stores the bytes from the field's start to
            // here, header included: a field starting at 100 with one int payload ends at 112, so
            // 12 is written.
            this.e.setDataPosition(fieldStart);
            this.e.writeInt(dataPosition - fieldStart);
            this.e.setDataPosition(dataPosition);
        }
    }

    @Override
    protected VersionedParcel b() {
        Parcel parcel = this.e;
        // The child starts at the current position and ends where the current field ends, or at g
        // if no field has been read yet; it hands on the inherited a, b and c.
        return new b_2(parcel, parcel.dataPosition(), this.j == this.f ? this.g : this.j, this.h + "  ", this.a, this.b, this.c);
    }

    @Override
    public boolean g() {
        return this.e.readInt() != 0;
    }

    @Override
    public byte[] i() {
        int length = this.e.readInt();
        // A length of -1 marks null, matching what A writes.
        if (length < 0) {
            return null;
        }
        byte[] bytes = new byte[length];
        this.e.readByteArray(bytes);
        return bytes;
    }

    @Override
    protected CharSequence k() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.e);
    }

    @Override
    public int o() {
        return this.e.readInt();
    }

    @Override
    public <T extends Parcelable> T q() {
        return this.e.readParcelable(getClass().getClassLoader());
    }

    @Override
    public String s() {
        return this.e.readString();
    }

    @Override
    public void w(int fieldId) {
        a();
        this.i = fieldId;
        this.d.put(fieldId, this.e.dataPosition());
        // The size slot holds a placeholder 0 until a, or the next w, rewrites it.
        E(0);
        E(fieldId);
    }

    @Override
    public void y(boolean value) {
        this.e.writeInt(value ? 1 : 0);
    }

    @Override
    public void A(byte[] bytes) {
        if (bytes != null) {
            this.e.writeInt(bytes.length);
            this.e.writeByteArray(bytes);
            return;
        }
        this.e.writeInt(-1);
    }

    @Override
    protected void C(CharSequence charSequence) {
        TextUtils.writeToParcel(charSequence, this.e, 0);
    }

    @Override
    public void E(int value) {
        this.e.writeInt(value);
    }

    @Override
    public void G(Parcelable parcelable) {
        this.e.writeParcelable(parcelable, 0);
    }

    @Override
    public void I(String str) {
        this.e.writeString(str);
    }

    // Walks the fields (size, id) one by one until the wanted id is found or passed.
    @Override
    public boolean m(int fieldId) {
        while (this.j < this.g) {
            int currentField = this.k;
            if (currentField == fieldId) {
                // Returning here leaves the parcel just past this field's header, so the next read
                // gets its payload.
                return true;
            }
            if (String.valueOf(currentField).compareTo(String.valueOf(fieldId)) > 0) {
                return false;
            }
            // Jumps to the next header; adding its size to j lands on the header after it, because
            // the size counts from the field's start.
            this.e.setDataPosition(this.j);
            int fieldSize = this.e.readInt();
            this.k = this.e.readInt();
            this.j += fieldSize;
        }
        return this.k == fieldId;
    }
}
