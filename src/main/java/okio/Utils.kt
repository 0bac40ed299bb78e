/*
 * JVM versions of the shared helpers: UTF-8 conversion both ways, and a lock factory.
 */
package okio

import java.util.concurrent.locks.ReentrantLock

actual fun String.toUtf8Bytes(): ByteArray = toByteArray(Charsets.UTF_8)

actual fun newReentrantLock(): ReentrantLock = ReentrantLock()

actual fun ByteArray.toUtf8String(): String = String(this, Charsets.UTF_8)
