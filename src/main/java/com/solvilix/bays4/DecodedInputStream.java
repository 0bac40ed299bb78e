/*
 * Wraps a native stream handle in a Java InputStream. The long passed to the constructor goes to
 * native methods that count the bytes left, read single bytes and release the handle, and the
 * value 0 marks the stream as closed. read checks available first and returns -1 when it reports
 * zero, so nativeRead is called only while bytes remain. close releases the handle once and zeroes
 * it, after which available and read throw IllegalStateException rather than an IOException.
 */
package com.solvilix.bays4;

import com.solvilix.lib.anr.mt.MethodTrace;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

class DecodedInputStream extends InputStream {
    /**
     * Native handle owned by this stream. 0 means closed, and isClosed tests exactly that, so a
     * stream built with 0 starts out closed.
     */
    private long mNativePtr;

    public DecodedInputStream(long nativePtr) {
        MethodTrace.enter(62185);
        mNativePtr = nativePtr;
        MethodTrace.exit(62185);
    }

    @Override
    public int available() throws IOException {
        MethodTrace.enter(62187);
        if (isClosed()) {
            IllegalStateException e = new IllegalStateException("DecodedInputStream closed");
            MethodTrace.exit(62187);
            throw e;
        }
        int available = nativeAvailable(mNativePtr);
        MethodTrace.exit(62187);
        return available;
    }

    @Override
    public void close() throws IOException {
        MethodTrace.enter(62188);
        if (isClosed()) {
            MethodTrace.exit(62188);
            return;
        }
        nativeClose(mNativePtr);
        // Zeroing after the native close makes a second close, including the one from finalize,
        // return early instead of passing a released handle to native code.
        mNativePtr = 0L;
        super.close();
        MethodTrace.exit(62188);
    }

    @Override
    protected void finalize() throws Throwable {
        MethodTrace.enter(62189);
        close();
        super.finalize();
        MethodTrace.exit(62189);
    }

    public boolean isClosed() {
        MethodTrace.enter(62190);
        boolean isClosed = (mNativePtr == 0L);
        MethodTrace.exit(62190);
        return isClosed;
    }

    @Override
    public int read() throws IOException {
        MethodTrace.enter(62186);
        if (isClosed()) {
            IllegalStateException e = new IllegalStateException("DecodedInputStream closed");
            MethodTrace.exit(62186);
            throw e;
        }
        // Calling available() repeats the closed check and turns an empty native buffer into the
        // -1 end-of-stream value before nativeRead is reached.
        if (available() == 0) {
            MethodTrace.exit(62186);
            return -1;
        }
        int read = nativeRead(mNativePtr);
        MethodTrace.exit(62186);
        return read;
    }

    private native int nativeAvailable(long nativePtr);
    private native void nativeClose(long nativePtr);
    private native int nativeRead(long nativePtr) throws EOFException;
}
